/*
 * Profile edit screen for the signed-in guest. onCreateView binds the form, fills it from the
 * guest stored in SessionManager (asking the presenter to load details when none is stored), and
 * locks or unlocks fields according to the organization's guest-uniqueness setting. The Update
 * menu item runs validateForm; when it passes, submitUpdate clones the session guest, copies the
 * form values into the clone and sends it through the presenter, which reports back via
 * onGuestUpdated, showProgress and showErrorMessage. The country code is chosen through a picker
 * activity under request code 133, and the date of birth through a DatePickerFragment whose
 * listener fills the dobDay, dobMonth and dobYear fields used by the minor-age checks.
 */
package com.cytevik.customer.screen.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.appointment.Country;
import com.cytevik.customer.models.appointment.GuestDetailsResponse;
import com.cytevik.customer.models.appointment.GuestUpdateReq;
import com.cytevik.customer.models.appointment.GuestUpdateResponse;
import com.cytevik.customer.models.appointment.MobilePhoneModel;
import com.cytevik.customer.models.enums.GuestUniqness;
import com.cytevik.customer.models.login.GuestEmployee;
import com.cytevik.customer.models.membership.MembershipBalanceResponse;
import com.cytevik.customer.models.setting.GuestSetting;
import com.cytevik.customer.screen.common.DatePickerFragment;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.AnalyticsTracker;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.CountryLookup;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.DialogCallback;
import com.cytevik.customer.utils.FeatureFlags;
import com.cytevik.customer.utils.LabelUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.customer.utils.adapter.GenderAdapter;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import timber.log.Timber;

public class AccountFragment extends BaseFragment implements View.OnClickListener, AccountContract.AccountView

{
    @BindView(R.id.account_fname)
    EditText accountFname;
    @BindView(R.id.account_lname)
    EditText accountLname;
    @BindView(R.id.account_email)
    EditText accountEmail;
    @BindView(R.id.account_mobile)
    EditText accountMobile;
    @BindView(R.id.account_rl)
    LinearLayout accountRl;
    @BindView(R.id.account_mobile_country)
    EditText accountMobileCountry;
    @BindView(R.id.account_full_rl)
    LinearLayout accountFullRl;
    @BindView(R.id.account_gender_ll)
    LinearLayout accountGenderLl;
    @BindView(R.id.spinnerGender)
    Spinner spinnerGender;
    @BindView(R.id.switch_marketing_sms)
    Switch switchMarketingSms;
    @BindView(R.id.switch_marketing_email)
    Switch switchMarketingEmail;
    @BindView(R.id.birthday_date)
    Button DobCalendar;
    @BindView(R.id.account_dob)
    TextView accountDob;
    @BindView(R.id.doblyt)
    LinearLayout dobLyt;
    @BindView(R.id.countryflag)
    ImageView countryflag;

    /**
     * Static, so it is shared by every instance and outlives the fragment; it stays 91 until
     * populateFields or a picker result sets it, and submitUpdate sends it with the phone number.
     */
    private static int countryId = 91;
    private AccountContract.AccountPresenter presenter;
    private HomeFragment.HomeCallbacks.OrganizationView homeCallback;
    private LoadingListener progressListener;
    /**
     * Snapshot of the session guest taken at submit time; onGuestUpdated puts it back in the
     * session when the update fails.
     */
    private GuestEmployee originalGuest;
    private PhoneNumberFormattingTextWatcher phoneWatcher;
    /**
     * Set only in populateFields and used there for the flag, the phone prefix and the phone
     * formatter's region.
     */
    private Country country;
    /**
     * Clone that carries the form values to the server; on success it becomes the session guest.
     */
    private GuestEmployee updatedGuest;
    List<MembershipBalanceResponse> membershipBalances = new ArrayList<>();
    /**
     * Captured when the fragment is created, so the date picker opens on that moment rather than
     * on the stored date of birth.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * dobYear, dobMonth and dobDay are set only by the date picker listener, so they stay 0 until
     * a date is picked in this session, and the minor-age checks use them as they are; dobMonth is
     * zero-based.
     */
    private int dobYear;
    private int dobMonth;
    private int dobDay;
    private HashMap<String, MembershipBalanceResponse> membershipBalanceMap = new HashMap<>();

