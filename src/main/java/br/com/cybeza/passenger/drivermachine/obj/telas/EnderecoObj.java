/*
 * Address for display, with street, number, bairro, city and coordinates, plus two static slots,
 * origin and destination, that start null and are shared process-wide. Its helpers build text such
 * as street with number, and match compares that text with a ListaEnderecosObj entry.
 */
package br.com.cybeza.passenger.drivermachine.obj.telas;

import br.com.cybeza.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.cybeza.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class EnderecoObj implements Serializable {

    private static EnderecoObj instanceOrigem = null;
    private static EnderecoObj instanceDestino = null;

    private String logradouro;
    private String numero;
    private String bairro;
    private String cidade;
    private Double lat;
    private Double lng;

    public EnderecoObj(String logradouro, String numero, String bairro, String cidade, Double lat, Double lng) {
        this.logradouro = logradouro;
        this.numero = numero;
        this.bairro = bairro;
        this.cidade = cidade;
        this.lat = lat;
        this.lng = lng;
    }

    public static EnderecoObj getInstanceOrigem() {
        return instanceOrigem;
    }

    public static void setInstanceOrigem(EnderecoObj origem) {
        instanceOrigem = origem;
    }

    public static EnderecoObj getInstanceDestino() {
        return instanceDestino;
    }

    public static void setInstanceDestino(EnderecoObj destino) {
        instanceDestino = destino;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public LatLng getLatLng() {
        // Unboxes lat and lng, so a null coordinate throws NullPointerException.
        return new LatLng(lat, lng);
    }

    public String recuperarLogradouroComNumero() {
        // Rua A with numero 10 gives Rua A, 10; with a blank numero just Rua A; a null logradouro
        // concatenates as the text null.
        return Util.ehVazio(numero) ? logradouro : logradouro + ", " + numero;
    }

    public String recuperarMelhorEnderecoParaVisualizar() {
        String r = recuperarLogradouroComNumero();

        if (!Util.ehVazio(bairro))
            r += " - " + bairro;

        if (!Util.ehVazio(cidade))
            r += " - " + cidade;

        return r;
    }

    public boolean match(ListaEnderecosObj.EnderecoJson endereco) {
        // Only street and number are compared, ignoring case, so RUA A, 10 matches Rua A, 10
        // whatever the bairro or city.
        return endereco.getEndereco() != null && endereco.getEndereco().equalsIgnoreCase(recuperarLogradouroComNumero());
    }
}
