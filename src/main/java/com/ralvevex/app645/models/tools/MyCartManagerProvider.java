package com.ralvevex.app645.models.tools;

public interface MyCartManagerProvider {
    MyCartManager provideMyCartManager();
}
