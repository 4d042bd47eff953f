// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a
// GoogleApiClient is built with (LocationServices.API).
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
