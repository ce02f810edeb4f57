/*
 * Process-wide client settings read once from the SHARED_PREFS file: the first carregar creates
 * the instance and loads four keys with defaults, and later calls return it without reading again.
 * Setters change only this in-memory copy and nothing here writes back, so a value saved to
 * preferences after the first load is not seen.
 */
package br.com.cybeza.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class ClienteSetupObj {

    private static ClienteSetupObj instance = null;

    private Boolean exibir_estimativa_corrida;
    private Boolean estimativaPrefixada;
    private String siglaMoeda;
    private String clienteID;

    private ClienteSetupObj() {
    }

    public static ClienteSetupObj carregar(Context ctx) {
        if (instance == null) {
            instance = new ClienteSetupObj();
            SharedPreferences prefs = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance.exibir_estimativa_corrida = prefs.getBoolean("ClienteSetupObj_exibir_estimativa_corrida", false);
            instance.estimativaPrefixada = prefs.getBoolean("ClienteSetupObj_estimativaPrefixada", false);
            // Defaults when a key is absent: R$ for the currency sign and an empty client ID.
            instance.siglaMoeda = prefs.getString("ClienteSetupObj_siglaMoeda", "R$");
            instance.clienteID = prefs.getString("ClienteSetupObj_clienteID", "");
        }

        return instance;
    }

    /**
     * Not null after carregar, since getBoolean returns a primitive, unless null was passed to the
     * setter.
     */
    public Boolean getExibir_estimativa_corrida() {
        return exibir_estimativa_corrida;
    }

    public void setExibir_estimativa_corrida(Boolean exibir_estimativa_corrida) {
        this.exibir_estimativa_corrida = exibir_estimativa_corrida;
    }

    public Boolean getEstimativaPrefixada() {
        return estimativaPrefixada;
    }

    public String getSiglaMoeda() {
        return siglaMoeda;
    }

    public String getClienteID() {
        return clienteID;
    }

    public void setClienteID(String clienteID) {
        this.clienteID = clienteID;
    }
}
