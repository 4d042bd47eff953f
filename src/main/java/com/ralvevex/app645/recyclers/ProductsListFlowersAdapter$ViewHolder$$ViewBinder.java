/*
 * Connects a flowers product row's views to its ViewHolder through ButterKnife's Finder, and later
 * undoes that connection. The constructor finds each required view and stores it in the holder. It
 * wires four handlers: a long press on the root, and clicks on the photo, the add-to-cart button
 * and the view-more button. It keeps its own references to those four views, so unbind can detach
 * their listeners after clearing the holder's fields. unbind works once and throws on a second
 * call.
 */
package com.ralvevex.app645.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app645.R;

public class ProductsListFlowersAdapter$ViewHolder$$ViewBinder<T extends ProductsListFlowersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.recyclers.ProductsListFlowersAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * These are private copies of the views that carry listeners. unbind nulls the holder's fields
     * first, so these copies are what let the listeners be removed.
     */
    private View rootView;

    private View productPhotoView;

    private View addToCartView;

    private View viewMoreInfoView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the mRoot field and the long-click method, and the description
      // names both for the missing-view error.
      view = finder.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onProductLongClicked'");
      target.mRoot = view;
      rootView = view;
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          return target.onProductLongClicked();
        }
      });
      target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
      view = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onProductPhotoClicked'");
      // castView converts the found view to the field's declared type, here ImageView. It fails
      // with this description if the types do not match.
      target.mProductPhotoView = finder.castView(view, R.id.product_photo, "field 'mProductPhotoView'");
      productPhotoView = view;
      // Clicks go through a debouncing listener, while the root's long press uses a plain
      // OnLongClickListener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductPhotoClicked();
        }
      });
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
      target.mAddToCartView = finder.castView(view, R.id.add_to_cart, "field 'mAddToCartView'");
      addToCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAddToCartClicked();
        }
      });
      target.mPriceLabel = finder.findRequiredViewAsType(source, R.id.price_label, "field 'mPriceLabel'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
      target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
      view = finder.findRequiredView(source, R.id.view_more_info, "field 'mViewMoreInfoView' and method 'onViewMoreClicked'");
      target.mViewMoreInfoView = finder.castView(view, R.id.view_more_info, "field 'mViewMoreInfoView'");
      viewMoreInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewMoreClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is null only after an earlier unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRoot = null;
      target.mProductName = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mAddToCartView = null;
      target.mPriceLabel = null;
      target.mPriceView = null;
      target.mOldPriceView = null;
      target.mViewMoreInfoView = null;

      // Each view clears only the listener it was given: the root had only a long-click listener,
      // and the other three had only click listeners.
      rootView.setOnLongClickListener(null);
      rootView = null;
      productPhotoView.setOnClickListener(null);
      productPhotoView = null;
      addToCartView.setOnClickListener(null);
      addToCartView = null;
      viewMoreInfoView.setOnClickListener(null);
      viewMoreInfoView = null;

      this.target = null;
    }
  }
}
