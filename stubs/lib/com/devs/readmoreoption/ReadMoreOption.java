// Stand-in for com.devs.readmoreoption.ReadMoreOption (not served): shortens a TextView's text to a number of
// characters and adds a clickable "more" label that shows the whole text, followed by a "less" label that shortens it again.
package com.devs.readmoreoption;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ReadMoreOption {

    private final int textLength;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;
    private final boolean expandAnimation;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
        expandAnimation = builder.expandAnimation;
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        if (expandAnimation && textView.getParent() instanceof ViewGroup) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            ((ViewGroup) textView.getParent()).setLayoutTransition(transition);
        }
        if (text.length() <= textLength) {
            textView.setText(text);
            return;
        }
        showShort(textView, text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void showShort(final TextView textView, final CharSequence text) {
        SpannableStringBuilder shortText = new SpannableStringBuilder(text, 0, textLength).append("... ");
        appendLabel(shortText, moreLabel, moreLabelColor, new Runnable() {
            @Override
            public void run() {
                showFull(textView, text);
            }
        });
        textView.setText(shortText);
    }

    private void showFull(final TextView textView, final CharSequence text) {
        SpannableStringBuilder fullText = new SpannableStringBuilder(text).append(" ");
        appendLabel(fullText, lessLabel, lessLabelColor, new Runnable() {
            @Override
            public void run() {
                showShort(textView, text);
            }
        });
        textView.setText(fullText);
    }

    private void appendLabel(SpannableStringBuilder target, String label, final int color, final Runnable onClick) {
        int start = target.length();
        target.append(label);
        target.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(labelUnderLine);
            }
        }, start, target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {

        private int textLength = 100;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = Color.BLUE;
        private int lessLabelColor = Color.BLUE;
        private boolean labelUnderLine;
        private boolean expandAnimation;

        public Builder(Context context) {
        }

        /**
         * The length in characters. The caller only counts characters (type 2); counting lines (type 1) needs
         * the laid-out text and is not provided.
         */
        public Builder textLength(int length, int textLengthType) {
            if (textLengthType != 2) {
                throw new UnsupportedOperationException("only a length in characters (type 2) is provided");
            }
            textLength = length;
            return this;
        }

        public Builder moreLabel(String label) {
            moreLabel = label;
            return this;
        }

        public Builder lessLabel(String label) {
            lessLabel = label;
            return this;
        }

        public Builder moreLabelColor(int color) {
            moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underline) {
            labelUnderLine = underline;
            return this;
        }

        public Builder expandAnimation(boolean animate) {
            expandAnimation = animate;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
