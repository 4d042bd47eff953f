package com.ralvevex.app645.utils;

import android.util.Patterns;

public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValidEmail(String email) {
        return !Utils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        return !Utils.isEmpty(password) && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * 7 to 15 digits with an optional leading "+".
     */
    public static boolean isValidCellPhone(String phone) {
        return !Utils.isEmpty(phone) && phone.trim().matches("\\+?\\d{7,15}");
    }

    public static boolean isValidVerificationCode(String code) {
        return !Utils.isEmpty(code) && code.trim().matches("\\d+");
    }
}
