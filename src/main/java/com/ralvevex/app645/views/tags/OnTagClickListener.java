package com.ralvevex.app645.views.tags;

/**
 * Callback that used to notify when tag internals or toggles was clicked
 */
public interface OnTagClickListener
{
	/**
	 * Some of the tag was clicked
	 *
	 * @param position tag position
	 * @param tag clicked {@link Tag} instance
	 */
	void onTagClick(int position, Tag tag);
}
