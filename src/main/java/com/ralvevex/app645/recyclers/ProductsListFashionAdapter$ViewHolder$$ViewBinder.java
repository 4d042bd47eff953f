/*
 * Connects a fashion product row's views to its ViewHolder through ButterKnife's Finder, and later
 * removes that connection. The constructor looks up each required view in the source and stores it
 * in the holder's fields. It also wires the row root's click and long click to the holder's
 * handlers. unbind nulls those fields and detaches both listeners, so it must run after the
 * constructor and only once.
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

public class ProductsListFashionAdapter$ViewHolder$$ViewBinder<T extends ProductsListFashionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, and the returned object is the only
    // handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app645.recyclers.ProductsListFashionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * This private reference is kept so that unbind can still detach the listeners after the
     * holder's mRoot field has been nulled.
     */
    private View productRootView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error naming this field and both methods if the layout has
      // no product_root.
      view = finder.findRequiredView(source, R.id.product_root, "field 'mRoot', method 'onProductClicked', and method 'onProductLongClicked'");
      target.mRoot = view;
      productRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductClicked();
        }
      });
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          // The handler's boolean is returned as is, so the holder decides whether the long press
          // is consumed.
          return target.onProductLongClicked();
        }
      });
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mOldPrice = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRoot = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mTitleView = null;
      target.mPriceView = null;
      target.mOldPrice = null;

      productRootView.setOnClickListener(null);
      productRootView.setOnLongClickListener(null);
      productRootView = null;

      this.target = null;
    }
  }
}
