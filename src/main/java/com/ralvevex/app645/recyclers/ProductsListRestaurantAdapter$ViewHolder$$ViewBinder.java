/*
 * Connects a product row holder to its layout: each required view is looked up by id in `source`,
 * stored in the holder's fields, and given a long-click or debounced click listener that calls the
 * matching holder method. `bind` does no work itself; the `InnerUnbinder` constructor does every
 * lookup and listener setup. The unbinder also keeps its own references to the four views that
 * received listeners, so `unbind` can detach them after the holder's fields are cleared. `unbind`
 * clears `target` last, so a second call throws `IllegalStateException`.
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

public class ProductsListRestaurantAdapter$ViewHolder$$ViewBinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens eagerly in this constructor; the returned object is the only handle
        // for undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements Unbinder {
        protected T target;

        /**
         * Views that got listeners, kept here because `unbind` nulls the matching `target` fields
         * before it removes the listeners.
         */
        private View rootView;
        private View productPhotoView;
        private View addToCartClickView;
        private View viewMoreView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string names the field and method for the error the finder reports
            // when the id is absent from `source`.
            view = finder.findRequiredView(source, R.id.root, "field 'mRoot' and method 'onRootLongClicked'");
            target.mRoot = view;
            rootView = view;
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Android uses the returned flag to decide whether the long press was
                    // consumed, so the holder's method controls that.
                    return target.onRootLongClicked();
                }
            });
            target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
            target.mProductDescription = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
            view = finder.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onProductPhotoClicked'");
            // `castView` turns the plain `View` into the `ImageView` type of the target field.
            target.mProductPhotoView = finder.castView(view, R.id.product_photo, "field 'mProductPhotoView'");
            productPhotoView = view;
            // A debouncing listener lets one click through and drops clicks that follow in quick
            // succession, so a double tap runs the handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onProductPhotoClicked();
                }
            });
            target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
            view = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
            target.mAddToCartView = view;
            addToCartClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onAddToCartClicked();
                }
            });
            target.mAddToCartLabel = finder.findRequiredViewAsType(source, R.id.add_to_cart_label, "field 'mAddToCartLabel'", TextView.class);
            target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
            target.mOldPriceView = finder.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
            // `view_more_info` has no field on the target, so `viewMoreView` is the only reference
            // that `unbind` can use to detach its listener.
            view = finder.findRequiredView(source, R.id.view_more_info, "method 'onViewMoreClicked'");
            viewMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.onViewMoreClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this unbinder has already run.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mRoot = null;
            target.mProductName = null;
            target.mProductDescription = null;
            target.mProductPhotoView = null;
            target.mOutOfStockHolder = null;
            target.mAddToCartView = null;
            target.mAddToCartLabel = null;
            target.mPriceView = null;
            target.mOldPriceView = null;

            // Listeners are detached through the saved views because `target.mRoot` and the others
            // are already null at this point.
            rootView.setOnLongClickListener(null);
            rootView = null;

            productPhotoView.setOnClickListener(null);
            productPhotoView = null;

            addToCartClickView.setOnClickListener(null);
            addToCartClickView = null;

            viewMoreView.setOnClickListener(null);
            viewMoreView = null;

            // Clearing `target` last is what makes a repeated `unbind` hit the exception above.
            this.target = null;
        }
    }
}
