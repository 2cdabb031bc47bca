// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps with the support library, not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
