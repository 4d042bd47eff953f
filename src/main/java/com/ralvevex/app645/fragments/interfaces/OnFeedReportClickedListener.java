/*
 * Callback carrying only the int id of the feed to report.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnFeedReportClickedListener {

    void onFeedReportClicked(int feedId);
}
