/*
 * Keeps the names and ids of voucher card brands in two parallel static arrays, filled from login
 * data by setListaBandeiras and then read by position, so the index of a name from
 * getStringArrayBandeiras also selects its id.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.content.Context;

import br.com.cybeza.passenger.drivermachine.obj.json.LoginObj;

public class BandeiraUtil {

    private static String[] idsBandeiras;

    /**
     * Rebuilds both arrays only when ctx is non-null; with a null context the previous arrays stay
     * unchanged.
     */
    public static void setListaBandeiras(Context ctx, LoginObj.BandeirasVoucher[] jsonBandeirasVoucher) {
        if(ctx != null) {
            nomeBandeiras = new String[jsonBandeirasVoucher.length];
            idsBandeiras = new String[jsonBandeirasVoucher.length];
            int contador = 0;

            for (LoginObj.BandeirasVoucher json : jsonBandeirasVoucher) {
                nomeBandeiras[contador++] = json.getNome();

                // Same position as the name, so an index maps to both
                idsBandeiras[contador - 1] = json.getId();
            }
        }
    }
    public static String[] getStringArrayBandeiras() {
        // Before any load this returns an empty array instead of null.
        return nomeBandeiras == null ? new String[0] : nomeBandeiras;
    }
    private static String[] nomeBandeiras;

    public static String getBandeiraId(int bandeira) {
        return idsBandeiras[bandeira];
    }

    public static String getBandeiraName(int bandeira) {
        return nomeBandeiras[bandeira];
    }
}
