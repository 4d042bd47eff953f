package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.models.chat.ChatMember;
import com.ralvevex.app645.models.chat.ChatMessage;
import com.ralvevex.app645.utils.Formatters;

import java.util.List;

/**
 * Messages of one chat room, newest first (the list is drawn in reverse). The user's own
 * messages sit on the right; the others on the left, with the sender's avatar and name.
 */
public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder> {

    private static final int TYPE_OWN = 0;
    private static final int TYPE_OTHER = 1;

    private final List<ChatMessage> mMessages;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public ChatRoomAdapter(List<ChatMessage> messages, ImageDownloaderProvider imageDownloaderProvider) {
        mMessages = messages;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public int getItemViewType(int position) {
        return mMessages.get(position).isOwn() ? TYPE_OWN : TYPE_OTHER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_OWN ? R.layout.chat_room_own_item : R.layout.chat_room_other_item;
        View root = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(root, mImageDownloaderProvider);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageDownloaderProvider mImageDownloaderProvider;
        private final TextView mBody;
        private final TextView mTime;
        /**
         * Present only in the row of another user's message.
         */
        private final ImageView mUserLogo;
        private final TextView mUserName;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            mImageDownloaderProvider = imageDownloaderProvider;
            mBody = (TextView) root.findViewById(R.id.message_body);
            mTime = (TextView) root.findViewById(R.id.message_time);
            mUserLogo = (ImageView) root.findViewById(R.id.user_logo);
            mUserName = (TextView) root.findViewById(R.id.user_name);
        }

        public void bind(ChatMessage message) {
            mBody.setText(message.body());
            mTime.setText(Formatters.formatDate(message.createdOn()));
            ChatMember owner = message.owner();
            if (mUserLogo != null && owner != null) {
                mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(owner.imageName(),
                        R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogo);
                mUserName.setText(owner.fullName());
            }
        }
    }
}
