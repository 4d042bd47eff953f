// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker: a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng mPosition;

    public Marker(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
