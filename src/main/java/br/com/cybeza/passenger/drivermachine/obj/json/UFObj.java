/*
 * Reply with a success flag and an array of UFJson entries, each a read-only id, sigla and nome.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class UFObj implements Serializable {

    private Boolean success;
    private UFJson[] response;

    /**
     * An absent success flag, left null, reads as false.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public UFJson[] getResponse() {
        return response;
    }

    public class UFJson {

        private String id;
        private String sigla;
        private String nome;

        public String getId() {
            return id;
        }

        public String getSigla() {
            return sigla;
        }

        public String getNome() {
            return nome;
        }
    }
}
