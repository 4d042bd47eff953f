package com.ralvevex.app645.models;

/**
 * An immutable drawer entry: an icon id, a title and the action run on click.
 */
public class DrawerItem {

    private final String mTitle;
    private final Integer mIconId;
    private final Runnable mOnClickedListener;

    /**
     * The first argument is the icon id. Any argument may be null.
     */
    public DrawerItem(Integer id, String title, Runnable onClickedListener) {
        mIconId = id;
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
