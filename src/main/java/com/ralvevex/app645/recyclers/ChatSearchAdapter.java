package com.ralvevex.app645.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.account.User;
import com.ralvevex.app645.utils.ColorFilterHelper;

import java.util.List;

/**
 * Users found by the chat search: avatar, name and a send-message icon in the brand color.
 * Tapping a row hands its user to the listener.
 */
public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchAdapter.ViewHolder> {

    private final List<User> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchAdapter(List<User> items,
                             ImageDownloaderProvider imageDownloaderProvider,
                             BrandColorProvider brandColorProvider,
                             OnSendMessageClickListener onSendMessageClickListener) {
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
        mBrandColorProvider = brandColorProvider;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_search_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView mUserLogo;
        private final TextView mUserName;
        private final ImageView mSendMessage;
        private User mUser;

        public ViewHolder(View root) {
            super(root);
            mUserLogo = (ImageView) root.findViewById(R.id.user_logo);
            mUserName = (TextView) root.findViewById(R.id.user_name);
            mSendMessage = (ImageView) root.findViewById(R.id.send_message);
            ColorFilterHelper.colorifyDrawable(mSendMessage.getDrawable(), mBrandColorProvider.provideBrandColor());
            root.setOnClickListener(this);
        }

        public void bind(User user) {
            mUser = user;
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(user.imageName(),
                    R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogo);
            mUserName.setText(user.fullName());
        }

        @Override
        public void onClick(View v) {
            mOnSendMessageClickListener.onSendMessageClicked(mUser);
        }
    }

    public interface OnSendMessageClickListener {
        void onSendMessageClicked(User user);
    }
}
