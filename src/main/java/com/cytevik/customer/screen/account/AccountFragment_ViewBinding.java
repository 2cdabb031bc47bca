/*
 * Connects the account fragment's view fields to views in the inflated layout and sends taps on
 * the birthday button and the date-of-birth row to the fragment's onClick. The constructor finds
 * each required view, failing with an error naming the field when one is missing or has the wrong
 * type, and keeps the two clickable views. unbind clears every bound field, removes those two
 * click listeners and drops the target, and a second call throws.
 */
package com.cytevik.customer.screen.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class AccountFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null until unbind; the captured listeners call onClick on this same fragment.
     */
    private AccountFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View birthdayDateView;
    private View dobLytView;

    public AccountFragment_ViewBinding(final AccountFragment target, View source)
    {
        this.target = target;

        target.accountFname = Utils.findRequiredViewAsType(source, R.id.account_fname, "field 'accountFname'", EditText.class);
        target.accountLname = Utils.findRequiredViewAsType(source, R.id.account_lname, "field 'accountLname'", EditText.class);
        target.accountEmail = Utils.findRequiredViewAsType(source, R.id.account_email, "field 'accountEmail'", EditText.class);
        target.accountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'accountMobile'", EditText.class);
        target.accountRl = Utils.findRequiredViewAsType(source, R.id.account_rl, "field 'accountRl'", LinearLayout.class);
        target.accountMobileCountry = Utils.findRequiredViewAsType(source, R.id.account_mobile_country, "field 'accountMobileCountry'", EditText.class);
        target.accountFullRl = Utils.findRequiredViewAsType(source, R.id.account_full_rl, "field 'accountFullRl'", LinearLayout.class);
        target.accountGenderLl = Utils.findRequiredViewAsType(source, R.id.account_gender_ll, "field 'accountGenderLl'", LinearLayout.class);
        target.spinnerGender = Utils.findRequiredViewAsType(source, R.id.spinnerGender, "field 'spinnerGender'", Spinner.class);
        target.switchMarketingSms = Utils.findRequiredViewAsType(source, R.id.switch_marketing_sms, "field 'switchMarketingSms'", Switch.class);
        target.switchMarketingEmail = Utils.findRequiredViewAsType(source, R.id.switch_marketing_email, "field 'switchMarketingEmail'", Switch.class);
        View view;
        // Found and cast in two steps because the same view is stored in a field and also given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.birthday_date, "field 'DobCalendar' and method 'onClick'");
        target.DobCalendar = Utils.castView(view, R.id.birthday_date, "field 'DobCalendar'", Button.class);
        birthdayDateView = view;
        // ButterKnife's debouncing listener ignores repeat taps that arrive before it re-enables
        // itself, so a quick double tap opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // The clicked view is passed on because onClick chooses its action by the view's
                // id.
                target.onClick(clicked);
            }
        });
        target.accountDob = Utils.findRequiredViewAsType(source, R.id.account_dob, "field 'accountDob'", TextView.class);
        view = Utils.findRequiredView(source, R.id.doblyt, "field 'dobLyt' and method 'onClick'");
        target.dobLyt = Utils.castView(view, R.id.doblyt, "field 'dobLyt'", LinearLayout.class);
        dobLytView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.countryflag = Utils.findRequiredViewAsType(source, R.id.countryflag, "field 'countryflag'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        AccountFragment target = this.target;
        if (target == null)
        {
            // Guards against clearing twice; the target reference doubles as the bound flag.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.accountFname = null;
        target.accountLname = null;
        target.accountEmail = null;
        target.accountMobile = null;
        target.accountRl = null;
        target.accountMobileCountry = null;
        target.accountFullRl = null;
        target.accountGenderLl = null;
        target.spinnerGender = null;
        target.switchMarketingSms = null;
        target.switchMarketingEmail = null;
        target.DobCalendar = null;
        target.accountDob = null;
        target.dobLyt = null;
        target.countryflag = null;

        // The listeners capture the fragment, so detaching them stops the old views from keeping
        // the fragment reachable.
        birthdayDateView.setOnClickListener(null);
        birthdayDateView = null;
        dobLytView.setOnClickListener(null);
        dobLytView = null;
    }
}
