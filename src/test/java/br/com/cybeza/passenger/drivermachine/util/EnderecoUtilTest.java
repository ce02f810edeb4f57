/*
 * Robolectric tests of EnderecoUtil against the local backend. Before each test the state list is
 * requested and the test waits until it arrives, because later lookups depend on it. The tests
 * cover state and city lookups, an error reply, state by postal code, geocoding through a stubbed
 * Geocoder, and the saved address list: loading, proximity search, matching, deletion, insertion
 * and update. Asynchronous results reach the guardar callback and are collected in respostas in
 * arrival order.
 */
package br.com.cybeza.passenger.drivermachine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;

import br.com.cybeza.passenger.drivermachine.Espera;
import br.com.cybeza.passenger.drivermachine.gps.GPSDataObj;
import br.com.cybeza.passenger.drivermachine.obj.json.EstimativaCorridaObj;
import br.com.cybeza.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.cybeza.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.cybeza.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.cybeza.passenger.drivermachine.servico.UFService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import servidor.ServidorBackend;

@RunWith(RobolectricTestRunner.class)
public class EnderecoUtilTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<Serializable> respostas = new ArrayList<>();
    /**
     * Ignores the error message and stores the object, null included, so each position in
     * respostas matches one request.
     */
    private final ICallback guardar = new ICallback() {
        @Override
        public void callback(String msgErro, Serializable obj) {
            respostas.add(obj);
        }
    };

    @Before
    public void carregarUFs() throws Exception {
        ServidorBackend.iniciar();
        // The request is asynchronous; the Espera below polls until the array fills, for ten
        // seconds at most.
        EnderecoUtil.setListaUFs(ctx);
        new Espera() {
            @Override
            protected boolean pronta() {
                return EnderecoUtil.getStringArrayUFs().length > 0;
            }
        }.aguardar();
    }

    @Test
    public void ufsCarregadasDoServidor() {
        assertArrayEquals(new String[]{"MG - Minas Gerais", "RJ - Rio de Janeiro", "SP - São Paulo"}, EnderecoUtil.getStringArrayUFs());
        assertEquals("2", EnderecoUtil.getIdFromUF("RJ"));
        assertNull(EnderecoUtil.getIdFromUF("BA"));
        // Matching ignores case, so "SÃO paulo" finds SP; an unknown state name gives an empty
        // string, while getIdFromUF gives null for an unknown code.
        assertEquals("SP", EnderecoUtil.getUFFromAdministrativeArea("SÃO paulo"));
        assertEquals("", EnderecoUtil.getUFFromAdministrativeArea("Bahia"));
    }

    @Test
    public void cidadesDaUF() throws Exception {
        // Resolves once the callback stores anything, whether or not the call succeeded.
        EnderecoUtil.setCidadesFromUF(ctx, "RJ", guardar);
        new Espera() {
            @Override
            protected boolean pronta() {
                return !respostas.isEmpty();
            }
        }.aguardar();

        assertEquals(2, EnderecoUtil.getCidadesFromUF("RJ").length);
        // City names also match regardless of case, and a city from another state gives null.
        assertEquals("21", EnderecoUtil.getCidadeIDFromTextos(ctx, "NITERÓI", "RJ"));
        assertNull(EnderecoUtil.getCidadeIDFromTextos(ctx, "Santos", "RJ"));

        // No cities were loaded for BA, and the lookup must return null with less than a second
        // passing on SystemClock's uptime.
        long antes = SystemClock.uptimeMillis();
        assertNull(EnderecoUtil.getCidadeIDFromTextos(ctx, "Salvador", "BA"));
        assertTrue(SystemClock.uptimeMillis() - antes < 1000);
    }

    @Test
    public void respostaQueNaoServeAoPedidoViraErro() throws Exception {
        final String[] erro = new String[1];
        // A UF request is sent with an EstimativaCorridaObj body, and the reply is read into that
        // class; the test only requires some error message to reach the callback.
        new UFService(ctx, new ICallback() {
            @Override
            public void callback(String msgErro, Serializable obj) {
                erro[0] = msgErro;
            }
        }).enviar(new EstimativaCorridaObj());
        new Espera() {
            @Override
            protected boolean pronta() {
                return erro[0] != null;
            }
        }.aguardar();

        assertNotNull(erro[0]);
    }

    @Test
    public void ufPeloCEP() {
        // The state comes from the postal code's digits: 01310 is in SP and 69400 in AM; a letter
        // in the code or all zeros gives an empty string.
        assertEquals("SP", EnderecoUtil.getUFByCEP("01310-100"));
        assertEquals("AM", EnderecoUtil.getUFByCEP("69400-000"));
        assertEquals("", EnderecoUtil.getUFByCEP("0131A-100"));
        assertEquals("", EnderecoUtil.getUFByCEP("00000-000"));
    }

    @Test
    public void coordenadasDoEndereco() throws Exception {
        // The private geocoder field of the retriever's shared instance is read by reflection so
        // its results can be set through the Robolectric shadow.
        Field f = LocationGooglePlayRetriever.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        Geocoder geocoder = (Geocoder) f.get(LocationGooglePlayRetriever.getInstance(ctx));
        Address endereco = new Address(Util.getBrasilLocale());
        endereco.setLatitude(-23.5614);
        endereco.setLongitude(-46.6559);

        // Each stub is set just before the lookup it serves, so the test expects each lookup to
        // have its Geocoder result before the next stub replaces it; idling then delivers both
        // callbacks in order.
        shadowOf(geocoder).setFromLocation(Collections.singletonList(endereco));
        EnderecoUtil.buscarCoordenadasFromEndereco(ctx, "Avenida Paulista, 1578", guardar);
        shadowOf(geocoder).setFromLocation(new ArrayList<Address>());
        EnderecoUtil.buscarCoordenadasFromEndereco(ctx, "Lugar nenhum", guardar);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-23.5614, ((GPSDataObj) respostas.get(0)).getLatitude(), 0);
        assertEquals(-46.6559, ((GPSDataObj) respostas.get(0)).getLongitude(), 0);
        // An empty Geocoder result reaches the callback as a null object.
        assertNull(respostas.get(1));
    }

    private void carregarMeusEnderecos() throws Exception {
        // The wait below still expects at least one saved address after this empty static response
        // is set.
        ListaEnderecosObj.setStaticResponse(new ListaEnderecosObj.EnderecoJson[]{});
        ClienteSetupObj.carregar(ctx).setClienteID("1");
        EnderecoUtil.setMeusEnderecos(ctx);
        new Espera() {
            @Override
            protected boolean pronta() {
                return EnderecoUtil.getMeusEnderecos(ctx).length > 0;
            }
        }.aguardar();
    }

    @Test
    public void meusEnderecosProximosEReconhecidos() throws Exception {
        carregarMeusEnderecos();
        // With an empty client id the list is empty at once, with no wait for the server.
        ClienteSetupObj.carregar(ctx).setClienteID("");
        EnderecoUtil.setMeusEnderecos(ctx);
        assertEquals(0, EnderecoUtil.getMeusEnderecos(ctx).length);

        carregarMeusEnderecos();
        assertEquals(3, EnderecoUtil.getMeusEnderecos(ctx).length);

        // Only addresses within 1500 m of the point come back, nearest first, each with its
        // distance in metres: 102, then 101 between 1000 and 1500 m.
        ListaEnderecosObj.EnderecoJson[] proximos = EnderecoUtil.getMeusEnderecosProximos(ctx, new LatLng(-23.5640, -46.6690), 1500);
        assertEquals(2, proximos.length);
        assertEquals("102", proximos[0].getId());
        assertEquals("101", proximos[1].getId());
        assertTrue(proximos[1].getDistancia() > 1000 && proximos[1].getDistancia() < 1500);

        // The street matches regardless of case and the number must match; a hit gives
        // "id#apelido", and a miss gives an empty string.
        assertEquals("101#Casa", EnderecoUtil.isMeuEndereco(ctx, new EnderecoObj("AVENIDA PAULISTA", "1578", null, null, 0.0, 0.0)));
        assertEquals("", EnderecoUtil.isMeuEndereco(ctx, new EnderecoObj("Avenida Paulista", "1", null, null, 0.0, 0.0)));

        EnderecoUtil.excluirListaEnderecos(ctx, "101");
        EnderecoUtil.excluirListaEnderecos(ctx, "103");
        // With 101 and 103 deleted, nothing remaining lies within 1500 m of this point.
        assertEquals(0, EnderecoUtil.getMeusEnderecosProximos(ctx, new LatLng(-22.9035, -43.2096), 1500).length);
    }

    /**
     * Builds the saved address from JSON with a fixed street, coordinates and city 10; id and
     * apelido are pasted in unescaped, so a quote in either would break the JSON.
     */
    private static TratarEnderecoObj.MeuEnderecoObj meuEndereco(String id, String apelido) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"apelido\":\"" + apelido + "\",\"endereco\":\"Rua Tabapuã, 100\",\"lat\":-23.58,\"lng\":-46.67,"
                + "\"cidade\":{\"id\":\"10\",\"nome_cidade\":\"São Paulo\",\"uf_id\":\"1\"}}", TratarEnderecoObj.MeuEnderecoObj.class);
    }

    @Test
    public void meusEnderecosExcluidosIncluidosEAlterados() throws Exception {
        carregarMeusEnderecos();

        EnderecoUtil.excluirListaEnderecos(ctx, "102");
        // With true the address is appended as new; with false the entry with the same id is
        // replaced in place.
        EnderecoUtil.atualizarListaEnderecos(ctx, meuEndereco("104", "Escola"), true);
        EnderecoUtil.atualizarListaEnderecos(ctx, meuEndereco("101", "Lar"), false);

        ListaEnderecosObj.EnderecoJson[] lista = EnderecoUtil.getMeusEnderecos(ctx);
        // Worked order: 101,102,103 lose 102, gain 104 at the end, and 101 keeps first place with
        // its new nickname and street.
        assertEquals(3, lista.length);
        assertEquals("101#Lar", lista[0].getId() + "#" + lista[0].getApelido());
        assertEquals("Rua Tabapuã, 100", lista[0].getEndereco());
        assertEquals("103", lista[1].getId());
        assertEquals("104#Escola", lista[2].getId() + "#" + lista[2].getApelido());
    }
}
