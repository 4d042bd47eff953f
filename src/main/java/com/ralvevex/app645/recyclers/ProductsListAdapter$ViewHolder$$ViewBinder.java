/*
 * Connects the views of a product list row to a ProductsListAdapter.ViewHolder and routes its
 * touches. bind creates an InnerUnbinder, whose constructor finds nine field views, all required,
 * and attaches listeners to three views: the photo, the add-to-cart button and the description
 * container. Each of those three sends a tap to its own handler and a long press to
 * onDescriptionLongClicked. unbind clears the fields and the listeners and may be called once.
 */
package com.ralvevex.app645.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class ProductsListAdapter$ViewHolder$$ViewBinder<T extends ProductsListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ProductsListAdapter$ViewHolder$$ViewBinder.InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListAdapter.ViewHolder> implements Unbinder {

    protected T target;

    /**
     * The three views that carry listeners are kept here so that unbind can remove both the click
     * and the long-click listener from each.
     */
    private View view2131624289;

    private View view2131624376;

    private View view2131624379;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      // The photo is looked up once as a plain View, so the same reference can be cast into the
      // field and also carry the listeners; castView throws if the view is not the field's type.
      view2131624289 = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView', method 'onProductPhotoClicked', and method 'onDescriptionLongClicked'");
      target.mProductPhotoView = finder.castView(view2131624289, R.id.product_photo, "field 'mProductPhotoView'");
      view2131624289.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductPhotoClicked();
        }
      });
      // The long press returns whatever onDescriptionLongClicked returns. The holder always
      // returns true, which marks the press as consumed, so no click follows it.
      view2131624289.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onDescriptionLongClicked();
        }
      });
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mOldPrice = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
      view2131624376 = finder.findRequiredView(source, R.id.add_to_cart_button, "field 'mButtonView', method 'onAddToCartClicked', and method 'onDescriptionLongClicked'");
      target.mButtonView = finder.castView(view2131624376, R.id.add_to_cart_button, "field 'mButtonView'");
      view2131624376.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
      view2131624376.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onDescriptionLongClicked();
        }
      });
      // The description container fills no field, so it is looked up only to carry its two
      // listeners.
      view2131624379 = finder.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked' and method 'onDescriptionLongClicked'");
      view2131624379.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDescriptionClicked();
        }
      });
      view2131624379.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onDescriptionLongClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddIcon = null;
      target.mAddText = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mOldPrice = null;
      target.mButtonView = null;

      // Both kinds of listener are removed before the references are dropped, so these views no
      // longer point back to the holder.
      view2131624289.setOnClickListener(null);
      view2131624289.setOnLongClickListener(null);
      view2131624289 = null;
      view2131624376.setOnClickListener(null);
      view2131624376.setOnLongClickListener(null);
      view2131624376 = null;
      view2131624379.setOnClickListener(null);
      view2131624379.setOnLongClickListener(null);
      view2131624379 = null;

      this.target = null;
    }
  }
}
