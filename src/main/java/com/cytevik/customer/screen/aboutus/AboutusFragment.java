/*
 * Fragment that shows the center's about-us content either in a WebView or as plain text in a
 * TextView. onAttach casts the host to the organization-view callback, which onCreateView then
 * uses to set the screen title. onCreateView binds the views with ButterKnife, takes the about-us
 * text from the session's center app settings (or a string resource when those settings are
 * absent), and picks the display path from the text's content. The Unbinder kept from binding is
 * released in onDestroyView.
 */
package com.cytevik.customer.screen.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.screen.home.HomeFragment;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

public class AboutusFragment extends BaseFragment
{
    @BindView(R.id.aboutus_webview)
    WebView aboutusWebview;
    @BindView(R.id.terms_webview)
    WebView termsWebview;
    @BindView(R.id.aboutus_header_top)
    TextView aboutusHeaderTop;
    @BindView(R.id.aboutus_header_content_about)
    TextView aboutusHeaderContentAbout;

    @BindView(R.id.aboutus_header_terms)
    TextView aboutusHeaderTerms;
    @BindView(R.id.aboutus_header_content_terms)
    TextView aboutusHeaderContentTerms;
    @BindView(R.id.aboutus_developedby)
    TextView aboutusDevelopedby;
    @BindView(R.id.aboutus_developedbylogo_iv)
    ImageView aboutusDevelopedbylogoIv;
    /**
     * Set in onAttach and used in onCreateView, so onAttach must run first, as the fragment
     * lifecycle ensures.
     */
    private HomeFragment.HomeCallbacks.OrganizationView homeCallback;
    private Unbinder unbinder;


    /**
     * The argument bundle is empty; the fragment reads all of its content from the session
     * instead.
     */
    public static AboutusFragment newInstance()
    {
        Bundle args = new Bundle();
        AboutusFragment fragment = new AboutusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Get the calling context during onAttach
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement this callback interface, or the cast throws
        // ClassCastException when the fragment attaches.
        homeCallback = (HomeFragment.HomeCallbacks.OrganizationView) context;
    }

    /**
     * Inflate the view and show the about-us content
     *
     * @return the root view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        unbinder = ButterKnife.bind(this, view);
        homeCallback.setOrganizationName(getString(R.string.aboutus));
        StringBuilder aboutus = new StringBuilder();
        // Falls back to the resource text when either the center settings or their app settings
        // are null; a null about-us value from non-null settings is appended as the literal text
        // "null".
        if (SessionManager.getInstance().getCenterSettings() != null
            && SessionManager.getInstance().getCenterSettings().getAppSettings() != null)
        {
            aboutus.append(SessionManager.getInstance().getCenterSettings().getAppSettings().getAboutUs());

        }
        else

        {
            aboutus.append(getString(R.string.about_us));
        }
        WebSettings webSettings = aboutusWebview.getSettings();
        // JavaScript is enabled before either load call, so scripts in the loaded HTML or page can
        // run.
        webSettings.setJavaScriptEnabled(true);

        // Because "https" contains "http" and "</" contains "<", this test comes down to whether
        // the text contains "http" or "<" anywhere.
        if (aboutus.toString().contains("https") || aboutus.toString().contains("http") || aboutus.toString().contains("</") || aboutus
            .toString().contains("<"))
        {
            if (aboutus.toString().contains("</") || aboutus.toString().contains("<"))
            {
                // With a null base URL there is nothing for relative links in the HTML to resolve
                // against.
                aboutusWebview.loadDataWithBaseURL(null, aboutus.toString(), "text/html", "UTF-8", null);

            }
            else

            {
                // The whole string is treated as the URL, so any words around the link become part
                // of the address.
                aboutusWebview.loadUrl(aboutus.toString());

            }
            aboutusWebview.setVisibility(View.VISIBLE);
            aboutusHeaderContentAbout.setVisibility(View.GONE);

        }
        else
        {
            // Plain text with no link or markup is shown in the TextView, and the WebView is
            // removed from the layout.
            aboutusHeaderContentAbout.setText(aboutus.toString());
            aboutusWebview.setVisibility(View.GONE);
            aboutusHeaderContentAbout.setVisibility(View.VISIBLE);

        }
        // Runs on both paths; on the WebView path the TextView is GONE, so this text is not seen.
        aboutusHeaderContentAbout.setText(aboutus.toString());

        termsWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        return view;

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields through the generated binding; calling it a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
