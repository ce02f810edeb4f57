// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps is not served here).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
