/*
 * Service for the name listarEnderecos whose sucesso saves the reply's address array as
 * ListaEnderecosObj's static list.
 */
package br.com.cybeza.passenger.drivermachine.servico;

import android.content.Context;

import br.com.cybeza.passenger.drivermachine.obj.json.ListaEnderecosObj;
import br.com.cybeza.passenger.drivermachine.servico.core.CoreService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

import java.io.Serializable;

public class ListarEnderecosService extends CoreService {

    public ListarEnderecosService(Context ctx, ICallback callback) {
        super(ctx, callback, "listarEnderecos");
    }

    @Override
    protected void sucesso(Serializable resposta) {
        // The reply must be a ListaEnderecosObj or the cast throws; a null response field replaces
        // the list with null.
        ListaEnderecosObj.setStaticResponse(((ListaEnderecosObj) resposta).getResponse());
    }
}
