/*
 * Shows chat conversations with an avatar, a name, the last message body and an unread-count
 * badge. A full bind fills the row from the ChatConversation at its position. A bind with payloads
 * skips that and applies each ChatMessageReceivedEvent to the holder, which updates the stored
 * conversation and the visible message and badge. Each holder keeps the model from its last full
 * bind, and both receiveNewMessage and the row click act on it. The click opens that conversation
 * through OnOpenExistedChatRoomListener.
 */
package com.ralvevex.app645.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnOpenExistedChatRoomListener;
import com.ralvevex.app645.models.chat.ChatConversation;
import com.ralvevex.app645.models.chat.ChatMember;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.models.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app645.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    private static final String TAG = ChatHistoryAdapter.class.getSimpleName();

    private final List<ChatConversation> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;

    public ChatHistoryAdapter(List<ChatConversation> items,
                              ImageDownloaderProvider imageDownloaderProvider,
                              BrandColorProvider brandColorProvider,
                              OnOpenExistedChatRoomListener onOpenExistedChatRoomListener) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
        mBrandColorProvider = brandColorProvider;
        mOnOpenExistedChatRoomListener = onOpenExistedChatRoomListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_history_item, parent, false);
        return new ViewHolder(root, mImageDownloaderProvider, mBrandColorProvider, mOnOpenExistedChatRoomListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatConversation item = mItems.get(position);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> events) {
        if (events == null || events.isEmpty()) {
            ChatConversation item = mItems.get(position);
            holder.bind(item);
        } else {
            // Events are applied one at a time. For example, two messages from others in one batch
            // raise a count of 1 to 3.
            for (Object rawEvent : events) {
                if (rawEvent instanceof ChatMessageReceivedEvent) {
                    holder.receiveNewMessage(((ChatMessageReceivedEvent)rawEvent).chatMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_logo) CircleImageView mUserLogoView;
        @BindView(R.id.user_name) TextView mUserNameView;
        @BindView(R.id.user_comment) TextView mMessage;
        @BindView(R.id.new_messages_count) TextView mNewMessagesCountView;

        private final ImageDownloaderProvider mImageDownloaderProvider;
        private final BrandColorProvider mBrandColorProvider;
        private final OnOpenExistedChatRoomListener mOnOpenExistedChatRoomListener;

        /**
         * The object is the same one held in the adapter's list, so updates made here remain in
         * that list for later full binds.
         */
        private ChatConversation mModel;

        public ViewHolder(View root,
                          ImageDownloaderProvider imageDownloaderProvider,
                          BrandColorProvider brandColorProvider,
                          OnOpenExistedChatRoomListener onOpenExistedChatRoomListener) {
            super(root);
            ButterKnife.bind(this, root);
            mImageDownloaderProvider = imageDownloaderProvider;
            mBrandColorProvider = brandColorProvider;
            mOnOpenExistedChatRoomListener = onOpenExistedChatRoomListener;
        }

        public void bind(ChatConversation model) {
            mModel = model;

            // Only a one-member conversation gets an image name and a user name. With zero or
            // several members both stay null, and the name view is set to null.
            List<ChatMember> members = model.members();
            String userImage = null;
            if (members.size() == 1) {
                userImage = members.get(0).imageName();
            }
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(userImage,
                R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);
            String userName = null;
            if (members.size() == 1) {
                userName = members.get(0).fullName();
            }
            mUserNameView.setText(userName);
            mMessage.setText(model.lastMessage().body());

            // The badge shows only for a positive count; 0 or less hides it.
            int amount = model.amountOfNewMessages();
            if (amount > 0) {
                mNewMessagesCountView.setText(String.valueOf(amount));
                mNewMessagesCountView.setVisibility(View.VISIBLE);
            } else {
                mNewMessagesCountView.setVisibility(View.GONE);
            }

            // The badge background is cast to GradientDrawable and tinted on every bind, even when
            // the badge is hidden.
            GradientDrawable background = (GradientDrawable)mNewMessagesCountView.getBackground();
            background.setColor(mBrandColorProvider.provideBrandColor());
        }

        @OnClick(R.id.root)
        public void onRootClicked() {
            mOnOpenExistedChatRoomListener.onOpenExistedChatRoom(mModel);
        }

        public void receiveNewMessage(ChatMessage lastMessage) {
            mModel.setLastMessage(lastMessage);
            // A message of one's own resets the count to 0 and hides the badge. Any other message
            // adds one, so a count of 2 becomes 3 and the badge shows "3".
            if (lastMessage.isOwn()) {
                mModel.setAmountOfNewMessages(0);
                mNewMessagesCountView.setVisibility(View.GONE);
            } else {
                mModel.setAmountOfNewMessages(mModel.amountOfNewMessages()+1);
                mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
                mNewMessagesCountView.setVisibility(View.VISIBLE);
            }
            mMessage.setText(lastMessage.body());
        }

    }

}
