/*
 * Edits a note in an EditText and returns it to the host activity. newInstance packs the text and
 * title into the fragment arguments, and onCreateView reads them back, prefills the field and
 * changes the hint when a title exists. Choosing the save menu item puts the field's text in an
 * "add_note_data" result extra with RESULT_OK and finishes the activity. Touching the outer layout
 * hides the keyboard.
 */
package com.cytevik.customer.screen.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseFragment;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.renewal.R;

public class AddNoteFragment extends BaseFragment {
    @BindView(R.id.addnote_edttxt)
    EditText addnoteEdttxt;
    @BindView(R.id.note_lyt_full)
    LinearLayout noteLytFull;

    private String noteText;

    /**
     * Values travel in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static AddNoteFragment newInstance(String data, String noteTitle) {
        Bundle args = new Bundle();
        AddNoteFragment fragment = new AddNoteFragment();
        args.putString("add_note_data", data);
        args.putString("add_note_title", noteTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_note, container, false);
        ButterKnife.bind(this, view);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);

        // getString with a default returns "" whether the key is absent or mapped to null, so
        // noteText is never null here.
        noteText = getArguments().getString("add_note_data", "");
        String noteTitle = getArguments().getString("add_note_title", "");

        if (noteText != null && !TextUtils.isEmpty(noteText)) {
            addnoteEdttxt.setText(noteText);
        }
        if (noteTitle != null && !TextUtils.isEmpty(noteTitle)) {
            // Any non-empty title switches the hint to the feedback hint; the title text itself is
            // not shown in this fragment.
            addnoteEdttxt.setHint(R.string.feedback_hint);
        }

        noteLytFull.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(getActivity());
                // Returning false leaves the touch unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_note_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:

                saveNote();

                // Returning true marks the save item as handled; every other item goes to the
                // superclass.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveNote() {
        // Whatever the field holds is saved, including an empty string.
        noteText = addnoteEdttxt.getText().toString();

        Intent mIntent = new Intent();
        mIntent.putExtra("add_note_data", noteText);
        // The result is set before finish so the launching screen receives it.
        getActivity().setResult(Activity.RESULT_OK, mIntent);
        getActivity().finish();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
