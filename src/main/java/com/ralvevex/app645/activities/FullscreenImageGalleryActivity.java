/*
 * Shows a list of image files full screen in a swipeable pager, entering with a shared-element
 * transition from the caller's image. The static show methods pack the list and a start position
 * into the intent. onCreate reads them back and loads that item's image into a single static view
 * for the transition. It swaps that view for the pager once the transition ends, or at once if
 * none runs. Page changes update mCurrentItemPosition, which onBackPressed returns as the activity
 * result under POSITION_EXTRA.
 */
package com.ralvevex.app645.activities;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.adapters.FullScreenImageGalleryAdapter;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.models.files.ArtygeekFile;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.listeners.SimpleTransitionListener;
import com.ralvevex.app645.views.CircleIndicator;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FullscreenImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ImageDownloaderProvider {

	public static final String TAG = FullscreenImageGalleryActivity.class.getName();
	/**
	 * Public because callers read the final position from the result intent under this key.
	 */
	public static final String POSITION_EXTRA = "POSITION_EXTRA";

	private static final String FILES_EXTRA = "FILES_EXTRA";

	@Inject
	ImageDownloader mImageDownloader;
	@BindView(R.id.view_pager) ViewPager mViewPager;
	@BindView(R.id.photo_container) ImageView mPhotoContainer;
	@BindView(R.id.indicators_container) FrameLayout mIndicatorsContainer;
	@BindView(R.id.indicator) CircleIndicator mIndicator;

	private int mCurrentItemPosition;
	/**
	 * Set by the enter shared-element callback and read by the runnable posted in onCreate, which
	 * uses it to decide whether to show the pager at once.
	 */
	private boolean mIsEnterTransitionRunning;

	/**
	 * The list must be a Serializable implementation such as ArrayList, or the cast throws
	 * ClassCastException. The position must be a valid index, because onCreate calls files.get
	 * with it. This variant uses startActivity, so the result set in onBackPressed is not
	 * delivered to the caller.
	 */
	public static void show(Activity activity, ImageView sharedImage, List<ArtygeekFile> files,
			int currentlyViewingPosition) {
		Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
		intent.putExtra(FILES_EXTRA, (Serializable) files);
		intent.putExtra(POSITION_EXTRA, currentlyViewingPosition);
		ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
				sharedImage, activity.getString(R.string.transition_name_photo));
		activity.startActivity(intent, activityOptions.toBundle());
	}

	/**
	 * Same extras as the Activity variant, but started for a result, so the fragment receives the
	 * last viewed position along with its requestCode.
	 */
	public static void show(Fragment fragment, int requestCode, ImageView sharedImage, List<ArtygeekFile> files,
			int currentlyViewingPosition) {
		Activity activity = fragment.getActivity();
		Intent intent = new Intent(activity, FullscreenImageGalleryActivity.class);
		intent.putExtra(FILES_EXTRA, (Serializable) files);
		intent.putExtra(POSITION_EXTRA, currentlyViewingPosition);
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImage,
				activity.getString(R.string.transition_name_photo));
		fragment.startActivityForResult(intent, requestCode, options.toBundle());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication app = (MainApplication) getApplication();
		app.getInjector().inject(this);

		setContentView(R.layout.activity_fullscreen_image_gallery);
		ButterKnife.bind(this);

		// On first launch the single static image carries the shared-element enter transition, and
		// the pager replaces it only when that transition ends. After recreation
		// (savedInstanceState not null), or when no scene transition maps shared elements before
		// the first frame, the pager is shown at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			boolean isFirstTime = (savedInstanceState == null);
			mPhotoContainer.setVisibility(isFirstTime ? View.VISIBLE : View.GONE);
			mViewPager.setVisibility(isFirstTime ? View.GONE : View.VISIBLE);
			setEnterSharedElementCallback(new SharedElementCallback() {
				@Override
				public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
					mIsEnterTransitionRunning = true;
				}
			});
			mViewPager.post(new Runnable() {
				@Override
				public void run() {
					if (!mIsEnterTransitionRunning) {
						mPhotoContainer.setVisibility(View.GONE);
						mViewPager.setVisibility(View.VISIBLE);
					}
				}
			});
			getWindow().getSharedElementEnterTransition().addListener(new SimpleTransitionListener() {
				@Override
				public void onTransitionEnd(Transition transition) {
					// Both visibility swaps are posted to the views' queues, so they run after
					// this transition callback returns.
					mPhotoContainer.post(new Runnable() {
						@Override
						public void run() {
							mPhotoContainer.setVisibility(View.GONE);
						}
					});
					mViewPager.post(new Runnable() {
						@Override
						public void run() {
							mViewPager.setVisibility(View.VISIBLE);
						}
					});
				}
			});
		} else {
			mPhotoContainer.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
		}

		Bundle extras = getIntent().getExtras();
		List<ArtygeekFile> files = (List<ArtygeekFile>) extras.getSerializable(FILES_EXTRA);
		mCurrentItemPosition = extras.getInt(POSITION_EXTRA);

        // The static image gets the start item's picture, with a black placeholder until it loads,
        // so the enter transition has content to animate.
        mImageDownloader.downloadArtyGeekImage(files.get(mCurrentItemPosition).imageName(),
                R.drawable.image_placeholder_black, mPhotoContainer);
        FullScreenImageGalleryAdapter adapter = new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files);
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(this);
		// mCurrentItemPosition already holds the start position, so going back without swiping
		// returns it unchanged.
		mViewPager.setCurrentItem(mCurrentItemPosition);
		// The indicator row appears only for two or more files; with one file the container keeps
		// the visibility set in the layout.
		if (files != null && files.size() > 1) {
			mIndicatorsContainer.setVisibility(View.VISIBLE);
			// The selected-dot drawable is recolored with the brand color before the indicator
			// attaches to the pager.
			GradientDrawable dr = (GradientDrawable)getResources().getDrawable(R.drawable.indicator_white_radius);
			dr.setColor(provideBrandColor());
			mIndicator.setSelectedIndicatorDrawable(dr);
			mIndicator.setViewPager(mViewPager);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mViewPager.removeOnPageChangeListener(this);
	}

	@Override
	public ImageDownloader getImageDownloader() {
		return mImageDownloader;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		Logger.v(TAG, "onPageSelected, position " + position);
		// Recorded so that onBackPressed can report the page the user ended on.
		mCurrentItemPosition = position;
		if (mViewPager != null) {
			mViewPager.setCurrentItem(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onBackPressed() {
		// Back always finishes with RESULT_OK and the current position; for example, after swiping
		// from item 0 to item 3 the extra holds 3.
		Intent result = new Intent();
		result.putExtra(POSITION_EXTRA, mCurrentItemPosition);
		setResult(RESULT_OK, result);
		finish();
	}

}
