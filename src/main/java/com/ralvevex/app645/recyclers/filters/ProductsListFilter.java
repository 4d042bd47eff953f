/*
 * Filters a product list for an adapter by reusing one result list. performFiltering clears and
 * refills that list. publishResults then passes the same list instance to the adapter, so the
 * adapter shows whatever the most recent filtering pass left in it.
 */
package com.ralvevex.app645.recyclers.filters;

import android.widget.Filter;

import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps products whose lowercased, trimmed name contains the lowercased, trimmed constraint, and hands the matches to
 * the adapter.
 */
public class ProductsListFilter extends Filter {

    /**
     * The source list is kept by reference and read again on every filtering pass.
     */
    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> productsList, FilteredProductsListAdapter adapter) {
        mProductsList = productsList;
        mFilteredProductsList = new ArrayList<>();
        mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // This list is the same object the adapter received on the previous publish, so clearing
        // it changes the adapter's data too.
        mFilteredProductsList.clear();
        final FilterResults results = new FilterResults();
        // A null constraint becomes empty text, which every name contains, so the whole list
        // passes.
        String filterText = constraint == null ? "" : constraint.toString().toLowerCase().trim();

        for (ShopProductModel item : mProductsList) {
            if (item.name().toLowerCase().trim().contains(filterText)) {
                mFilteredProductsList.add(item);
            }
        }

        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // This uses the field rather than results.values, but both hold the same list because
        // performFiltering stores the field in results.
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
