// Stand-in for Google Analytics' Tracker (play-services-analytics is not served here): a hit is logged, not sent.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        analytics.registrar("hit " + trackingId + " tela=" + screenName + " " + hit);
    }
}
