package com.ralvevex.app645.views.tags;

/**
 * Callback that used to notify when a tag was deleted
 */
public interface OnTagDeleteListener
{
    /**
     * Some of the tag was deleted
     *
     * @param position tag position
     * @param tag deleted {@link Tag} instance
     */
    void onTagDeleted(int position, Tag tag);
}
