// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps, not served): a camera move; the
// plain map draws nothing, so there is nothing to move.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
