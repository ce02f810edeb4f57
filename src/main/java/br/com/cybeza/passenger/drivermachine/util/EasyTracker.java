/*
 * Wraps Google Analytics behind one lazily built object. The first getInstance call reads the
 * tracking id from resources, configures the analytics singleton and creates a tracker. sendEvent
 * and sendView send their hits through the cached tracker from getGoogleTracker. activityStart and
 * activityStop report straight to the analytics singleton instead. A listener on the default
 * shared preferences turns the app-wide opt-out on or off whenever the tracking preference key
 * changes.
 */
package br.com.cybeza.passenger.drivermachine.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.cybeza.passenger.drivermachine.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class EasyTracker {

    private Activity context;
    private String propertyId;
    private Tracker tracker = null;
    // SharedPreferences holds its listeners weakly
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private static EasyTracker instance = null;

    private static final boolean DRY_RUN = false;
    /**
     * Interval in seconds between automatic dispatches of queued hits, passed to
     * setLocalDispatchPeriod.
     */
    private static final int GA_DISPATCH_PERIOD = 30;
    private static final String TRACKING_PREF_KEY = "trackingPreference";


    /**
     * Only the first call builds the instance, keeping that Activity as context and creating the
     * tracker at once. Later calls ignore their argument and return the same object.
     */
    public static EasyTracker getInstance(Activity context) {
        if(instance == null) {
            instance = new EasyTracker();
            instance.context = context;
            instance.propertyId = context.getString(R.string.ga_trackingId);
            instance.getGoogleTracker();
        }
        return instance;
    }


    /**
     * Creates the tracker on the first call and returns the cached one after that. It is
     * synchronized, so the tracker and its preference listener are set up only once per instance.
     * Logging is verbose and exception reporting is on, so uncaught exceptions are also sent as
     * hits.
     */
    private synchronized Tracker getGoogleTracker() {

        if (tracker == null) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

            analytics.setDryRun(DRY_RUN);

            // Set dispatch period.
            analytics.setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

            // Set the opt out flag when user updates a tracking preference.
            tracker = analytics.newTracker(propertyId);
            tracker.enableExceptionReporting(true);
            SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(context);

            // The listener sees only changes made after it is registered. A value already stored
            // under the key is not applied here, so opt-out stays at the analytics default until
            // the preference is written again.
            userPrefs.registerOnSharedPreferenceChangeListener(preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    if (key.equals(TRACKING_PREF_KEY)) {
                        // A missing value reads as false, which turns opt-out off.
                        GoogleAnalytics.getInstance(context).setAppOptOut(sharedPreferences.getBoolean(key, false));
                    }
                }
            });
        }
        return tracker;
    }
    public void sendEvent(String pCategoria, String pEvento, String pRotulo, long pValor) {
        Tracker t = getGoogleTracker();
        t.send(new HitBuilders.EventBuilder().setCategory(pCategoria).setAction(pEvento).setLabel(pRotulo).setValue(pValor).build());
    }
    public void sendView(String pRotulo) {
        Tracker t = getGoogleTracker();
        // The screen name stays set on the shared tracker. Later hits from sendEvent carry it too,
        // until the next sendView replaces it.
        t.setScreenName(pRotulo);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
    public void activityStart(Activity pActivity) {
        // Goes to the analytics singleton of the stored context and does not touch the tracker.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStart(pActivity);
    }
    public void activityStop(Activity pActivity) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStop(pActivity);
    }

}
