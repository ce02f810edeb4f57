// Stand-in for Google Analytics' Logger (play-services-analytics is not served here).
package com.google.android.gms.analytics;

public class Logger {

    public interface LogLevel {
        int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
