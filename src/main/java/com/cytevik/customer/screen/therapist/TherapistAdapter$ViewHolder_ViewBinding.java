/*
 * Assigns the therapist row holder's name text from the row view's row_name id and clears it on
 * unbind.
 */
package com.cytevik.customer.screen.therapist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class TherapistAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TherapistAdapter.ViewHolder target;

    public TherapistAdapter$ViewHolder_ViewBinding(TherapistAdapter.ViewHolder target, View source) {
        this.target = target;
        // Fails at once when the row layout lacks a TextView with this id.
        target.rowName = Utils.findRequiredViewAsType(source, R.id.row_name, "field 'rowName'", TextView.class);
    }

    /**
     * Clears the holder first, so a second call does nothing.
     */
    @Override
    public void unbind() {
        TherapistAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.rowName = null;
        }
    }
}
