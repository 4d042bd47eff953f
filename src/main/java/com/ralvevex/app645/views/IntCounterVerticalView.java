/*
 * Vertical variant of BaseIntCounterView: it supplies its own counter layout and sets vertical
 * orientation before the base setup runs.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app645.R;

public class IntCounterVerticalView extends BaseIntCounterView {
    private static final String TAG = IntCounterVerticalView.class.getSimpleName();

    public IntCounterVerticalView(Context context) {
        super(context);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.content_int_counter_vertical;
    }

    /**
     * Orientation is set before delegating, so the base setup runs on an already vertical layout.
     */
    @Override
    protected void init() {
        super.setOrientation(VERTICAL);
        super.init();
    }
}
