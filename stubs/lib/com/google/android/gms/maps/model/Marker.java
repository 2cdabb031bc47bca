// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, not served): a marker held by the plain map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }
}
