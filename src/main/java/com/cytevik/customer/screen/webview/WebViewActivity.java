/*
 * Opens the server's card payment page for one invoice in a WebView and waits for it to reach the
 * invoice's done path. The page address carries the center, the transaction and tip amounts
 * formatted by AppUtils, and the save-card flag from payment_data. When a finished page's path
 * matches, the activity returns RESULT_OK and closes.
 */
package com.cytevik.customer.screen.webview;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.payment.InitializePaymentRequest;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

/**
 * The server's card entry page for paying an invoice with a new card (saved on file when
 * payment_data asks so). The page records the payment and ends on its done address, which closes
 * this screen with RESULT_OK.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.card_payment_title);
        String invoiceId = getIntent().getStringExtra("invoice_id");
        InitializePaymentRequest paymentData = getIntent().getParcelableExtra("payment_data");
        // Only the path is compared, so host and query do not matter. For invoice id 42 the done
        // path is /pay/42/done.
        final String donePath = "/pay/" + invoiceId + "/done";
        WebView webView = findViewById(R.id.payment_webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished page hides the progress that was shown before the first load.
                showProgress(false);
                if (donePath.equals(Uri.parse(url).getPath())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // The endpoint gets pay and the invoice id appended as path segments, followed by the four
        // query parameters.
        Uri page = Uri.parse(AppSession.getConfiguration().getEndPoint()).buildUpon()
                .appendPath("pay").appendPath(invoiceId)
                .appendQueryParameter("center_id", getIntent().getStringExtra("center_id"))
                .appendQueryParameter("amount", AppUtils.formatAmount(paymentData.getPaymentDetails().getTransactionAmount()))
                .appendQueryParameter("tipAmount", AppUtils.formatAmount(paymentData.getPaymentDetails().getTipAmount()))
                .appendQueryParameter("saveCard", String.valueOf(paymentData.getTransactionDetails().getSaveCard()))
                .build();
        showProgress(true);
        webView.loadUrl(page.toString());
    }
}
