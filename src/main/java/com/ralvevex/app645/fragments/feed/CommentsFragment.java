/*
 * Shows the comments of one feed item, lets the signed-in user post a comment or delete their own,
 * and reloads the list after each change. The feed id travels in the arguments bundle set by
 * newInstance. onViewCreated builds the recycler around the mComments list, and onActivityCreated
 * injects the network and preference dependencies before the first fetch. Each network call gets
 * its own ResponseSubscriber, whose callbacks update the shared list and views, and onDestroyView
 * unsubscribes any that are still running. The TextWatcher callbacks keep the trimmed text of the
 * edit box in mComment, which is read when the post button is clicked.
 */
package com.ralvevex.app645.fragments.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.feed.NewCommentModel;
import com.ralvevex.app645.recyclers.CommentAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.StringListAlertDialog;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class CommentsFragment extends Fragment
                              implements OnDrawerOptionEnabled, 
                                         ImageDownloaderProvider,
                                         TextWatcher,
                                         SwipeRefreshLayout.OnRefreshListener,
                                         CommentAdapter.OnLongTappedListener  {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Smallest difference, in pixels, between the window's root view height and the activity
     * root's height that is treated as an open soft keyboard.
     */
    private static final int SUPPOSED_KEYBOARD_HEIGHT = 100;

    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    /**
     * These three stay null until injection runs in onActivityCreated, so code that runs earlier
     * cannot use them.
     */
    @Inject ImageDownloader mImageDownloader;
    @Inject RequestManager mRequestManager;
    @Inject SharedPreferences mSharedPreferences;

    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;

    private BrandColorProvider mBrandColorProvider;
    private LoggedUserIdProvider mLoggedUserIdProvider;

    /**
     * A single list instance handed to CommentAdapter. Fetch results are copied into it in place
     * rather than replacing the reference.
     */
    private List<FeedModel> mComments;
    private CommentAdapter mAdapter;
    /**
     * Trimmed text of the edit box, updated after every edit; it is null until the first edit.
     */
    private String mComment;
    private View mActivityRootView;
    /**
     * Kept with mActivityRootView so onDestroyView can remove the listener from the activity's
     * view tree, which outlives this fragment's view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;	
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;		
    @BindView(R.id.comment_text) EditText mCommentEditView;
    @BindView(R.id.post_comment) ImageView mPostCommentView;

    private ResponseSubscriber<List<FeedModel>> mGetFeedCommentsSubscriber;
    private ResponseSubscriber<ResponseBody> mPostCommentSubscriber;
    private ResponseSubscriber<ResponseBody> mDeleteCommentSubscriber;

    /**
     * The feed id is stored in the arguments bundle and read back with getInt in
     * requestCommentsList and postComment; getInt returns 0 if the key is absent.
     */
    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);

        return fragment;
    }

    public CommentsFragment() {
        // The list is created with the fragment, not with its view, so each adapter built in
        // onViewCreated gets the same list.
        mComments = new ArrayList<>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast turns a host activity that lacks the interface into a ClassCastException
        // naming that interface, at attach time rather than at first use.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mLoggedUserIdProvider = (LoggedUserIdProvider) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement LoggedUserIdProvider");
        }

        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_comments, container, false);
        // Fills the @BindView fields and the post button's click handler; they stay null until
        // this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mCommentEditView.addTextChangedListener(this);

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(mComments, mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Focuses the comment box and opens the keyboard as soon as the view exists; the layout
        // listener below then scrolls to the newest comment once the keyboard has resized the
        // activity.
        mCommentEditView.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);

        final View activityRootView = getActivity().findViewById(R.id.menu_activity_root);
        mActivityRootView = activityRootView;
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a root view 1920 pixels tall over an activity root shrunk to 1100 gives
                // 820, which is above 100, so the list scrolls to its last item; a difference of
                // 100 or less does nothing.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                Logger.v(TAG, "onGlobalLayout, heightDiff " + heightDiff);
                if (heightDiff > SUPPOSED_KEYBOARD_HEIGHT) {
                    tryScrollToBottom();
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        ColorFilterHelper.colorifyDrawable(mPostCommentView.getDrawable(), mBrandColorProvider.provideBrandColor());

        requestCommentsList();
    }

    private void requestCommentsList() {
        Logger.v(TAG, "requestCommentsList");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        // Cancels an unfinished earlier fetch before starting another, so after pull-to-refresh, a
        // post or a delete only the newest fetch subscriber remains active.
        if (mGetFeedCommentsSubscriber != null && !mGetFeedCommentsSubscriber.isUnsubscribed()) {
            mGetFeedCommentsSubscriber.unsubscribe();
        }
        mGetFeedCommentsSubscriber = createGetFeedCommentsSubscriber();
        mRequestManager.getFeedComments(feedId, mGetFeedCommentsSubscriber);
    }

    private ResponseSubscriber<List<FeedModel>> createGetFeedCommentsSubscriber() {
        return new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                // The spinner is stopped and the placeholder switched to its text on both success
                // and error, so an empty list shows its message however the fetch ends.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response leaves the current comments untouched. Otherwise the list is
                // cleared and refilled in place, the adapter is notified, and the view scrolls to
                // the newest item.
                if (response != null) {
                    mComments.clear();
                    mComments.addAll(response);
                    mAdapter.notifyDataSetChanged();
                    tryScrollToBottom();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestCommentsList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void tryScrollToBottom() {
        Logger.v(TAG, "tryScrollToBottom");
        // Guards the empty case: with 5 comments the target position is 4, but with none it would
        // be -1.
        if (!mComments.isEmpty()) {
            mRecycler.smoothScrollToPosition(mComments.size() - 1);
        }
    }

    private void postComment() {
        Logger.v(TAG, "postComment, mComment " + mComment);

        // The request carries the same feed id as the list fetch, along with the trimmed text that
        // postCommentClicked found non-empty.
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        NewCommentModel comment = new NewCommentModel();
        comment.setFeedId(feedId);
        comment.setText(mComment);

        // Only the latest post subscriber is kept, and that is the one onDestroyView unsubscribes.
        mPostCommentSubscriber = createPostCommentSubscriber();
        mRequestManager.postComment(comment, mPostCommentSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createPostCommentSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postComment, onSuccess");
                onCommentPosted();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        // After a successful post the user gets a confirmation, the list reloads so the new
        // comment appears, the news feed is flagged through mSharedPreferences to refresh on its
        // next start, and the edit box is emptied.
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        requestCommentsList();
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        // Clearing the text fires afterTextChanged, which resets mComment to an empty string, so
        // another click does not post the same text again.
        mCommentEditView.getText().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
        // Paired with onPause: while this screen is visible the soft input mode is set through
        // setInputAdjResize, and onPause hides the keyboard and switches back through
        // setInputHiddenAdjPan.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The null check covers a pause with no bound views. Stopping the spinner and its
        // animation keeps it from running while the fragment is not visible.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // The listener was added to the activity's root view, not to this fragment's view, so it
        // must be removed here or it would keep calling tryScrollToBottom after this view is
        // destroyed.
        if (mActivityRootView != null && mGlobalLayoutListener != null) {
            mActivityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        }
        mActivityRootView = null;
        mGlobalLayoutListener = null;
        // Unsubscribing every unfinished request stops its callbacks from updating this fragment's
        // destroyed views.
        if (mGetFeedCommentsSubscriber != null && !mGetFeedCommentsSubscriber.isUnsubscribed()) {
            mGetFeedCommentsSubscriber.unsubscribe();
        }
        if (mPostCommentSubscriber != null && !mPostCommentSubscriber.isUnsubscribed()) {
            mPostCommentSubscriber.unsubscribe();
        }
        if (mDeleteCommentSubscriber != null && !mDeleteCommentSubscriber.isUnsubscribed()) {
            mDeleteCommentSubscriber.unsubscribe();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // Reported to the host through OnDrawerOptionEnabled; returning false keeps the navigation
        // drawer off on this screen.
        return false;
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");
        // mComment is trimmed, so both null (before any typing) and whitespace-only text go
        // through the Utils.isEmpty check instead of being sent.
        if (Utils.isEmpty(mComment)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else {
            postComment();
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Pull-to-refresh reuses the same fetch path, which also cancels any fetch still in
        // flight.
        requestCommentsList();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(final Editable s) {
        // Example: typing "  hello " stores "hello". The other two TextWatcher callbacks are left
        // empty because only the final text is needed.
        mComment = s.toString().trim();
    }

    @Override
    public void onMyCommentLongTapped(final FeedModel myComment) {
        Logger.v(TAG, "onMyCommentLongTapped");
        // The dialog offers a single entry, so any pick means delete and the picked string is not
        // inspected; the id comes from the comment captured when the long tap happened.
        StringListAlertDialog.show(getContext(), new String[]{"Delete"}, new StringListAlertDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                requestDeleteComment(myComment.id());
            }
        });
    }

    private void requestDeleteComment(int commentId) {
        Logger.v(TAG, "requestDeleteComment, commentId " + commentId);
        // Each deletion replaces the stored subscriber, and only the latest one is unsubscribed by
        // onDestroyView.
        mDeleteCommentSubscriber = createDeleteCommentSubscriber();
        mRequestManager.deleteComment(commentId, mDeleteCommentSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createDeleteCommentSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteComment, onSuccess");
                Toast.makeText(getContext(), "Comment was successfully deleted", Toast.LENGTH_SHORT).show();
                // A successful delete reloads the whole list from the server instead of removing
                // the row locally, so the shown list matches what the server returns.
                requestCommentsList();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

}
