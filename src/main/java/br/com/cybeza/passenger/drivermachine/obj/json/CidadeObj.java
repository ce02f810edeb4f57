/*
 * City list exchange: uf_id is only written, for the query, while success and the CidadeJson array
 * are only read from the reply.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class CidadeObj implements Serializable {

    private String uf_id;
    private Boolean success;
    private CidadeJson[] response;

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public boolean isSuccess() {
        // An absent success, left null, counts as failure.
        return Boolean.TRUE.equals(success);
    }

    public CidadeJson[] getResponse() {
        return response;
    }

    /**
     * Inner, not static, so each entry belongs to a CidadeObj.
     */
    public class CidadeJson {

        private String id;
        private String nome_cidade;
        private String uf_id;

        public String getId() {
            return id;
        }

        public String getNome_cidade() {
            return nome_cidade;
        }

        public String getUf_id() {
            return uf_id;
        }
    }
}
