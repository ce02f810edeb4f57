/*
 * Classifies a card number by its leading digits and then checks the digit count that brand
 * allows. identificarCartao picks the enum constant, ehValido tests the length, and getBandeira
 * chains both to return the brand's display name, or an empty string when either step fails.
 */
package br.com.cybeza.passenger.drivermachine.util;

public class CreditCardUtil {

    /**
     * Example: a 15-digit number starting with 4 maps to VISA but fails VISA's 13-or-16 length
     * rule, so the result stays empty.
     */
    public static String getBandeira(String pNumeroCartao){
        String r = "";
        CartaoCreditoEnum idCC = identificarCartao(pNumeroCartao);
        if(idCC != null){
            if(idCC.ehValido(pNumeroCartao)){
                r = idCC.getBandeira();
            }
        }
        return r;
    }

    public static CartaoCreditoEnum identificarCartao(String pNumeroCartao) {
        CartaoCreditoEnum cartaoCreditoEnum = null;

        // Empty numbers, numbers shorter than 13 characters, and numbers rejected by
        // Util.ehNumeroValido give null; the minimum length also keeps the later substring(0, 4)
        // within range.
        if (Util.ehVazio(pNumeroCartao) || pNumeroCartao.length() < 13 || !Util.ehNumeroValido(pNumeroCartao)) {
            return cartaoCreditoEnum;
        }

        if ("4".equals(pNumeroCartao.substring(0, 1))) {
            cartaoCreditoEnum = CartaoCreditoEnum.VISA;
        } else {
            // The two-digit prefix drives the remaining branches; for example, "5412..." gives 54,
            // which falls in 51..55.
            int inicioCartao = Integer.parseInt(pNumeroCartao.substring(0, 2));

            if (inicioCartao >= 51 && inicioCartao <= 55) {
                cartaoCreditoEnum = CartaoCreditoEnum.MASTERCARD;
            } else if (inicioCartao == 36 || inicioCartao == 38) {
                cartaoCreditoEnum = CartaoCreditoEnum.DINERSCLUB;
            } else if (inicioCartao == 34 || inicioCartao == 37) {
                cartaoCreditoEnum = CartaoCreditoEnum.AMEX;
            } else if (inicioCartao == 35) {
                cartaoCreditoEnum = CartaoCreditoEnum.JCB;
            } else if (inicioCartao == 65 || "6011".equals(pNumeroCartao.substring(0, 4))) {
                cartaoCreditoEnum = CartaoCreditoEnum.DISCOVER;
            } else if ("6".equals(pNumeroCartao.substring(0, 1)) || "1".equals(pNumeroCartao.substring(0, 1))) {
                cartaoCreditoEnum = CartaoCreditoEnum.HIPERCARD;
            }
        }
        return cartaoCreditoEnum;
    }

    public enum CartaoCreditoEnum {

        VISA(4), MASTERCARD(5), HIPERCARD(1), AMEX(3), DINERSCLUB(2), JCB(6), DISCOVER(7);

        /**
         * The constructor code that both switches read; it is not the ordinal, which is why VISA
         * is 4.
         */
        private int cartao;

        CartaoCreditoEnum(int pCartao) {
            cartao = pCartao;
        }

        public boolean ehValido(String pNumeroCartao) {
            boolean r = false;

            switch (cartao) {
                case 1:
                    // HIPERCARD accepts any length that identificarCartao already let through.
                    r = true;
                    break;
                case 2:
                    r = pNumeroCartao.length() == 16;
                    break;

                case 3:
                    r = pNumeroCartao.length() == 15;
                    break;

                case 4:
                    r = pNumeroCartao.length() == 13 || pNumeroCartao.length() == 16;
                    break;

                case 5:
                    r = pNumeroCartao.length() == 16;
                    break;

                case 6:
                    r = pNumeroCartao.length() == 16;
                    break;

                case 7:
                    r = pNumeroCartao.length() == 16;
                    break;

            }
            return r;
        }

        public String getBandeira() {
            String r = "";

            switch (cartao) {
                case 1:
                    r = "Hipercard";
                    break;
                case 2:
                    r = "Diners Club";
                    break;

                case 3:
                    r = "Amex";
                    break;

                case 4:
                    r = "Visa";
                    break;

                case 5:
                    r = "MasterCard";
                    break;

                case 6:
                    r = "JCB";
                    break;

                case 7:
                    r = "Discover";
                    break;

            }
            return r;
        }
    }
}
