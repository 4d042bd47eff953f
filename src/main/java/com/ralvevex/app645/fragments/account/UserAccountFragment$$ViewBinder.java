/*
 * Connects UserAccountFragment to its inflated layout through ButterKnife. bind looks up each
 * required view by id and assigns it to the fragment's fields. It also attaches debounced click
 * handlers that call the fragment's click methods, and loads the screen title string. The returned
 * InnerUnbinder keeps the target and the four clickable views, so unbind can null every view field
 * and detach each listener, and unbind can run only once.
 */
package com.ralvevex.app645.fragments.account;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.AddressContainer;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ButterKnife looks this binder up for the fragment type and calls bind with the inflated root
 * view as source.
 */
public class UserAccountFragment$$ViewBinder<T extends UserAccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The string binding needs Resources, which are taken from the context of the source view.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Holds the binding made by one bind call. The constructor does every lookup, so a missing or
   * mistyped view fails at bind time rather than on first use.
   */
  protected static class InnerUnbinder<T extends UserAccountFragment> implements Unbinder {
    protected T target;

    /**
     * These four views carry click listeners and are kept only so unbind can remove those
     * listeners.
     */
    private View photoButtonRemoveView;
    private View birthdayTextView;
    private View saveAccountView;
    private View photoHolderView;

    protected InnerUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // findRequiredViewAsType fails, with the quoted description in its message, when the id is
      // absent or the view has another type.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mPhotoButton = finder.findRequiredViewAsType(source, R.id.photo_button, "field 'mPhotoButton'", ImageView.class);
      // A view that is both a field and a click target is found once, cast for the field, and kept
      // in a local field for listener removal.
      View view = finder.findRequiredView(source, R.id.photo_button_remove, "field 'mPhotoButtonRemove' and method 'onPhotoButtonRemoveClicked'");
      target.mPhotoButtonRemove = (ImageView) finder.castView(view, R.id.photo_button_remove, "field 'mPhotoButtonRemove'");
      photoButtonRemoveView = view;
      // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
      // still pending, so one quick double tap cannot start the action twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onPhotoButtonRemoveClicked();
        }
      });
      target.mFirstNameView = finder.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
      target.mLastNameView = finder.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
      target.mEmailView = finder.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
      target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
      target.mGenderSpinner = finder.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
      view = finder.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
      target.mBirthdayView = (TextView) finder.castView(view, R.id.birthday_text, "field 'mBirthdayView'");
      birthdayTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBirthdayTextClicked();
        }
      });
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mChangePasswordSwitcher = finder.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
      target.mChangePasswordContainer = finder.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
      target.mCurrentPasswordEdit = finder.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
      target.mNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
      target.mConfirmNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = (TextView) finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      saveAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onSaveAccountClicked();
        }
      });
      // photo_holder has a click handler but no matching field, so only the listener is set and
      // the view is kept.
      view = finder.findRequiredView(source, R.id.photo_holder, "method 'onPhotoHolderClicked'");
      photoHolderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onPhotoHolderClicked();
        }
      });

      // Fills the @BindString field with the resource value; unbind does not clear it.
      target.mTitle = res.getString(R.string.MY_SETTINGS);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the fragment's references to the old view hierarchy.
      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mPhotoButton = null;
      target.mPhotoButtonRemove = null;
      target.mFirstNameView = null;
      target.mLastNameView = null;
      target.mEmailView = null;
      target.mPhoneNumberView = null;
      target.mGenderSpinner = null;
      target.mBirthdayView = null;
      target.mAddressContainer = null;
      target.mChangePasswordSwitcher = null;
      target.mChangePasswordContainer = null;
      target.mCurrentPasswordEdit = null;
      target.mNewPasswordEdit = null;
      target.mConfirmNewPasswordEdit = null;
      target.mSaveAccountButton = null;

      // Detaching the listeners stops the views from holding the anonymous handlers, which
      // reference the target.
      photoButtonRemoveView.setOnClickListener(null);
      photoButtonRemoveView = null;
      birthdayTextView.setOnClickListener(null);
      birthdayTextView = null;
      saveAccountView.setOnClickListener(null);
      saveAccountView = null;
      photoHolderView.setOnClickListener(null);
      photoHolderView = null;

      this.target = null;
    }
  }
}
