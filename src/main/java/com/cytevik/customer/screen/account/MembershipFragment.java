/*
 * Requests the guest's memberships once per view creation, using the user id stored in
 * Preferences. The request runs on an IO thread and is observed on the main thread. Each
 * membership becomes one formatted text row in a plain ListView, and an empty-state view is shown
 * when there are none. The loading flag is set on the host before the call and cleared in both
 * callbacks. The single Subscription is cancelled in onDestroyView.
 */
package com.cytevik.customer.screen.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.membership.Membership;
import com.cytevik.customer.models.membership.MembershipBalanceResponse;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DateUtils;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.renewal.R;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The guest's memberships as the server keeps them, each with the services left.
 */
public class MembershipFragment extends BaseFragment {

    private HomeFragment.HomeCallbacks.OrganizationView homeCallback;
    private LoadingListener progressListener;
    /**
     * Assigned in onCreateView, so it is non-null by the time onDestroyView runs.
     */
    private Subscription subscription;

    public static MembershipFragment newInstance() {
        return new MembershipFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast in onAttach; a host that does not implement both interfaces throws
        // ClassCastException here.
        homeCallback = (HomeFragment.HomeCallbacks.OrganizationView) context;
        progressListener = (LoadingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_membership, container, false);
        homeCallback.setOrganizationName(getString(R.string.membership_lable));
        // Turned on before the request; both callbacks turn it off.
        progressListener.setLoading(true);
        // With no stored user id, the request goes out with an empty id.
        subscription = ApiManager.getInstance().getMemberships(Preferences.getString("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<MembershipBalanceResponse>() {
                    @Override
                    protected void onSuccess(MembershipBalanceResponse resp) {
                        progressListener.setLoading(false);
                        ArrayList<String> rows = new ArrayList<>();
                        for (Membership membership : resp.getMemberships()) {
                            // The membership_row string receives four arguments in order: name,
                            // status, remaining services and renewal date. The date is reparsed
                            // from the pattern with a literal T between date and time into full
                            // month name, two-digit day and four-digit year.
                            rows.add(getString(R.string.membership_row, membership.getName(), membership.getStatus(),
                                    membership.getRemainingServices(),
                                    DateUtils.convertDateFormat(membership.getRenewalDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMMM dd, yyyy")));
                        }
                        ((ListView) view.findViewById(R.id.membership_list))
                                .setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                        // The empty-state view shows only when no row was built; otherwise it is
                        // removed from layout.
                        view.findViewById(R.id.membership_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        progressListener.setLoading(false);
                        // The error text is anchored to this fragment's view.
                        AppUtils.showMessage(view, e.getMessage());
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request so a late answer cannot fill a destroyed view.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
