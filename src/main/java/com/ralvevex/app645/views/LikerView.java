/*
 * Builds one row of a likes list, with avatar, name and a view-profile button for a LikeModel. The
 * constructors give the row a fixed height and side padding and inflate its children.
 * setImageDownloader should be called before setData, or remote avatars are not loaded. setData
 * fills the row and wires the button to the given listener.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.models.feed.LikeModel;
import com.ralvevex.app645.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;
    
    private ImageDownloader mImageDownloader;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        
        // Horizontal padding only, with the dp value converted through dp2px.
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        
        int height = dp2px(HEIGHT_DP);
        // Replaces the row's own layout params with full width and a fixed 60 dp height.
        LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
        
        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mViewProfileButton = (TextView) root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * An empty avatar name gives the user placeholder, and a missing downloader leaves the avatar
     * unchanged. The button shows only for client likers. Its listener is replaced on every call,
     * so it always reports the latest liker.
     */
    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        }
        else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder, mUserLogoView);
        }
        
        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());
        
        mViewProfileButton.setVisibility(liker.isClient() ? VISIBLE : GONE);
        mViewProfileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClickedListener.onProfileClicked(liker);
            }
        });
    }
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.625, 60 dp is
     * 157.5 + 0.5, which gives 158, and 15 dp is 39.375 + 0.5, which gives 39.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel liker);
    }
}
