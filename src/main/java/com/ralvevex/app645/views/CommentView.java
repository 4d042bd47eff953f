/*
 * Displays one feed comment: avatar, user name, date, text and a three-dot menu with a report
 * action. The image downloader and both listeners are plain fields read by setData and by the
 * click handlers it installs, so setData can be called again to rebind the view to another model.
 * The profile and report listeners are checked for null at click time, but whether the menu button
 * is shown is decided once, inside setData.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.utils.Formatters;
import com.ralvevex.app645.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentView extends LinearLayout {

    private TextView mThreeDotsMenuView;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;

    private ImageDownloader mImageDownloader;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        final View root = inflate(getContext(), R.layout.comment_layout, this);
        mThreeDotsMenuView = (TextView) root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setOnOpenProfileClickedListener(OnOpenProfileClickedListener listener) {
        mOnOpenProfileClickedListener = listener;
    }

    public void setOnFeedReportClickedListener(OnFeedReportClickedListener listener) {
        mOnFeedReportClickedListener = listener;
    }

    /**
     * Every call replaces the click handlers and texts from the given model, so a reused view
     * shows only the latest model.
     */
    public void setData(final FeedModel model, int userNameColor) {
        // An empty image name always gives the local placeholder. A non-empty name is loaded only
        // when setImageDownloader has been called first; otherwise the avatar keeps whatever image
        // it already had.
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(model.userImageName(),
                    R.drawable.image_placeholder, mUserLogoView);
        }

        // Only client authors get a clickable name and avatar. For others, the listener of a
        // previously bound row is cleared.
        if (model.isClient()) {
            // Captures the final model, so a click reports the user id of the model bound when
            // this handler was made.
            OnClickListener onLogoNameClickedListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnOpenProfileClickedListener != null)
                        mOnOpenProfileClickedListener.onOpenProfileClickedListener(
                                model.userId());
                }
            };
            mUserNameView.setOnClickListener(onLogoNameClickedListener);
            mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        } else {
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
        }

        // The report listener must be set before setData for the menu button to appear; setting it
        // afterwards leaves the button hidden until the next setData.
        mThreeDotsMenuView.setVisibility(mOnFeedReportClickedListener == null ? GONE : VISIBLE);
        mThreeDotsMenuView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new PopupMenu is built and inflated on every tap, anchored to the menu button.
                final PopupMenu popup = new PopupMenu(v.getContext(), mThreeDotsMenuView);
                popup.inflate(R.menu.menu_item_feed);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_item_report:
                                if (mOnFeedReportClickedListener != null)
                                    mOnFeedReportClickedListener.onFeedReportClicked(model.id());
                                break;
                        }
                        // False is returned for every item, including the report item.
                        return false;
                    }
                });
                popup.show();
            }
        });

        // Falls back to the fixed "Unknown" label when the model has no user name.
        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(userNameColor);
        // Date formatting is left to Formatters.formatDate, which gets the model's createdOn
        // value.
        mDateView.setText(Formatters.formatDate(model.createdOn()));
        mCommentView.setText(model.text());
    }

}
