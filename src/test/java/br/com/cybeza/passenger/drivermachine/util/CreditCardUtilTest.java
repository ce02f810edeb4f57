/*
 * Checks that getBandeira names the brand of well-known test card numbers and returns an empty
 * string for numbers it rejects.
 */
package br.com.cybeza.passenger.drivermachine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CreditCardUtilTest {

    @Test
    public void bandeiraDeCadaCartaoValido() {
        assertEquals("Visa", CreditCardUtil.getBandeira("4111111111111111"));
        assertEquals("MasterCard", CreditCardUtil.getBandeira("5555555555554444"));
        assertEquals("Amex", CreditCardUtil.getBandeira("378282246310005"));
        assertEquals("Diners Club", CreditCardUtil.getBandeira("3600000000000008"));
        assertEquals("JCB", CreditCardUtil.getBandeira("3530111333300000"));
        assertEquals("Discover", CreditCardUtil.getBandeira("6011111111111117"));
        assertEquals("Hipercard", CreditCardUtil.getBandeira("6062825624254001"));
    }

    @Test
    public void semBandeiraParaNumeroInvalido() {
        // Rejected cases: a Visa prefix with only 12 digits, a letter among the digits, and the
        // Amex number above with one digit added.
        assertEquals("", CreditCardUtil.getBandeira("411111111111"));
        assertEquals("", CreditCardUtil.getBandeira("4111a11111111111"));
        assertEquals("", CreditCardUtil.getBandeira("3782822463100051"));
    }
}
