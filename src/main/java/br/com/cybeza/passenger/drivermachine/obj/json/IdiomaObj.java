/*
 * Reply holding only an array of IdiomaJson id and nome pairs; with no success flag, a null
 * response is the sole sign of a missing list.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class IdiomaObj implements Serializable {

    private IdiomaJson[] response;

    public IdiomaJson[] getResponse() {
        return response;
    }

    public class IdiomaJson {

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
