package com.ralvevex.app645.fragments.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.history.AppointmentModel;
import com.ralvevex.app645.recyclers.MyAppointmentsAdapter;
import com.ralvevex.app645.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookings page of the profile. Lists the user's appointments; a decline click goes to the
 * parent fragment, which must implement OnBookingDeclineClickedListener. Positions are indices of
 * the list given to newInstance.
 */
public class MyAppointmentsListFragment extends Fragment {

    private static final String TAG = MyAppointmentsListFragment.class.getSimpleName();

    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    private OnBookingDeclineClickedListener mOnBookingDeclineClickedListener;
    private MyAppointmentsAdapter mAdapter;
    private View mEmptyView;

    /**
     * A null list is shown as an empty one.
     */
    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENTS_EXTRA,
                appointments == null ? new ArrayList<AppointmentModel>() : new ArrayList<>(appointments));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        try {
            mOnBookingDeclineClickedListener = (OnBookingDeclineClickedListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment() + " must implement OnBookingDeclineClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_my_appointments, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.appointments_recycler);
        mEmptyView = view.findViewById(R.id.no_appointments);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyAppointmentsAdapter(appointments(), mOnBookingDeclineClickedListener);
        recycler.setAdapter(mAdapter);
        mEmptyView.setVisibility(appointments().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
    }

    /**
     * The list lives in the arguments, so it is there even before onCreate and after recreation.
     */
    @SuppressWarnings("unchecked")
    private List<AppointmentModel> appointments() {
        return (List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA);
    }

    /**
     * Marks the appointment at this position as canceled. The row is redrawn only while the page
     * has a view; otherwise the next view shows the new status.
     */
    public void declineAppointment(int position) {
        Logger.v(TAG, "declineAppointment, position " + position);
        appointments().get(position).setStatusCancelled();
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }
}
