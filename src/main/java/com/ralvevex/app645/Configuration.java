package com.ralvevex.app645;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {
    /**
     * The server's base URL; the system property app645.server (e.g. "http://127.0.0.1:1234/")
     * points the app at another server.
     */
    private static final String SERVER_URL = System.getProperty("app645.server", "https://apps.example/");
    public static final String SERVER_API_URL = SERVER_URL + "api/";
    public static final String SERVER_CHAT_URL = SERVER_URL + "api/signalr";
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String ARTY_GEEK_APPS_URL = "https://apps.example/";

    /**
     * The card payment page ends on one of these URLs; WebPaymentFragment watches for them.
     */
    public static final String PAYMENT_SUCCESS_URL = SERVER_API_URL + "payment/success";
    public static final String PAYMENT_FAILURE_URL = SERVER_API_URL + "payment/failure";

    public static final String SHARE_URL = SERVER_API_URL + "share/" + Configuration.APP_ID;

    public static final boolean SHOW_LOGS = false;

    public static final boolean MOCK_LOGIN = false;

    public static final int APP_ID = 645;

    public static final boolean USE_RESOURCE_BRAND_COLOR = false;

    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone"; // default text if user's name is blank

    public static final long TIMEOUT_SECONDS = 20;
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;
    /**
     * Evaluated once at class load and ends with a separator, so the paths below just append
     * names.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator +
            "com.ralvevex.app645" + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String TRANSCODED_VIDEO_PATH = PROJECT_VIDEO_DIR + "transcoded.mp4";
    public static final String ROTATED_VIDEO_PATH = PROJECT_VIDEO_DIR + "rotated.mp4";
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, well within int range before widening to long.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60 * 60 * 1000; // 1 hour

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    public static final int INPUT_FLOATING_TITLE_COLOR = Color.parseColor("#7f7f7f");
}
