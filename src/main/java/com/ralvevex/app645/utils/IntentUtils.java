package com.ralvevex.app645.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.Locale;

/**
 * Starts the outside activities the app hands work to; a missing handler is only logged.
 */
public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG, "no activity for " + intent);
        }
    }

    private static void start(Fragment fragment, Intent intent) {
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG, "no activity for " + intent);
        }
    }

    public static void openRateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    public static void startShareImageIntent(Context context, String filePath, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    public static void startShareVideoIntent(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        start(context, Intent.createChooser(intent, null));
    }

    public static void startShowingCalendarDateActivity(Context context, long millis) {
        Uri uri = CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time")
                .appendPath(String.valueOf(millis))
                .build();
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void startNewCalendarEventActivity(Context context, long beginTime, long endTime, String title, String description) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        start(context, intent);
    }

    public static void startCallPhone(Fragment fragment, String phone) {
        start(fragment, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        start(fragment, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openGoogleMaps(Fragment fragment, float zoom, double latitude, double longitude) {
        String geo = String.format(Locale.US, "geo:%f,%f?z=%f", latitude, longitude, zoom);
        start(fragment, new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }
}
