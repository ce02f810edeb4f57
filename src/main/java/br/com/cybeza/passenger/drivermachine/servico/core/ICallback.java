/*
 * Gets an error message and a result; Util.showMessageAviso passes null for both.
 */
package br.com.cybeza.passenger.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback {

    void callback(String msgErro, Serializable obj);
}
