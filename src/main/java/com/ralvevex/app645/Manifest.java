package com.ralvevex.app645;

public final class Manifest {
    public static final class permission {
        /**
         * The app package followed by ".permission.C2D_MESSAGE".
         */
        public static final String C2D_MESSAGE = "com.ralvevex.app645.permission.C2D_MESSAGE";
    }
}
