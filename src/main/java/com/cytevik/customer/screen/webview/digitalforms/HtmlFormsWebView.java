/*
 * Steps through an appointment's digital forms in a WebView, using the server's form list as the
 * only progress record. Every finished page load fetches the list again. showForms loads the first
 * unsubmitted form, and when none remain it sets RESULT_OK on the host activity. shownUrl
 * remembers the loaded address, so a fetch that still points at the same form does not reload it.
 */
package com.cytevik.customer.screen.webview.digitalforms;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cytevik.customer.api.ApiManager;
import com.cytevik.customer.api.ApiSubscriber;
import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.models.appointment.DigitalFormModel;
import com.cytevik.customer.models.appointment.DigitalFormResponse;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.customer.utils.AppUtils;

import com.cytevik.renewal.R;

import java.util.Collections;

import butterknife.Unbinder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the appointment's first form not yet submitted as the server's web page. Each page load asks the
 * server again: a submitted form moves on to the next one; when none is left the result is OK.
 */
public class HtmlFormsWebView extends BaseFragment {
    /**
     * These three views are set by the binding made in onCreateView and cleared by unbind in
     * onDestroyView.
     */
    WebView webViewHtmlForm;
    ProgressBar progressbar;
    RelativeLayout fragmentFullLyt;

    private Unbinder unbinder;
    private Subscription subscription;
    /**
     * Null until a form has been loaded, and afterwards the last address passed to loadUrl.
     */
    private String shownUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html_forms, container, false);
        unbinder = new HtmlFormsWebView_ViewBinding(this, view);
        webViewHtmlForm.getSettings().setJavaScriptEnabled(true);
        webViewHtmlForm.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
                // Fetching again after each page is how a submitted form is noticed and the next
                // one loaded.
                loadForms();
            }
        });
        loadForms();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still in flight is dropped so its callbacks do not reach views that unbind is
        // about to clear.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }

    private void loadForms() {
        subscription = ApiManager.getInstance().getDigitalForms(getArguments().getString("appointment_id"), getArguments().getString("center_id"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<DigitalFormResponse>() {
                    @Override
                    protected void onSuccess(DigitalFormResponse response) {
                        showForms(response);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        progressbar.setVisibility(View.GONE);
                        AppUtils.showMessage(getActivity(), e.getMessage());
                    }
                });
    }

    private void showForms(DigitalFormResponse response) {
        DigitalFormModel next = null;
        for (DigitalFormModel form : response.getForms()) {
            if (!form.isSubmitted()) {
                next = form;
                break;
            }
        }
        // With all forms submitted, the result is OK at once. If a form was already shown, or the
        // list is empty, the current page stays. Otherwise the first form is opened so it can be
        // viewed. For forms A (submitted) and B (open), B loads, and once B is submitted its next
        // page finish finds none open and stops.
        if (next == null) {
            getActivity().setResult(Activity.RESULT_OK);
            if (shownUrl != null || response.getForms().isEmpty()) {
                return;
            }
            next = response.getForms().get(0);
        }
        String url = AppSession.getConfiguration().getEndPoint() + next.getUrl();
        // Without this check the same page would load, finish, fetch and load again without end.
        if (!url.equals(shownUrl)) {
            shownUrl = url;
            progressbar.setVisibility(View.VISIBLE);
            webViewHtmlForm.loadUrl(url, Collections.singletonMap("Authorization", AppSession.authorization));
        }
    }
}
