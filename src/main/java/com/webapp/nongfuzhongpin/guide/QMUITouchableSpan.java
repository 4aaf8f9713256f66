/*
 * Clickable span that passes clicks to the abstract onSpanClick. It paints its text and background
 * from two-colour arrays, choosing the entry by the pressed state at draw time. Subclasses supply
 * only the click action.
 */
package com.webapp.nongfuzhongpin.guide;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.StateSet;
import android.view.View;

/**
 * Clickable span without underline, in its pressed colours while its text view is pressed.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {
    /**
     * Index 0 holds the normal colour and index 1 the pressed colour, so a boolean maps straight
     * onto an index.
     */
    private final int[] textColors;
    private final int[] backgroundColors;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor,
                             int normalBackgroundColor, int pressedBackgroundColor) {
        textColors = new int[]{normalTextColor, pressedTextColor};
        backgroundColors = new int[]{normalBackgroundColor, pressedBackgroundColor};
    }

    public abstract void onSpanClick(View view);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Evaluates to 1 when the paint's drawable state contains state_pressed, otherwise 0, and
        // this value indexes both colour arrays.
        int pressed = StateSet.stateSetMatches(
                new int[]{android.R.attr.state_pressed}, ds.drawableState) ? 1 : 0;
        ds.setColor(textColors[pressed]);
        ds.bgColor = backgroundColors[pressed];
        ds.setUnderlineText(false);
    }
}
