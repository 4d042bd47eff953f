// Stand-in for Google Play services' com.google.android.gms.gcm.GcmReceiver: passes a received push
// (com.google.android.c2dm.intent.RECEIVE) on to the app's service that handles that action.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GcmListenerService.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent query = new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services != null && !services.isEmpty()) {
            Intent forward = new Intent(intent);
            forward.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
            context.startService(forward);
        }
    }
}
