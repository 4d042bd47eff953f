package com.ralvevex.app645;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A location the device gets after the start reaches the server for this device. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobTest {

    @Test
    public void aNewDeviceLocationReachesTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d8e04b7a");
        AppStart.launch();
        Intent tracking = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (UserLocationService.class.getName().equals(started.getComponent().getClassName())) {
                tracking = started;
            }
        }
        ServiceController<UserLocationService> service =
                Robolectric.buildService(UserLocationService.class, tracking).create().startCommand(0, 1);
        AppStart.settle();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.7940);
        here.setLongitude(34.9896);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppStart.settle();

        JsonObject stored = StandInServer.shared().data().getAsJsonObject("locations").getAsJsonObject("5f3a9c21d8e04b7a");
        assertEquals(32.7940, stored.getAsJsonObject("coordinates").get("latitude").getAsDouble(), 1e-6);
        assertEquals(34.9896, stored.getAsJsonObject("coordinates").get("longitude").getAsDouble(), 1e-6);
        service.destroy();
    }
}
