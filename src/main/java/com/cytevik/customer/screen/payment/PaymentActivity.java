/*
 * Hosts the payment screen. It reads an invoice id and number, a checkout model and a tip amount
 * from the launching Intent and places one PaymentFragment built from them in the container under
 * the tag fragment_payment. The toolbar shows a fixed title and an up arrow that acts as the back
 * button. Activity results are forwarded to that fragment, which is found again by its tag.
 */
package com.cytevik.customer.screen.payment;

import android.content.Intent;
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

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    private double tips;
    private String invoiceNumber;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private String invoiceId;
    private FragmentTransaction fragmentTransaction;
    private CheckoutResponseModel checkoutModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(getString(R.string.payment_title));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        invoiceId=getIntent().getStringExtra("invoice_id");
        invoiceNumber=getIntent().getStringExtra("invoice_number");
        checkoutModel=getIntent().getParcelableExtra("checkout_model");
        // A missing tips extra gives 0, and missing string or parcelable extras give null, which
        // are passed to the fragment as they are.
        tips=getIntent().getDoubleExtra("tips",0);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showPaymentFragment();
        }
    }

    private void showPaymentFragment(){
        PaymentFragment paymentFragment=PaymentFragment.newInstance(tips,invoiceId,checkoutModel,invoiceNumber);
        // The same pair of animations is used for entering and for popping back.
        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left);
        // The fragment is added rather than replaced because the container starts empty, and this
        // tag is what onActivityResult looks up.
        fragmentTransaction.add(R.id.container, paymentFragment, "fragment_payment");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it behaves like the system back key, and the
        // super call still runs afterwards.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results come to this activity, which passes them on to the fragment found by its tag.
        PaymentFragment page = (PaymentFragment) getSupportFragmentManager().findFragmentByTag("fragment_payment");
        page.onActivityResult(requestCode,resultCode,data);
    }
}
