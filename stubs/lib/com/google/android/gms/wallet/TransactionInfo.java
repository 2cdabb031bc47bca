// Stand-in for com.google.android.gms.wallet.TransactionInfo (play-services-wallet, not served): the price asked for.
package com.google.android.gms.wallet;

public final class TransactionInfo {

    private String totalPrice;
    private String currencyCode;

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public static final class Builder {

        private final TransactionInfo info = new TransactionInfo();

        /** The stand-in only handles final prices, so the status is not kept. */
        public Builder setTotalPriceStatus(int totalPriceStatus) {
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            info.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            info.currencyCode = currencyCode;
            return this;
        }

        public TransactionInfo build() {
            return info;
        }
    }
}
