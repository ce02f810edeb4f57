/*
 * Declares only BandeirasVoucher, a read-only id and nome pair; it is inner, so each instance
 * needs an enclosing LoginObj.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class LoginObj implements Serializable {

    public class BandeirasVoucher {

        private String id;
        private String nome;

        public String getId() {
            return id;
        }

        public String getNome() {
            return nome;
        }
    }
}
