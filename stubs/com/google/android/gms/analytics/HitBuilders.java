// Stand-in for Google Analytics' HitBuilders (play-services-analytics is not served here).
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    public static class EventBuilder {

        /**
         * Keys here are plain names such as category and action; Google Analytics' builders use
         * ampersand-prefixed parameters such as &ec instead.
         */
        private final Map<String, String> hit = new TreeMap<>();

        public EventBuilder() {
            hit.put("t", "event");
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new TreeMap<>();
            hit.put("t", "screenview");
            return hit;
        }
    }
}
