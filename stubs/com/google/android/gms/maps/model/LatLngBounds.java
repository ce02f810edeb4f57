// Stand-in for Google Maps' LatLngBounds (play-services-maps is not served here).
package com.google.android.gms.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "bounds " + southwest + " " + northeast;
    }

    public static class Builder {

        private double sul = 90, oeste = 180, norte = -90, leste = -180;

        public Builder include(LatLng ponto) {
            sul = Math.min(sul, ponto.latitude);
            norte = Math.max(norte, ponto.latitude);
            oeste = Math.min(oeste, ponto.longitude);
            leste = Math.max(leste, ponto.longitude);
            return this;
        }

        /**
         * With nothing included this gives south 90, north -90; Google Maps' builder throws
         * IllegalStateException instead.
         */
        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(sul, oeste), new LatLng(norte, leste));
        }
    }
}
