package br.com.cybeza.passenger.drivermachine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

// Runs the main looper until the condition holds, for ten seconds at most
public abstract class Espera {

    protected abstract boolean pronta();

    public void aguardar() throws InterruptedException {
        // Idles once first so replies already posted are handled even when pronta is true at once.
        shadowOf(Looper.getMainLooper()).idle();

        // 200 rounds of 50 ms make the ten seconds; on timeout it returns without failing, and the
        // caller's asserts decide.
        for (int i = 0; i < 200 && !pronta(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Until the service's progress dialog is closed by its reply
    public static void resposta() throws InterruptedException {
        new Espera() {
            @Override
            protected boolean pronta() {
                Dialog d = ShadowDialog.getLatestDialog();
                return !(d instanceof ProgressDialog && d.isShowing());
            }
        }.aguardar();
    }
}
