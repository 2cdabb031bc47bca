package com.cytevik.customer.utils;

/**
 * Currencies by the server's currency id (1 US dollar, 2 Canadian dollar, 3 pound sterling, 4 euro,
 * 5 Australian dollar, 6 Indian rupee). An unknown id gives the US dollar.
 */
public class CurrencyUtils {

    private static final Currency[] CURRENCIES = {
            new Currency("USD", "$"), new Currency("CAD", "$"), new Currency("GBP", "\u00a3"),
            new Currency("EUR", "\u20ac"), new Currency("AUD", "$"), new Currency("INR", "\u20b9")};

    public static Currency getCurrency(int currencyId) {
        return currencyId >= 1 && currencyId <= CURRENCIES.length ? CURRENCIES[currencyId - 1] : CURRENCIES[0];
    }

    public static class Currency {
        private final String code;
        private final String symbol;

        Currency(String code, String symbol) {
            this.code = code;
            this.symbol = symbol;
        }

        /** ISO 4217 code, e.g. "USD". */
        public String getCode() {
            return code;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
