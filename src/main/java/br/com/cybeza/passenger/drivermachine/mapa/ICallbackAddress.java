/*
 * Receives a geocoded address, or null on no match or on error.
 */
package br.com.cybeza.passenger.drivermachine.mapa;

import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;

public interface ICallbackAddress {

    void callback(EnderecoObj endereco);
}
