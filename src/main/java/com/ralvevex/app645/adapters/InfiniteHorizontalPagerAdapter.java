package com.ralvevex.app645.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages made on demand by the factory; position 0 is the first page and they run on without end.
 */
public class InfiniteHorizontalPagerAdapter extends PagerAdapter {

    private final InfiniteViewFactory mFactory;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory factory) {
        mFactory = factory;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mFactory.makeView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
