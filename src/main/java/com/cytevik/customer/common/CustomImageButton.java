package com.cytevik.customer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row action of an appointment card: a label that takes android:text from the layout, or setTextCustom.
 */
public class CustomImageButton extends LinearLayout {

    private final TextView label;

    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        label = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
    }

    public void setTextCustom(String text) {
        label.setText(text);
    }
}
