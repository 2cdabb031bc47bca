/*
 * Uses the platform's simple spinner layouts and, after ArrayAdapter inflates or reuses each row,
 * sets its text size in sp, both in the closed spinner and in its drop-down list.
 */
package com.cytevik.customer.utils.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter over gender names, shown at the given text size in sp.
 */
public class GenderAdapter extends ArrayAdapter<String> {

    private final int textSizeSp;

    public GenderAdapter(Context context, ArrayList<String> genders, int textSizeSp) {
        super(context, android.R.layout.simple_spinner_item, genders);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.textSizeSp = textSizeSp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return sized(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return sized(super.getDropDownView(position, convertView, parent));
    }

    /**
     * The cast holds because both platform layouts have a TextView as their root; a recycled view
     * is simply sized again.
     */
    private View sized(View view) {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return view;
    }
}
