package com.ralvevex.app645;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;

import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.models.DeviceLocationModel;
import com.ralvevex.app645.models.about.Coordinates;
import com.ralvevex.app645.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Started service that reports the device location to the server on every fused-location update
 * and again whenever the network reconnects.
 */
public class UserLocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = UserLocationService.class.getSimpleName();

    private static final long INTERVAL = 1000; // speedy updates for descrete tracking of user's coordinates
    private static final long FASTEST_INTERVAL = 1000;
    private static final float SMALLEST_DISPLACEMENT = 150; // 150 meters

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private ResponseSubscriber<ResponseBody> mLocationSubscriber;

    @Inject
    RequestManager mRequestManager;

    @Override
    public void onCreate() {
        Logger.v(TAG, "onCreate");

        ((MainApplication) getApplication()).getInjector().inject(this);

        // Updates may come every second but are only delivered after at least 150 m of movement.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Connection is asynchronous; updates are requested only once onConnected fires.
        mGoogleApiClient.connect();

        // Registered here and unregistered in onDestroy; keep these paired, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Both fine and coarse permission are required; either one missing gives false.
     */
    private boolean isLocationPermissionGranted() {
        return ActivityCompat
                .checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                ActivityCompat
                        .checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null location is skipped. Each call replaces mLocationSubscriber, so onDestroy can only
     * cancel the most recent request.
     */
    private void trackLocationChange(Location location) { // track location change on server, send update location
        if (location != null) {
            Logger.v(TAG, "trackLocationChange, " + location);

            // ANDROID_ID identifies this device to the server alongside its coordinates.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // Coordinates takes longitude first, then latitude.
            Coordinates coordinates = new Coordinates(location.getLongitude(), location.getLatitude());
            DeviceLocationModel deviceLocationModel = new DeviceLocationModel(coordinates, deviceId);

            mLocationSubscriber = createLocationSubscriber();
            mRequestManager.sendLocation(deviceLocationModel, mLocationSubscriber);
        }
    }

    private ResponseSubscriber<ResponseBody> createLocationSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "sendLocation, onSuccess");
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorRes, String errorStr) {
                Logger.v(TAG, "sendLocation, onError");
            }
        };
    }

    /**
     * May return null when no fix is known yet; trackLocationChange ignores null.
     */
    private Location myLocation() {
        return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.v(TAG, "onDestroy");

        mGoogleApiClient.disconnect();
        unregisterReceiver(mConnectivityReceiver);

        // Only the last outstanding request is cancelled.
        if (mLocationSubscriber != null && !mLocationSubscriber.isUnsubscribed()) {
            mLocationSubscriber.unsubscribe();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Logger.v(TAG, "onConnected");

        try {
            // Throws SecurityException without location permission; it is only logged, so no
            // updates arrive until the client connects again.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } catch (SecurityException e) {
            Logger.v(TAG, "thrown SecurityException " + e);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.v(TAG, "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.v(TAG, "onConnectionFailed");
    }

    @Override
    public void onLocationChanged(Location location) {
        trackLocationChange(location);
    }

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.v(TAG, "Network connectivity change");

            // Broadcasts without extras are ignored.
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    Logger.v(TAG, "Network " + ni.getTypeName() + " connected");

                    // once connected again, send the last known location
                    if (isLocationPermissionGranted()) {
                        trackLocationChange(myLocation());
                    }
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    Logger.v(TAG, "There's no network connectivity");
                }
            }
        }
    };
}
