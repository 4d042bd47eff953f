/*
 * Connects a PersonalInfoSetterFragment to the views of an inflated layout and later disconnects
 * it. bind creates an InnerUnbinder whose constructor looks up each view in the source, stores it
 * in the fragment's fields and attaches click listeners to the done and cancel views. unbind
 * reverses this by nulling the fields, removing both listeners and dropping the target, and it may
 * be called only once per binding.
 */
package com.ralvevex.app645.fragments.account;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class PersonalInfoSetterFragment$$ViewBinder<T extends PersonalInfoSetterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonalInfoSetterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener set on the done view; view2131624219
     * plays the same role for cancel.
     */
    private View view2131624220;

    private View view2131624219;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is for a required view, so a layout lacking any of these ids makes binding
      // fail here rather than leave a fragment field null.
      view = finder.findRequiredView(source, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
      target.mDoneView = finder.castView(view, R.id.done, "field 'mDoneView'");
      view2131624220 = view;
      // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so a
      // quick double tap on done does not call onDoneClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDoneClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
      target.mCancelView = finder.castView(view, R.id.cancel, "field 'mCancelView'");
      view2131624219 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelClicked();
        }
      });
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPhoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
      target.mVerificationCodeEdit = finder.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCodeEdit'", EditText.class);
      target.mPhoneBlock = finder.findRequiredView(source, R.id.phone_block, "field 'mPhoneBlock'");
      target.mEmailBlock = finder.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
      target.mVerificationBlock = finder.findRequiredView(source, R.id.verification_block, "field 'mVerificationBlock'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once unbind has run, target is null, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDoneView = null;
      target.mCancelView = null;
      target.mEmailEdit = null;
      target.mPhoneEdit = null;
      target.mVerificationCodeEdit = null;
      target.mPhoneBlock = null;
      target.mEmailBlock = null;
      target.mVerificationBlock = null;

      // Removing the listeners matters because each anonymous listener holds the target fragment.
      view2131624220.setOnClickListener(null);
      view2131624220 = null;
      view2131624219.setOnClickListener(null);
      view2131624219 = null;

      this.target = null;
    }
  }
}
