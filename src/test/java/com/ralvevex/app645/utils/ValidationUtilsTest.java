package com.ralvevex.app645.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks behind the sign-up, login and settings fields: a field that fails one keeps the
 * screen from sending anything.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void signUpTakesAnAddressAndAPasswordOfSixOrMore() {
        assertTrue(ValidationUtils.isValidEmail("dana@example.com"));
        assertTrue(ValidationUtils.isValidEmail(" dana@example.com "));
        assertFalse(ValidationUtils.isValidEmail("dana@"));
        assertFalse(ValidationUtils.isValidEmail("dana example.com"));
        assertFalse(ValidationUtils.isValidEmail(""));
        assertFalse(ValidationUtils.isValidEmail(null));

        assertTrue(ValidationUtils.isValidPassword("secret"));
        assertFalse(ValidationUtils.isValidPassword("12345"));
        assertFalse(ValidationUtils.isValidPassword(""));
        assertFalse(ValidationUtils.isValidPassword(null));
    }

    @Test
    public void settingsTakeAPhoneOfSevenToFifteenDigitsAndADigitsOnlyCode() {
        assertTrue(ValidationUtils.isValidCellPhone("+972501234567"));
        assertTrue(ValidationUtils.isValidCellPhone("0501234"));
        assertFalse(ValidationUtils.isValidCellPhone("050123"));
        assertFalse(ValidationUtils.isValidCellPhone("050-123-4567"));
        assertFalse(ValidationUtils.isValidCellPhone("1234567890123456"));
        assertFalse(ValidationUtils.isValidCellPhone(null));

        assertTrue(ValidationUtils.isValidVerificationCode("482913"));
        assertFalse(ValidationUtils.isValidVerificationCode("48a913"));
        assertFalse(ValidationUtils.isValidVerificationCode(""));
    }
}
