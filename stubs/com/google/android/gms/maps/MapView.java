// Stand-in for Google Maps' MapView (play-services-maps is not served here): nothing is drawn,
// the map it hands on only logs what it is given.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(new GoogleMap());
            }
        });
    }
}
