// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Needs no MapsInitializer here, unlike Google Maps, which throws before it has run.
        return new CameraUpdate(bounds + " padding " + padding);
    }
}
