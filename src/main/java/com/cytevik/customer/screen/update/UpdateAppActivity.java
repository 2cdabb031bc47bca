package com.cytevik.customer.screen.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.customer.utils.Preferences;
import com.cytevik.renewal.R;

/**
 * Shown when the server says the app must update: the stored update message and one button to the
 * app's store page. There is no way on into the app from here.
 */
public class UpdateAppActivity extends BaseActivity {

    @BindView(R.id.update_message)
    TextView updateMessage;
    @BindView(R.id.update_button)
    Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_app);
        ButterKnife.bind(this);
        String message = Preferences.getString("appupdateMessage", "");
        updateMessage.setText(TextUtils.isEmpty(message) ? getString(R.string.update_app_message) : message);
        updateButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName()))));
    }
}
