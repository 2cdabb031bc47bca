// Stand-in for com.google.android.gms.wallet.TransactionInfo (play-services-wallet, not served); the stand-in keeps nothing of it.
package com.google.android.gms.wallet;

public final class TransactionInfo {

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final TransactionInfo info = new TransactionInfo();

        public Builder setTotalPriceStatus(int totalPriceStatus) {
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        /**
         * Nothing is checked here; the library's build throws when the currency code is missing.
         */
        public TransactionInfo build() {
            return info;
        }
    }
}
