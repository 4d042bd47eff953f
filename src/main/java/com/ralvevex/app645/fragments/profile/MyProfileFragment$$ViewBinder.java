/*
 * Binds MyProfileFragment's view fields, its edit-button click handler and its string fields from
 * a layout source, and clears the views again on unbind. bind only resolves Resources from the
 * finder's context and passes everything to InnerUnbinder, whose constructor does every lookup in
 * one pass. unbind reverses the view assignments and detaches the click listener. Each required
 * lookup throws if the id is absent or the view has another type, so the layout must contain every
 * listed id.
 */
package com.ralvevex.app645.fragments.profile;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Resources come from the source's own context so the string fields can be filled in the same
    // pass as the views.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  /**
   * Holds the target so unbind can null its fields; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    protected T target;

    /**
     * The edit button is kept in a field only so unbind can remove its click listener.
     */
    private View view2131624258;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mBookingCounterContainer = finder.findRequiredViewAsType(source, R.id.booking_counter_container, "field 'mBookingCounterContainer'", FrameLayout.class);
      target.mBookingsCounterView = finder.findRequiredViewAsType(source, R.id.bookings_counter, "field 'mBookingsCounterView'", TextView.class);
      target.mPostsCounterView = finder.findRequiredViewAsType(source, R.id.posts_counter, "field 'mPostsCounterView'", TextView.class);
      target.mPurchasesCounterContainer = finder.findRequiredViewAsType(source, R.id.purchases_counter_container, "field 'mPurchasesCounterContainer'", FrameLayout.class);
      target.mPurchasesCounterView = finder.findRequiredViewAsType(source, R.id.purchases_counter, "field 'mPurchasesCounterView'", TextView.class);
      target.mWishesCounterContainer = finder.findRequiredViewAsType(source, R.id.wishes_counter_container, "field 'mWishesCounterContainer'", FrameLayout.class);
      target.mWishesCounterView = finder.findRequiredViewAsType(source, R.id.wishes_counter, "field 'mWishesCounterView'", TextView.class);
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      // The description string names the bound method and appears in the failure message if the id
      // is missing.
      view2131624258 = finder.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClicked'");
      // Debouncing drops a repeat tap that arrives before the previous one has been dispatched, so
      // onEditProfileClicked is not fired twice by one double tap.
      view2131624258.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditProfileClicked();
        }
      });

      // String fields are filled once here; unbind leaves them set.
      target.mMyPostsStr = res.getString(R.string.MY_POSTS);
      target.mPurchasesStr = res.getString(R.string.PURCHASES);
      target.mBookingsStr = res.getString(R.string.BOOKINGS);
      target.mWishes = res.getString(R.string.WISHES);
      target.mTitle = res.getString(R.string.MY_ACCOUNT);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mUserNameView = null;
      target.mBookingCounterContainer = null;
      target.mBookingsCounterView = null;
      target.mPostsCounterView = null;
      target.mPurchasesCounterContainer = null;
      target.mPurchasesCounterView = null;
      target.mWishesCounterContainer = null;
      target.mWishesCounterView = null;
      target.mTabs = null;
      target.mViewPager = null;

      // Detaching the listener drops the button's reference to the target held through the
      // anonymous listener.
      view2131624258.setOnClickListener(null);
      view2131624258 = null;

      this.target = null;
    }
  }
}
