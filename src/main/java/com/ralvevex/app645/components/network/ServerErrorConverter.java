/*
 * Maps error message strings from the server to Android string resource ids so ResponseSubscriber
 * can show a localized text. Matching is exact and case-sensitive, and any string not listed
 * yields null. The public constants let other code compare messages without retyping the literals.
 */
package com.ralvevex.app645.components.network;

import com.ralvevex.app645.R;

public class ServerErrorConverter {
    /**
     * Each constant holds the same text as its case label below, so renaming one means changing
     * the other as well. ResponseSubscriber compares against the trial, monthly fee and stopped
     * constants to decide whether to post the block-screen event.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";

    /**
     * Callers must pass a non-null string, since a switch on a null String throws
     * NullPointerException; ResponseSubscriber only calls this after checking the message is not
     * empty.
     */
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        Integer errorResId;
        // Each case returns the resource with the same name as the message, with one exception
        // noted below.
        switch (errorMessage) {
            // The server text lacks the ERROR_ prefix, yet it maps to
            // R.string.ERROR_AN_INTERNAL_SERVER_ERROR, the same id ResponseSubscriber uses when
            // the error body cannot be read.
            case "AN_INTERNAL_SERVER_ERROR":
                errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                break;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                errorResId = R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                errorResId = R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
                break;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
                break;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_SERVICE_ID_IS_INCORRECT;
                break;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_STAFF_ID_IS_INCORRECT;
                break;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
                break;
            case "ERROR_APP_ID_IS_INVALID":
                errorResId = R.string.ERROR_APP_ID_IS_INVALID;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
                break;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                errorResId = R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
                break;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
                break;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                errorResId = R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
                break;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
                break;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
                break;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CLIENT_ID_IS_INCORRECT;
                break;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_BOOKING_ID_IS_INCORRECT;
                break;
            case "ERROR_APP_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_APP_ID_IS_INCORRECT;
                break;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
                break;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                errorResId = R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
                break;
            case "ERROR_PASSWORD_IS_INVALID":
                errorResId = R.string.ERROR_PASSWORD_IS_INVALID;
                break;
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
                break;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                errorResId = R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
                break;
            case "ERROR_COUPON_CODE_IS_INVALID":
                errorResId = R.string.ERROR_COUPON_CODE_IS_INVALID;
                break;
            case "ERROR_PRODUCT_QUANTITY_IS_INCORRECT":
                errorResId = R.string.ERROR_PRODUCT_QUANTITY_IS_INCORRECT;
                break;
            // This label must stay equal to ERROR_TIME_FOR_BOOKING_IS_NOT_FREE above.
            case "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE":
                errorResId = R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;
                break;
            // This label and the next two match the constants that also trigger the block screen,
            // so both the resource id and the event come from one message.
            case "ERROR_TRIAL_PERIOD_IS_EXPIRED":
                errorResId = R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
                break;
            case "ERROR_MONTHLY_FEE_IS_EXPIRED":
                errorResId = R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
                break;
            case "ERROR_APPLICATION_IS_STOPPED":
                errorResId = R.string.ERROR_APPLICATION_IS_STOPPED;
                break;
            // Unknown messages give null. The caller still receives the raw text in errorMsg and
            // must cope with a missing resource id.
            default:
                errorResId = null;
                break;
        }
        return errorResId;
    }
}
