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

    public static LocationGooglePlayRetriever getInstance(Context ctx) {
        if (instance == null) {
            instance = new LocationGooglePlayRetriever();
        }
        return instance;
    }

    public void getEndereco(Context ctx, String endereco, final ICallbackAddress callback) {
        new Geocoder(ctx, Util.getBrasilLocale()).getFromLocationName(endereco, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> lista) {
                Address a = lista.isEmpty() ? null : lista.get(0);
                responder(callback, a == null ? null : new EnderecoObj(a.getThoroughfare(), a.getSubThoroughfare(),
                        a.getSubLocality(), a.getLocality(), a.getLatitude(), a.getLongitude()));
            }

            @Override
            public void onError(String erro) {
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
