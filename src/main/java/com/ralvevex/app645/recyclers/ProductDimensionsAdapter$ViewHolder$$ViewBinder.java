/*
 * Wires the views of one dimension row into a ProductDimensionsAdapter.ViewHolder and sends a tap
 * on the row root to its onDimensionClicked, then undoes both on unbind. bind only creates an
 * InnerUnbinder; its constructor does every lookup. The returned Unbinder keeps the target and the
 * clicked view so that unbind can clear them later.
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

public class ProductDimensionsAdapter$ViewHolder$$ViewBinder<T extends ProductDimensionsAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ProductDimensionsAdapter$ViewHolder$$ViewBinder.InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductDimensionsAdapter.ViewHolder> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the root view, since the holder has
     * no field for that view.
     */
    private View view2131624098;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRadioButton = finder.findRequiredViewAsType(source, R.id.radio_button, "field 'mRadioButton'", ImageView.class);
      target.mDimensionTitleView = finder.findRequiredViewAsType(source, R.id.dimension_title, "field 'mDimensionTitleView'", TextView.class);
      target.mDiscountView = finder.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
      target.mDimensionPriceView = finder.findRequiredViewAsType(source, R.id.dimension_price, "field 'mDimensionPriceView'", TextView.class);
      target.mOldDimensionPrice = finder.findRequiredViewAsType(source, R.id.old_dimension_price, "field 'mOldDimensionPrice'", TextView.class);
      // Every findRequired lookup here throws rather than returning null when the inflated layout
      // lacks the id, so a layout without root fails at bind time.
      view2131624098 = finder.findRequiredView(source, R.id.root, "method 'onDimensionClicked'");
      view2131624098.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDimensionClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run only once; a second call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRadioButton = null;
      target.mDimensionTitleView = null;
      target.mDiscountView = null;
      target.mDimensionPriceView = null;
      target.mOldDimensionPrice = null;

      view2131624098.setOnClickListener(null);
      view2131624098 = null;

      this.target = null;
    }
  }
}
