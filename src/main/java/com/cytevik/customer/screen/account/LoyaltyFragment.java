/*
 * Shows the guest's loyalty summary: tier, points balance and its amount, enrolment date, and a
 * note on the points needed to keep the tier by the downgrade date. onCreateView binds the views,
 * then builds a LoyaltyPresenter, which registers itself here through setPresenter, and asks it to
 * load straight away. The presenter then calls back into showProgress and showLoyaltySummary on
 * the main thread. onDestroyView cancels any outstanding request through the stored presenter.
 */
package com.cytevik.customer.screen.account;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.LoyaltyProgSummaryResponse;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.renewal.R;

public class LoyaltyFragment extends BaseFragment implements LoyaltyContract.LoyaltyView {
    @BindView(R.id.balance_txt)
    TextView balanceTxt;
    @BindView(R.id.balance_amount_txt)
    TextView balanceAmountTxt;
    @BindView(R.id.balLyt)
    RelativeLayout balLyt;
    @BindView(R.id.tiername_txt)
    TextView tiernameTxt;
    @BindView(R.id.currTier_lyt)
    LinearLayout currTierLyt;
    @BindView(R.id.enrolldate_txt)
    TextView enrolldateTxt;
    @BindView(R.id.enrdate_lyt)
    LinearLayout enrdateLyt;
    @BindView(R.id.spendingsince_txt)
    TextView spendingsinceTxt;
    @BindView(R.id.spendsince_lyt)
    LinearLayout spendsinceLyt;
    @BindView(R.id.note_txt)
    TextView noteTxt;
    @BindView(R.id.spend_lyt)
    LinearLayout spendLyt;
    @BindView(R.id.account_full_rl)
    ConstraintLayout accountFullRl;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Set by setPresenter from LoyaltyPresenter's constructor; onDestroyView needs it to be
     * non-null.
     */
    private LoyaltyContract.LoyaltyPresenterContract presenter;

    public static LoyaltyFragment newInstance() {
        Bundle args = new Bundle();
        LoyaltyFragment fragment = new LoyaltyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        // Binding must come before the load, because the presenter's callbacks write to these
        // views.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // This local shadows the field; the field itself is filled by the setPresenter call made
        // inside this constructor.
        LoyaltyPresenter presenter = new LoyaltyPresenter(this);
        presenter.loadLoyaltySummary();
        return view;
    }

    @Override
    public void showLoyaltySummary(LoyaltyProgSummaryResponse response) {
        // A null response leaves every view unchanged. Otherwise each missing value becomes an
        // empty string, so the format strings below still receive arguments.
        if (response != null) {
            String tierName = "";
            String balance = "";
            String balanceAmount = "";
            String downgradeDate = "";
            String startDate = "";
            String pointstoSpend = "";
            if (response.getLoyaltySummaryModel().getTierName() != null) {
                tierName = response.getLoyaltySummaryModel().getTierName();
            } else {
                tierName = "";
            }
            if (response.getLoyaltySummaryModel().getBalance() != null) {
                // The balance is shown as a float, so 12.7 stays "12.7" and 1250 becomes "1250.0".
                balance = String.valueOf(response.getLoyaltySummaryModel().getBalance().floatValue());
            } else {
                balance = "";
            }
            if (response.getLoyaltySummaryModel().getBalanceAmount() != null) {
                balanceAmount = AppUtils.formatAmount(response.getLoyaltySummaryModel().getBalanceAmount());
            } else {
                balanceAmount = "";
            }
            if (response.getLoyaltySummaryModel().getDowngradeDate() != null) {
                // Rewrites a timestamp in the year-month-day with 'T' pattern into a weekday, full
                // month name, two-digit day and year.
                downgradeDate = DateUtils.convertDateFormat(response.getLoyaltySummaryModel().getDowngradeDate(), "yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMMM dd, yyyy");
            } else {
                downgradeDate = "";
            }
            if (response.getLoyaltySummaryModel().getStartDate() != null) {
                startDate = DateUtils.convertDateFormat(response.getLoyaltySummaryModel().getStartDate(), "yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMMM dd, yyyy");
            } else {
                // A missing start date becomes a single space rather than an empty string, so the
                // spend line still starts with a space before " : ".
                startDate = " ";
            }
            if (response.getLoyaltySummaryModel().getPointsToSpendToStayInSameTierByDowngradeDate() != null) {
                // The points are truncated to a whole number, then widened to float for
                // formatAmount: 149.8 becomes 149, then 149.0 before formatting.
                pointstoSpend = AppUtils.formatAmount((float) response.getLoyaltySummaryModel().getPointsToSpendToStayInSameTierByDowngradeDate().intValue());
            } else {
                pointstoSpend = "";
            }
            balanceTxt.setText(balance);
            // The formatted amount fills the single placeholder in the loyalty_balance_amount
            // string.
            balanceAmountTxt.setText(String.format(getString(R.string.loyalty_balance_amount), balanceAmount));
            tiernameTxt.setText(tierName);
            enrolldateTxt.setText(startDate);
            // The arguments go in this order: points to spend first, then the downgrade date.
            String note = String.format(getString(R.string.spend_to_stay_in_tier), pointstoSpend, downgradeDate);
            noteTxt.setText(note);
            // For example, the start date plus " : 12.7" for a balance of 12.7.
            String spendString = startDate + " : " + balance;
            spendingsinceTxt.setText(spendString);
        }

    }

    @Override
    public void showProgress(boolean show) {
        progressbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setPresenter(LoyaltyContract.LoyaltyPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Cancels the pending summary request so its callbacks no longer reach the fragment once
        // its views are gone.
        presenter.unsubscribe();
    }
}
