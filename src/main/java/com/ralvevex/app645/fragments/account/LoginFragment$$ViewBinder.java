/*
 * Binds LoginFragment's views and click handlers from a layout source and later undoes the
 * binding. bind returns an InnerUnbinder whose constructor looks up each required view by id. It
 * stores five of them in the fragment's fields and attaches debouncing click listeners that
 * forward to the fragment's handler methods. The unbinder keeps its own references to the five
 * clickable views so that unbind can detach their listeners. unbind then clears the fragment
 * fields and finally its own target, so a second call throws.
 */
package com.ralvevex.app645.fragments.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment only until unbind. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * These references are needed because the two social buttons have no field in the fragment.
     * Without them unbind could not reach those views to remove their listeners.
     */
    private View forgetPasswordView;
    private View mainButtonView;
    private View additionalButtonView;
    private View facebookLoginView;
    private View instagramLoginView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text only describes the binding in the error raised when the id is missing or
      // the view has the wrong type. It has no effect otherwise.
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
      target.mForgetPasswordButton = (TextView) finder.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'");
      forgetPasswordView = view;
      // The debouncing listener drops a repeated click that arrives in quick succession, so the
      // handler is not run twice for one tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetPasswordClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = (TextView) finder.castView(view, R.id.main_button, "field 'mMainButton'");
      mainButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = (TextView) finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      additionalButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAdditionalButtonClicked();
        }
      });
      // Both social buttons call the same handler with the clicked view, so the fragment can
      // branch on its id.
      view = finder.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
      facebookLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
      instagramLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSocialLoginClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since every reference below is already null after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mForgetPasswordButton = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      // Listeners are removed before the references are dropped; the view references are still
      // needed to do that.
      forgetPasswordView.setOnClickListener(null);
      forgetPasswordView = null;
      mainButtonView.setOnClickListener(null);
      mainButtonView = null;
      additionalButtonView.setOnClickListener(null);
      additionalButtonView = null;
      facebookLoginView.setOnClickListener(null);
      facebookLoginView = null;
      instagramLoginView.setOnClickListener(null);
      instagramLoginView = null;

      // Cleared last; this is what makes a later unbind call throw.
      this.target = null;
    }
  }
}
