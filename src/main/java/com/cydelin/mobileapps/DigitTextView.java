package com.cydelin.mobileapps;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows a whole number, such as the points won for a rating.
 */
public class DigitTextView extends AppCompatTextView {

    public DigitTextView(Context context) {
        super(context);
    }

    public DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setValue(int value) {
        setText(String.valueOf(value));
    }
}
