/*
 * Base for map screens: onCreate lets the subclass set its layout, then finds the MapView with id
 * mapa, registers the activity as its global layout listener and asks for the map asynchronously.
 * When the map arrives it is stored for getGoogleMapController and, unless the activity is
 * finishing, the inicializarMapa hook runs.
 */
package br.com.cybeza.passenger.drivermachine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

public abstract class MapControllerActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener {

    protected boolean needGPS = true;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before inicializarView, whose findViewById needs the layout to already contain
        // mapa.
        setContentView();
        inicializarView();
    }

    protected abstract void setContentView();

    protected void inicializarView() {
        MapView mapView = (MapView) findViewById(R.id.mapa);
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                if (!isFinishing())
                    inicializarMapa();
            }
        });
    }

    protected void inicializarMapa() {
    }

    public GoogleMap getGoogleMapController() {
        return googleMap;
    }
}
