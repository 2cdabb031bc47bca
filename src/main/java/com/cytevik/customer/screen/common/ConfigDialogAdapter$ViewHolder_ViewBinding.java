/*
 * Fills the four view fields of a ConfigDialogAdapter.ViewHolder from an inflated row: the
 * selection radio button, name text, URL text and whole-row layout. The quoted field names appear
 * in the exception thrown when a view is absent or of another type. unbind drops the holder
 * reference first and then nulls each field, so a second call throws IllegalStateException.
 */
package com.cytevik.customer.screen.common;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class ConfigDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConfigDialogAdapter.ViewHolder target;

    /**
     * Expects source to be the row view inflated from item_config, since all four ids are looked
     * up inside it.
     */
    public ConfigDialogAdapter$ViewHolder_ViewBinding(ConfigDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemConfigSelecRb = Utils.findRequiredViewAsType(source, R.id.item_config_selec_rb, "field 'itemConfigSelecRb'", RadioButton.class);
        target.itemConfigNameTxt = Utils.findRequiredViewAsType(source, R.id.item_config_name_txt, "field 'itemConfigNameTxt'", TextView.class);
        target.itemConfigUrlTxt = Utils.findRequiredViewAsType(source, R.id.item_config_url_txt, "field 'itemConfigUrlTxt'", TextView.class);
        target.configFullRl = Utils.findRequiredViewAsType(source, R.id.config_full_rl, "field 'configFullRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ConfigDialogAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields is what makes the null check above catch a
        // second call.
        this.target = null;

        target.itemConfigSelecRb = null;
        target.itemConfigNameTxt = null;
        target.itemConfigUrlTxt = null;
        target.configFullRl = null;
    }
}
