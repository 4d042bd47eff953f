/*
 * Holds a non-negative integer counter shown in a TextView between decrease and increase
 * ImageViews, using a layout that subclasses choose through getLayoutRes. Button clicks and
 * setCounter both go through updateCounter, which clamps the value at 0, hides the decrease button
 * at 0 and notifies the listener. setCanEdit hides or shows the buttons without changing the
 * value.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;

public abstract class BaseIntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BaseIntCounterView.class.getSimpleName();

    private TextView mCounterText;
    private OnCounterChangedListener mOnCounterChangedListener;
    private ImageView mDecreaseButton;
    private ImageView mIncreaseButton;
    /**
     * Kept at 0 or above by updateCounter, which runs after every change.
     */
    private int mCounter = 0;

    public BaseIntCounterView(Context context) {
        super(context);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from init inside the superclass constructor, before subclass fields are initialised,
     * so implementations should return a constant. The layout must contain views with the ids
     * decrease_button, increase_button and counter, or init fails with a NullPointerException.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    protected void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), getLayoutRes(), this);
        mDecreaseButton = (ImageView) root.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = (ImageView) root.findViewById(R.id.increase_button);
        mCounterText = (TextView) root.findViewById(R.id.counter);
        // Looks up the same increase button again and gives it this view as click listener.
        root.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCanEdit(boolean canEdit) {
        if (canEdit) {
            // At a count of 0 the decrease button keeps its current visibility, since there is
            // nothing to subtract.
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(View.VISIBLE);
            }
            mIncreaseButton.setVisibility(View.VISIBLE);
        } else {
            mDecreaseButton.setVisibility(View.INVISIBLE);
            mIncreaseButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    /**
     * Goes through the same clamping as a click, so setCounter(-3) shows 0, and the listener fires
     * for programmatic changes as well as clicks.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than the two buttons fall through without effect.
        switch (v.getId()) {
            case R.id.decrease_button:
                --mCounter;
                updateCounter();
                break;
            case R.id.increase_button:
                ++mCounter;
                updateCounter();
                break;
        }
    }

    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        // Clamps after the change. At 0 the decrease button is already hidden, so the clamp mostly
        // matters for negative values passed to setCounter.
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(View.INVISIBLE);
        } else {
            mDecreaseButton.setVisibility(View.VISIBLE);
        }
        mCounterText.setText(Integer.toString(mCounter));

        // The listener gets the clamped value, and it is called even when the value did not
        // change, such as setCounter with the current value.
        if (mOnCounterChangedListener != null) {
            mOnCounterChangedListener.onCounterChanged(mCounter);
        }
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(int counter);
    }
}
