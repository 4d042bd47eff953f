package com.ralvevex.app645.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevex.app645.R;

/**
 * One dot per page of a ViewPager; the current page's dot uses the selected drawable.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_MARGIN_DIP = 4;

    private ViewPager mViewPager;
    private Drawable mSelectedDrawable;

    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedIndicatorDrawable(Drawable drawable) {
        mSelectedDrawable = drawable;
        if (mViewPager != null) {
            updateSelection(mViewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_MARGIN_DIP,
                getResources().getDisplayMetrics()));
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateSelection(mViewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            if (i == position && mSelectedDrawable != null) {
                dot.setBackground(mSelectedDrawable);
            } else {
                // Its own mutable copy, so a colour the caller sets on the shared drawable stays
                // on the selected dot.
                dot.setBackground(getResources().getDrawable(R.drawable.indicator_white_radius).mutate());
            }
            Drawable background = dot.getBackground();
            LayoutParams params = (LayoutParams) dot.getLayoutParams();
            params.width = background.getIntrinsicWidth();
            params.height = background.getIntrinsicHeight();
            dot.setLayoutParams(params);
        }
    }
}
