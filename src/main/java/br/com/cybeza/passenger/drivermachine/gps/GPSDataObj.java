/*
 * Serializable longitude and latitude pair, plus zoomSpan, which fits a GoogleMap camera around a
 * set of LatLng points.
 */
package br.com.cybeza.passenger.drivermachine.gps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;

public class GPSDataObj implements Serializable {

    private double longitude;
    private double latitude;

    /**
     * Longitude comes first here, the reverse of LatLng's order; the LatLng constructor below
     * swaps them to match.
     */
    public GPSDataObj(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public GPSDataObj(LatLng latLng) {
        this(latLng.longitude, latLng.latitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    // Fits the camera to the points; zoomMaximo 0 leaves the zoom free
    public static void zoomSpan(LatLng[] pontos, GoogleMap map, int padding, int zoomMaximo, boolean animar, boolean minhaLocalizacao) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng ponto : pontos) {
            builder.include(ponto);
        }

        // pontos needs at least one point, since Google Maps' bounds builder throws when nothing
        // was included; padding is in pixels around the fitted box.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);

        // The zoom cap is set before the camera moves so the fit respects it, and it stays on the
        // map for later moves too.
        if (zoomMaximo > 0)
            map.setMaxZoomPreference(zoomMaximo);

        map.setMyLocationEnabled(minhaLocalizacao);

        if (animar)
            map.animateCamera(update);
        else
            map.moveCamera(update);
    }
}
