/*
 * Hosts a single AddNoteFragment for editing a note. It passes the fragment the note text and
 * title read from the launching intent's "add_note_data" and "add_note_title" extras. The toolbar
 * shows the generic notes title unless a title extra is present. Back presses and the toolbar home
 * arrow finish the activity while only that fragment is on the back stack. The fragment itself
 * returns the edited text as the activity result.
 */
package com.cytevik.customer.screen.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.BaseActivity;
import com.cytevik.renewal.R;

public class AddNoteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Begun in onCreate and committed once in showAddNoteFragment; a FragmentTransaction cannot be
     * committed twice.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Empty defaults make sure the fragment receives non-null strings when the extras are missing.
     */
    private String noteData = "", noteTitle = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setText(getString(R.string.notes));

        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if(getIntent().getStringExtra("add_note_data")!=null){
            noteData = getIntent().getStringExtra("add_note_data");
        }

        if(getIntent().getStringExtra("add_note_title")!=null){
            noteTitle = getIntent().getStringExtra("add_note_title");
            // A title extra replaces the generic notes title set above.
            toolbarTitle.setText(noteTitle);
        }

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            showAddNoteFragment();
        }
    }

    private void showAddNoteFragment() {
        AddNoteFragment addNoteFragment = AddNoteFragment.newInstance(noteData,noteTitle);

        fragmentTransaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_right, R.anim.slide_to_left);
        // The fragment is added, not replaced, and put on the back stack, so the stack count is 1
        // after the commit.
        fragmentTransaction.add(R.id.container, addNoteFragment, "service_selection_fragment");
        fragmentTransaction.addToBackStack("add_note");
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // With only the note fragment on the stack (count 1), popping would leave an empty
        // container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it follows the same pop-or-finish
                // rule.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
