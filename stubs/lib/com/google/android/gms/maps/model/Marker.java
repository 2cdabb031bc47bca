// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, not served): a marker held by the plain map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private Object tag;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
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

    public String getTitle() {
        return title;
    }

    /** A marker without a title has no info window. */
    public void showInfoWindow() {
        infoWindowShown = title != null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
