/*
 * Address list exchange: user_id and cliente_id are set for the query, and success and the
 * EnderecoJson array are read from the reply. A static array also keeps one list for the whole
 * process; ListarEnderecosService's sucesso stores a reply's array there, and EnderecoObj.match
 * compares an entry's endereco with street-and-number text. Cidade and UF only have setters, so
 * they are built in code.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import android.content.Context;

import java.io.Serializable;

public class ListaEnderecosObj implements Serializable {

    /**
     * Starts as an empty array, so readers before any load get length 0, not null;
     * setStaticResponse stores null as given if a reply lacked response.
     */
    private static EnderecoJson[] staticResponse = new EnderecoJson[]{};

    private String user_id;
    private String cliente_id;
    private Boolean success;
    private EnderecoJson[] response;

    public static EnderecoJson[] getStaticResponse(Context ctx) {
        return staticResponse;
    }

    /**
     * Keeps the array reference itself, so changes to its elements show in every later
     * getStaticResponse.
     */
    public static void setStaticResponse(EnderecoJson[] lista) {
        staticResponse = lista;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    /**
     * A null success counts as failure.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public EnderecoJson[] getResponse() {
        return response;
    }

    public class EnderecoJson {

        private String id;
        private String apelido;
        private String endereco;
        private String complemento;
        private String bairro;
        private String cep;
        private String cliente_id;
        /**
         * Boxed, so a missing coordinate is null; unbox only after a check.
         */
        private Double lat;
        private Double lng;
        private Cidade cidade;
        /**
         * transient, so Java serialization leaves it out; it defaults to 0 and changes only
         * through setDistancia.
         */
        private transient double distancia;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApelido() {
            return apelido;
        }

        public void setApelido(String apelido) {
            this.apelido = apelido;
        }

        public String getEndereco() {
            return endereco;
        }

        public void setEndereco(String endereco) {
            this.endereco = endereco;
        }

        public void setComplemento(String complemento) {
            this.complemento = complemento;
        }

        public void setBairro(String bairro) {
            this.bairro = bairro;
        }

        public void setCep(String cep) {
            this.cep = cep;
        }

        public void setCliente_id(String cliente_id) {
            this.cliente_id = cliente_id;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public void setCidade(Cidade cidade) {
            this.cidade = cidade;
        }

        public double getDistancia() {
            return distancia;
        }

        public void setDistancia(double distancia) {
            this.distancia = distancia;
        }
    }

    /**
     * Only setters: filled in code, then attached to an address with EnderecoJson.setCidade.
     */
    public class Cidade {

        private String id;
        private String nome_cidade;
        private UF uf;

        public void setId(String id) {
            this.id = id;
        }

        public void setNome_cidade(String nome_cidade) {
            this.nome_cidade = nome_cidade;
        }

        public void setUf(UF uf) {
            this.uf = uf;
        }
    }

    public class UF {

        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
