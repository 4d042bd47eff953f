/*
 * Draws grid lines over a RecyclerView's visible children after the items themselves are drawn.
 * For each child it draws one strip across the parent's full padded width just below the child,
 * and one strip down the child's right edge. A single Drawable is shared by both strokes and by
 * every child, so its bounds are reset before each draw.
 */
package com.ralvevex.app645.recyclers.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app645.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its intrinsic height sets the thickness of the strip under each child, and its intrinsic
     * width sets the thickness of the strip at the right edge.
     */
    private Drawable mDivider;

    public GridDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int verticalLeft = parent.getPaddingLeft();
        int verticalRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip under the child starts past its bottom margin. For example, bottom 200,
            // margin 4 and intrinsic height 2 give a strip from 204 to 206.
            int verticalTop = child.getBottom() + params.bottomMargin;
            int verticalBottom = verticalTop + mDivider.getIntrinsicHeight();

            mDivider.setBounds(verticalLeft, verticalTop, verticalRight, verticalBottom);
            mDivider.draw(c);

            int horizontalRight = child.getRight() + mDivider.getIntrinsicWidth();
            // Subtracting the width again gives back child.getRight(), so the strip runs from the
            // right edge outward. For example, right 300 and width 2 give 300 to 302.
            int horizontalLeft = horizontalRight - mDivider.getIntrinsicWidth();

            int horizontalTop = child.getTop() + params.topMargin;
            int horizontalBottom = child.getBottom() + params.bottomMargin;

            mDivider.setBounds(horizontalLeft, horizontalTop, horizontalRight, horizontalBottom);
            mDivider.draw(c);
        }
    }
}
