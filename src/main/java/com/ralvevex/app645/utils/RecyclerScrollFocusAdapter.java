/*
 * Tracks which item of a LinearLayoutManager list is focused. On each scroll it finds the first
 * visible item whose vertical centre lies inside a band around the list's middle. When that
 * position changes, it reports the loss of the old position and the gain of the new one to an
 * optional listener. The band and the layout manager are captured on the first scroll event only,
 * so later height changes or manager swaps are ignored. Nothing is reported until the list
 * scrolls.
 */
package com.ralvevex.app645.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerScrollFocusAdapter extends RecyclerView.OnScrollListener {

    public static final String TAG = RecyclerScrollFocusAdapter.class.getName();

    private volatile boolean mIsInitialized = false;

    private OnFocusScrollListener mOnFocusScrollListener;

    private double mCenterAreaFrom;
    private double mCenterAreaTo;

    private LinearLayoutManager mManager;
    private volatile int mCurrentFocusedPosition = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!mIsInitialized) {
            // The band reaches 40% of half the height on each side of the centre. For a 1000 px
            // list the centre is 500 and the band runs from 300 to 700, with both ends excluded.
            int center = recyclerView.getHeight() / 2;
            mCenterAreaFrom = center - (center * 0.4);
            mCenterAreaTo = center + (center * 0.4);
            mManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            mIsInitialized = true;
        }
        // An empty list gives -1 for both ends; the lookup for -1 returns no view and is skipped.
        // If no item centre is in the band, the previous focus is kept and no loss is reported.
        int posFirst = mManager.findFirstVisibleItemPosition();
        int posLast = mManager.findLastVisibleItemPosition();
        for (int i = posFirst; i <= posLast; ++i) {
            View v = mManager.findViewByPosition(i);
            if (v == null) {
                continue;
            }
            int viewCenter = v.getTop() + (v.getHeight() / 2);
            // The loop stops at the first match, so the upper item wins when two centres fall
            // inside the band.
            if ((mCenterAreaFrom < viewCenter) && (viewCenter < mCenterAreaTo)) {
                if (mCurrentFocusedPosition != i) {
                    // -1 means nothing has been focused yet, so the first focus comes with no loss
                    // event.
                    if (mCurrentFocusedPosition != -1) {
                        notifyOnFocusLost(mCurrentFocusedPosition);
                    }
                    mCurrentFocusedPosition = i;
                    notifyOnFocusReached(i);
                }
                break;
            }
        }
    }
    
    public int getFocusedPosition(){
        return mCurrentFocusedPosition;
    }

    private void notifyOnFocusReached(int position) {
        Logger.v(TAG, "notifyOnFocusReached, position " + position);
        // The listener may be null; in that case only the log line is written.
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusReached(position);
        }
    }

    private void notifyOnFocusLost(int position) {
        Logger.v(TAG, "notifyOnFocusLost, position " + position);
        if (mOnFocusScrollListener != null) {
            mOnFocusScrollListener.onFocusLost(position);
        }
    }

    public OnFocusScrollListener getOnFocusScrollListener() {
        return mOnFocusScrollListener;
    }

    public void setOnFocusScrollListener(OnFocusScrollListener onFocusScrollListener) {
        mOnFocusScrollListener = onFocusScrollListener;
    }

    public interface OnFocusScrollListener {

        void onFocusReached(int position);

        void onFocusLost(int position);
    }
}
