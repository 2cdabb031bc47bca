/*
 * Assigns AddNoteFragment's note EditText and outer LinearLayout fields from views in the
 * fragment's layout. On unbind they are nulled, so the fragment keeps no reference to a discarded
 * view tree. A missing id or a view of the wrong type makes the constructor throw with the field's
 * name.
 */
package com.cytevik.customer.screen.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevik.renewal.R;

public class AddNoteFragment_ViewBinding implements Unbinder {
    private AddNoteFragment target;

    public AddNoteFragment_ViewBinding(AddNoteFragment target, View source) {
        this.target = target;

        target.addnoteEdttxt = Utils.findRequiredViewAsType(source, R.id.addnote_edttxt, "field 'addnoteEdttxt'", EditText.class);
        target.noteLytFull = Utils.findRequiredViewAsType(source, R.id.note_lyt_full, "field 'noteLytFull'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddNoteFragment target = this.target;
        // Repeated unbind is rejected because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addnoteEdttxt = null;
        target.noteLytFull = null;
    }
}
