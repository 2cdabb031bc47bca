/*
 * Binds the splash screen's progress bar and logo into SplashActivity's fields from a view and
 * clears them again on unbind.
 */
package com.cytevik.customer.screen.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Each lookup is required: a missing view or one of another type makes the binding fail with an
   * exception naming the field.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.ivSplashLogo = Utils.findRequiredViewAsType(source, R.id.splash_logo, "field 'ivSplashLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.ivSplashLogo = null;
  }
}
