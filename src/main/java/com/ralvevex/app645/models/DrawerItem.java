/*
 * Immutable holder of an icon id, a title and a Runnable click action, each returned exactly as
 * passed in, null included.
 */
package com.ralvevex.app645.models;

public class DrawerItem {

    private final String mTitle;
    private final Integer mIconId;
    private final Runnable mOnClickedListener;

    /**
     * Any argument may be null.
     */
    public DrawerItem(Integer iconId, String title, Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mOnClickedListener = onClickedListener;
    }

    public Integer iconId() {
        return mIconId;
    }

    public String title() {
        return mTitle;
    }

    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
