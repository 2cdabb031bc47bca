/*
 * Hosts PaymentTipFragment on a toolbar screen and passes on the invoice id, invoice number and
 * checkout model from its starting intent. onCreate sets up the toolbar with an up arrow, reads
 * the extras and adds the fragment only on a fresh start. The up arrow is routed to the normal
 * back behaviour.
 */
package com.cytevik.customer.screen.tips;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.models.appointment.CheckoutResponseModel;
import com.cytevik.renewal.R;

public class PaymentTipsActivity extends BaseActivity {


    /**
     * A FragmentTransaction can be committed only once, so this one serves the single
     * showTipsFragment call made from onCreate.
     */
    private FragmentTransaction transaction;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    private String invoiceId;
    private CheckoutResponseModel checkoutModel;
    private String invoiceNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The title is shown in the toolbar_title view, not as the default action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(getString(R.string.tips_title));
        transaction = getSupportFragmentManager().beginTransaction();

        // These extra keys match the keys used by PaymentTipFragment.newInstance and by
        // PaymentActivity.
        invoiceId = getIntent().getStringExtra("invoice_id");
        invoiceNumber = getIntent().getStringExtra("invoice_number");
        checkoutModel = getIntent().getParcelableExtra("checkout_model");

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showTipsFragment();
        }
    }

    private void showTipsFragment() {

        PaymentTipFragment tipfragment = PaymentTipFragment.newInstance(invoiceId, checkoutModel, invoiceNumber);
        // The four animations are for enter, exit, pop enter and pop exit, so the fragment slides
        // in from the right and out to the left.
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left);
        // The tag lets the fragment be found later with findFragmentByTag.
        transaction.add(R.id.container, tipfragment, "tips_fragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back key. super is still called afterwards, and its
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
