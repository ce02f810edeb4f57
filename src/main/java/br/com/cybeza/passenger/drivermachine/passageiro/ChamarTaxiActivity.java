package br.com.cybeza.passenger.drivermachine.passageiro;

// Only the extra names that ConfirmarCorridaActivity shares with the ride request screen,
// which is not part of this project
public class ChamarTaxiActivity {

    public static final String AGENDAMENTO_HORA = "AGENDAMENTO_HORA";
    public static final String AGENDAMENTO_DATA = "AGENDAMENTO_DATA";
    public static final String TIPO_PAGAMENTO = "TIPO_PAGAMENTO";
    public static final String ESTIMATIVA_VALOR = "ESTIMATIVA_VALOR";
    public static final String ESTIMATIVA_MINUTOS = "ESTIMATIVA_MINUTOS";
    public static final String ESTIMATIVA_KM = "ESTIMATIVA_KM";
    public static final String TARIFA_CATEGORIA_ID = "TARIFA_CATEGORIA_ID";
    public static final String PERC_DESCONTO = "PERC_DESCONTO";
}
