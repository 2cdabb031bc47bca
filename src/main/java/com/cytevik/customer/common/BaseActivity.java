/*
 * Gives activities a centered progress spinner, added lazily, and a switch that stops the window
 * taking touches. The two are independent, so callers toggle each one separately.
 */
package com.cytevik.customer.common;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base of the app's activities: a progress spinner over the content and a loading state that
 * blocks touches.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    public void showProgress(boolean show) {
        // Created and attached to the content frame on the first call only; later calls reuse the
        // same spinner.
        if (progressBar == null) {
            progressBar = new ProgressBar(this);
            ((FrameLayout) findViewById(android.R.id.content)).addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLoadingOverlay(boolean show) {
        if (show) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until the flag is cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
