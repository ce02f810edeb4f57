// Stand-in for Google Maps' GoogleMap (play-services-maps is not served here): nothing is drawn,
// each call is logged under the tag "GoogleMap" so that a run can read it.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    private static final String TAG = "GoogleMap";

    public void setPadding(int left, int top, int right, int bottom) {
        Log.i(TAG, "padding " + left + "," + top + "," + right + "," + bottom);
    }

    public void addMarker(MarkerOptions options) {
        Log.i(TAG, "marker " + options.getPosition() + " " + options.getIcon());
    }

    public void setMaxZoomPreference(float zoom) {
        Log.i(TAG, "zoom maximo " + zoom);
    }

    public void setMyLocationEnabled(boolean enabled) {
        Log.i(TAG, "minha localizacao " + enabled);
    }

    public void moveCamera(CameraUpdate update) {
        Log.i(TAG, "camera " + update);
    }

    public void animateCamera(CameraUpdate update) {
        Log.i(TAG, "camera animada " + update);
    }
}
