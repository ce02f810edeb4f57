/*
 * Robolectric tests of the ride confirmation screen against the local backend. abrir sets the
 * static origin and destination in EnderecoObj, builds and starts ConfirmarCorridaActivity with
 * the given intent, and waits until the estimate request's progress dialog closes. The tests check
 * the estimate text, the discount shown for a scheduled ride, the alert for identical addresses, a
 * missing destination, cancelling, the address dialog and the map markers. Confirming must return
 * the values as intent extras to the caller.
 */
package br.com.cybeza.passenger.drivermachine.passageiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.cybeza.passenger.drivermachine.Espera;
import br.com.cybeza.passenger.drivermachine.R;
import br.com.cybeza.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import servidor.ServidorBackend;

@RunWith(RobolectricTestRunner.class)
public class ConfirmarCorridaActivityTest {

    /**
     * By straight-line distance these two points are about 3.4 km apart, the same distance the
     * estimate test expects on screen.
     */
    private static final EnderecoObj PAULISTA = new EnderecoObj("Avenida Paulista", "1578", "Bela Vista", "São Paulo", -23.5614, -46.6559);
    private static final EnderecoObj VILA_MARIANA = new EnderecoObj("Rua Domingos de Morais", "2000", "Vila Mariana", "São Paulo", -23.5874, -46.6376);

    /**
     * Started once for the class, before any activity sends its estimate request.
     */
    @BeforeClass
    public static void iniciarServidor() throws Exception {
        ServidorBackend.iniciar();
    }

    @Before
    public void exibirEstimativa() {
        // Turned on before each test so the estimate fields are filled in.
        ClienteSetupObj.carregar(RuntimeEnvironment.getApplication()).setExibir_estimativa_corrida(true);
    }

    private Activity abrir(EnderecoObj origem, EnderecoObj destino, Intent intent) throws Exception {
        // These must be set before buildActivity, because the screen takes its addresses from
        // EnderecoObj when it starts.
        EnderecoObj.setInstanceOrigem(origem);
        EnderecoObj.setInstanceDestino(destino);
        Activity activity = Robolectric.buildActivity(ConfirmarCorridaActivity.class, intent).setup().get();
        // When no request is made there is no dialog, and this returns after the first idle of the
        // main looper.
        Espera.resposta();
        return activity;
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void estimativaMostradaERetornadaAoConfirmar() throws Exception {
        Activity a = abrir(PAULISTA, VILA_MARIANA, new Intent());

        // Screen values use the comma as decimal separator, while the result extra below holds
        // "16.4" with a dot.
        assertEquals("3,4 km", texto(a, R.id.txtEstimativaKm));
        assertEquals("7 min", texto(a, R.id.txtEstimativaMin));
        assertEquals("R$ 16,40", texto(a, R.id.txtValorValue));
        assertEquals(View.GONE, a.findViewById(R.id.layDesconto).getVisibility());

        a.findViewById(R.id.btnConfirmarCorrida).performClick();
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("16.4", r.getStringExtra(ChamarTaxiActivity.ESTIMATIVA_VALOR));
        assertEquals(7, r.getIntExtra(ChamarTaxiActivity.ESTIMATIVA_MINUTOS, 0));
        // With no discount the extra is left out entirely rather than sent as zero.
        assertFalse(r.hasExtra(ChamarTaxiActivity.PERC_DESCONTO));
    }

    @Test
    public void corridaAgendadaMostraDescontoETarifa() throws Exception {
        // Date and time both set mark the ride as scheduled, which brings the Agendada tariff and
        // its 10% discount.
        Intent intent = new Intent().putExtra(ChamarTaxiActivity.AGENDAMENTO_DATA, "12/12/2026").putExtra(ChamarTaxiActivity.AGENDAMENTO_HORA, "10:00");
        Activity a = abrir(PAULISTA, VILA_MARIANA, intent);

        assertEquals("Desconto de 10%", texto(a, R.id.txtDescontoLabel));
        assertEquals("Agendada", texto(a, R.id.txtTarifaNome));
        // Worked numbers: 10% of 16,40 is 1,64, and 16,40 minus 1,64 leaves the 14,76 total.
        assertEquals("R$ 16,40", texto(a, R.id.txtValorInicialValue));
        assertEquals("R$ 1,64", texto(a, R.id.txtDescontoValue));
        assertEquals("R$ 14,76", texto(a, R.id.txtValorValue));

        a.findViewById(R.id.btnConfirmarCorrida).performClick();
        Intent r = shadowOf(a).getResultIntent();
        // Tariff category and discount percentage come back as int extras.
        assertEquals(2, r.getIntExtra(ChamarTaxiActivity.TARIFA_CATEGORIA_ID, 0));
        assertEquals(10, r.getIntExtra(ChamarTaxiActivity.PERC_DESCONTO, 0));
    }

    @Test
    public void mesmoLocalMostraMensagemEFechaAoDispensar() throws Exception {
        Activity a = abrir(PAULISTA, PAULISTA, new Intent());
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("Origem e destino são o mesmo local", shadowOf(aviso).getMessage().toString());
        // The activity stays open while the alert shows and finishes only once it is dismissed.
        assertFalse(a.isFinishing());

        aviso.dismiss();
        // Runs the dismiss listener queued on the main looper, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void semDestinoNaoPedeEstimativa() throws Exception {
        Activity a = abrir(PAULISTA, null, new Intent());

        assertEquals("Destino não informado", texto(a, R.id.txtEnderecoDestino));
        // No dialog at all, neither progress nor alert, so without a destination no estimate
        // request is sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelarDevolveResultCanceled() throws Exception {
        Activity a = abrir(PAULISTA, VILA_MARIANA, new Intent());

        // The header's back button returns RESULT_CANCELED and closes the screen.
        a.findViewById(R.id.btnBackHeader).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void toqueNaOrigemMostraEnderecoCompleto() throws Exception {
        Activity a = abrir(PAULISTA, VILA_MARIANA, new Intent());

        a.findViewById(R.id.layOrigem).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Endereço de partida", shadowOf(d).getTitle().toString());
        // The full address is joined as street, number - district - city.
        assertEquals("Avenida Paulista, 1578 - Bela Vista - São Paulo", shadowOf(d).getMessage().toString());
    }

    @Test
    public void mapaRecebeOsDoisPinos() throws Exception {
        abrir(PAULISTA, VILA_MARIANA, new Intent());
        int pinos = 0;

        // Each marker placed on the map is logged under the GoogleMap tag with a message beginning
        // "marker", one for origin and one for destination.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleMap")) {
            if (item.msg.startsWith("marker"))
                pinos++;
        }

        assertEquals(2, pinos);
    }
}
