/*
 * Connects the about-us fragment's view fields to views in its inflated layout and later clears
 * them. The constructor looks up each id in the source view and assigns the result to the
 * fragment's package-private field; a view that is missing or of the wrong type makes binding fail
 * with an error naming that field. unbind sets the same fields and the stored target to null, so
 * the fragment stops holding the old views after its view is destroyed.
 */
package com.cytevik.customer.screen.aboutus;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class AboutusFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind runs; the null check in unbind relies on it to tell
     * whether the bindings have already been cleared.
     */
    private AboutusFragment target;

    public AboutusFragment_ViewBinding(AboutusFragment target, View source)
    {
        this.target = target;

        // The quoted description is used only in the error raised when the id is missing or the
        // view has a different type.
        target.aboutusWebview = Utils.findRequiredViewAsType(source, R.id.aboutus_webview, "field 'aboutusWebview'", WebView.class);
        target.termsWebview = Utils.findRequiredViewAsType(source, R.id.terms_webview, "field 'termsWebview'", WebView.class);
        target.aboutusHeaderTop = Utils.findRequiredViewAsType(source, R.id.aboutus_header_top, "field 'aboutusHeaderTop'", TextView.class);
        target.aboutusHeaderContentAbout = Utils.findRequiredViewAsType(source, R.id.aboutus_header_content_about, "field 'aboutusHeaderContentAbout'", TextView.class);
        target.aboutusHeaderTerms = Utils.findRequiredViewAsType(source, R.id.aboutus_header_terms, "field 'aboutusHeaderTerms'", TextView.class);
        target.aboutusHeaderContentTerms = Utils.findRequiredViewAsType(source, R.id.aboutus_header_content_terms, "field 'aboutusHeaderContentTerms'", TextView.class);
        target.aboutusDevelopedby = Utils.findRequiredViewAsType(source, R.id.aboutus_developedby, "field 'aboutusDevelopedby'", TextView.class);
        target.aboutusDevelopedbylogoIv = Utils.findRequiredViewAsType(source, R.id.aboutus_developedbylogo_iv, "field 'aboutusDevelopedbylogoIv'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        AboutusFragment target = this.target;
        if (target == null)
        {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so even this call leaves
        // the binding marked as cleared.
        this.target = null;

        target.aboutusWebview = null;
        target.termsWebview = null;
        target.aboutusHeaderTop = null;
        target.aboutusHeaderContentAbout = null;
        target.aboutusHeaderTerms = null;
        target.aboutusHeaderContentTerms = null;
        target.aboutusDevelopedby = null;
        target.aboutusDevelopedbylogoIv = null;
    }
}
