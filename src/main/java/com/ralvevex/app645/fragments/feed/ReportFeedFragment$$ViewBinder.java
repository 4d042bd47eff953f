/*
 * Connects the report fragment's views to its fields and its click handler, and later undoes that
 * connection. bind passes the target, finder and source to InnerUnbinder. Its constructor finds
 * the report button and three radio buttons by id, stores them on the target and attaches a
 * debounced click listener that calls onReportClicked. unbind clears those fields and detaches the
 * listener, and a second unbind throws.
 */
package com.ralvevex.app645.fragments.feed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class ReportFeedFragment$$ViewBinder<T extends ReportFeedFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReportFeedFragment> implements Unbinder {

        protected T target;

        private View reportButtonView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View reportButton = finder.findRequiredView(source, R.id.report_button, "field 'mReportButton' and method 'onReportClicked'");
            target.mReportButton = (TextView) finder.castView(reportButton, R.id.report_button, "field 'mReportButton'");
            // The raw view is kept here so unbind can still remove the listener after the target's
            // field has been nulled.
            reportButtonView = reportButton;
            reportButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onReportClicked();
                }
            });

            // The list order follows option ids 1, 2, 3, and getChosenIndex turns that order into
            // the reported option 0 to 2.
            target.mRadioButtons = Utils.listOf(
                    (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_1, "field 'mRadioButtons'"),
                    (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_2, "field 'mRadioButtons'"),
                    (AppCompatRadioButton) finder.findRequiredView(source, R.id.report_option_3, "field 'mRadioButtons'"));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mReportButton = null;
            target.mRadioButtons = null;

            // The listener is detached so the view no longer calls back into the released
            // fragment.
            reportButtonView.setOnClickListener(null);
            reportButtonView = null;

            this.target = null;
        }
    }
}
