/*
 * Shows a searchable list of users and opens a chat room with the one picked. Typing in the search
 * field, a pull-to-refresh and the first activity callback all go through requestUsers. It empties
 * the list, shows the placeholder's loading state and queues a delayed search. Each queued run
 * cancels the previous subscription, and its result refills the mItems list that the adapter
 * displays. Conversations passed in at creation are kept as a map keyed by user id, so a tap opens
 * that user's existing room or else a new one. The host activity must supply the brand color and
 * both room listeners.
 */
package com.ralvevex.app645.fragments.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenInitialChatRoomListener;
import com.ralvevex.app645.models.account.User;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.recyclers.ChatSearchAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.PendingUIExecutor;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.listeners.SimpleTextWatcher;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

public class ChatSearchFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, ImageDownloaderProvider,
        ChatSearchAdapter.OnSendMessageClickListener {

    /**
     * Bundle key under which newInstance stores the existing conversations and onCreate reads them
     * back.
     */
    private static final String EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA";

    public static final String TAG = ChatSearchFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;

    @Inject
    ImageDownloader mImageDownloader;

    /**
     * Subscription of the search in flight. It is cancelled before each new search and when the
     * view is destroyed, so an older response does not reach the list after a newer search has
     * started.
     */
    private Subscription mUserRequestSubscription;
    private BrandColorProvider mBrandColorProvider;
    private OnOpenInitialChatRoomListener mOnOpenInitialChatRoomListener;
    private OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;
    /**
     * Starts as an empty map so onSendMessageClicked still works when no conversations were
     * passed; every lookup then falls through to opening a new room.
     */
    private Map<Integer, ChatConversation> mUserConversations = Collections.emptyMap();

    /**
     * Handed to the adapter in onViewCreated and afterwards only cleared and refilled in place,
     * with notifyDataSetChanged following each change.
     */
    private List<User> mItems = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    @BindView(R.id.edit_search) EditText mSearchEdit;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    // Delays search requests so typing does not fire one per keystroke
    private final PendingUIExecutor mPendingExecutor = new PendingUIExecutor(300);

    /**
     * The list is cast to Serializable to fit in the Bundle, so it must be a serializable
     * implementation such as ArrayList, or the cast throws ClassCastException. A null list is
     * stored as null and leaves the map empty in onCreate.
     */
    public static ChatSearchFragment newInstance(List<ChatConversation> existedConversations) {
        ChatSearchFragment fragment = new ChatSearchFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXISTED_CONVERSATIONS_EXTRA, (Serializable) existedConversations);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a null list keep the empty default map.
        if (args != null) {
            List<ChatConversation> existedConversations =
                    (List<ChatConversation>) args.getSerializable(EXISTED_CONVERSATIONS_EXTRA);
            if (existedConversations != null) {
                mUserConversations = ChatConversation.getUserConversationMap(existedConversations);
            }
        }
    }

    /**
     * Each cast is tried separately so the rethrown ClassCastException names the exact interface
     * the host activity lacks; all three are required.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnOpenInitialChatRoomListener = (OnOpenInitialChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenInitialChatRoomListener");
        }
        try {
            mOnOpenExistedChatRoomListener = (OnOpenExistedChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenExistedChatRoomListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_search, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after ButterKnife.bind in onCreateView, so the bound views are set here. The brand
        // color tints both the placeholder and the refresh spinner.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The fragment fills two of the constructor's parameters, since it implements both
        // ImageDownloaderProvider and the adapter's OnSendMessageClickListener. mAdapter must
        // exist before requestUsers first runs, because requestUsers notifies it.
        mAdapter = new ChatSearchAdapter(mItems, this, mBrandColorProvider, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field becomes a null query, matching what onRefresh and the first load
                // send. For example, deleting the last remaining letter requests null, not an
                // empty string.
                requestUsers(s.length() == 0 ? null : s.toString());
            }
        });

        SoftKeyboardUtils.setInputAdjResize(getActivity());
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchEdit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a search still in flight so its callbacks do not touch views that are being torn
        // down.
        if (mUserRequestSubscription != null && !mUserRequestSubscription.isUnsubscribed()) {
            mUserRequestSubscription.unsubscribe();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    private void requestUsers(String query) {
        Logger.v(TAG, "requestMembersList");
        // Each call resets the screen at once: it stops a pull-to-refresh spinner, empties the
        // list and shows the placeholder's loading state. The network call itself waits in
        // mPendingExecutor.
        mRefreshLayout.setRefreshing(false);
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showLoading();
        mPendingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // The previous subscription is dropped before the new one is stored, so only the
                // newest search can deliver results; the query is the one captured by this call.
                if (mUserRequestSubscription != null && !mUserRequestSubscription.isUnsubscribed()) {
                    mUserRequestSubscription.unsubscribe();
                }
                mUserRequestSubscription = mRequestManager.searchUsers(query,
                        new ResponseSubscriber<List<User>>() {
                    @Override
                    public void onSuccess(List<User> users) {
                        Logger.v(TAG, "searchUser, onSuccess");
                        onUsersReceived(users);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "searchUser, onError");
                        // On failure the placeholder switches from loading to its text state, and
                        // the error id or message is shown as a toast.
                        mRefreshLayout.setRefreshing(false);
                        mPlaceholder.showText();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
            }
        });
    }

    private void onUsersReceived(List<User> users) {
        // An empty result only changes the placeholder, because requestUsers already emptied
        // mItems. A non-empty result replaces the list contents.
        if (users.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mItems.clear();
            mItems.addAll(users);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The views and adapter already exist from onViewCreated. Injection runs before
        // requestUsers(null) because the queued search reads mRequestManager.
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestUsers(null);
    }

    @Override
    public void onSendMessageClicked(User user) {
        // Users with an entry in the map built in onCreate get their existing conversation; any
        // other user starts a new room from the User alone.
        if (mUserConversations.containsKey(user.id())) {
            mOnOpenExistedChatRoomListener.onOpenExistedChatRoom(
                    mUserConversations.get(user.id()));
        } else {
            mOnOpenInitialChatRoomListener.onOpenInitialChatRoom(user);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Repeats the search for the current text, using the same empty-to-null rule as the text
        // watcher.
        requestUsers(mSearchEdit.getText().length() == 0
                ? null : mSearchEdit.getText().toString());
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Returns the injected instance, which stays null until onActivityCreated has run the
        // injector.
        return mImageDownloader;
    }
}
