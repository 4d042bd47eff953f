package com.ralvevex.app645.recyclers;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.DrawerItem;
import com.ralvevex.app645.utils.ColorFilterHelper;

import java.util.List;

/**
 * Grid cells with the icon above the title, both in the brand color.
 */
public class FlowersDrawerAdapter extends DefaultDrawerAdapter {

    private final int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> items, int brandColor) {
        super(items, R.layout.drawer_item_flowers);
        mBrandColor = brandColor;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.mTitle.setTextColor(mBrandColor);
        if (holder.mIcon.getDrawable() != null) {
            ColorFilterHelper.colorifyDrawable(holder.mIcon.getDrawable(), mBrandColor);
        }
    }
}
