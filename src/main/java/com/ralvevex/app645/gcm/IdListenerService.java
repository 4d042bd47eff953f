/*
 * Reacts to the instance ID token refresh callback by starting RegistrationIntentService, which
 * fetches a new token itself and sends it to the server.
 */
package com.ralvevex.app645.gcm;

import android.content.Intent;

import com.ralvevex.app645.utils.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class IdListenerService extends InstanceIDListenerService {

    private static final String TAG = IdListenerService.class.getSimpleName();
    
    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
