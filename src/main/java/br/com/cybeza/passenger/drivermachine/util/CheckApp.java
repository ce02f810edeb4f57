/*
 * Keeps one static running flag for the whole process, false until setRunning changes it.
 */
package br.com.cybeza.passenger.drivermachine.util;

public class CheckApp {

    private static boolean isRunning = false;

    public static boolean isRunning() {
        return isRunning;
    }

    public static void setRunning(boolean isRunning) {
        CheckApp.isRunning = isRunning;
    }
}
