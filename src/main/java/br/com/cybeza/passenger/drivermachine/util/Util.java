/*
 * Static helpers: blank and digit checks, stripping to ASCII letters and digits, great-circle
 * distance, pt-BR number and currency text, and alert dialogs.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

import java.text.NumberFormat;
import java.util.Locale;

public class Util {

    private static final Locale BRASIL = new Locale("pt", "BR");

    public static boolean ehVazio(String s) {
        // Whitespace-only counts as empty, so three spaces gives true.
        return s == null || s.trim().length() == 0;
    }

    public static boolean ehNumeroValido(String s) {
        // Digits only: empty, -1 and 1.5 all fail, and there is no length limit, so the value may
        // not fit an int.
        return s != null && s.matches("[0-9]+");
    }

    public static String apenasAlfanumericos(String s) {
        // Drops anything but ASCII letters and digits, accented ones too: 123.456-7 gives 1234567;
        // null gives an empty string.
        return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "");
    }

    public static Locale getBrasilLocale() {
        return BRASIL;
    }

    public static double calcularDistanciaMetrosByLongLat(double lng1, double lng2, double lat1, double lat2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        // Haversine with a 6371000 m Earth radius; note the argument order lng1, lng2, lat1, lat2.
        // One degree of latitude apart gives about 111195 m.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String getCurrencyValue(String valor, String sigla, boolean semCentavos) {
        // valor must use a dot decimal, as Double.valueOf reads it: 1234.56 with R$ gives R$
        // 1.234,56, or R$ 1.235 without cents.
        return sigla + " " + getNumberFormattedValue(Double.valueOf(valor), semCentavos ? 0 : 2, true);
    }

    public static String getNumberFormattedValue(Number valor, int casasDecimais, boolean agrupar) {
        NumberFormat f = NumberFormat.getNumberInstance(BRASIL);
        f.setMinimumFractionDigits(casasDecimais);
        f.setMaximumFractionDigits(casasDecimais);
        f.setGroupingUsed(agrupar);
        return f.format(valor);
    }

    public static void showMessage(Activity activity, String titulo, int icone, String texto) {
        new AlertDialog.Builder(activity).setTitle(titulo).setIcon(icone).setMessage(texto)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showMessageAviso(Activity activity, String texto, final ICallback callback) {
        new AlertDialog.Builder(activity).setMessage(texto).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, not only the OK button, with both arguments null.
                        callback.callback(null, null);
                    }
                }).show();
    }
}
