/*
 * Builds its rows of buttons in code and handles every press in onClick, which edits one
 * StringBuilder and then reports it. A key's label decides its action, so the labels in KEYS
 * double as commands. A refused key returns early and reports nothing, and an empty entry is
 * reported as the amount "0".
 */
package com.cytevik.customer.utils.customnumpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A keypad for a tip: digits, one decimal point with at most two decimals, "%" to make the entry a
 * percentage, and a delete key. Every key reports the whole entry to the listener.
 */
public class CustomNumPad extends LinearLayout implements View.OnClickListener {

    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "%"}, {"\u232B"}};
    private final StringBuilder entry = new StringBuilder();
    private NumPadListener listener;

    public CustomNumPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setListener(NumPadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        boolean percent = entry.indexOf("%") >= 0;
        int point = entry.indexOf(".");
        if (key.equals("\u232B")) {
            if (entry.length() > 0) {
                entry.deleteCharAt(entry.length() - 1);
            }
        } else if (key.equals("%")) {
            if (percent || entry.length() == 0) {
                return;
            }
            entry.append(key);
        } else if (percent || (point >= 0 && (key.equals(".") || entry.length() - point > 2))) {
            return;
        } else {
            // A leading point becomes "0.", so the entry never starts with ".".
            entry.append(entry.length() == 0 && key.equals(".") ? "0." : key);
        }
        if (listener == null) {
            return;
        }
        // Checked again after the edit, since delete may have just removed the "%".
        if (entry.indexOf("%") >= 0) {
            listener.onPercentEntered(entry.toString(), entry.length());
        } else {
            listener.onAmountEntered(entry.length() == 0 ? "0" : entry.toString(), entry.length());
        }
    }
}
