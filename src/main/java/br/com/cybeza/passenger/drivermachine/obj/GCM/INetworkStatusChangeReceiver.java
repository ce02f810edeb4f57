/*
 * Receives the connected state after a network change; the boxed Boolean allows null.
 */
package br.com.cybeza.passenger.drivermachine.obj.GCM;

public interface INetworkStatusChangeReceiver {

    void networkStatusChangeCallback(Boolean connected);
}
