/*
 * Base adapter for ShopProductModel lists whose subclasses bind rows by position; it builds a
 * ProductsListFilter over the starting list and itself, and filterList passes the constraint on to
 * that filter.
 */
package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.recyclers.filters.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final ProductsListFilter mFilter;

    private List<ShopProductModel> mProducts;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        mFilter = new ProductsListFilter(products, this);
    }

    /**
     * Replaces only the list this adapter reads; the filter keeps the list it was built with.
     */
    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }

    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }

    protected ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
