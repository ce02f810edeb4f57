/*
 * Robolectric tests of three helpers. BandeiraUtil is filled from voucher brands parsed with Gson
 * and looked up by position. IdiomaUtil's shared instance is filled with two languages and queried
 * by index and by id, including out-of-range and unknown ones. EasyTracker's hits are read back
 * from the GoogleAnalytics log tag, where each line shows the tracking id, the current screen and
 * the hit map.
 */
package br.com.cybeza.passenger.drivermachine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import br.com.cybeza.passenger.drivermachine.obj.json.IdiomaObj;
import br.com.cybeza.passenger.drivermachine.obj.json.LoginObj;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitariosTest {

    @Test
    public void bandeirasDoVoucher() {
        LoginObj.BandeirasVoucher[] bandeiras = new Gson().fromJson("[{\"id\":\"7\",\"nome\":\"Ticket\"},{\"id\":\"9\",\"nome\":\"Alelo\"}]",
                LoginObj.BandeirasVoucher[].class);
        BandeiraUtil.setListaBandeiras(RuntimeEnvironment.getApplication(), bandeiras);

        assertArrayEquals(new String[]{"Ticket", "Alelo"}, BandeiraUtil.getStringArrayBandeiras());
        // Positions follow the array order, so index 1 is the second brand, Alelo.
        assertEquals("9", BandeiraUtil.getBandeiraId(1));
        assertEquals("Alelo", BandeiraUtil.getBandeiraName(1));
    }

    @Test
    public void idiomas() {
        IdiomaUtil idiomas = IdiomaUtil.getInstance();
        idiomas.setData(new Gson().fromJson("{\"response\":[{\"id\":\"pt\",\"nome\":\"Português\"},{\"id\":\"en\",\"nome\":\"English\"}]}", IdiomaObj.class));

        assertArrayEquals(new String[]{"Português", "English"}, idiomas.getTextoIdiomas());
        assertEquals("en", idiomas.getIdFromIndex(1));
        // An index past the end gives an empty string rather than an exception.
        assertEquals("", idiomas.getIdFromIndex(2));
        assertEquals("English", idiomas.getIdiomaById("en").getNome());
        // An unknown id still gives an object, only its id is null.
        assertNull(idiomas.getIdiomaById("es").getId());
    }

    private static String ultimoRegistro() {
        List<ShadowLog.LogItem> registros = ShadowLog.getLogsForTag("GoogleAnalytics");
        // The latest message under the tag, or an empty string when nothing has been logged.
        return registros.isEmpty() ? "" : registros.get(registros.size() - 1).msg;
    }

    @Test
    public void analyticsRecebeEventosETelas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EasyTracker tracker = EasyTracker.getInstance(activity);

        tracker.sendView("Mapa");
        // The hit map prints in key order because the builders store it in a TreeMap.
        assertEquals("hit UA-00000000-1 tela=Mapa {t=screenview}", ultimoRegistro());
        tracker.sendEvent("corrida", "confirmar", "botao", 3);
        // The screen set by sendView stays attached to later events.
        assertEquals("hit UA-00000000-1 tela=Mapa {action=confirmar, category=corrida, label=botao, t=event, value=3}", ultimoRegistro());
        tracker.activityStart(activity);
        assertEquals("inicio Activity", ultimoRegistro());
        tracker.activityStop(activity);
        assertEquals("fim Activity", ultimoRegistro());

        System.gc();
        // With trackingPreference true, sendView logs nothing, so the last message is still the
        // activityStop one.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("trackingPreference", true).commit();
        tracker.sendView("Oculta");
        assertEquals("fim Activity", ultimoRegistro());
        // Set back to false so the preference does not stay on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("trackingPreference", false).commit();
    }
}
