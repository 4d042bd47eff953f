/*
 * Connects a MySettingsFragment to its inflated layout and later disconnects it. bind creates an
 * InnerUnbinder, whose constructor looks up each required view in source through the Finder,
 * stores it in the matching target field, and attaches a debounced click listener to the save
 * button that calls target.onSaveAccountClicked. unbind reverses this: it nulls every bound field,
 * removes the listener and drops the target, so each binding can be undone once.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class MySettingsFragment$$ViewBinder<T extends MySettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MySettingsFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the save button view so unbind can still remove its click listener after the target's
     * field has been cleared.
     */
    private View view2131624275;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails instead of returning null when a view is missing or has
      // another type, so every field assigned here is non-null once construction finishes.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mNotificationSwitcher = finder.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
      target.mIntervalSpinner = finder.findRequiredViewAsType(source, R.id.interval_spinner, "field 'mIntervalSpinner'", Spinner.class);
      target.mLanguageSpinner = finder.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
      target.mCurrencyContainer = finder.findRequiredView(source, R.id.currency_container, "field 'mCurrencyContainer'");
      target.mCurrencySpinner = finder.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
      // The save button is looked up untyped first so the same View can be cast into the field and
      // also receive the click listener.
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = (TextView) finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      view2131624275 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSaveAccountClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of doing nothing, because the first one clears target at
      // its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mNotificationSwitcher = null;
      target.mIntervalSpinner = null;
      target.mLanguageSpinner = null;
      target.mCurrencyContainer = null;
      target.mCurrencySpinner = null;
      target.mSaveAccountButton = null;

      // Detaching the listener drops its reference to the target, and clearing the field releases
      // the view.
      view2131624275.setOnClickListener(null);
      view2131624275 = null;

      this.target = null;
    }
  }
}
