/*
 * Checks that the new password and its confirmation match, then sends them with the current
 * password through ApiManager. The request runs on an IO thread and reports on the main thread.
 * The loading flag is turned on before the call and off in both outcomes. A successful change
 * shows a dialog that closes the host activity whichever button is pressed. Requests sit in one
 * CompositeSubscription, which is released when the view is destroyed.
 */
package com.cytevik.customer.screen.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.common.LoadingListener;
import com.cytevik.customer.models.login.ChangePasswordRequest;
import com.cytevik.customer.models.login.ChangePasswordResponse;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.DialogCallback;
import com.cytevik.renewal.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends a new password for the signed-in guest, with the current one; the server checks both.
 */
public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Both host callbacks are cast in onAttach and must be set before onCreateView uses them.
     */
    private HomeFragment.HomeCallbacks.OrganizationView homeCallback;
    private LoadingListener progressListener;
    /**
     * Holds the in-flight change request so onDestroyView can cancel it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Kept for text() lookups and as the anchor for messages.
     */
    private View root;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host lacks the interface;
        // AccountHolderActivity implements both.
        homeCallback = (HomeFragment.HomeCallbacks.OrganizationView) context;
        progressListener = (LoadingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_change_password, container, false);
        // The toolbar shows this screen's name through the host.
        homeCallback.setOrganizationName(getString(R.string.change_password));
        root.findViewById(R.id.change_password_btn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        String newPassword = text(R.id.new_password);
        // Exact, case-sensitive comparison: "abc" against "abc " is a mismatch and stops here with
        // no request, while two empty fields match and go on to the server.
        if (!newPassword.equals(text(R.id.confirm_password))) {
            AppUtils.showMessage(root, getString(R.string.password_mismatch));
            return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setOldPassword(text(R.id.current_password));
        request.setNewPassword(newPassword);
        // Loading is switched on before subscribing; each callback below switches it off again.
        progressListener.setLoading(true);
        // subscribeOn moves the network call to the IO scheduler, and observeOn brings the
        // callbacks back to the main thread so they can touch views.
        subscriptions.add(ApiManager.getInstance().changePassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ChangePasswordResponse>() {
                    @Override
                    protected void onSuccess(ChangePasswordResponse resp) {
                        progressListener.setLoading(false);
                        // Both dialog buttons finish the activity, so dismissing the dialog also
                        // leaves the screen.
                        AppUtils.showMessage(root, getString(R.string.password_changed), getString(R.string.ok_lable), new DialogCallback() {
                            @Override
                            public void onPositiveClick() {
                                getActivity().finish();
                            }

                            @Override
                            public void onNegativeClick() {
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        progressListener.setLoading(false);
                        // Shows the throwable's own message text.
                        AppUtils.showMessage(root, e.getMessage());
                    }
                }));
    }

    /**
     * Reads the current text of an EditText inside root; it is called only with the three password
     * field ids.
     */
    private String text(int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending request so its callbacks do not run against a view that is gone.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
