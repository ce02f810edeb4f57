/*
 * Caches UF and city records and the user's saved addresses in static state, and answers lookups
 * over them. setListaUFs has to run first: it loads the CEP range table from resources and fills
 * the UF map asynchronously. Until that reply arrives, the UF-based lookups return null, empty
 * arrays or "". City lists are fetched per UF on demand and kept once a fetch succeeds. Saved
 * addresses live in ListaEnderecosObj's static response, and the methods here read, filter, sort,
 * add, replace or remove entries in that array.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.content.Context;
import android.os.SystemClock;

import br.com.cybeza.passenger.drivermachine.R;
import br.com.cybeza.passenger.drivermachine.gps.GPSDataObj;
import br.com.cybeza.passenger.drivermachine.mapa.ICallbackAddress;
import br.com.cybeza.passenger.drivermachine.obj.json.CidadeObj;
import br.com.cybeza.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.cybeza.passenger.drivermachine.obj.json.TratarEnderecoObj;
import br.com.cybeza.passenger.drivermachine.obj.json.UFObj;
import br.com.cybeza.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.cybeza.passenger.drivermachine.obj.shared.ConfiguracaoObj;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.cybeza.passenger.drivermachine.servico.CidadeService;
import br.com.cybeza.passenger.drivermachine.servico.ListarEnderecosService;
import br.com.cybeza.passenger.drivermachine.servico.UFService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnderecoUtil {

    /**
     * Keyed by sigla. Only the setListaUFs callback fills it, so an empty map means the UFs are
     * not loaded yet or the load failed.
     */
    private static HashMap<String, UFObj.UFJson> listaUFs = new HashMap<>();

    /**
     * Keyed by sigla. An entry is stored only after a successful reply, and once it is present
     * that UF is never fetched again.
     */
    private static HashMap<String, CidadeObj.CidadeJson[]> listaCidadesPorUF = new HashMap<>();

    /**
     * Lines of the form lowest/highest/UF, loaded by setListaUFs. Until then the array is empty
     * and getUFByCEP returns "".
     */
    private static String[] ufs_ceps = new String[]{};

    /**
     * Sends a request only while the map is empty and ctx is non-null. Each call made before the
     * reply arrives sends another request. A failed or null reply leaves the map empty, so the
     * next call tries again.
     */
    public static void setListaUFs(Context ctx) {
        if(listaUFs.size() <= 0 && ctx != null) {

            ufs_ceps = ctx.getResources().getStringArray(R.array.ufs_cep);

            ICallback telaUF = new ICallback() {
                @Override
                public void callback(String msgErro, Serializable p_obj) {
                    if(p_obj != null) {
                        UFObj uf = (UFObj) p_obj;
                        if (uf.isSuccess()) {

                            // Clearing first means a second reply replaces the map rather than
                            // merging into it.
                            listaUFs.clear();
                            for(UFObj.UFJson json : uf.getResponse()){
                                listaUFs.put(json.getSigla(), json);
                            }
                        }
                    }
                }
            };


            UFService telaUFService = new UFService(ctx, telaUF);
            UFObj ufObj = new UFObj();
            telaUFService.setShowProgress(false);
            telaUFService.enviar(ufObj);
        }
    }

    /**
     * Returns null for an unknown sigla or one whose cities are not loaded.
     */
    public static CidadeObj.CidadeJson[] getCidadesFromUF(String sigla){
        return listaCidadesPorUF.get(sigla);
    }

    /**
     * Returns the service only when a request was actually sent. It returns null without calling
     * back when ctx is null, uf is empty, the UFs are not loaded or uf is unknown. When the cities
     * are already cached, it calls back synchronously and also returns null.
     */
    public static CidadeService setCidadesFromUF(Context ctx, final String uf, final ICallback callback){
        CidadeService telaCidadeService = null;

        if(ctx != null && !Util.ehVazio(uf)) {
            if(listaUFs.size() != 0) {
                if(listaUFs.containsKey(uf)) {

                    if (listaCidadesPorUF.containsKey(uf)) {
                        if (callback != null) {
                            // The callback gets (null, null) in every case; callers read the
                            // result through getCidadesFromUF.
                            callback.callback(null, null);
                        }
                    } else {
                        ICallback telaCidade = new ICallback() {
                            @Override
                            public void callback(String msgErro, Serializable p_obj) {
                                // When the reply object is null, the caller's callback is never
                                // invoked.
                                if (p_obj != null) {
                                    CidadeObj cidadeObj = (CidadeObj) p_obj;

                                    if (cidadeObj.isSuccess()) {
                                        // A failed reply still calls back but caches nothing, so
                                        // the next call fetches again.
                                        listaCidadesPorUF.put(uf, cidadeObj.getResponse());
                                    }

                                    if (callback != null) {
                                        callback.callback(null, null);
                                    }
                                }
                            }
                        };

                        telaCidadeService = new CidadeService(ctx, telaCidade);
                        telaCidadeService.setShowProgress(false);
                        CidadeObj inCidadeObj = new CidadeObj();
                        // The request carries the UF's id from listaUFs, not its sigla.
                        inCidadeObj.setUf_id(listaUFs.get(uf).getId());
                        telaCidadeService.enviar(inCidadeObj);
                    }
                }
            }
        }
        return telaCidadeService;
    }

    /**
     * Returns the id of the first city in strUF whose name equals strCidade ignoring case, or
     * null. When the cities are not cached, it triggers a fetch and polls for it, sleeping in
     * one-second steps. This blocks the calling thread for up to about 20 seconds.
     */
    public static String getCidadeIDFromTextos(Context ctx, String strCidade, String strUF){
        String r = null;
        if(listaUFs.size() != 0) {
            if(!Util.ehVazio(strCidade)) {
                if(!Util.ehVazio(strUF)) {
                    boolean esperandoDados = true;

                    if (!listaCidadesPorUF.containsKey(strUF)) {
                        final boolean[] respondido = {false};
                        if (setCidadesFromUF(ctx, strUF, new ICallback() {
                            @Override
                            public void callback(String msgErro, Serializable p_obj) {
                                respondido[0] = true;
                            }
                        }) == null) {
                            // A null return means no request went out, so there is nothing to wait
                            // for.
                            return r;
                        }

                        // Waits up to 20 seconds for the cities to arrive, or for a reply without them
                        int contagem = 20;

                        while (esperandoDados){

                            // Stops after 20 sleeps, or as soon as a reply has come back without
                            // caching cities, which is a failed fetch. For example, if the cities
                            // land 2.5 s in, the passes at 0, 1 and 2 s each sleep. The pass at 3
                            // s finds them, clears the flag, and the loop ends.
                            if(contagem <= 0 || respondido[0] && listaCidadesPorUF.get(strUF) == null){
                                break;
                            }
                            esperandoDados = true;
                            if(listaCidadesPorUF.get(strUF) != null){
                                esperandoDados = false;
                            }
                            if(esperandoDados){
                                SystemClock.sleep(1000);
                            }
                            contagem--;
                        }
                        // Still waiting means a timeout or a failed reply.
                        if(esperandoDados){
                            return r;
                        }
                    }

                    CidadeObj.CidadeJson[] cidades = listaCidadesPorUF.get(strUF);

                    if(cidades != null && cidades.length != 0) {
                        // Names must match exactly after upper-casing; only letter case is
                        // ignored.
                        String s1 = strCidade.toUpperCase();
                        for(CidadeObj.CidadeJson cidade : cidades){
                            if(s1.equals(cidade.getNome_cidade().toUpperCase())){
                                r = cidade.getId();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return r;
    }

    public static String getIdFromUF(String sigla) {
        // Returns null when the UFs are not loaded, the sigla is empty or the sigla is unknown.
        return (listaUFs.size() == 0 || Util.ehVazio(sigla) || listaUFs.get(sigla) == null) ? null : listaUFs.get(sigla).getId();
    }


    /**
     * Each entry is "sigla - name", and the result is sorted as strings. Because every entry
     * starts with its sigla, the list comes out in sigla order; a sigla X named Y yields "X - Y".
     */
    public static String[] getStringArrayUFs() {
        String[] a;
        if(listaUFs.size() == 0) {
            a = new String[0];
        } else {
            a = new String[listaUFs.size()];
            int conta = 0;
            for (Map.Entry<String, UFObj.UFJson> e : listaUFs.entrySet()) {
                a[conta++] = e.getKey() + " - " + e.getValue().getNome();
            }
            Arrays.sort(a);
        }
        return a;
    }

    /**
     * Geocodes the text and calls pCallBack with a GPSDataObj, or with null when there is no
     * result or the result is exactly (0, 0). msgErro is always null, and pCallBack must not be
     * null.
     */
    public static void buscarCoordenadasFromEndereco(Context ctx, final String endereco, final ICallback pCallBack) {
        LocationGooglePlayRetriever.getInstance(ctx).getEndereco(ctx, endereco, new ICallbackAddress() {
            @Override
            public void callback(EnderecoObj pEndereco) {
                if (pEndereco != null) {
                    if (pEndereco.getLat().doubleValue() != 0.0 || pEndereco.getLng().doubleValue() != 0.0) {
                        // GPSDataObj takes longitude first here.
                        GPSDataObj gpsDataObj = new GPSDataObj(pEndereco.getLng().doubleValue(), pEndereco.getLat().doubleValue());
                        pCallBack.callback(null, gpsDataObj);
                        return;
                    }
                }
                pCallBack.callback(null, null);
            }
        });
    }


    /**
     * With a null position it returns the cached array unchanged. Otherwise it returns only the
     * addresses within distanciaMaxima, nearest first, measured in the unit
     * calcularDistanciaMetrosByLongLat returns.
     */
    public static ListaEnderecosObj.EnderecoJson[] getMeusEnderecosProximos(Context ctx, final LatLng postemp, final double distanciaMaxima) {

        ListaEnderecosObj.EnderecoJson[] lista = ListaEnderecosObj.getStaticResponse(ctx);



        if(postemp != null) {

            final GPSDataObj gpsObj = new GPSDataObj(postemp);

            // Arrays.asList is backed by the array, so the sort below reorders the array that
            // getStaticResponse returned.
            List<ListaEnderecosObj.EnderecoJson> listaOrdenada = Arrays.asList(lista);

            Collections.sort(listaOrdenada, new Comparator<ListaEnderecosObj.EnderecoJson>() {

                // Also stores the computed distance on the address
                public double getDistancia(ListaEnderecosObj.EnderecoJson o) {
                    // Arguments go in the order longitude, longitude, latitude, latitude.
                    double distancia = Util.calcularDistanciaMetrosByLongLat(gpsObj.getLongitude(), o.getLng(), gpsObj.getLatitude(), o.getLat());
                    o.setDistancia(distancia);
                    return distancia;
                }


                @Override
                public int compare(ListaEnderecosObj.EnderecoJson lhs, ListaEnderecosObj.EnderecoJson rhs) {
                    return getDistancia(lhs) - getDistancia(rhs) < 0 ? -1 : 1;
                }
            });


            // Counts first so the result array can be sized exactly, then copies in sorted order.
            // For example, distances 120, 800 and 50 with a maximum of 500 sort to 50, 120, 800;
            // the count is 2 and the result is [50, 120].
            int count = 0;
            for (ListaEnderecosObj.EnderecoJson e : listaOrdenada) {
                // The sort compares nothing when there is a single address
                e.setDistancia(Util.calcularDistanciaMetrosByLongLat(gpsObj.getLongitude(), e.getLng(), gpsObj.getLatitude(), e.getLat()));
                if (e.getDistancia() <= distanciaMaxima) {
                    count++;
                }
            }
            ListaEnderecosObj.EnderecoJson[] arrayOrdenada = new ListaEnderecosObj.EnderecoJson[count];
            int contador = 0;
            for (ListaEnderecosObj.EnderecoJson e : listaOrdenada) {
                if (e.getDistancia() <= distanciaMaxima) {
                    arrayOrdenada[contador++] = e;
                }
            }
            lista = arrayOrdenada;

        }
        return lista;
    }
    /**
     * Reads only the cached list and sends no request.
     */
    public static ListaEnderecosObj.EnderecoJson[] getMeusEnderecos(Context ctx) {
        return ListaEnderecosObj.getStaticResponse(ctx);
    }

    /**
     * Clears the cached list when no client id is stored. Otherwise it sends a list request with
     * no callback, so nothing here stores the reply.
     */
    public static void setMeusEnderecos(Context ctx) {
        if(ctx != null) {
            ClienteSetupObj c = ClienteSetupObj.carregar(ctx);
            if (Util.ehVazio(c.getClienteID())) {

                // Later reads then see no saved addresses.
                ListaEnderecosObj.setStaticResponse(new ListaEnderecosObj.EnderecoJson[] {});

            } else {

                ListarEnderecosService serv = new ListarEnderecosService(ctx, null);
                serv.setShowProgress(false);

                ConfiguracaoObj conf = ConfiguracaoObj.carregar(ctx);
                ListaEnderecosObj obj = new ListaEnderecosObj();
                obj.setUser_id(conf.getRegistroServidor().getRegistrationID());
                obj.setCliente_id(c.getClienteID());

                serv.enviar(obj);
            }
        }
    }
    /**
     * Returns "id#apelido" for the first saved address that objEndereco.match accepts; id 7 with
     * apelido Casa gives "7#Casa". It returns "" when objEndereco is null, nothing matches, or the
     * matching entry's id is empty.
     */
    public static String isMeuEndereco(Context ctx, EnderecoObj objEndereco) {
        String r = "";
        if(objEndereco != null) {
            ListaEnderecosObj.EnderecoJson[] lista = getMeusEnderecos(ctx);
            String apelido = "";
            String idFound = "";

            for (ListaEnderecosObj.EnderecoJson endereco : lista) {
                if (objEndereco.match(endereco)) {
                    idFound = endereco.getId();
                    apelido = endereco.getApelido();
                    break;
                }
            }
            r = (Util.ehVazio(idFound)) ? "" : idFound + "#" + apelido;
        }
        return r;
    }
    /**
     * Removes every entry whose id equals pId, so duplicates go too, and stores a new array.
     * Entries with a null id are kept. An empty pId changes nothing.
     */
    public static void excluirListaEnderecos(Context ctx, String pId) {
        if(!Util.ehVazio(pId)) {
            ListaEnderecosObj.EnderecoJson[] lista = ListaEnderecosObj.getStaticResponse(ctx);

            ArrayList<ListaEnderecosObj.EnderecoJson> l = new ArrayList<>();

            for(ListaEnderecosObj.EnderecoJson e : lista){
                if(!pId.equals(e.getId())){
                    l.add(e);
                }
            }

            lista = new ListaEnderecosObj.EnderecoJson[l.size()];

            int contador = 0;
            for(ListaEnderecosObj.EnderecoJson e : l){
                lista[contador++] = e;
            }

            ListaEnderecosObj.setStaticResponse(lista);
        }
    }
    /**
     * When pIncluido is true, the built entry is appended at the end with no duplicate check.
     * Otherwise each entry with the same id is replaced where it stands, and if none matches the
     * list keeps its contents.
     */
    public static void atualizarListaEnderecos(Context ctx, TratarEnderecoObj.MeuEnderecoObj meuEndr, boolean pIncluido) {

        if(meuEndr != null) {
            ListaEnderecosObj.EnderecoJson[] lista = ListaEnderecosObj.getStaticResponse(ctx);

            ArrayList<ListaEnderecosObj.EnderecoJson> l = new ArrayList<>();

            if(pIncluido){
                for(ListaEnderecosObj.EnderecoJson e : lista){
                    l.add(e);
                }
                l.add(preencherEnderecoJson(meuEndr));
            } else {
                for(ListaEnderecosObj.EnderecoJson e : lista){
                    if(e.getId().equals(meuEndr.getId())){
                        l.add(preencherEnderecoJson(meuEndr));
                    } else {
                        l.add(e);
                    }
                }
            }

            lista = new ListaEnderecosObj.EnderecoJson[l.size()];
            int contador = 0;
            for(ListaEnderecosObj.EnderecoJson e : l){
                lista[contador++] = e;
            }

            ListaEnderecosObj.setStaticResponse(lista);
        }
    }

    private static ListaEnderecosObj.EnderecoJson preencherEnderecoJson(TratarEnderecoObj.MeuEnderecoObj pMeuEndereco) {
        // Each inner-class instance is created through a new throwaway ListaEnderecosObj.
        ListaEnderecosObj.EnderecoJson e = new ListaEnderecosObj().new EnderecoJson();
        e.setApelido(pMeuEndereco.getApelido());
        e.setBairro(pMeuEndereco.getBairro());
        e.setCep(pMeuEndereco.getCep());

        ListaEnderecosObj.Cidade cidade = new ListaEnderecosObj().new Cidade();
        cidade.setId(pMeuEndereco.getCidade().getId());
        cidade.setNome_cidade(pMeuEndereco.getCidade().getNome_cidade());

        ListaEnderecosObj.UF uf = new ListaEnderecosObj().new UF();

        // Only the UF id is copied. If reading it throws, the UF stays without an id and the rest
        // of the entry is still built.
        try{
            uf.setId(String.valueOf(pMeuEndereco.getCidade().getUf_id()));
        }catch (Exception ex) {
        }

        cidade.setUf(uf);
        e.setCidade(cidade);

        e.setCliente_id(pMeuEndereco.getCliente_id());
        e.setComplemento(pMeuEndereco.getComplemento());
        e.setEndereco(pMeuEndereco.getEndereco());
        e.setId(pMeuEndereco.getId());
        e.setLat(pMeuEndereco.getLat());
        e.setLng(pMeuEndereco.getLng());
        return e;
    }
    /**
     * Keeps the alphanumerics, parses them as an int and returns the UF of the first inclusive
     * range that contains it. For example, "12345-678" becomes 12345678, which a line
     * "10000000/19999999/AB" would map to "AB". Letters, empty input, overflow or a malformed line
     * anywhere in the scan all give "".
     */
    public static String getUFByCEP(String pCEP){
        String sigla = "";
        String apenasDigitos = Util.apenasAlfanumericos(pCEP);
        try {
            int cepDigitado = Integer.parseInt(apenasDigitos);

            // Each line is "lowestCEP/highestCEP/UF"
            for(String s : ufs_ceps){
                String[] linha = s.split("/");

                int menorCEP = Integer.parseInt(linha[0]);
                int maiorCEP = Integer.parseInt(linha[1]);

                if(cepDigitado >= menorCEP && cepDigitado <= maiorCEP){
                    sigla = linha[2];
                    break;
                }
            }
        } catch (Exception e) {
            sigla = "";
        }
        return sigla;
    }

    public static String getUFFromAdministrativeArea(String pAdministrativeArea) {

        String sigla = "";

        if(!Util.ehVazio(pAdministrativeArea)){
            // Both sides are upper-cased with the Brazil locale and compared exactly. The result
            // is "" until listaUFs is loaded.
            String s = pAdministrativeArea.toUpperCase(Util.getBrasilLocale());

            Set<String> setUF = listaUFs.keySet();
            for(String s1 : setUF){
                UFObj.UFJson ufJson = listaUFs.get(s1);
                String uf = ufJson.getNome().toUpperCase(Util.getBrasilLocale());
                if(s.equals(uf)){
                    sigla = s1;
                    break;
                }
            }
        }

        return sigla;
    }
}
