// Stand-in for Google Analytics (play-services-analytics is not served here): nothing is sent,
// hits and activity reports are logged under the tag "GoogleAnalytics", none while opted out.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();
    private boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Empty in this stub; in Google Analytics, dry run stops hits from being sent.
     */
    public void setDryRun(boolean dryRun) {
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public void reportActivityStart(Activity activity) {
        registrar("inicio " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        registrar("fim " + activity.getClass().getSimpleName());
    }

    void registrar(String texto) {
        if (!appOptOut) {
            Log.i(TAG, texto);
        }
    }
}
