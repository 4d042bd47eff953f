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

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingCategoryModel;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.views.PlaceholderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The first screen of the services step: the picked staff member's service categories as a list
 * of names. A tap opens the category's items through the parent fragment. While the list is empty
 * the placeholder spins, or shows its text after an error.
 */
public class BookingServiceCategoriesFragment extends Fragment {

    private static final String TAG = BookingServiceCategoriesFragment.class.getSimpleName();

    private BrandColorProvider mBrandColorProvider;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    private List<BookingCategoryModel> mCategories = new ArrayList<>();
    private boolean mError = false;

    private RecyclerView mRecycler;
    private PlaceholderView mPlaceholder;

    public static BookingServiceCategoriesFragment newInstance() {
        BookingServiceCategoriesFragment fragment = new BookingServiceCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        try {
            mOnSwitchedToServiceCategoryItemsListener = (OnSwitchedToServiceCategoryItemsListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment() + " must implement OnSwitchedToServiceCategoryItemsListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        mRecycler = (RecyclerView) root.findViewById(R.id.categories_recycler);
        mPlaceholder = (PlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(new CategoriesAdapter());
        showCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecycler = null;
        mPlaceholder = null;
    }

    /**
     * Called right after the parent commits this fragment, often before its view exists, so the
     * list is kept and drawn later on the calling thread's looper.
     */
    public void setCategories(final List<BookingCategoryModel> categories) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mCategories = categories;
                if (!categories.isEmpty()) {
                    mError = false;
                }
                showCategories();
            }
        });
    }

    public void setError() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mError = true;
                showCategories();
            }
        });
    }

    private void showCategories() {
        if (mRecycler == null) {
            return;
        }
        mRecycler.getAdapter().notifyDataSetChanged();
        if (!mCategories.isEmpty()) {
            mPlaceholder.setVisibility(View.GONE);
        } else {
            mPlaceholder.setVisibility(View.VISIBLE);
            if (mError) {
                mPlaceholder.showText();
            } else {
                mPlaceholder.showLoading();
            }
        }
    }

    private void onCategoryClicked(BookingCategoryModel category) {
        Logger.v(TAG, "onCategoryClicked, " + category);
        mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(category);
    }

    /**
     * One text row per category.
     */
    private class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_category_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final BookingCategoryModel category = mCategories.get(position);
            holder.mNameView.setText(category.name());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCategoryClicked(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            final TextView mNameView;

            ViewHolder(View root) {
                super(root);
                mNameView = (TextView) root.findViewById(R.id.category_name);
            }
        }
    }
}
