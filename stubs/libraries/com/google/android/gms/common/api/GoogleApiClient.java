// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: there is no
// Play services app to bind to, so connect() succeeds at once and calls back on the main thread;
// disconnect() drops the location updates requested through this client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract Context getContext();

    /** Runs when the client disconnects (used by the location stand-in to remove its updates). */
    public abstract void addDisconnectAction(Runnable action);

    public static final class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();
        private final List<Api<?>> mApis = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new LocalClient(mContext, mCallbacks);
        }
    }

    private static final class LocalClient extends GoogleApiClient {
        private final Context mContext;
        private final List<ConnectionCallbacks> mCallbacks;
        private final List<Runnable> mDisconnectActions = new ArrayList<>();
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mConnected;

        LocalClient(Context context, List<ConnectionCallbacks> callbacks) {
            mContext = context;
            mCallbacks = new ArrayList<>(callbacks);
        }

        @Override
        public void connect() {
            if (mConnected) {
                return;
            }
            mConnected = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mConnected) {
                        for (ConnectionCallbacks callbacks : mCallbacks) {
                            callbacks.onConnected(null);
                        }
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            mConnected = false;
            for (Runnable action : mDisconnectActions) {
                action.run();
            }
            mDisconnectActions.clear();
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public void addDisconnectAction(Runnable action) {
            mDisconnectActions.add(action);
        }
    }
}
