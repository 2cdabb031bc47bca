// Stand-in for com.google.android.gms.wallet.CardInfo (play-services-wallet, not served): the caller only fetches it.
package com.google.android.gms.wallet;

public final class CardInfo {

    CardInfo() {
    }
}
