/*
 * Confirms a ride before it is requested. It shows the origin and destination addresses and places
 * both on a map. When the destination has a street, it asks EstimativaCorridaService for distance,
 * time and price and fills the fare rows from the reply. On confirm it returns RESULT_OK, and the
 * estimate in an Intent when one is shown. Shared state links the steps: inicializarView loads
 * clienteObj and the addresses before mostrarPrevisaoTarifa starts the request, and the async
 * callback stores estimativaJson for the confirm button to read.
 */
package br.com.cybeza.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cybeza.passenger.drivermachine.MapControllerActivity;
import br.com.cybeza.passenger.drivermachine.R;
import br.com.cybeza.passenger.drivermachine.gps.GPSDataObj;
import br.com.cybeza.passenger.drivermachine.obj.json.EstimativaCorridaObj;
import br.com.cybeza.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.cybeza.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.cybeza.passenger.drivermachine.servico.EstimativaCorridaService;
import br.com.cybeza.passenger.drivermachine.servico.core.ICallback;
import br.com.cybeza.passenger.drivermachine.util.Util;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;

public class ConfirmarCorridaActivity extends MapControllerActivity {

    /**
     * True only when a destination exists and its street is not empty. It decides whether an
     * estimate is requested, whether a second map pin and bounds point are added, and whether the
     * real address or a placeholder is shown.
     */
    private boolean isEnderecoDestinoOK = false;
    private RelativeLayout layDistancia;
    private RelativeLayout layTempo;
    private LinearLayout layTarifa;
    private LinearLayout layDesconto;
    private LinearLayout layValor;
    private LinearLayout layEstimativas;
    private TextView txtEnderecoOrigem;
    private TextView txtEnderecoDestino;
    private TextView txtBairroOrigem;
    private TextView txtBairroDestino;
    private TextView txtEstimativaKm;
    private TextView txtEstimativaMin;
    private TextView txtEstimativaNota;
    private TextView txtValorTrajeto;
    private TextView txtValorLabel;
    private TextView txtValorValue;
    private TextView txtDescontoLabel;
    private TextView txtDescontoValue;
    private TextView txtValorInicialValue;
    private TextView txtTarifaNome;
    private TextView txtHeader;
    private Button btnConfirmar;
    private EnderecoObj enderecoDestino;
    private EnderecoObj enderecoOrigem;
    private ViewGroup layOrigem;
    private ViewGroup layDestino;
    private ClienteSetupObj clienteObj;
    /**
     * Stays null unless a destination was valid, which is why onPause checks it before hiding the
     * progress indicator.
     */
    private EstimativaCorridaService estimativaCorridaService;
    /**
     * Written by the estimate callback and read by the confirm button; it stays null if no
     * estimate has arrived or the request failed.
     */
    private EstimativaCorridaObj.EstimativaCorridaJson estimativaJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class runs its
        // creation steps.
        this.needGPS = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.confirmar_corrida);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The service is created only when an estimate was requested, so it may be null here.
        if (estimativaCorridaService != null)
            estimativaCorridaService.hideProgress();
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();

        enderecoOrigem = EnderecoObj.getInstanceOrigem();

        // Without an origin there is nothing to confirm, so the screen closes before any view is
        // bound.
        if (enderecoOrigem == null) {
            finish();
        } else {
            layEstimativas = (LinearLayout) findViewById(R.id.layEstimativas);
            layDistancia = (RelativeLayout) findViewById(R.id.layDistancia);
            layTempo = (RelativeLayout) findViewById(R.id.layTempo);
            txtEstimativaKm = (TextView) findViewById(R.id.txtEstimativaKm);
            txtEstimativaMin = (TextView) findViewById(R.id.txtEstimativaMin);
            layTarifa = (LinearLayout) findViewById(R.id.layTarifa);
            layDesconto = (LinearLayout) findViewById(R.id.layDesconto);
            layValor = (LinearLayout) findViewById(R.id.layValor);
            txtValorTrajeto = (TextView) findViewById(R.id.txtValorTrajeto);
            txtTarifaNome = (TextView) findViewById(R.id.txtTarifaNome);
            txtValorInicialValue = (TextView) findViewById(R.id.txtValorInicialValue);
            txtDescontoLabel = (TextView) findViewById(R.id.txtDescontoLabel);
            txtDescontoValue = (TextView) findViewById(R.id.txtDescontoValue);
            txtValorLabel = (TextView) findViewById(R.id.txtValorLabel);
            txtValorValue = (TextView) findViewById(R.id.txtValorValue);
            txtEstimativaNota = (TextView) findViewById(R.id.txtEstimativaNota);

            enderecoDestino = EnderecoObj.getInstanceDestino();

            isEnderecoDestinoOK = (enderecoDestino != null && !Util.ehVazio(enderecoDestino.getLogradouro()));

            this.txtHeader = (TextView) findViewById(R.id.txtHeader);
            this.txtHeader.setText(R.string.confirmacao);

            Button btnBack = (Button) findViewById(R.id.btnBackHeader);
            btnBack.setText(R.string.cancelar);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_CANCELED);
                    finish();
                    overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_slide_exit_left);
                }
            });

            btnConfirmar = (Button) findViewById(R.id.btnConfirmarCorrida);
            btnConfirmar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent estimativaIntent = new Intent();

                    // clienteObj is assigned further down in inicializarView, before the user can
                    // tap. If the estimate display is off or no estimate has arrived, an empty
                    // Intent is still returned with RESULT_OK.
                    if (clienteObj.getExibir_estimativa_corrida() && estimativaJson != null) {
                        // Concatenation sends the value as a String, unlike the minutes and km
                        // extras.
                        estimativaIntent.putExtra(ChamarTaxiActivity.ESTIMATIVA_VALOR, "" + estimativaJson.getEstimativa_valor());
                        estimativaIntent.putExtra(ChamarTaxiActivity.ESTIMATIVA_MINUTOS, estimativaJson.getEstimativa_minutos());
                        estimativaIntent.putExtra(ChamarTaxiActivity.ESTIMATIVA_KM, estimativaJson.getEstimativa_km());

                        if (estimativaJson.getTarifa_categoria_id() != null)
                            estimativaIntent.putExtra(ChamarTaxiActivity.TARIFA_CATEGORIA_ID, estimativaJson.getTarifa_categoria_id());

                        // A zero or absent discount adds no extra, so the receiver cannot tell "no
                        // discount" from "0%".
                        if (estimativaJson.getPorcentagem_desconto() != null && estimativaJson.getPorcentagem_desconto().intValue() > 0)
                            estimativaIntent.putExtra(ChamarTaxiActivity.PERC_DESCONTO, estimativaJson.getPorcentagem_desconto());
                    }

                    setResult(RESULT_OK, estimativaIntent);
                    finish();
                }
            });

            layOrigem = (ViewGroup) findViewById(R.id.layOrigem);
            layOrigem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String endr = null;

                    // Any exception, such as a null destination, is swallowed; endr stays null and
                    // no dialog is shown.
                    try {
                        endr = enderecoOrigem.recuperarMelhorEnderecoParaVisualizar();
                    } catch (Exception e) {
                    }

                    if (!Util.ehVazio(endr))
                        Util.showMessage(ConfirmarCorridaActivity.this, getString(R.string.enderecoPartida), R.drawable.icon_pin_a, endr);
                }
            });

            layDestino = (ViewGroup) findViewById(R.id.layDestino);
            layDestino.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String endr = null;

                    try {
                        endr = enderecoDestino.recuperarMelhorEnderecoParaVisualizar();
                    } catch (Exception e) {
                    }

                    if (!Util.ehVazio(endr))
                        Util.showMessage(ConfirmarCorridaActivity.this, getString(R.string.enderecoChegada), R.drawable.icon_pin_b, endr);
                }
            });

            clienteObj = ClienteSetupObj.carregar(this);

            // GONE removes the fare rows from the layout when estimates are disabled. INVISIBLE
            // keeps their space reserved until the callback makes them VISIBLE.
            if (!clienteObj.getExibir_estimativa_corrida()) {
                layTarifa.setVisibility(View.GONE);
                layDesconto.setVisibility(View.GONE);
                layValor.setVisibility(View.GONE);
            } else {
                layTarifa.setVisibility(View.INVISIBLE);
                layDesconto.setVisibility(View.INVISIBLE);
                layValor.setVisibility(View.INVISIBLE);
            }

            mostrarEnderecos();
            mostrarPrevisaoTarifa();
        }
    }

    private void mostrarEnderecos() {
        txtEnderecoDestino = (TextView) findViewById(R.id.txtEnderecoDestino);
        txtBairroDestino = (TextView) findViewById(R.id.txtBairroDestino);

        // An unknown destination shows a placeholder and an empty neighbourhood line instead of
        // reading a null or empty address.
        if (!isEnderecoDestinoOK) {
            txtEnderecoDestino.setText(R.string.enderecoDesconhecido);
            txtBairroDestino.setText("");
        } else {
            txtEnderecoDestino.setText(enderecoDestino.recuperarLogradouroComNumero());
            txtBairroDestino.setText(enderecoDestino.getBairro() + " - " + enderecoDestino.getCidade());
        }

        txtEnderecoOrigem = (TextView) findViewById(R.id.txtEnderecoOrigem);
        txtBairroOrigem = (TextView) findViewById(R.id.txtBairroOrigem);

        txtEnderecoOrigem.setText(enderecoOrigem.recuperarLogradouroComNumero());
        txtBairroOrigem.setText(enderecoOrigem.getBairro() + " - " + enderecoOrigem.getCidade());
    }

    private void mostrarPrevisaoTarifa() {
        // Distance and time stay hidden until a successful estimate; with no valid destination
        // they remain invisible.
        layDistancia.setVisibility(View.INVISIBLE);
        layTempo.setVisibility(View.INVISIBLE);

        txtEstimativaKm.setText("");
        txtEstimativaMin.setText("");

        if (isEnderecoDestinoOK) {
            estimativaCorridaService = new EstimativaCorridaService(this, new ICallback() {
                @Override
                public void callback(String msgErro, Serializable resposta) {

                    // A null response and an unsuccessful response are handled the same way.
                    if (resposta != null) {
                        EstimativaCorridaObj obj = (EstimativaCorridaObj) resposta;

                        if (obj.isSuccess()) {
                            EstimativaCorridaObj.EstimativaCorridaJson json = obj.getResponse();
                            estimativaJson = json;

                            // These rows are made visible on any successful reply, before the
                            // display flag is checked.
                            layTarifa.setVisibility(View.VISIBLE);
                            layDesconto.setVisibility(View.VISIBLE);
                            layValor.setVisibility(View.VISIBLE);

                            if (clienteObj.getExibir_estimativa_corrida()) {
                                // A prefixed fare uses the fixed-price label and hides the note.
                                // Otherwise the label says "estimated" and the note is shown.
                                if (clienteObj.getEstimativaPrefixada()) {
                                    txtValorLabel.setText(R.string.confirmarCorridaValor);
                                    txtEstimativaNota.setVisibility(View.GONE);
                                } else {
                                    txtValorLabel.setText(R.string.confirmarCorridaValorEstimado);
                                    txtEstimativaNota.setVisibility(View.VISIBLE);
                                }

                                if (!Util.ehVazio(json.getTarifa_categoria_nome()))
                                    txtValorTrajeto.setText(R.string.confirmarCorridaValorTrajetoTarifa);
                                else {
                                    txtValorTrajeto.setText(R.string.confirmarCorridaValorTrajeto);
                                    txtTarifaNome.setVisibility(View.GONE);
                                }

                                // A positive percentage, for example 10, is formatted into the
                                // discount label. Otherwise the original-price and discount rows
                                // are hidden, and the tariff row too when there is no category
                                // name.
                                if (json.getPorcentagem_desconto() != null && json.getPorcentagem_desconto().intValue() > 0) {
                                    txtDescontoLabel.setText(getString(R.string.confirmarCorridaDesconto, json.getPorcentagem_desconto()));
                                } else {
                                    txtValorInicialValue.setVisibility(View.GONE);
                                    layDesconto.setVisibility(View.GONE);

                                    if (Util.ehVazio(json.getTarifa_categoria_nome()))
                                        layTarifa.setVisibility(View.GONE);
                                }

                                txtTarifaNome.setText(json.getTarifa_categoria_nome());

                                // All three amounts use the currency code from the client setup;
                                // each getter's toString result is the input, so a null amount
                                // would throw here.
                                txtValorInicialValue.setText(Util.getCurrencyValue(json.getEstimativa_valor_sem_desconto().toString(), clienteObj.getSiglaMoeda(), false));
                                txtDescontoValue.setText(Util.getCurrencyValue(json.getDiferenca_desconto().toString(), clienteObj.getSiglaMoeda(), false));
                                txtValorValue.setText(Util.getCurrencyValue(json.getEstimativa_valor().toString(), clienteObj.getSiglaMoeda(), false));
                            }

                            layDistancia.setVisibility(View.VISIBLE);
                            layTempo.setVisibility(View.VISIBLE);

                            // Minutes are formatted with 0 fraction digits and km with 1, each
                            // followed by its localized unit.
                            txtEstimativaMin.setText(Util.getNumberFormattedValue(json.getEstimativa_minutos(), 0, true) + " " + getString(R.string.min));
                            txtEstimativaKm.setText(Util.getNumberFormattedValue(json.getEstimativa_km(), 1, false) + " " + getString(R.string.km));
                        } else {
                            if (!Util.ehVazio(msgErro)) {
                                // With a server message, an alert is shown and the screen closes
                                // when it is dismissed.
                                Util.showMessageAviso(ConfirmarCorridaActivity.this, msgErro, new ICallback() {
                                    @Override
                                    public void callback(String msgErro, Serializable resposta) {
                                        finish();
                                    }
                                });
                            } else {
                                // With no message, confirming is blocked and the button is dimmed
                                // to 25% opacity, so the user can only cancel.
                                btnConfirmar.setEnabled(false);
                                btnConfirmar.setAlpha(0.25F);
                            }
                        }
                    } else {
                        if (!Util.ehVazio(msgErro)) {
                            Util.showMessageAviso(ConfirmarCorridaActivity.this, msgErro, new ICallback() {
                                @Override
                                public void callback(String msgErro, Serializable resposta) {
                                    finish();
                                }
                            });
                        } else {
                            btnConfirmar.setEnabled(false);
                            btnConfirmar.setAlpha(0.25F);
                        }
                    }
                }
            });

            // Scheduling date, time and payment type come from the launching Intent; a missing
            // extra yields null and is sent as such.
            Intent it = getIntent();
            String hora = it.getStringExtra(ChamarTaxiActivity.AGENDAMENTO_HORA);
            String data = it.getStringExtra(ChamarTaxiActivity.AGENDAMENTO_DATA);
            String tipo_pagamento = it.getStringExtra(ChamarTaxiActivity.TIPO_PAGAMENTO);

            EstimativaCorridaObj estimativaObj = new EstimativaCorridaObj();
            // Coordinates are sent as strings; the callback above runs when the service gets its
            // reply.
            estimativaObj.setLat_desejado(enderecoDestino.getLat().toString());
            estimativaObj.setLng_desejado(enderecoDestino.getLng().toString());
            estimativaObj.setLat_partida(enderecoOrigem.getLat().toString());
            estimativaObj.setLng_partida(enderecoOrigem.getLng().toString());
            estimativaObj.setData(data);
            estimativaObj.setHora(hora);
            estimativaObj.setTipoPagamento(tipo_pagamento);

            // The request is sent only after the callback and all fields are set.
            estimativaCorridaService.enviar(estimativaObj);
        }
    }

    @Override
    protected void inicializarMapa() {
        super.inicializarMapa();

        BitmapDescriptor pinA = BitmapDescriptorFactory.fromResource(R.drawable.pin_a_big);
        BitmapDescriptor pinB = BitmapDescriptorFactory.fromResource(R.drawable.pin_b_big);
        GoogleMap c = getGoogleMapController();

        // Map padding is in pixels: 100 at the top and 60 at the bottom are kept out of the area
        // used to place the camera.
        c.setPadding(0, 100, 0, 60);

        MarkerOptions markerOrigem = new MarkerOptions().position(enderecoOrigem.getLatLng()).icon(pinA);

        c.addMarker(markerOrigem);

        // The bounds array holds the origin alone, or the origin then the destination when it is
        // valid.
        LatLng[] latlng = new LatLng[isEnderecoDestinoOK ? 2 : 1];
        latlng[0] = enderecoOrigem.getLatLng();

        if (isEnderecoDestinoOK) {
            MarkerOptions markerDestino = new MarkerOptions().position(enderecoDestino.getLatLng()).icon(pinB);

            c.addMarker(markerDestino);

            latlng[1] = enderecoDestino.getLatLng();
        }

        // A delay of 0 makes the first attempt on the next pass of the handler.
        zoomSpan(0, latlng);
    }

    // Retries with a growing delay while the map is not ready, giving up past 400 ms
    private void zoomSpan(final int delay, final LatLng[] points) {
        // The limit applies to each single delay, not to the total waited.
        if (delay <= 400) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception from the zoom call counts as a failed attempt and leads to
                        // a retry.
                        GPSDataObj.zoomSpan(points, getGoogleMapController(), 20, 0, true, false);
                    } catch (Exception e) {
                        // From 0 the delay jumps to 100, then grows by 10% and is truncated: 110,
                        // 121, 133, 146, 160, and so on up to 372. The next value, 409, exceeds
                        // 400, so nothing more is posted, after 16 attempts in all.
                        zoomSpan(delay == 0 ? 100 : (int) (delay * 1.1), points);
                    }
                }
            }, delay);
        }
    }

    /**
     * An empty body: this activity does no work on global layout events.
     */
    @Override
    public void onGlobalLayout() {
    }
}