    /**
     * Create a new instance of this fragment
     *
     * @return newly created AccountFragment
     */
    public static AccountFragment newInstance()
    {
        Bundle args = new Bundle();
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Context an listener will be available here
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement both this callback and LoadingListener, or the casts throw
        // ClassCastException on attach.
        homeCallback = (HomeFragment.HomeCallbacks.OrganizationView) context;
        progressListener = (LoadingListener) context;
    }

    /**
     * Inflate the Account screen
     *
     * @return returns the top layout element
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_accountscreen, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is created on every view creation instead of arriving through
        // setPresenter, and onDestroyView unsubscribes it.
        presenter = new GuestProfilePresenter(this);
        // Needed for onCreateOptionsMenu to run and add the Update item.
        setHasOptionsMenu(true);

        accountMobileCountry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(getActivity(), CountryPickerActvity.class);
                // Request code 133 is the one onActivityResult checks before reading the picked
                // country.
                startActivityForResult(intent, 133);
            }
        });


        // Runs before any load; with no stored guest only the gender spinner is set up, and
        // onGuestDetailsLoaded fills the form later.
        populateFields();
        accountGenderLl.setVisibility(FeatureFlags.genderSelectionEnabled ? View.VISIBLE : View.GONE);

        // The server is asked only when the session holds no guest; otherwise the stored guest is
        // used as is.
        if (SessionManager.getInstance().getGuestEmployee() == null)
        {
            presenter.loadGuestDetails();
        }
        // Applied after the fields are filled.
        configureFieldStates();
        homeCallback.setOrganizationName(getString(R.string.your_account));

        Iterator iterator = membershipBalanceMap.keySet().iterator();

        while (iterator.hasNext())
        {
            String key = (String) iterator.next();
            Timber.d("MembershipBalanceResponse >>>>>>>>>>>>" + membershipBalanceMap.get(key));
        }

        return view;
    }


    /**
     * Click handler for the date of birth fields
     *
     * @param view
     */
    @OnClick({R.id.birthday_date, R.id.doblyt})
    @Override
    public void onClick(View view)
    {
        // Both the birthday button and the date-of-birth row open the same picker; the generated
        // binding routes their taps here.
        switch (view.getId())
        {


            case R.id.doblyt:
            case R.id.birthday_date:
                showDatePicker();
                break;

            default:
                break;
        }
    }

    /**
     * Enable or disable the form fields
     */
    private void configureFieldStates()
    {
        // First and last names are always read-only on this screen.
        accountFname.setEnabled(false);
        accountLname.setEnabled(false);
        if (SessionManager.getInstance().getOrganisationCatalog() != null)
        {
            // Email is locked when the organization identifies guests by email, and mobile when it
            // identifies them by mobile; with no catalog both keep their layout's enabled state.
            accountEmail.setEnabled(SessionManager.getInstance().getOrganisationCatalog().getOrganization().getGuestUniqueness() != GuestUniqness.EMAIL.getValue());
            accountMobile.setEnabled(SessionManager.getInstance().getOrganisationCatalog().getOrganization().getGuestUniqueness() != GuestUniqness.MOBILE.getValue());
        }

        // The country code field stays enabled because tapping it opens the country picker; the
        // flag and date text are disabled, so the date changes only through the picker.
        accountMobileCountry.setEnabled(true);
        countryflag.setEnabled(false);
        accountDob.setEnabled(false);

    }

