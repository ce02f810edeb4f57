/*
 * Keeps one process-wide connectivity flag and at most one listener. Each getInstance call
 * re-reads ManagerUtil.isDeviceOnline into the flag, and setConnected passes every value it stores
 * on to the listener.
 */
package br.com.cybeza.passenger.drivermachine.obj.shared;

import android.content.Context;

import br.com.cybeza.passenger.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.cybeza.passenger.drivermachine.util.ManagerUtil;

public class ConnectivityObj {

    private static ConnectivityObj instance = null;

    private Boolean connected;
    private INetworkStatusChangeReceiver client = null;

    private ConnectivityObj() {
    }

    public static ConnectivityObj getInstance(Context ctx) {
        return getInstance(ctx, false);
    }

    public static ConnectivityObj getInstance(Context ctx, boolean registrar) {
        if (instance == null) {
            instance = new ConnectivityObj();
        }

        // Registration happens only when asked and when the context itself implements the
        // receiver; the single client field means a later registration replaces the earlier one.
        if (registrar && ctx instanceof INetworkStatusChangeReceiver){
            instance.registerListener((INetworkStatusChangeReceiver) ctx);
        }

        // This runs on every call, so a registered listener is called back even when the status
        // has not changed.
        instance.setConnected(ManagerUtil.isDeviceOnline(ctx));
        return instance;
    }

    public  void registerListener( INetworkStatusChangeReceiver cliente){
        this.client = cliente;
    }


    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;

        if ( this.client != null){
            client.networkStatusChangeCallback(connected);
        }
    }




}
