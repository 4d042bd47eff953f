package com.ralvevex.app645.recyclers;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.DrawerItem;

import java.util.List;

/**
 * One plain list row per drawer entry: its icon (hidden when the entry has none) and its title.
 * Tapping a row runs the entry's action.
 */
public class DefaultDrawerAdapter extends RecyclerView.Adapter<DefaultDrawerAdapter.ViewHolder> {

    private final List<DrawerItem> mItems;
    private final int mLayoutId;

    public DefaultDrawerAdapter(List<DrawerItem> items) {
        this(items, R.layout.drawer_item_default);
    }

    protected DefaultDrawerAdapter(List<DrawerItem> items, @LayoutRes int layoutId) {
        mItems = items;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView mIcon;
        final TextView mTitle;
        private DrawerItem mItem;

        public ViewHolder(View root) {
            super(root);
            mIcon = (ImageView) root.findViewById(R.id.drawer_item_icon);
            mTitle = (TextView) root.findViewById(R.id.drawer_item_title);
            root.setOnClickListener(this);
        }

        void bind(DrawerItem item) {
            mItem = item;
            mTitle.setText(item.title());
            if (item.iconId() == null) {
                mIcon.setVisibility(View.GONE);
            } else {
                mIcon.setVisibility(View.VISIBLE);
                mIcon.setImageResource(item.iconId());
            }
        }

        @Override
        public void onClick(View v) {
            if (mItem.onClickListener() != null) {
                mItem.onClickListener().run();
            }
        }
    }
}
