package com.ralvevex.app645.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.shop.ShopSubProductModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.recyclers.SubProductsAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * One page of sub-products of a product's sub-product category. The counters edit the same
 * sub-product objects the product holds, so the product reads the picked quantities from them.
 */
public class SubproductListFragment extends Fragment {

    public static final String TAG = SubproductListFragment.class.getSimpleName();
    private static final String SUB_PRODUCTS_EXTRA = "SUB_PRODUCTS_EXTRA";
    private static final String CAN_EDIT_QUANTITIES_EXTRA = "CAN_EDIT_QUANTITIES_EXTRA";

    private List<ShopSubProductModel> mSubProducts;
    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private ImageDownloader mImageDownloader;
    private CurrencyProvider mCurrencyProvider;
    private RecyclerView mRecycler;

    /**
     * The list is kept by reference in the arguments, so the page edits the product's own
     * sub-products. The providers are taken again from the host when the page is restored.
     */
    public static SubproductListFragment newInstance(List<ShopSubProductModel> subProducts,
            AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
            ImageDownloader imageDownloader, boolean canEditQuantities, CurrencyProvider currencyProvider) {
        SubproductListFragment fragment = new SubproductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(SUB_PRODUCTS_EXTRA, (Serializable) subProducts);
        args.putBoolean(CAN_EDIT_QUANTITIES_EXTRA, canEditQuantities);
        fragment.setArguments(args);
        fragment.mAppSettingsProvider = appSettingsProvider;
        fragment.mBrandColorProvider = brandColorProvider;
        fragment.mImageDownloader = imageDownloader;
        fragment.mCurrencyProvider = currencyProvider;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAppSettingsProvider = (AppSettingsProvider) activity;
        mBrandColorProvider = (BrandColorProvider) activity;
        mCurrencyProvider = (CurrencyProvider) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubProducts = (List<ShopSubProductModel>) getArguments().getSerializable(SUB_PRODUCTS_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_subproduct_list, container, false);
        mRecycler = (RecyclerView) root.findViewById(R.id.recycler);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mImageDownloader == null) {
            mImageDownloader = ((ImageDownloaderProvider) getParentFragment()).getImageDownloader();
        }
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(new SubProductsAdapter(mSubProducts, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, getArguments().getBoolean(CAN_EDIT_QUANTITIES_EXTRA), mCurrencyProvider, false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycler = null;
    }

    /**
     * Called by the pager when this page is left; may come before the view exists.
     */
    public void scrollToTop() {
        if (mRecycler != null) {
            mRecycler.scrollToPosition(0);
        }
    }
}
