/*
 * Shows one chat conversation and lets the user read, refresh and send messages in it. The
 * conversation comes from the arguments. Once the fragment is injected in onActivityCreated, it
 * loads that conversation's messages; for a pending admin chat without an id, it first asks for
 * the admin conversation. Sending, loading, fetching the conversation and clearing the unread
 * count each go through the request manager with a subscriber held in a field, and onDestroyView
 * unsubscribes all four. Incoming messages arrive on the event bus, and sent ones from the send
 * callback; both go through addMessageIfNotExist. mMessages is newest first and is shared with the
 * adapter, and the reversed layout draws index 0 at the bottom.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.ralvevex.app645.components.notifications.NotificationHandler;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.chat.ChatConversationData;
import com.ralvevex.app645.models.chat.ChatCreateMessage;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.chat.ChatMessagesResponse;
import com.ralvevex.app645.models.chat.ClearAmountOfMessagesRequest;
import com.ralvevex.app645.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app645.recyclers.ChatRoomAdapter;
import com.ralvevex.app645.service.ChatService;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends Fragment implements 
        SwipeRefreshLayout.OnRefreshListener, ImageDownloaderProvider, TextWatcher {

    public static final String TAG = ChatRoomFragment.class.getSimpleName();
    
    /**
     * Argument key under which newInstance stores the serialized conversation data and onCreate
     * reads it back.
     */
    private static final String CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA";
    
    @BindView(R.id.overlay) FrameLayout mOverlay;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    @BindView(R.id.message_holder) View mMessageHolder;
    @BindView(R.id.message_text) EditText mMessageEdit;
    @BindView(R.id.send_message) ImageView mSendMessageView;
    
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject NotificationHandler mNotificationHandler;
    
    private BrandColorProvider mBrandColorProvider;
    private ResponseSubscriber<ChatMessage> mSendMessageSubscriber;
    private ResponseSubscriber<ChatConversation> mGetConversationWithAdminSubscriber;
    private ResponseSubscriber<ChatMessagesResponse> mGetConversationMessagesSubscriber;
    private ResponseSubscriber<ResponseBody> mClearAmountOfMessagesSubscriber;
    
    private ChatConversationData mConversationData;
    /**
     * Set by any scroll callback and never cleared here, so once it is true each later incoming
     * message scrolls the list to position 0.
     */
    private boolean mShouldAnchorFirstMessage;
    
    /**
     * Trimmed text of the edit field, kept current by afterTextChanged; it stays null until the
     * user types.
     */
    private String mMessage;
    
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private List<ChatMessage> mMessages = new ArrayList<>();
    
    /**
     * True between onResume and onPause; the send and admin-conversation callbacks use it to
     * choose between registering and unregistering a newly learned conversation id.
     */
    private boolean mIsVisible = false;
    
    public static ChatRoomFragment newInstance(ChatConversationData conversationData) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHAT_CONVERSATION_DATA, conversationData);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Needed for onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Without this argument mConversationData stays null, and later lifecycle methods
        // dereference it, so the fragment must be created through newInstance.
        if (null != args && args.containsKey(CHAT_CONVERSATION_DATA)) {
            mConversationData = (ChatConversationData)args.getSerializable(CHAT_CONVERSATION_DATA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        Logger.v(TAG, "onAttach");
        
        // Rethrows with a message naming the activity, because onViewCreated reads the brand color
        // from this provider.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_chat_room, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Logger.v(TAG, "onViewCreated");
        
        // Returning false leaves the touch unconsumed, so it still reaches the views beneath; the
        // touch only serves as a hint to clear unread counts.
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatRoomFragment.this.onUserInteraction();
                return false;
            }
        });
        
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        ColorFilterHelper.colorifyDrawable(mSendMessageView.getDrawable(), 
                mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // Sets the anchor flag used by scrollToFirstMessageIfNeeded.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mShouldAnchorFirstMessage = true;
            }
        });

        LinearLayoutManager layoutManager;
        // reverseLayout is true, so item 0, the newest message, sits at the bottom and the list
        // grows upward.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        mRecycler.setLayoutManager(layoutManager);

        // The adapter gets this fragment as its ImageDownloaderProvider, but mImageDownloader is
        // only injected later in onActivityCreated.
        mAdapter = new ChatRoomAdapter(mMessages, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        
        mMessageEdit.addTextChangedListener(this);
        mMessageEdit.requestFocus();
        
        SoftKeyboardUtils.showKeyboard(getActivity(), mMessageEdit);
        
        ChatService.tryConnect(getContext());
        // Paired with the unregister in onDestroyView, so incoming messages are delivered only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing pending requests keeps their callbacks from reaching views that are about
        // to be released.
        EventBus.getDefault().unregister(this);
        if (null != mSendMessageSubscriber && !mSendMessageSubscriber.isUnsubscribed()) {
            mSendMessageSubscriber.unsubscribe();
        }
        if (null != mGetConversationWithAdminSubscriber && !mGetConversationWithAdminSubscriber.isUnsubscribed()) {
            mGetConversationWithAdminSubscriber.unsubscribe();
        }
        if (null != mGetConversationMessagesSubscriber && !mGetConversationMessagesSubscriber.isUnsubscribed()) {
            mGetConversationMessagesSubscriber.unsubscribe();
        }
        if (null != mClearAmountOfMessagesSubscriber && !mClearAmountOfMessagesSubscriber.isUnsubscribed()) {
            mClearAmountOfMessagesSubscriber.unsubscribe();
        }
        
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // A pending admin chat without an id first fetches the conversation, and
        // onConversationWithAdminReceived then loads messages. In every other case, messages are
        // loaded directly, and requestMessagesList shows the placeholder text when there is no id.
        if (!mConversationData.hasConversationId() && mConversationData.isPendingUserAdmin()) {
            requestConversationWithAdmin();
        } else {
            requestMessagesList();
        }
        
        // Does nothing yet when the id is unknown; the admin-conversation callback repeats it once
        // the id arrives.
        clearAmountOfMessages();
    }
    
    private void onMessageSent() {
        Logger.v(TAG, "onMessageSent");
        // Input and the send button stay locked until onMessageSentSuccess or onMessageSentError
        // runs, so a second message cannot be sent while one is pending.
        disableMessageEdit();
        mSendMessageView.setEnabled(false);
    }
    
    private void onMessageSentSuccess() {
        Logger.v(TAG, "onMessageSentSuccess");
        enableMessageEdit();
        mSendMessageView.setEnabled(true);
        // Only a successful send clears the text; after an error the typed message stays so the
        // user can retry.
        mMessageEdit.getText().clear();
        mMessageEdit.requestFocus();
    }
    
    private void onMessageSentError() {
        Logger.v(TAG, "onMessageSentError");
        enableMessageEdit();
        mSendMessageView.setEnabled(true);
        mMessageEdit.requestFocus();
    }
    
    private void enableMessageEdit() {
        mMessageEdit.setClickable(true);
        mMessageEdit.setFocusable(true);
        mMessageEdit.setFocusableInTouchMode(true);
        mMessageEdit.setTextColor(getResources().getColor(android.R.color.black));
    }
    
    private void disableMessageEdit() {
        mMessageEdit.setClickable(false);
        mMessageEdit.setFocusable(false);
        mMessageEdit.setFocusableInTouchMode(false);
        mMessageEdit.setTextColor(getResources().getColor(R.color.edit_text_color_disabled));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        mIsVisible = true;
        
        // While this chat is in the foreground its id is unregistered from the notification
        // handler; onPause registers it again.
        if (mConversationData.hasConversationId()) {
            mNotificationHandler.unregisterChat(mConversationData.conversationId());
        }

        Logger.v(TAG, "onResume");

        getActivity().setTitle(mConversationData.title());

        // onPause reverses both keyboard settings made here.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");
        
        mIsVisible = false;
        
        if (mConversationData.hasConversationId()) {
            mNotificationHandler.registerChat(mConversationData.conversationId());
        }

        // Stops any swipe-refresh animation so it does not carry on while paused.
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());

        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    private void requestConversationWithAdmin() {
        Logger.v(TAG, "requestConversationWithAdmin");
        
        mGetConversationWithAdminSubscriber = createGetConversationWithAdminSubscriber();
        mRequestManager.getConversationWithAdmin(mGetConversationWithAdminSubscriber);
    }

    private void requestMessagesList() {
        Logger.v(TAG, "requestMessagesList");

        // Stops the swipe indicator at once rather than when the response arrives.
        mRefreshLayout.setRefreshing(false);
        
        if (mConversationData.hasConversationId()) {
            // Drops a still-pending load so an older response cannot overwrite the list after a
            // newer refresh.
            if (mGetConversationMessagesSubscriber != null && !mGetConversationMessagesSubscriber.isUnsubscribed()) {
                mGetConversationMessagesSubscriber.unsubscribe();
            }
            mGetConversationMessagesSubscriber = createGetConversationMessagesSubscriber();
            mRequestManager.getConversationMessages(
                        mConversationData.conversationId(), mGetConversationMessagesSubscriber);
        } else {
            mPlaceholder.showText();
        }
    }
    
    private ResponseSubscriber<ChatConversation> createGetConversationWithAdminSubscriber() {
        return new ResponseSubscriber<ChatConversation>() {
            @Override
            public void onSuccess(ChatConversation conversation) {
                ChatRoomFragment.this.onConversationWithAdminReceived(conversation);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            }
        };
    }
    
    private ResponseSubscriber<ChatMessagesResponse> createGetConversationMessagesSubscriber() {
        return new ResponseSubscriber<ChatMessagesResponse>() {
            @Override
            public void onSuccess(ChatMessagesResponse messagesResponse) {
                ChatRoomFragment.this.onMessagesReceived(messagesResponse.messages());
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            }
        };
    }

    private void onConversationWithAdminReceived(ChatConversation conversation) {
        Logger.v(TAG, "onConversationWithAdminReceived, conversation " + conversation);
        
        if (null != conversation) {
            // Stores the id on the shared conversation data, so sending, clearing counts and
            // matching incoming messages now use this conversation.
            mConversationData.setConversationId(conversation.id());
            // onResume and onActivityCreated ran before the id was known.
            if (mIsVisible) {
                mNotificationHandler.unregisterChat(conversation.id());
            }
            // Both calls depend on the id just stored, so they must follow setConversationId.
            clearAmountOfMessages();
            requestMessagesList();
        } else {
            mRefreshLayout.setRefreshing(false);
            mPlaceholder.showText();
        }
    }
    
    /**
     * The response list is reversed in place, so its last element ends up at index 0. An empty
     * response empties the current list and shows the placeholder text.
     */
    private void onMessagesReceived(List<ChatMessage> messages) {
        // Both branches replace the whole list, so a refresh never leaves stale messages. Example:
        // a response [m1, m2, m3] becomes [m3, m2, m1], and m3 is drawn at the bottom.
        if (messages.isEmpty()) {
            mMessages.clear();
            mAdapter.notifyDataSetChanged();
            mPlaceholder.showText();
        } else {
            mMessages.clear();
            Collections.reverse(messages);
            mMessages.addAll(messages);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.send_message)
    public void sendMessageClicked() {
        Logger.v(TAG, "sendMessageClicked");

        // An empty or whitespace-only entry shows a prompt toast and sends nothing.
        if (Utils.isEmpty(mMessage)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_MESSAGE,
                    Toast.LENGTH_SHORT).show();
        } else {
            ChatCreateMessage message;
            // An existing id is checked first, so a conversation started by an earlier send is
            // continued, not started again. Without an id, a pending user id starts a chat with
            // that single client, and a pending admin flag starts one with the admin.
            if (mConversationData.hasConversationId()) {
                message = ChatCreateMessage.conversationMessage(
                                mConversationData.conversationId(), mMessage);
            } else if (mConversationData.hasPendingUserId()) {
                message = ChatCreateMessage.initialWithClients(
                                Collections.singletonList(mConversationData.pendingUserId()), mMessage);
            } else if (mConversationData.isPendingUserAdmin()) {
                message = ChatCreateMessage.initialWithAdmin(mMessage);
            } else {
                throw new IllegalStateException("Incorrect ChatConversationData!");
            }

            onMessageSent();
            mSendMessageSubscriber = createSendMessageSubscriber();
            mRequestManager.sendMessage(message, mSendMessageSubscriber);
        }
    }
    
    private ResponseSubscriber<ChatMessage> createSendMessageSubscriber() {
        return new ResponseSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                ChatRoomFragment.this.onMessageSentSuccess();
                
                // For a first message, the id comes back on the reply. It is stored before
                // addMessageIfNotExist so the message passes that method's conversation check, and
                // it is registered or unregistered according to whether the fragment is currently
                // visible.
                if (!mConversationData.hasConversationId()) {
                    String conversationId = message.conversationId();
                    mConversationData.setConversationId(conversationId);
                    if (mIsVisible) {
                        mNotificationHandler.unregisterChat(conversationId);
                    } else {
                        mNotificationHandler.registerChat(conversationId);
                    }
                }
                
                addMessageIfNotExist(message);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                ChatRoomFragment.this.onMessageSentError();
            }
        };
    }
    
    /**
     * Index 0 is the newest message; the unread count is only cleared when that message is still
     * marked new.
     */
    private void onUserInteraction() {
        if (!mMessages.isEmpty()) {
            final ChatMessage lastMessage = mMessages.get(0);
            if (lastMessage.isNew()) {
                clearAmountOfMessages();
            }
        }
    }
    
    /**
     * Without a conversation id there is nothing to clear, so no request is made.
     */
    private void clearAmountOfMessages() {
        if (mConversationData.hasConversationId()) {
            ClearAmountOfMessagesRequest request = ClearAmountOfMessagesRequest.forConversation(mConversationData.conversationId());
            mClearAmountOfMessagesSubscriber = createClearAmountOfMessagesSubscriber();
            mRequestManager.clearAmountOfMessages(request, mClearAmountOfMessagesSubscriber);
        }
    }
    
    private ResponseSubscriber<ResponseBody> createClearAmountOfMessagesSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // clear the new flag of the leading new messages
                for (ChatMessage message : mMessages) {
                    if (!message.isNew()) {
                        break;
                    }
                    message.setIsNew(false);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
            }
        };
    }

    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }
    
    /**
     * Shared by the send callback and the event bus, so a sent message that also arrives as an
     * event is added only once.
     */
    private void addMessageIfNotExist(ChatMessage message) {
        Logger.v(TAG, "addMessageIfNotExist, message " + message);

        boolean messageExists = false;
        
        for (ChatMessage m : mMessages) {
            if (m.id() == message.id()) {
                messageExists = true;
                break;
            }
        }

        // Messages for other conversations are ignored; before an id is known, equals gets a null
        // id and nothing is added.
        if (!messageExists && message.conversationId().equals(mConversationData.conversationId())) {
            // Checked before the insert. The first message into an empty list gets a full refresh
            // with no animation or scroll, and later ones animate in at position 0.
            final boolean shouldAnimate = !mMessages.isEmpty();
            mMessages.add(0, message);

            if (shouldAnimate) {
                mAdapter.notifyItemInserted(0);
                scrollToFirstMessageIfNeeded();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Delivered on the main thread because the handler changes the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        addMessageIfNotExist(e.chatMessage());
    }

    @Override 
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");

        requestMessagesList();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's menu group while this chat is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed so that surrounding spaces are not sent; "  hi " is stored as "hi".
        mMessage = editable.toString().trim();
    }
}
