// Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served here): it names its image resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final int recurso;

    BitmapDescriptor(int recurso) {
        this.recurso = recurso;
    }

    @Override
    public String toString() {
        return "icone " + recurso;
    }
}