    /**
     * Set up the gender spinner with the gender names
     * Display the option to choose "Others" if "enabledOtherGender" is enabled.
     */
    private void setupGenderSpinner()
    {
        // populateFields and getSelectedGender use fixed positions 0 to 3, so this array's order
        // must match them, with the optional label appended to land at position 3.
        ArrayList<String> gender = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.gender)));
        if (isOtherGenderEnabled())
        {
            gender.add(LabelUtils.getOtherGenderLabel());
        }
        GenderAdapter genderAdapter = new GenderAdapter(getActivity(), gender, 14);
        spinnerGender.setAdapter(genderAdapter);
    }

    /**
     * Put the guest information into the form elements
     */
    private void populateFields()
    {
        setupGenderSpinner();
        GuestEmployee guest = SessionManager.getInstance().getGuestEmployee();
        if (guest != null)
        {
            accountFname.setText(guest.getGuestFName());
            accountLname.setText(guest.getGuestLName());
            accountEmail.setText(guest.getEmail());

            // A guest without a phone model throws here, and the catch falls back to country 225,
            // so a country is always set before the flag and formatter lines below.
            try
            {
                countryId = guest.getMobilePhoneModel().getCountryId();
                country = CountryLookup.getCountryById(guest.getMobilePhoneModel().getCountryId());
            }
            catch (Exception e)
            {
                countryId = 225;
                country = CountryLookup.getCountryById(225);
                e.printStackTrace();
            }
            country.loadFlagByCode(getActivity());
            // The formatter uses the country's code as its region and is attached before setText,
            // so the stored number is formatted as it is shown.
            phoneWatcher = new PhoneNumberFormattingTextWatcher(country.getCode());
            accountMobile.addTextChangedListener(phoneWatcher);

            // A guest with no phone model shows an empty mobile field.
            String phone = guest.getMobilePhoneModel() != null ? guest.getMobilePhoneModel().getNumber() : "";

            accountMobile.setText(phone);

            countryflag.setImageResource(CountryLookup.getCountryById(countryId).getFlag());
            accountMobileCountry.setText("+" + country.getPhoneCode());

            // Converts the stored form to the display form; for example "1990-04-05T00:00" becomes
            // "05-04-1990". submitUpdate converts it back the other way.
            String dob = DateUtils.convertDateFormat(guest.getdOB(), "yyyy-MM-dd'T'HH:mm", "dd-MM-yyyy");
            accountDob.setText(dob);
            // Comparison ignores case. A female value selects 2 and a male value selects 1; the
            // third-gender or other label selects 3 only when other gender is enabled; anything
            // else, including null, selects 0.
            if (guest.getGender() != null && guest.getGender().equalsIgnoreCase(getString(R.string.female)))
            {
                spinnerGender.setSelection(2);
            }
            else
            {
                if (guest.getGender() != null && guest.getGender().equalsIgnoreCase(getString(R.string.male)))
                {
                    spinnerGender.setSelection(1);
                }
                else
                {
                    if (guest.getGender() != null && isOtherGenderEnabled()
                        && (guest.getGender().equalsIgnoreCase(getString(R.string.third_gender))
                        || guest.getGender().equalsIgnoreCase(LabelUtils.getOtherGenderLabel())))
                    {

                        spinnerGender.setSelection(3);
                    }
                    else
                    {
                        spinnerGender.setSelection(0);
                    }

                }
            }

            // When minors may create profiles the date-of-birth row is hidden; when they may not
            // it is shown; when the flag is null the layout's visibility stays.
            if (SessionManager.getInstance().getCenterSettings().getGuest().getAllowMinorToCreateProfile() != null)
            {
                if (SessionManager.getInstance().getCenterSettings().getGuest().getAllowMinorToCreateProfile())
                {
                    dobLyt.setVisibility(View.GONE);
                }
                else
                {
                    dobLyt.setVisibility(View.VISIBLE);

                }

            }
            // The stored flags are the "1" or "0" strings written by submitUpdate; only a value
            // that parses to 1 turns a switch on.
            switchMarketingEmail.setChecked(Integer.valueOf(guest.getReceiveMarketingEMail()).intValue() == 1);
            switchMarketingSms.setChecked(Integer.valueOf(guest.getReceiveMarketingSMS()).intValue() == 1);
        }
    }

    /**
     * Include the save element
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.profile_menu, menu);
    }

    /**
     * When user selects the "Update" button, submit the profile changes
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only the save item is handled here; every other item goes to the default handling.
        if (id == R.id.action_save)
        {
            handleSaveItem(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Check the items and start an update or error message
     *
     * @param item
     */
    private void handleSaveItem(MenuItem item)
    {
        String title = item.getTitle().toString();
        // The switch is on the item's displayed title, so the save action runs only while the menu
        // item's title is exactly "Update".
        switch (title)
        {
            case "Update":

                // On success the update is sent and an analytics event is recorded with an empty
                // property map.
                if (validateForm())
                {
                    submitUpdate();
                    HashMap<String, String> props = new HashMap<>();
                    AnalyticsTracker.trackEvent("guest-change-profile", props);
                }
                else
                {
                    // The failure message is chosen in order: minor warning first, then bad email
                    // format, then bad mobile, and the generic mandatory-fields message otherwise.
                    // For example, an empty email with a valid mobile and no minor date gets the
                    // mandatory-fields message.
                    if (AppUtils
                        .isMinor(dobDay, dobMonth, dobYear,
                            SessionManager.getInstance().getCenterSettings().getGuest().getMinorAge()))
                    {
                        AppUtils.showMessage(accountFullRl, getString(R.string.minorWarningMessage));
                    }
                    else if (!TextUtils.isEmpty(accountEmail.getText().toString()) && !Patterns.EMAIL_ADDRESS.matcher(accountEmail
                        .getText().toString()).matches())
                    {
                        AppUtils.showMessage(accountFullRl, getString(R.string.emailErrorMessage));
                    }
                    else if (!TextUtils.isEmpty(accountMobile.getText().toString()) && (
                        (accountMobile.getText().toString().length() < 6) || !Patterns.PHONE.matcher(accountMobile.getText().toString())
                            .matches()))
                    {
                        AppUtils.showMessage(accountFullRl, getString(R.string.invalid_Mobile_Number));
                    }
                    else
                    {
                        AppUtils.showMessage(accountFullRl, getString(R.string.mandatoryFieldsMessage));
                    }

                }
                break;

        }

    }


    /**
     * Start a save of the changes
     */
    private void submitUpdate()
    {
        // The clone leaves the session guest unchanged until the server accepts the update.
        originalGuest = SessionManager.getInstance().getGuestEmployee();
        updatedGuest = (GuestEmployee) originalGuest.clone();
        updatedGuest.setGuestFName(accountFname.getText().toString());
        updatedGuest.setGuestLName(accountLname.getText().toString());
        updatedGuest.setEmail(accountEmail.getText().toString());
        // The date of birth is copied only when the center disallows minors and the picked date is
        // not a minor's; otherwise the clone keeps the stored date. For example, "05-04-1990"
        // becomes "1990-04-05 00:00:00".
        if ((SessionManager.getInstance().getCenterSettings().getGuest().getAllowMinorToCreateProfile() != null))
                {
                    if (!SessionManager.getInstance().getCenterSettings().getGuest().getAllowMinorToCreateProfile())
        {
            if (!AppUtils.isMinor(dobDay, dobMonth, dobYear,SessionManager.getInstance().getCenterSettings().getGuest().getMinorAge()))
            {
                String dobValue = DateUtils.convertDateFormat(accountDob.getText().toString(), "dd-MM-yyyy",
                    "yyyy-MM-dd HH:mm:ss");
                updatedGuest.setdOB(dobValue);

            }
        }}

        // A new phone model carries the current countryId, which the picker may have changed since
        // populateFields.
        MobilePhoneModel mobileModel = new MobilePhoneModel();
        mobileModel.setCountryId(countryId);
        // Normalizing strips the separators added by the formatting watcher, so "(555) 123-4567"
        // is sent as "5551234567".
        String phoneNumber = PhoneNumberUtils.normalizeNumber(accountMobile.getText().toString());
        mobileModel.setNumber(phoneNumber);
        Timber.d(">>>>>>>>>> number 1 " + PhoneNumberUtils.normalizeNumber(phoneNumber));
        updatedGuest.setMobilePhoneModel(mobileModel);
        updatedGuest.setGender(getSelectedGender());
        // Written back as "1" or "0", the same strings populateFields parses.
        updatedGuest.setReceiveMarketingSMS(switchMarketingSms.isChecked() ? "1" : "0");
        updatedGuest.setReceiveMarketingEMail(switchMarketingEmail.isChecked() ? "1" : "0");

        GuestUpdateReq updateReq = new GuestUpdateReq();

        updateReq.setCenterId(SessionManager.getInstance().getCurrentCenterId());
        updateReq.setGuest(updatedGuest);
        updateReq.setIgnoreGuestSetting(true);

        // The result comes back through onGuestUpdated or showErrorMessage.
        presenter.updateGuest(updateReq);
    }

    /**
     * Get the chosen gender from the spinner
     * | >> Spinner Position || 0--> Select || 1 --> Male || 2 --> Female || 3 --> Others  |
     * @return the selected string
     */
    private String getSelectedGender()
    {
        // The value sent comes from the same string resources populateFields compares against, so
        // a saved gender selects the same position when the screen is shown again.
        switch (spinnerGender.getSelectedItemPosition())
        {
            case 0:
                return getString(R.string.not_provided_gender);
            case 1:
                return getString(R.string.male);
            case 2:
                return getString(R.string.female);
            case 3:
                return getString(R.string.third_gender);
            default:
                return getString(R.string.not_provided_gender);
        }
    }

    /**
     * Initial form validation
     */
    private boolean validateForm()
    {
        // All must hold: email and mobile filled, a date of birth unless minors are allowed, an
        // email matching the platform email pattern, and a mobile of at least 6 characters
        // matching the phone pattern. For example, a mobile of "12345" fails on length.
        boolean valid = false;
        GuestSetting guestSetting = SessionManager.getInstance().getCenterSettings().getGuest();
        if ((!TextUtils.isEmpty(accountEmail.getText().toString())) && (!TextUtils.isEmpty(accountMobile.getText().toString()))
            && (Boolean.TRUE.equals(guestSetting.getAllowMinorToCreateProfile()) || (!TextUtils.isEmpty(accountDob.getText().toString())))
            && (Patterns.EMAIL_ADDRESS.matcher(accountEmail.getText().toString()).matches()) && (
            (accountMobile.getText().toString().length() >= 6) && (Patterns.PHONE.matcher(accountMobile.getText().toString())
                .matches())))
        {
            valid = true;
        }

        // Only a required-field entry equal to "mobilenumber", ignoring case, is acted on; it
        // clears valid when the mobile field is empty.
        if (valid && (guestSetting != null) && (guestSetting.getRequiredFields() != null) && (guestSetting.getRequiredFields().size() > 0))
        {
            for (int i = 0; i < guestSetting.getRequiredFields().size(); i++)
            {

                if (guestSetting.getRequiredFields().get(i).equalsIgnoreCase("mobilenumber"))
                {
                    if (TextUtils.isEmpty(accountMobile.getText().toString()))
                    {
                        valid = false;
                    }

                }
            }
        }

        // When minors are not allowed (flag false or null), a picked date that makes the guest a
        // minor fails the form.
        if (valid && guestSetting != null)
        {
            if (!Boolean.TRUE.equals(guestSetting.getAllowMinorToCreateProfile()))
            {
                if (AppUtils
                    .isMinor(dobDay, dobMonth, dobYear,
                        SessionManager.getInstance().getCenterSettings().getGuest().getMinorAge()))
                {
                    valid = false;

                }
            }
        }

        return valid;
    }


    /**
     * Prepare menu for updates
     *
     * @param menu the created menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the presenter created in onCreateView when the view goes away.
        presenter.unsubscribe();
    }

    /**
     * The presenter is created in onCreateView, so nothing is stored here
     *
     * @param presenter the presenter for this view
     */
    @Override
    public void setPresenter(AccountContract.AccountPresenter presenter)
    {
    }

    /**
     * Once the server has finished processing the guest update, update the session here
     *
     * @param updated the new object to set as the session's guest
     */
    @Override
    public void onGuestUpdated(GuestUpdateResponse updated)
    {
        // The loader is hidden before either outcome is handled.
        AppUtils.hideLoader(getActivity());
        if (updated.getSuccess())
        {
            // The session now holds the clone itself, so converting its date of birth on the next
            // line also changes the session copy; "1990-04-05 00:00:00" becomes
            // "1990-04-05T00:00", the form populateFields reads.
            SessionManager.getInstance().setGuestEmployee(updatedGuest);
            updatedGuest.setdOB(DateUtils.convertDateFormat(updatedGuest.getdOB(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm"));
            // Both dialog buttons close the activity.
            AppUtils.showMessage(accountFullRl, getString(R.string.updation_message), getString(R.string.ok_lable), new DialogCallback()
            {
                @Override
                public void onPositiveClick()
                {
                    getActivity().finish();
                }

                @Override
                public void onNegativeClick()
                {
                    getActivity().finish();
                }
            });

        }
        else if (updated.getError() != null)
        {
            // Restores the untouched snapshot; a failed response with no error object shows
            // nothing.
            SessionManager.getInstance().setGuestEmployee(originalGuest);
            AppUtils.showMessage(accountFullRl, updated.getError().getMessage(), getString(R.string.ok_lable));

        }

    }

    /**
     * When guest information is available, set the text fields to their proper materials
     *
     * @param guestDetails the selected guest's details
     */
    @Override
    public void onGuestDetailsLoaded(GuestDetailsResponse guestDetails)
    {
        // The response argument is not read; the form is refilled from the session guest.
        populateFields();
    }

    /**
     * This will indicate whether the progress bar is displayed
     * @param display indicate whether to set the progress to visible (true) or hidden (false)
     */
    @Override
    public void showProgress(boolean display)
    {
        // Progress display is delegated to the host activity given in onAttach.
        progressListener.setLoading(display);
    }

    /**
     * Shows why a guest request failed
     * @param message the failure's message
     */
    @Override
    public void showErrorMessage(String message)
    {
        AppUtils.showMessage(accountFullRl, message, getString(R.string.ok_lable));
    }

    /**
     * Receives the picked date; the month arrives zero-based and is shown plus one, without zero
     * padding, so 5 April 1990 stores dobMonth 3 and shows "5-4-1990".
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            dobDay = dayOfMonth;
            dobMonth = monthOfYear;
            dobYear = year;

            accountDob.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
        }
    };

    private void showDatePicker()
    {

        // The picker's starting date is copied from the calendar field into the argument bundle,
        // together with a "DOB" marker argument.
        DatePickerFragment datePicker = new DatePickerFragment();
        Calendar pickerCalendar = Calendar.getInstance();
        pickerCalendar.setTime(calendar.getTime());

        Bundle args = new Bundle();
        args.putInt("year", pickerCalendar.get(Calendar.YEAR));
        args.putInt("month", pickerCalendar.get(Calendar.MONTH));
        args.putInt("day", pickerCalendar.get(Calendar.DAY_OF_MONTH));
        args.putString("DOB", "DOB");
        datePicker.setArguments(args);
        datePicker.setOnDateSetListener(dateSetListener);
        datePicker.show(getFragmentManager(), "date_picker");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker's result is handled; a null intent leaves the country unchanged,
        // and a missing extra falls back to 91.
        if (requestCode == 133)
        {
            if (data != null)
            {
                countryId = data.getIntExtra("countryId", 91);
                // Only the prefix text and flag are refreshed; the formatter and the country field
                // keep the country set by populateFields.
                accountMobileCountry.setText("+" + CountryLookup.getCountryById(countryId).getPhoneCode());
                countryflag.setImageResource(CountryLookup.getCountryById(countryId).getFlag());
            }
        }
    }

    private boolean isOtherGenderEnabled()
    {
        // True only when center settings exist and the other-gender flag is present and true.
        return SessionManager.getInstance().getCenterSettings() != null && SessionManager
            .getInstance().getCenterSettings().getGuest().getEnableOtherGender() != null && SessionManager.getInstance()
            .getCenterSettings().getGuest().getEnableOtherGender();
    }
}
