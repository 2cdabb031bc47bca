/*
 * Binds the toolbar, the fragment container and the title text of PaymentTipsActivity, failing
 * with the field's name if the layout lacks one of them. unbind nulls them again.
 */
package com.cytevik.customer.screen.tips;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class PaymentTipsActivity_ViewBinding implements Unbinder {
  private PaymentTipsActivity target;

  public PaymentTipsActivity_ViewBinding(PaymentTipsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentTipsActivity target = this.target;
    // The target is cleared on the first call, so a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;
    target.toolbarTitle = null;
  }
}
