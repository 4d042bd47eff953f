/*
 * Scrollable placeholder that shows a circular progress indicator until showBrand swaps it for a
 * brand block of logo, placeholder image and text. Each constructor inflates the layout into this
 * view and caches the child views, and the setters then change only those children: progress
 * colour, logo from a file through ImageDownloader or from a drawable, text from a resource, and
 * progress visibility. No method here hides the brand block again once showBrand has revealed it.
 */
package com.ralvevex.app645.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();
    private FrameLayout mContainer;
    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        // Stretches the single child to the ScrollView's height when its content is shorter, so
        // the layout can centre or fill within the visible area.
        setFillViewport(true);
        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);

        mContainer = (FrameLayout) root.findViewById(R.id.container);
        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);
        mBrandInfo = (LinearLayout) root.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) root.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) root.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * Loading is left to ImageDownloader, which is given the white placeholder drawable to use for
     * the logo.
     */
    public void setLogoFile(File file, ImageDownloader imageDownloader) {
        imageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white,
                mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int resId) {
        mBrandHolderText.setText(resId);
    }

    public void setProgressVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the space the indicator took in the layout.
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showBrand() {
        Logger.v(TAG, "showBrand");
        setProgressVisible(false);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
