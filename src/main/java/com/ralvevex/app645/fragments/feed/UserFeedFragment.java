package com.ralvevex.app645.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app645.models.account.User;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app645.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.recyclers.FeedAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.MultiplyClickPreventor;
import com.ralvevex.app645.utils.RecyclerScrollFocusAdapter;
import com.ralvevex.app645.utils.ShareHelper;
import com.ralvevex.app645.views.FeedView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The posts of one user, hosted by a profile screen. Built either from the logged user's own
 * posts (no header) or from another user's profile (a header with a "send message" button).
 * Images come from the parent fragment, which must be an ImageDownloaderProvider.
 */
public class UserFeedFragment extends Fragment implements OnSendMessageClickedListener,
        FeedView.OnShareClickedListener, RecyclerScrollFocusAdapter.OnFocusScrollListener {

    public static final String TAG = UserFeedFragment.class.getSimpleName();

    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE_EXTRA = "USER_PROFILE_EXTRA";

    @Inject AppBrandManager mAppBrandManager;
    @Inject RequestManager mRequestManager;

    @Nullable private ShareHelper mShareHelper;
    private final List<FeedModel> mFeeds = new ArrayList<>();
    private UserProfile mUserProfile;
    private RecyclerView mRecycler;
    private FeedAdapter mAdapter;
    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;

    /**
     * The logged user's own posts; feeds may be null.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feeds) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEEDS_EXTRA, feeds == null ? new ArrayList<FeedModel>() : new ArrayList<FeedModel>(feeds));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Another user's posts, under a header with that user's photo and name.
     */
    public static UserFeedFragment newInstance(UserProfile userProfile) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PROFILE_EXTRA, userProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserProfile = (UserProfile) getArguments().getSerializable(USER_PROFILE_EXTRA);
        List<FeedModel> feeds = mUserProfile != null
                ? mUserProfile.feeds()
                : (List<FeedModel>) getArguments().getSerializable(FEEDS_EXTRA);
        mFeeds.clear();
        if (feeds != null) {
            mFeeds.addAll(feeds);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_user_feed, container, false);
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated, feeds " + mFeeds.size());

        Activity activity = getActivity();
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(activity, R.drawable.feed_recycler_divider));
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));

        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);

        mAdapter = ((TemplateProvider) activity).provideTemplate().getFeedAdapter(getContext(), mFeeds, mUserProfile,
                (LoggedUserIdProvider) activity, this, (OnOpenProfileClickedListener) activity, (BrandColorProvider) activity,
                this, (OnFeedLikeToggledListener) activity, (OnFeedCommentsClickedListener) activity,
                (OnFeedLikesClickedListener) activity, (OnFeedPhotoClickedListener) activity,
                (OnFeedReportClickedListener) activity, (ImageDownloaderProvider) getParentFragment(),
                (OnProductDescriptionClickListener) activity);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onFocusReached(final int position) {
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    @Override
    public void onSendMessageClicked(UserProfile userProfile) {
        Logger.v(TAG, "onSendMessageClicked, " + userProfile);
        if (userProfile.hasConversation()) {
            ((OnOpenExistedChatRoomListener) getActivity()).onOpenExistedChatRoom(userProfile.conversation());
        } else {
            ((OnOpenInitialChatRoomListener) getActivity()).onOpenInitialChatRoom(User.fromUserProfile(userProfile));
        }
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(shareView);
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(), model.videoName(), mRequestManager, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
        int focused = mRecyclerScrollFocusAdapter.getFocusedPosition();
        if (focused != RecyclerView.NO_POSITION) {
            mAdapter.notifyItemChanged(focused, new FeedFocusLostEvent());
        }
    }
}
