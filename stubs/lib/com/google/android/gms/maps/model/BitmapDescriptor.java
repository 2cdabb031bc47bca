// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, not served): a marker image.
// The plain map draws nothing, so the image itself is not kept.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
