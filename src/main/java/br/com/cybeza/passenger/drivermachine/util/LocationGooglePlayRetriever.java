/*
 * Looks up an address string and turns the first match into an EnderecoObj, through one shared
 * Geocoder with the pt-BR locale made on the first getInstance call. Match, no match and failure
 * all go through responder, which posts the callback to the main looper.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import br.com.cybeza.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;

import java.util.List;

public class LocationGooglePlayRetriever {

    private static LocationGooglePlayRetriever instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;

    private LocationGooglePlayRetriever(Context ctx) {
        // The application context keeps the singleton from holding on to an Activity.
        geocoder = new Geocoder(ctx.getApplicationContext(), Util.getBrasilLocale());
    }

    public static LocationGooglePlayRetriever getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever(ctx);
        }
        return instance;
    }

    public void getEndereco(Context ctx, String endereco, final ICallbackAddress callback) {
        // This listener overload of getFromLocationName needs API level 33; maxResults 1 asks for
        // a single match.
        geocoder.getFromLocationName(endereco, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> lista) {
                Address a = lista.isEmpty() ? null : lista.get(0);
                responder(callback, a == null ? null : new EnderecoObj(a.getThoroughfare(), a.getSubThoroughfare(),
                        a.getSubLocality(), a.getLocality(), a.getLatitude(), a.getLongitude()));
            }

            @Override
            public void onError(String erro) {
                // Errors give null, just like no match, so callers cannot tell the two apart.
                responder(callback, null);
            }
        });
    }

    private void responder(final ICallbackAddress callback, final EnderecoObj endereco) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(endereco);
            }
        });
    }
}
