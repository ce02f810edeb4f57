/*
 * Process-wide configuration read once: the first carregar copies registrationID from
 * SHARED_PREFS, empty when absent, into the nested RegistroServidor, and later calls return the
 * cached instance.
 */
package br.com.cybeza.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfiguracaoObj {

    private static ConfiguracaoObj instance = null;

    private RegistroServidor registroServidor = new RegistroServidor();

    private ConfiguracaoObj() {
    }

    public static ConfiguracaoObj carregar(Context ctx) {
        if (instance == null) {
            instance = new ConfiguracaoObj();
            SharedPreferences prefs = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance.registroServidor.registrationID = prefs.getString("ConfiguracaoObj_registrationID", "");
        }

        return instance;
    }

    public RegistroServidor getRegistroServidor() {
        return registroServidor;
    }

    /**
     * Has no setter; carregar writes registrationID directly, which Java allows from the enclosing
     * class.
     */
    public class RegistroServidor {

        private String registrationID;

        public String getRegistrationID() {
            return registrationID;
        }
    }
}
