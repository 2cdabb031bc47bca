/*
 * Attaches a SettingFragment to the views of its inflated layout, and later detaches them. The
 * constructor looks up the three switches and four layouts by id and stores them in the fragment's
 * fields. unbind drops the fragment reference and nulls those fields.
 */
package com.cytevik.customer.screen.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class SettingFragment_ViewBinding implements Unbinder {
    private SettingFragment target;

    /**
     * Each lookup throws if the id is missing from the source view or the view is not of the
     * requested type, so the layout must contain all seven.
     */
    @UiThread
    public SettingFragment_ViewBinding(SettingFragment target, View source) {
        this.target = target;

        target.settingLocation = Utils.findRequiredViewAsType(source, R.id.settingLocation, "field 'settingLocation'", Switch.class);
        target.rllocation = Utils.findRequiredViewAsType(source, R.id.rllocation, "field 'rllocation'", RelativeLayout.class);
        target.settingBluetooth = Utils.findRequiredViewAsType(source, R.id.settingBluetooth, "field 'settingBluetooth'", Switch.class);
        target.settingLytFull = Utils.findRequiredViewAsType(source, R.id.setting_lyt_full, "field 'settingLytFull'", RelativeLayout.class);
        target.rlbluetooth = Utils.findRequiredViewAsType(source, R.id.rlbluetooth, "field 'rlbluetooth'", RelativeLayout.class);
        target.settingnfc = Utils.findRequiredViewAsType(source, R.id.settingnfc, "field 'settingnfc'", Switch.class);
        target.rlNfc = Utils.findRequiredViewAsType(source, R.id.rlNfc, "field 'rlNfc'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // Checking before clearing means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingLocation = null;
        target.rllocation = null;
        target.settingBluetooth = null;
        target.settingLytFull = null;
        target.rlbluetooth = null;
        target.settingnfc = null;
        target.rlNfc = null;
    }
}
