/*
 * Shows another user's profile. newInstance puts the user id into the fragment arguments, and once
 * the activity exists the id is read back and sent through the injected RequestManager. On success
 * the profile is handed to a child UserFeedFragment placed in the user_feed_fragment container; on
 * error a toast is shown. The subscriber is kept in a field so onDestroyView can unsubscribe it,
 * which stops callbacks from reaching a fragment whose view is gone.
 */
package com.ralvevex.app645.fragments.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.feed.UserFeedFragment;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;

import javax.inject.Inject;

public class UserProfileFragment extends Fragment
        implements OnDrawerOptionEnabled, ImageDownloaderProvider {

    private static final String USER_ID_EXTRA = "USER_ID_EXTRA";

    public static final String TAG = UserProfileFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;

    private ResponseSubscriber<UserProfile> mGetUserProfileSubscriber;

    /**
     * The id travels in the arguments bundle rather than a field because arguments survive the
     * fragment being recreated by the system.
     */
    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestUserProfile();
    }

    private void requestUserProfile() {
        Logger.v(TAG, "requestUserProfile");
        // getInt returns 0 when the key is absent, for example when the fragment was built with
        // the plain constructor rather than newInstance. The request is then sent for id 0.
        int userId = getArguments().getInt(USER_ID_EXTRA);
        // Only the latest subscriber is kept, and that is the one onDestroyView unsubscribes.
        mGetUserProfileSubscriber = createGetUserProfileSubscriber();
        mRequestManager.getUserProfile(userId, mGetUserProfileSubscriber);
    }

    private ResponseSubscriber<UserProfile> createGetUserProfileSubscriber() {
        return new ResponseSubscriber<UserProfile>() {
            @Override
            public void onSuccess(UserProfile response) {
                Logger.v(TAG, "getUserProfile, onSuccess");
                // A null body is dropped silently: no toast is shown and no feed is added.
                if (response != null) {
                    onUserProfileReceived(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getUserProfile, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onUserProfileReceived(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);
        // replace swaps out any existing feed instead of stacking a second one.
        // commitAllowingStateLoss lets a response that arrives after state was saved still commit,
        // at the cost of that change being lost if the activity is restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile))
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set here rather than once in onCreateView so it comes back whenever this
        // fragment resumes after another screen changed it.
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // The subscriber is null if no request was sent yet, and it is skipped if it has already
        // been unsubscribed.
        if (mGetUserProfileSubscriber != null && !mGetUserProfileSubscriber.isUnsubscribed()) {
            mGetUserProfileSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
