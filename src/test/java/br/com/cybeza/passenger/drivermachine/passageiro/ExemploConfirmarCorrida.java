/*
 * Example run of the confirmation screen that prints what it shows and returns. Origin and
 * destination come from the origem and destino system properties as six fields separated by
 * semicolons, with two addresses as defaults; data, hora and pagamento are optional extras. After
 * the estimate reply arrives, each listed text view is printed, or "(oculto)" when hidden, then
 * the confirm button is clicked and the result code and every result extra are printed.
 */
package br.com.cybeza.passenger.drivermachine.passageiro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import br.com.cybeza.passenger.drivermachine.Espera;
import br.com.cybeza.passenger.drivermachine.R;
import br.com.cybeza.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.ServidorBackend;

// The caller's part: the ride request screen sets the addresses and opens the confirmation.
// mvn -B test -Dtest=ExemploConfirmarCorrida -Dorigem="rua;número;bairro;cidade;lat;lng" -Ddestino="..." [-Ddata= -Dhora= -Dpagamento=]
@RunWith(RobolectricTestRunner.class)
public class ExemploConfirmarCorrida {

    /**
     * Fields in order street, number, district, city, latitude, longitude; fewer than six parts
     * throws ArrayIndexOutOfBoundsException, and a non-numeric coordinate throws
     * NumberFormatException.
     */
    private static EnderecoObj endereco(String texto) {
        String[] s = texto.split(";");
        return new EnderecoObj(s[0], s[1], s[2], s[3], Double.valueOf(s[4]), Double.valueOf(s[5]));
    }

    @Test
    public void confirmarCorrida() throws Exception {
        // Started in the test itself, since this class has no class-level setup.
        ServidorBackend.iniciar();
        ClienteSetupObj.carregar(RuntimeEnvironment.getApplication()).setExibir_estimativa_corrida(true);
        EnderecoObj.setInstanceOrigem(endereco(System.getProperty("origem", "Avenida Paulista;1578;Bela Vista;São Paulo;-23.5614;-46.6559")));
        EnderecoObj.setInstanceDestino(endereco(System.getProperty("destino", "Rua Domingos de Morais;2000;Vila Mariana;São Paulo;-23.5874;-46.6376")));

        Intent intent = new Intent();
        // An unset property gives null, and the key is still stored with a null value, so the
        // screen receives these extras either way.
        intent.putExtra(ChamarTaxiActivity.AGENDAMENTO_DATA, System.getProperty("data"));
        intent.putExtra(ChamarTaxiActivity.AGENDAMENTO_HORA, System.getProperty("hora"));
        intent.putExtra(ChamarTaxiActivity.TIPO_PAGAMENTO, System.getProperty("pagamento"));

        Activity a = Robolectric.buildActivity(ConfirmarCorridaActivity.class, intent).setup().get();
        Espera.resposta();

        for (int id : new int[]{R.id.txtHeader, R.id.txtEnderecoOrigem, R.id.txtBairroOrigem, R.id.txtEnderecoDestino,
                R.id.txtBairroDestino, R.id.txtEstimativaKm, R.id.txtEstimativaMin, R.id.txtValorTrajeto, R.id.txtTarifaNome,
                R.id.txtValorInicialValue, R.id.txtDescontoLabel, R.id.txtDescontoValue, R.id.txtValorLabel, R.id.txtValorValue}) {
            TextView t = (TextView) a.findViewById(id);
            // isShown is false when the view or any ancestor is not visible, so hidden fields
            // print as "(oculto)".
            System.out.println(a.getResources().getResourceEntryName(id) + ": " + (t.isShown() ? t.getText() : "(oculto)"));
        }

        a.findViewById(R.id.btnConfirmarCorrida).performClick();
        // Any code other than RESULT_OK is printed as RESULT_CANCELED.
        System.out.println("resultado: " + (shadowOf(a).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "RESULT_CANCELED"));
        Bundle extras = shadowOf(a).getResultIntent().getExtras();

        // A result with no extras prints nothing instead of failing on a null Bundle.
        for (String chave : extras == null ? new String[0] : extras.keySet().toArray(new String[0]))
            System.out.println("  " + chave + " = " + extras.get(chave));
    }
}
