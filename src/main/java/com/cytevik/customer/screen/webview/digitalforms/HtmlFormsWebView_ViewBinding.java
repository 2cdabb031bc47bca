/*
 * Binds three views of an inflated layout into fields of an HtmlFormsWebView and nulls them again
 * on unbind, so the target stops holding the views after its layout is gone.
 */
package com.cytevik.customer.screen.webview.digitalforms;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class HtmlFormsWebView_ViewBinding implements Unbinder {
  private HtmlFormsWebView target;

  /**
   * Each lookup fails at once if its id is missing from source or names a view of another type, so
   * a bad layout breaks construction, not later use.
   */
  public HtmlFormsWebView_ViewBinding(HtmlFormsWebView target, View source) {
    this.target = target;

    target.webViewHtmlForm = Utils.findRequiredViewAsType(source, R.id.webViewHtmlForm, "field 'webViewHtmlForm'", WebView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.fragmentFullLyt = Utils.findRequiredViewAsType(source, R.id.fragment_full_lyt, "field 'fragmentFullLyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HtmlFormsWebView target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewHtmlForm = null;
    target.progressbar = null;
    target.fragmentFullLyt = null;
  }
}
