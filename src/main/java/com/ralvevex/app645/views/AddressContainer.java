package com.ralvevex.app645.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app645.R;

/**
 * The four address fields: country, city, address and zip code.
 */
public class AddressContainer extends LinearLayout {

    private EditText mCountryEdit;
    private EditText mCityEdit;
    private EditText mAddressEdit;
    private EditText mZipCodeEdit;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.content_address_container, this);
        mCountryEdit = (EditText) findViewById(R.id.country_edit);
        mCityEdit = (EditText) findViewById(R.id.city_edit);
        mAddressEdit = (EditText) findViewById(R.id.address_edit);
        mZipCodeEdit = (EditText) findViewById(R.id.zip_code_edit);
    }

    public void setCountry(String country) {
        mCountryEdit.setText(country);
    }

    public void setCity(String city) {
        mCityEdit.setText(city);
    }

    public void setAddress(String address) {
        mAddressEdit.setText(address);
    }

    public void setZipCode(String zipCode) {
        mZipCodeEdit.setText(zipCode);
    }

    public String country() {
        return textOf(mCountryEdit);
    }

    public String city() {
        return textOf(mCityEdit);
    }

    public String address() {
        return textOf(mAddressEdit);
    }

    public String zipCode() {
        return textOf(mZipCodeEdit);
    }

    /**
     * Marks the first empty field with an error and focuses it.
     */
    public boolean areInputsValid() {
        return isFilled(mCountryEdit, R.string.ERROR_EMPTY_COUNTRY)
                && isFilled(mCityEdit, R.string.ERROR_EMPTY_CITY)
                && isFilled(mAddressEdit, R.string.ERROR_EMPTY_ADDRESS)
                && isFilled(mZipCodeEdit, R.string.ERROR_EMPTY_ZIP_CODE);
    }

    private boolean isFilled(EditText editText, int errorResId) {
        if (textOf(editText).isEmpty()) {
            editText.setError(getResources().getString(errorResId));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    private static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
