// Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (not served): a token per
// installation, per sender and scope, made once and kept in the app's preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.standin";

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getId() {
        synchronized (InstanceID.class) {
            String id = mPreferences.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
                mPreferences.edit().putString("id", id).commit();
            }
            return id;
        }
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = mPreferences.getString(key, null);
            if (token == null) {
                token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
                mPreferences.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
