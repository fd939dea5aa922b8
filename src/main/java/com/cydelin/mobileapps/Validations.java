/*
 * Checks form input, returning false for null every time. A name has 3 to 14 characters: letters,
 * spaces, dots, apostrophes or hyphens, starting with a letter. An email must match
 * Patterns.EMAIL_ADDRESS, and a mobile number must be exactly 10 digits. A password needs at least
 * 8 characters, with a digit and a character that is not a letter, digit or whitespace.
 */
package com.cydelin.mobileapps;

import android.util.Patterns;

public class Validations {

    public boolean isUserNameValidNormal(String name) {
        return name != null && name.matches("\\p{L}[\\p{L} .'-]{2,13}");
    }

    public boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isPasswordValid(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[0-9].*")
                && password.matches(".*[^A-Za-z0-9\\s].*");
    }

    public boolean isMobileNoValid(String mobileNo) {
        return mobileNo != null && mobileNo.matches("[0-9]{10}");
    }
}
