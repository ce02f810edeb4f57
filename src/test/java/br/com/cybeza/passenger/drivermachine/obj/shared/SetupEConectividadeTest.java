/*
 * Robolectric tests of two shared-state objects. The first checks which SharedPreferences keys
 * FormaPagamentoSetupObj writes, how getTipoPagamentoEnum picks a payment type from its flags, and
 * what apagar resets. The second registers a listener on ConnectivityObj, switches the shadow
 * ConnectivityManager's active network between none and Wi-Fi, and checks that each getConnected
 * call reports the state and notifies the listener.
 */
package br.com.cybeza.passenger.drivermachine.obj.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.cybeza.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.cybeza.passenger.drivermachine.obj.enumerator.TipoPagamentoEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetupEConectividadeTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void formaPagamentoSalvaETipoDeCadaEscolha() {
        // Opened directly so the test can check the keys that salvar writes, each named with the
        // FormaPagamentoSetupObj_ prefix and the field.
        SharedPreferences prefs = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        FormaPagamentoSetupObj f = FormaPagamentoSetupObj.carregar(ctx);
        // A freshly loaded object is expected to report cash.
        assertEquals(TipoPagamentoEnum.DINHEIRO, f.getTipoPagamentoEnum());

        f.setDinheiro(false);
        f.setCredito(true);
        f.setNumero("1234");
        f.salvar(ctx);
        // The defaults passed to each getter are the opposite of the expected value, so an
        // assertion passes only if the key was actually written.
        assertTrue(prefs.getBoolean("FormaPagamentoSetupObj_credito", false));
        assertFalse(prefs.getBoolean("FormaPagamentoSetupObj_dinheiro", true));
        assertEquals("1234", prefs.getString("FormaPagamentoSetupObj_numero", ""));
        assertEquals(TipoPagamentoEnum.CREDITO, f.getTipoPagamentoEnum());

        // Flags are switched one at a time so that exactly one is true at each assertion, and each
        // flag maps to its own type.
        f.setCredito(false);
        f.setDebito(true);
        assertEquals(TipoPagamentoEnum.DEBITO, f.getTipoPagamentoEnum());
        f.setDebito(false);
        f.seteTicket(true);
        assertEquals(TipoPagamentoEnum.E_TICKET, f.getTipoPagamentoEnum());
        f.seteTicket(false);
        f.setVoucher(true);
        assertEquals(TipoPagamentoEnum.VOUCHER, f.getTipoPagamentoEnum());
        f.setCredito(true);
        // Voucher and credit are both true here, and with two flags set the type is null rather
        // than either of them.
        assertNull(f.getTipoPagamentoEnum());

        // apagar restores cash both in the object and in the stored preferences, clearing the
        // voucher flag.
        f.apagar(ctx);
        assertEquals(TipoPagamentoEnum.DINHEIRO, f.getTipoPagamentoEnum());
        assertTrue(prefs.getBoolean("FormaPagamentoSetupObj_dinheiro", false));
        assertFalse(prefs.getBoolean("FormaPagamentoSetupObj_voucher", true));
    }

    @Test
    public void conectividadeAvisaQuemRegistrou() {
        // Collects every notice in arrival order; no looper is idled, so the notices are expected
        // to come synchronously.
        final List<Boolean> avisos = new ArrayList<>();
        ConnectivityObj.getInstance(ctx).registerListener(new INetworkStatusChangeReceiver() {
            @Override
            public void networkStatusChangeCallback(Boolean connected) {
                avisos.add(connected);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network stands for no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(ConnectivityObj.getInstance(ctx).getConnected());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectivityObj.getInstance(ctx).getConnected());

        // Exactly one notice per getConnected call, false for the first and true for the second.
        assertEquals(2, avisos.size());
        assertFalse(avisos.get(0));
        assertTrue(avisos.get(1));
    }
}
