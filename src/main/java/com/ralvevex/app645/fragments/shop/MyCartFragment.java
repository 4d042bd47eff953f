/*
 * Shows the shopping cart as a vertical list and passes user actions on to the hosting activity.
 * onAttach casts the activity to each callback interface it needs. onViewCreated fetches the cart
 * list from the activity's cart manager and builds the adapter over it, and onActivityCreated
 * injects the remaining services. After a removal or update the whole list is redrawn, and the
 * fragment pops itself off the back stack once the list is empty; onResume makes the same check.
 * The menu's done item and the continue button hand control back to the activity.
 */
package com.ralvevex.app645.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app645.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app645.models.shop.ShopProductModel;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.models.tools.MyCartManagerProvider;
import com.ralvevex.app645.recyclers.CartProductsAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

/**
 * Cart screen. It lists the host's live cart, passes removals and the done action to
 * the hosting activity, and pops itself once the cart is empty.
 */
public class MyCartFragment extends Fragment implements OnProductRemovedFromCartListener, UpdateCartProductsListener, OnDrawerOptionEnabled, ImageDownloaderProvider {

    /**
     * Tag used for every log line from this class.
     */
    public static final String TAG = MyCartFragment.class.getSimpleName();

    /**
     * Arguments key under which newInstance stores the cart list.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    @BindView(R.id.my_cart_recycler) RecyclerView mRecycler;
            
    /**
     * Set in onViewCreated; both the adapter and closeIfEmpty read it, so neither may run before
     * the view exists.
     */
    private List<ShopProductModel> mCart;
    @Inject
    AccountManager mAccountManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    private CurrencyProvider mCurrencyProvider;
    private OnProductRemovedFromCartListener mOnProductRemovedListener;
    private OnCartDoneClickedListener mOnCartDoneClickedListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnBackToProductsClickedListener mOnBackToProductsClickedListener;
    @Inject
    ImageDownloader mImageDownloader;
    /**
     * Null until onViewCreated, so updateCartProducts must not be called before the view is
     * created.
     */
    private RecyclerView.Adapter mAdapter;

    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment instance = new MyCartFragment();

        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the list implementation is Serializable.
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast is wrapped so that a host missing an interface fails at attach time with a
        // message naming that interface, rather than at its first callback.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mOnProductRemovedListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }
        try {
            mOnCartDoneClickedListener = (OnCartDoneClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCartDoneClickedListener");
        }
        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnBackToProductsClickedListener = (OnBackToProductsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBackToProductsClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        // Binds mRecycler and the continue button's click handler to views in the inflated layout.
        ButterKnife.bind(this, root);
        
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The live cart is read from the host's cart manager, which replaces its list when the
        // activity is recreated; the copy in the arguments would go stale then.
        mCart = ((MyCartManagerProvider) getActivity()).provideMyCartManager().cart();
        Logger.v(TAG, "onViewCreated, cart " + mCart);

        // With no item animator, the full refresh from notifyDataSetChanged appears at once
        // without change animations.
        mRecycler.setItemAnimator(null);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes need not trigger a relayout of the list itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The fragment itself fills two of the adapter's parameters, since it implements several
        // callback interfaces; mProductDescClickListener and mCurrencyProvider must already have
        // been set by onAttach.
        mAdapter = new CartProductsAdapter(mCart, this, this, mProductDescClickListener, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens only here, after onViewCreated, so mImageDownloader, mAccountManager
        // and mCurrenciesManager are still null while the view and adapter are built, and
        // getImageDownloader returns null before this point.
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Covers a cart that became empty while this fragment was not resumed, closing the screen
        // as soon as it returns.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
    }

    @OnClick(R.id.continue_button)
    public void onContinueShoppingClicked() {
        Logger.v(TAG, "onContinueShoppingClicked");

        mOnBackToProductsClickedListener.onBackToProductsClicked();
    }

    /**
     * popBackStack removes the top back-stack entry asynchronously, so this only closes the screen
     * if the fragment was shown through a back-stack transaction; mCart must be set, which
     * onViewCreated does before onResume.
     */
    private void closeIfEmpty() {
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");

            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Keeps the navigation drawer disabled while the cart is shown.
        return false;
    }

    @Override
    public void onProductRemovedFromCart(ShopProductModel model) {
        Logger.v(TAG, "onProductRemovedFromCart");

        // The host hears of the removal first, so the refresh and emptiness check that follow see
        // any change it made to the cart; removing the last item therefore ends with the fragment
        // being popped.
        mOnProductRemovedListener.onProductRemovedFromCart(model);
        updateCartProducts();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");

        inflater.inflate(R.menu.menu_fragment_my_cart, menu);

        MenuItem doneItem = menu.findItem(R.id.menu_item_done);
        // Styles the done item through the host's template, using the host's brand colour.
        mTemplateProvider.provideTemplate().initDoneMenuItem(doneItem, mBrandColorProvider.provideBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");

        // Hides the activity's own menu group, so only this fragment's items show while the cart
        // is open.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");

        switch(item.getItemId()) {
            case R.id.menu_item_done:
                mOnCartDoneClickedListener.onCartDoneClicked();
                // Returning true marks the done item as handled; any other item falls through to
                // the default handling below.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void updateCartProducts() {
        // Redraws every row rather than one position, then applies the same empty-cart close as
        // onResume.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
    }
}
