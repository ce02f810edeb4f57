/*
 * Ride estimate exchange: the setters fill departure and destination coordinates, date, time and
 * payment type, all as strings, and nothing in this class reads them back; success and the
 * EstimativaCorridaJson reply are only read.
 */
package br.com.cybeza.passenger.drivermachine.obj.json;

import java.io.Serializable;

public class EstimativaCorridaObj implements Serializable {

    private String lat_partida;
    private String lng_partida;
    private String lat_desejado;
    private String lng_desejado;
    private String data;
    private String hora;
    private String tipoPagamento;
    private Boolean success;
    private EstimativaCorridaJson response;

    public void setLat_partida(String lat_partida) {
        this.lat_partida = lat_partida;
    }

    public void setLng_partida(String lng_partida) {
        this.lng_partida = lng_partida;
    }

    public void setLat_desejado(String lat_desejado) {
        this.lat_desejado = lat_desejado;
    }

    public void setLng_desejado(String lng_desejado) {
        this.lng_desejado = lng_desejado;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setTipoPagamento(String tipoPagamento) {
        this.tipoPagamento = tipoPagamento;
    }

    /**
     * A success flag that was never filled stays null and counts as failure.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public EstimativaCorridaJson getResponse() {
        return response;
    }

    /**
     * Inner class, so each estimate belongs to an EstimativaCorridaObj; every field is boxed and
     * stays null when the reply omits it.
     */
    public class EstimativaCorridaJson {

        private Double estimativa_valor;
        private Double estimativa_valor_sem_desconto;
        private Double diferenca_desconto;
        private Integer estimativa_minutos;
        private Double estimativa_km;
        private Integer tarifa_categoria_id;
        private String tarifa_categoria_nome;
        private Integer porcentagem_desconto;

        /**
         * May be null like every field here; check before formatting it, e.g. with
         * Util.getNumberFormattedValue, whose NumberFormat rejects null.
         */
        public Double getEstimativa_valor() {
            return estimativa_valor;
        }

        public Double getEstimativa_valor_sem_desconto() {
            return estimativa_valor_sem_desconto;
        }

        public Double getDiferenca_desconto() {
            return diferenca_desconto;
        }

        /**
         * Integer, not int: code like int m = getEstimativa_minutos() throws NullPointerException
         * when the reply had no minutes.
         */
        public Integer getEstimativa_minutos() {
            return estimativa_minutos;
        }

        public Double getEstimativa_km() {
            return estimativa_km;
        }

        public Integer getTarifa_categoria_id() {
            return tarifa_categoria_id;
        }

        public String getTarifa_categoria_nome() {
            return tarifa_categoria_nome;
        }

        public Integer getPorcentagem_desconto() {
            return porcentagem_desconto;
        }
    }
}
