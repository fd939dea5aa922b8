/*
 * Masks password fields with asterisks instead of the platform's default dot, by wrapping the text
 * in a sequence that reports '*' at every position.
 */
package com.cydelin.mobileapps.custom_components;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        /**
         * Any index gives '*', so the field draws one asterisk per real character.
         */
        public char charAt(int index) {
            return '*';
        }

        public int length() {
            return mSource.length();
        }

        /**
         * Returns the real characters of the range, not asterisks.
         */
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
