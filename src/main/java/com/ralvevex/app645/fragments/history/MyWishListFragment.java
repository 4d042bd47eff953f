package com.ralvevex.app645.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app645.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductLongTapListener;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.templates.AbstractTemplate;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app645.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wish-list tab of the profile, shown with the template's product list. A long tap goes to the
 * parent profile fragment, which deletes the wish and then calls deleteProductFromWishlist.
 */
public class MyWishListFragment extends Fragment {

    public static final String TAG = MyWishListFragment.class.getSimpleName();
    private static final String WISH_LIST_EXTRA = "WISH_LIST_EXTRA";

    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private TemplateProvider mTemplateProvider;
    private MyCartManagerProvider mMyCartManagerProvider;

    /**
     * The adapter keeps this list instance, so removals change it in place.
     */
    private List<ShopProductModel> mProducts;
    private FilteredProductsListAdapter mAdapter;

    public static MyWishListFragment newInstance(List<ShopProductModel> wishList) {
        MyWishListFragment fragment = new MyWishListFragment();
        Bundle args = new Bundle();
        args.putSerializable(WISH_LIST_EXTRA, new ArrayList<>(wishList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnOpenPhotoGalleryListener = (OnOpenPhotoGalleryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnOpenPhotoGalleryListener");
        }
        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
        try {
            mMyCartManagerProvider = (MyCartManagerProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MyCartManagerProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mProducts == null) {
            mProducts = (List<ShopProductModel>) getArguments().getSerializable(WISH_LIST_EXTRA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_my_wish_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);

        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initProductListRecycler(recycler);
        // The parent profile fragment downloads the images and handles the long tap.
        Fragment parent = getParentFragment();
        mAdapter = template.getProductListAdapter(mProducts, mAppSettingsProvider, mBrandColorProvider,
                (ImageDownloaderProvider) parent, mOnProductAddedToCartListener, mOnOpenPhotoGalleryListener,
                mProductDescClickListener, mCurrencyProvider, (OnProductLongTapListener) parent, mMyCartManagerProvider);
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }

    /**
     * Removes every wish with this product id. Safe to call before the view exists.
     */
    public void deleteProductFromWishlist(int productId) {
        Logger.v(TAG, "deleteProductFromWishlist, productId " + productId);
        if (mProducts == null) {
            mProducts = (List<ShopProductModel>) getArguments().getSerializable(WISH_LIST_EXTRA);
        }
        Iterator<ShopProductModel> iterator = mProducts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id() == productId) {
                iterator.remove();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
