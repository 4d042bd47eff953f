/*
 * Connects SignInFragment to its inflated layout. bind hands the view source to InnerUnbinder,
 * whose constructor looks up each required view, stores five of them in the fragment's fields, and
 * attaches debounced click listeners that call the fragment's handlers. The four clickable views
 * are also kept in this binder so that unbind can later detach their listeners, null the
 * fragment's view fields and drop the target. bind must run first, and unbind may run only once
 * after it.
 */
package com.ralvevex.app645.fragments.account;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every bind call yields a fresh unbinder, and the caller must keep it to release the bindings
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the clickable views until unbind; a null target marks the
   * bindings as already released.
   */
  protected static class InnerUnbinder<T extends SignInFragment> implements Unbinder {
    protected T target;

    private View view2131624120;

    private View view2131624124;

    private View view2131624122;

    private View view2131624123;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: the view is found, cast into a fragment field where one
      // exists, remembered in its own field, and then given a listener.
      View view;
      // A required lookup fails when the id is absent from source or the view has another type;
      // the quoted text names the field in that failure's message.
      target.mTermsCheckbox = finder.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      target.mConfirmPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
      target.mShowTerms = finder.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      view2131624120 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      view2131624124 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
      // The two social views are not stored in the fragment; both listeners pass the clicked view
      // on, so onSocialLoginClicked can tell them apart by id.
      view = finder.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
      view2131624122 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
      view2131624123 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of calling setOnClickListener on fields that were
      // already nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTermsCheckbox = null;
      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mConfirmPasswordEdit = null;
      target.mShowTerms = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Detaching the listeners drops the anonymous listeners that capture target, so the views no
      // longer lead back to the fragment.
      view2131624120.setOnClickListener(null);
      view2131624120 = null;
      view2131624124.setOnClickListener(null);
      view2131624124 = null;
      view2131624122.setOnClickListener(null);
      view2131624122 = null;
      view2131624123.setOnClickListener(null);
      view2131624123 = null;

      this.target = null;
    }
  }
}
