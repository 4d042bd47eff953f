package com.ralvevex.app645.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start registers the device's push token with the server; a push broadcast to the
 * app's GCM receiver shows a notification, and its tap opens the bookings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void theTokenIsRegisteredAndABookingPushOpensTheBookingsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");

        // The start and the login each ask for the registration; one service handles both.
        ServiceController<RegistrationIntentService> registration =
                Robolectric.buildService(RegistrationIntentService.class).create();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (RegistrationIntentService.class.getName().equals(started.getComponent().getClassName())) {
                registration.withIntent(started).startCommand(0, 1);
            }
        }
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        JsonObject device = null;
        for (int i = 0; i < 50 && (device == null || device.get("userId").isJsonNull()); i++) {
            Thread.sleep(50);
            AppStart.settle(50);
            JsonArray devices = StandInServer.shared().data().getAsJsonArray("devices");
            device = devices.size() == 0 ? null : devices.get(0).getAsJsonObject();
        }
        assertEquals(token, device.get("Token").getAsString());
        assertEquals(1, device.get("userId").getAsInt());

        // The push arrives as the system's broadcast to the manifest's GcmReceiver, which asks for
        // the listener service; the system then starts it.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra("type", "5").putExtra("alert", "Your booking was cancelled");
        app.sendBroadcast(push);
        AppStart.settle();
        Intent listener = shadowOf(app).getNextStartedService();
        assertEquals(NotificationListenerService.class.getName(), listener.getComponent().getClassName());
        Robolectric.buildService(NotificationListenerService.class, listener).create().startCommand(0, 1);
        AppStart.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(5);
        assertEquals("Your booking was cancelled", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        MenuActivity opened = Robolectric.buildActivity(MenuActivity.class, tap).setup().get();
        AppStart.settle();
        MyProfileFragment profile = AppStart.visible(opened, MyProfileFragment.class);
        assertEquals(2, ((TabLayout) profile.getView().findViewById(R.id.tabs)).getSelectedTabPosition());
    }
}
