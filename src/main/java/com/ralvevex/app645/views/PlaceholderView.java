/*
 * Scrollable placeholder that shows either a loading spinner or a no-items text from its inflated
 * layout. showLoading and showText switch between them using INVISIBLE, so the hidden one still
 * keeps its space in the layout.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {
    private static final String TAG = PlaceholderView.class.getSimpleName();

    private TextView mTextView;
    private CircularProgressView mProgressBar;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PlaceholderView(Context context) {
        super(context);

        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        final View root = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        mTextView = (TextView) root.findViewById(R.id.no_items_holder);

        // Stretches the inflated content to the scroll view's full height when that content is
        // shorter than the viewport.
        setFillViewport(true);
    }

    /**
     * Colors only the spinner, not the text.
     */
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(INVISIBLE);
    }

    public void showLoading() {
        mTextView.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);
    }
}
