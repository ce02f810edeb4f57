/*
 * Declares MeuEnderecoObj, a read-only address: it has the same field names as
 * ListaEnderecosObj.EnderecoJson but no setters, no distancia, and a city of type
 * CidadeObj.CidadeJson.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class TratarEnderecoObj implements Serializable {

    public class MeuEnderecoObj {

        private String id;
        private String apelido;
        private String endereco;
        private String complemento;
        private String bairro;
        private String cep;
        private String cliente_id;
        /**
         * Boxed, so either coordinate may be null, and unboxing it then throws
         * NullPointerException.
         */
        private Double lat;
        private Double lng;
        /**
         * The city carries id, nome_cidade and its own uf_id, in the same type CidadeObj returns.
         */
        private CidadeObj.CidadeJson cidade;

        public String getId() {
            return id;
        }

        public String getApelido() {
            return apelido;
        }

        public String getEndereco() {
            return endereco;
        }

        public String getComplemento() {
            return complemento;
        }

        public String getBairro() {
            return bairro;
        }

        public String getCep() {
            return cep;
        }

        public String getCliente_id() {
            return cliente_id;
        }

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }

        public CidadeObj.CidadeJson getCidade() {
            return cidade;
        }
    }
}
