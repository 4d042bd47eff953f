package com.ralvevex.app645.fragments.history;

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
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.recyclers.MyPurchasesAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchases tab of the profile. Tapping a purchase asks the host activity to show its products.
 */
public class MyPurchasesListFragment extends Fragment {

    public static final String TAG = MyPurchasesListFragment.class.getSimpleName();
    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    private OnPurchaseClickedListener mOnPurchaseClickedListener;

    /**
     * A null list is shown as an empty one.
     */
    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PURCHASES_EXTRA, purchases == null ? null : new ArrayList<>(purchases));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnPurchaseClickedListener = (OnPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchaseClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_my_purchases, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Serializable stored = getArguments().getSerializable(PURCHASES_EXTRA);
        List<PurchaseModel> purchases = stored == null ? new ArrayList<PurchaseModel>() : (List<PurchaseModel>) stored;

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(new MyPurchasesAdapter(purchases, mOnPurchaseClickedListener));
    }
}
