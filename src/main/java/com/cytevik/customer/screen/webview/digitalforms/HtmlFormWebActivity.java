/*
 * Toolbar screen that holds an HtmlFormsWebView and hands it the launching intent's extras
 * unchanged as its arguments. The fragment sets the result, and the up arrow just closes the
 * screen.
 */
package com.cytevik.customer.screen.webview.digitalforms;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.renewal.R;

/**
 * Hosts the digital forms of an appointment. Extras: appointment_id, center_id. Result OK once all are submitted.
 */
public class HtmlFormWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.digital_forms);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // only added on first creation. Replacing it again would reload the forms from the start.
        if (savedInstanceState == null) {
            HtmlFormsWebView fragment = new HtmlFormsWebView();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
