// Stand-in for Google Maps' CameraUpdate (play-services-maps is not served here): it only describes the move.
package com.google.android.gms.maps;

public class CameraUpdate {

    private final String descricao;

    CameraUpdate(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }
}
