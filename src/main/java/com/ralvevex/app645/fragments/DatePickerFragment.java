package com.ralvevex.app645.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker dialog opened on today's date. The picked date goes to the listener passed to
 * newInstance, which is kept in a field.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.mOnDateSetListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // After recreation the listener passed to newInstance is gone, so the screen that
                // opened the picker is found again beside it.
                if (mOnDateSetListener == null) {
                    for (Fragment fragment : getFragmentManager().getFragments()) {
                        if (fragment instanceof DatePickerDialog.OnDateSetListener) {
                            mOnDateSetListener = (DatePickerDialog.OnDateSetListener) fragment;
                        }
                    }
                }
                if (mOnDateSetListener != null) {
                    mOnDateSetListener.onDateSet(view, year, month, dayOfMonth);
                }
            }
        },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
