/*
 * Binds the views of a ProductDetailsFragment layout to the fragment's fields, wires three click
 * handlers, and later clears them again. bind hands all the work to InnerUnbinder. Its constructor
 * looks up each view by id in source through the Finder and assigns it to the matching target
 * field. For the wish-list, chat and share views it also keeps the view in a private field and
 * installs a DebouncingOnClickListener that forwards to the fragment's handler. unbind nulls every
 * bound field, detaches the three listeners through the kept views, and drops the target so that a
 * second call throws.
 */
package com.ralvevex.app645.fragments.shop;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;
import com.ralvevex.app645.views.CircleIndicator;

public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen at once in the constructor, so a required view that is missing fails
    // during bind rather than at first use. The returned Unbinder is the only handle that can undo
    // the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between construction and unbind. Its anonymous listeners capture the final
   * target parameter, not this field.
   */
  protected static class InnerUnbinder<T extends ProductDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * unbind removes the wish-list listener through this reference rather than through the target
     * field, because it has already nulled that field by then.
     */
    private View view2131624294;

    /**
     * Kept for the same reason as the wish-list view, for the chat button.
     */
    private View view2131624295;

    /**
     * Kept for the same reason, for the share button.
     */
    private View view2131624158;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup here is required. The description string names the field, so a failed lookup
      // or cast reports which binding broke.
      target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
      target.mCollapsingToolbarContent = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_content, "field 'mCollapsingToolbarContent'", LinearLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mProductPhoto = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhoto'", ImageView.class);
      target.mProductPhotoBackground = finder.findRequiredView(source, R.id.product_photo_background, "field 'mProductPhotoBackground'");
      target.mIndicatorsContainer = finder.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
      target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mProductTitleView = finder.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
      target.mDiscountView = finder.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
      target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
      target.mProductPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
      // This view is both a field and a click source. It is found once untyped, cast for the
      // TextView field, and that same instance receives the listener.
      view = finder.findRequiredView(source, R.id.wish_list_button, "field 'mWishListButton' and method 'onWishListClicked'");
      target.mWishListButton = finder.castView(view, R.id.wish_list_button, "field 'mWishListButton'");
      view2131624294 = view;
      // The debouncing listener suppresses rapid repeat clicks, so a burst of taps reaches
      // onWishListClicked once rather than toggling several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWishListClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatClicked'");
      target.mChatButton = finder.castView(view, R.id.chat_button, "field 'mChatButton'");
      view2131624295 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChatClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
      // The share field is declared as a plain View, so it is assigned without a cast.
      target.mShareButton = view;
      view2131624158 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShareClicked();
        }
      });
      target.mProductDescriptionView = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
      target.mActionButtonHolder = finder.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
      target.mSizesTitle = finder.findRequiredViewAsType(source, R.id.sizes_title, "field 'mSizesTitle'", TextView.class);
      target.mPickedDimension = finder.findRequiredViewAsType(source, R.id.picked_dimension, "field 'mPickedDimension'", LinearLayout.class);
      target.mPickedDimensionTitle = finder.findRequiredViewAsType(source, R.id.picked_dimension_title, "field 'mPickedDimensionTitle'", TextView.class);
      target.mPickedDimensionPrice = finder.findRequiredViewAsType(source, R.id.picked_dimension_price, "field 'mPickedDimensionPrice'", TextView.class);
      target.mDimensionsRecycler = finder.findRequiredViewAsType(source, R.id.dimensions_recycler, "field 'mDimensionsRecycler'", RecyclerView.class);
      target.mSubProductsTitle = finder.findRequiredViewAsType(source, R.id.sub_products_title, "field 'mSubProductsTitle'", TextView.class);
      target.mSubProductsRecycler = finder.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
      target.mCategories = finder.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", TabLayout.class);
      target.mDummyToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mDummyToolbar'", Toolbar.class);
      target.mSubProductsPager = finder.findRequiredViewAsType(source, R.id.subproducts_container, "field 'mSubProductsPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or an unbind after the target was cleared, fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAppBarLayout = null;
      target.mCollapsingToolbarContent = null;
      target.mViewPager = null;
      target.mProductPhoto = null;
      target.mProductPhotoBackground = null;
      target.mIndicatorsContainer = null;
      target.mIndicator = null;
      target.mOutOfStockHolder = null;
      target.mProductTitleView = null;
      target.mDiscountView = null;
      target.mOldPriceView = null;
      target.mProductPriceView = null;
      target.mWishListButton = null;
      target.mChatButton = null;
      target.mShareButton = null;
      target.mProductDescriptionView = null;
      target.mActionButtonHolder = null;
      target.mSizesTitle = null;
      target.mPickedDimension = null;
      target.mPickedDimensionTitle = null;
      target.mPickedDimensionPrice = null;
      target.mDimensionsRecycler = null;
      target.mSubProductsTitle = null;
      target.mSubProductsRecycler = null;
      target.mCategories = null;
      target.mDummyToolbar = null;
      target.mSubProductsPager = null;

      // The listeners are detached because each one captures the target. Nulling the kept views
      // afterwards releases the last references this object holds.
      view2131624294.setOnClickListener(null);
      view2131624294 = null;
      view2131624295.setOnClickListener(null);
      view2131624295 = null;
      view2131624158.setOnClickListener(null);
      view2131624158 = null;

      // Clearing target is what makes a repeat call hit the check at the top.
      this.target = null;
    }
  }
}
