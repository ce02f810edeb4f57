/*
 * Holds the chosen payment setup as five flags and four strings in a lazily created singleton
 * backed by the "SHARED_PREFS" preferences file. carregar reads the stored values only on its
 * first call and then keeps returning the same in-memory object. Setter changes therefore live
 * only in memory until salvar writes them. apagar restores the defaults and persists them.
 * getTipoPagamentoEnum reduces the flags to one payment type.
 */
package br.com.cybeza.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.cybeza.passenger.drivermachine.obj.enumerator.TipoPagamentoEnum;

public class FormaPagamentoSetupObj {

    private static FormaPagamentoSetupObj instance = null;

    /**
     * The flags are independent, so several can be true at once; getTipoPagamentoEnum treats that
     * case as having no single type.
     */
    private Boolean dinheiro;
    private Boolean credito;
    private Boolean debito;
    private Boolean eTicket;
    private Boolean voucher;
    private String bandeira_voucher_id;

    private String serie;
    private String numero;
    private String bandeira_name;

    private FormaPagamentoSetupObj() {
    }

    /**
     * Each flag must be non-null, because putBoolean takes a primitive and unboxing null throws
     * NullPointerException. The keys must match those read in carregar. commit writes
     * synchronously before it returns.
     */
    public void salvar(Context ctx) {

        SharedPreferences prefs = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FormaPagamentoSetupObj_dinheiro", dinheiro);
        editor.putBoolean("FormaPagamentoSetupObj_credito", credito);
        editor.putBoolean("FormaPagamentoSetupObj_debito", debito);
        editor.putBoolean("FormaPagamentoSetupObj_eticket", eTicket);
        editor.putBoolean("FormaPagamentoSetupObj_voucher", voucher);
        editor.putString("FormaPagamentoSetupObj_bandeira_voucher_id", bandeira_voucher_id);
        editor.putString("FormaPagamentoSetupObj_serie", serie);
        editor.putString("FormaPagamentoSetupObj_numero", numero);
        editor.putString("FormaPagamentoSetupObj_bandeira_name", bandeira_name);
        editor.commit();
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it. With no
     * stored values the object starts as cash only: dinheiro true, the other flags false, and
     * every string empty.
     */
    public static FormaPagamentoSetupObj carregar(Context ctx) {
        if (instance == null) {
            instance = new FormaPagamentoSetupObj();
            SharedPreferences prefs = ctx.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
            instance.dinheiro = prefs.getBoolean("FormaPagamentoSetupObj_dinheiro", true);
            instance.credito = prefs.getBoolean("FormaPagamentoSetupObj_credito", false);
            instance.debito = prefs.getBoolean("FormaPagamentoSetupObj_debito", false);
            instance.eTicket = prefs.getBoolean("FormaPagamentoSetupObj_eticket", false);
            instance.voucher = prefs.getBoolean("FormaPagamentoSetupObj_voucher", false);
            instance.bandeira_voucher_id = prefs.getString("FormaPagamentoSetupObj_bandeira_voucher_id", "");
            instance.serie = prefs.getString("FormaPagamentoSetupObj_serie", "");
            instance.numero = prefs.getString("FormaPagamentoSetupObj_numero", "");
            instance.bandeira_name = prefs.getString("FormaPagamentoSetupObj_bandeira_name", "");
        }

        return instance;
    }

    /**
     * These values mirror the defaults in carregar, and salvar stores them so the next process
     * start loads the same reset state.
     */
    public void apagar(Context ctx) {
        setDinheiro(true);
        setCredito(false);
        setDebito(false);
        seteTicket(false);
        setVoucher(false);
        setBandeira_voucher_id("");
        setSerie("");
        setNumero("");
        setBandeira_name("");
        salvar(ctx);
    }

    /**
     * The result is a type only when exactly one flag is true. For example, dinheiro true and all
     * others false gives DINHEIRO. Any null flag throws on unboxing.
     */
    public TipoPagamentoEnum getTipoPagamentoEnum() {
        // The result stays null when no flag is set or when more than one is set; for example,
        // dinheiro and credito both true gives null.
        TipoPagamentoEnum result = null;

        if (dinheiro && !credito && !debito && !eTicket && !voucher) {
            result = TipoPagamentoEnum.DINHEIRO;
        } else if (!dinheiro && credito && !debito && !eTicket && !voucher) {
            result = TipoPagamentoEnum.CREDITO;
        } else if (!dinheiro && !credito && debito && !eTicket && !voucher) {
            result = TipoPagamentoEnum.DEBITO;
        } else if (!dinheiro && !credito && !debito && eTicket && !voucher) {
            result = TipoPagamentoEnum.E_TICKET;
        } else if (!dinheiro && !credito && !debito && !eTicket && voucher) {
            result = TipoPagamentoEnum.VOUCHER;
        }

        return result;
    }

    public Boolean getDinheiro() {
        return dinheiro;
    }

    public void setDinheiro(Boolean dinheiro) {
        this.dinheiro = dinheiro;
    }

    public Boolean getCredito() {
        return credito;
    }

    public void setCredito(Boolean credito) {
        this.credito = credito;
    }

    public Boolean getDebito() {
        return debito;
    }

    public void setDebito(Boolean debito) {
        this.debito = debito;
    }

    public Boolean geteTicket() {
        return eTicket;
    }

    public void seteTicket(Boolean eTicket) {
        this.eTicket = eTicket;
    }

    public Boolean getVoucher() {
        return voucher;
    }

    public void setVoucher(Boolean voucher) {
        this.voucher = voucher;
    }

    public String getBandeira_voucher_id() {
        return bandeira_voucher_id;
    }

    public void setBandeira_voucher_id(String bandeira_voucher_id) {
        this.bandeira_voucher_id = bandeira_voucher_id;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBandeira_name() {
        return bandeira_name;
    }

    public void setBandeira_name(String bandeira_name) {
        this.bandeira_name = bandeira_name;
    }
}
