/*
 * Builds a fixed-size tip badge entirely in code. An inner vertical layout, backed by the tip
 * circle drawable, holds two centered text views: the percentage above the value. The view sets no
 * text and no selection state itself. Callers fill the texts and restyle the circle through the
 * getters.
 */
package com.cytevik.customer.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One suggested tip: its percentage over its amount, in a circle that is marked when selected.
 */
public class CircleviewCustomTip extends LinearLayout {

    private final LinearLayout fillCircleTipLyt;
    private final TextView txtPercent;
    private final TextView txtValue;

    public CircleviewCustomTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillCircleTipLyt = new LinearLayout(context);
        fillCircleTipLyt.setOrientation(VERTICAL);
        fillCircleTipLyt.setGravity(Gravity.CENTER);
        fillCircleTipLyt.setBackgroundResource(com.cytevik.renewal.R.drawable.tip_circle);
        txtPercent = new TextView(context);
        txtValue = new TextView(context);
        txtPercent.setGravity(Gravity.CENTER);
        txtValue.setGravity(Gravity.CENTER);
        fillCircleTipLyt.addView(txtPercent);
        fillCircleTipLyt.addView(txtValue);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 88 dp to pixels for the screen's density, for example 176 px at density 2.0.
        // Width and height are equal, so the circle drawable stays round.
        int size = (int) (88 * context.getResources().getDisplayMetrics().density);
        addView(fillCircleTipLyt, new LayoutParams(size, size));
    }

    public TextView getTxtpercent() {
        return txtPercent;
    }

    public TextView getTxtValue() {
        return txtValue;
    }

    public LinearLayout getFillCircleTipLyt() {
        return fillCircleTipLyt;
    }
}
