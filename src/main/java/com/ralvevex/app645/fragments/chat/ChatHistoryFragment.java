package com.ralvevex.app645.fragments.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnOpenChatAdminListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenChatSearchListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.recyclers.ChatHistoryAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of the user's conversations. A message pushed through the chat hub updates its row in
 * place, or adds a row on top for a conversation not listed yet. The toolbar opens the user
 * search and the chat with support.
 */
public class ChatHistoryFragment extends Fragment implements ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = ChatHistoryFragment.class.getSimpleName();

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject NotificationHandler mNotificationHandler;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;
    private OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;
    private OnOpenChatSearchListener mOnOpenChatSearchListener;
    private OnOpenChatAdminListener mOnOpenChatAdminListener;

    private ResponseSubscriber<List<ChatConversation>> mConversationsSubscriber;

    /**
     * Shared with the adapter, so it is changed in place and each change is notified.
     */
    private final List<ChatConversation> mConversations = new ArrayList<>();
    private ChatHistoryAdapter mAdapter;

    public static ChatHistoryFragment newInstance() {
        ChatHistoryFragment fragment = new ChatHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
            mOnOpenExistedChatRoomListener = (OnOpenExistedChatRoomListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenExistedChatRoomListener");
        }
        try {
            mOnOpenChatSearchListener = (OnOpenChatSearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenChatSearchListener");
        }
        try {
            mOnOpenChatAdminListener = (OnOpenChatAdminListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenChatAdminListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_history, container, false);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) root.findViewById(R.id.recycler);
        mPlaceholder = (PlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mPlaceholder.showLoading();

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatHistoryAdapter(mConversations, this, mBrandColorProvider, mOnOpenExistedChatRoomListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        requestConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.CHAT);
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.CHAT);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (null != mConversationsSubscriber && !mConversationsSubscriber.isUnsubscribed()) {
            mConversationsSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }

    private void requestConversations() {
        Logger.v(TAG, "requestConversations");
        if (null != mConversationsSubscriber && !mConversationsSubscriber.isUnsubscribed()) {
            mConversationsSubscriber.unsubscribe();
        }
        mConversationsSubscriber = new ResponseSubscriber<List<ChatConversation>>() {
            @Override
            public void onSuccess(List<ChatConversation> conversations) {
                Logger.v(TAG, "getConversations, onSuccess");
                onConversationsReceived(conversations);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getConversations, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
        mRequestManager.getConversations(mConversationsSubscriber);
    }

    private void onConversationsReceived(List<ChatConversation> conversations) {
        mRefreshLayout.setRefreshing(false);
        mConversations.clear();
        mConversations.addAll(conversations);
        mAdapter.notifyDataSetChanged();
        if (mConversations.isEmpty()) {
            mPlaceholder.showText();
        }
    }

    /**
     * The event goes to the row as a payload, so the adapter moves its badge and last message on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        ChatMessage message = e.chatMessage();
        for (int i = 0; i < mConversations.size(); i++) {
            if (mConversations.get(i).id().equals(message.conversationId())) {
                mAdapter.notifyItemChanged(i, e);
                return;
            }
        }
        mConversations.add(0, ChatConversation.fromMessage(message));
        mAdapter.notifyItemInserted(0);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestConversations();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu);
        int brandColor = mBrandColorProvider.provideBrandColor();
        mTemplateProvider.provideTemplate().initSearchMenuItem(menu.findItem(R.id.menu_item_search), brandColor);
        mTemplateProvider.provideTemplate().initChatAdminMenuItem(menu.findItem(R.id.menu_item_chat_admin), brandColor);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_search:
                mOnOpenChatSearchListener.onOpenChatSearch(new ArrayList<>(mConversations));
                return true;
            case R.id.menu_item_chat_admin:
                mOnOpenChatAdminListener.onOpenChatAdmin();
                return true;
            default:
                return super.onOptionsItemSelected(item);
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
