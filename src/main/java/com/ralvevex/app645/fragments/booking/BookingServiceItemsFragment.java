/*
 * Shows the services of one booking category as a list and passes user actions up to the parent
 * fragment. The activity must supply currency and brand colour, and the parent fragment must take
 * category-switch and service-added callbacks. Both are cast and checked on attach or create,
 * failing fast with a ClassCastException. The adapter wraps the shared mServices list, so a new
 * category refills that list in place and notifies the adapter instead of building a new one. Add
 * clicks from the adapter come back through onAddClicked and are forwarded together with the
 * current category.
 */
package com.ralvevex.app645.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingCategoryModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceItemsFragment extends Fragment implements BookingServiceItemsAdapter.OnAddClickedListener {
    private static final String TAG = BookingServiceItemsFragment.class.getSimpleName();

    private BrandColorProvider mBrandColorProvider;
    private OnSwitchedToServiceCategoryListener mOnSwitchedToServiceCategoryListener;
    private OnServiceAddedListener mOnServiceAddedListener;
    private CurrencyProvider mCurrencyProvider;

    /**
     * Created in onViewCreated, and updateItems and onCategoryReceived dereference it, so those
     * must run only after the view exists.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled but never
     * replaced.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    /**
     * Holds the last category shown and is sent along with each added service; it stays null until
     * setCategory's posted work has run.
     */
    private BookingCategoryModel mCategory;

    @BindView(R.id.category_title) TextView mCategoryTitle;
    @BindView(R.id.services_recycler) RecyclerView mRecycler;
    private Unbinder mUnbinder;

    /**
     * The arguments bundle is empty, because the category arrives later through setCategory.
     */
    public static BookingServiceItemsFragment newInstance() {
        BookingServiceItemsFragment fragment = new BookingServiceItemsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public BookingServiceItemsFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity +
                    " must implement BrandColorProvider");
        }
    }

    /**
     * Takes the parent fragment passed from onCreate; if it lacks either interface, creation stops
     * with a ClassCastException.
     */
    private void onParentAttachFragment(Fragment parentFragment) {
        try {
            mOnSwitchedToServiceCategoryListener = (OnSwitchedToServiceCategoryListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() +
                    " must implement OnBackToServiceCategoriesClickedListener");
        }

        try {
            mOnServiceAddedListener = (OnServiceAddedListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment.toString() +
                    " must implement OnServiceAddedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // Runs in onCreate, so both listeners are set before any view is built or any click can
        // arrive.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the title and recycler fields and the back-button listener, matching the bind in
        // onCreateView one to one.
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        // The adapter receives mServices itself, the brand colours, this fragment as add-click
        // listener, and the currency provider.
        mAdapter = new BookingServiceItemsAdapter(mServices, mBrandColorProvider, this, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        // The cast assumes the application object is a MainApplication; injection happens here,
        // after the views are set up.
        MainApplication application = (MainApplication) getActivity().getApplication();
        application.getInjector().inject(this);
    }

    public void updateItems() {
        // A Handler built with no Looper uses the calling thread's Looper, so the refresh runs on
        // a later pass of that thread's loop rather than immediately.
        final Handler uiHandler = new Handler();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setCategory(final BookingCategoryModel category) {
        // Deferred in the same way as updateItems; the category is final so the posted Runnable
        // can capture it.
        final Handler uiHandler = new Handler();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onCategoryReceived(category);
            }
        });
    }

    private void onCategoryReceived(BookingCategoryModel category) {
        mCategory = category;

        // Needs the bound title view, so this must run while the view exists.
        mCategoryTitle.setText(category.name());

        // Regular services come first and group services after them; for example, 3 services and 2
        // group services give 5 rows, with the group ones at positions 3 and 4.
        mServices.clear();
        mServices.addAll(category.services());
        mServices.addAll(category.groupServices());
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        mOnSwitchedToServiceCategoryListener.onSwitchedToServiceCategory();
    }

    @Override
    public void onAddClicked(BookingServiceModel service,
                             BookingServiceItemsAdapter.AddServiceButton addButton) {
        // The adapter's button is passed through so the parent can act on that row, and the
        // current category goes with it.
        mOnServiceAddedListener.onServiceAdded(service, mCategory, addButton);
    }
}
