/*
 * Payment types: cash, credit, debit, e-ticket and voucher.
 */
package br.com.cybeza.passenger.drivermachine.obj.enumerator;

public enum TipoPagamentoEnum {

    DINHEIRO, CREDITO, DEBITO, E_TICKET, VOUCHER
}
