/*
 * Service for the name listarUFs; besides the constructor it defines nothing, so all behaviour is
 * CoreService's.
 */
package br.com.cybeza.passenger.drivermachine.servico;

import android.content.Context;

import br.com.cybeza.passenger.drivermachine.servico.core.CoreService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

public class UFService extends CoreService {

    public UFService(Context ctx, ICallback callback) {
        super(ctx, callback, "listarUFs");
    }
}
