/*
 * Service bound to the name estimativaCorrida; it adds nothing, so request and reply handling come
 * from CoreService.
 */
package br.com.cybeza.passenger.drivermachine.servico;

import android.content.Context;

import br.com.cybeza.passenger.drivermachine.servico.core.CoreService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;

public class EstimativaCorridaService extends CoreService {

    public EstimativaCorridaService(Context ctx, ICallback callback) {
        super(ctx, callback, "estimativaCorrida");
    }
}
