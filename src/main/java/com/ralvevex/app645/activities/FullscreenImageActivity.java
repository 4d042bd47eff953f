package com.ralvevex.app645.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.utils.Logger;

import javax.inject.Inject;

/**
 * Shows one image full screen, zoomable. It enters with a shared-element transition from the
 * tapped image.
 */
public class FullscreenImageActivity extends AppCompatActivity {

	private static final String TAG = FullscreenImageActivity.class.getSimpleName();

	private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

	@Inject
	ImageDownloader mImageDownloader;

	public static void show(Activity activity, ImageView sharedImage, String imageName) {
		Intent intent = new Intent(activity, FullscreenImageActivity.class);
		intent.putExtra(IMAGE_NAME_EXTRA, imageName);
		ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
				sharedImage, activity.getString(R.string.transition_name_photo));
		activity.startActivity(intent, activityOptions.toBundle());
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
		((MainApplication) getApplication()).getInjector().inject(this);

		setContentView(R.layout.activity_fullscreen_image);
		ImageView image = (ImageView) findViewById(R.id.touch_image);
		mImageDownloader.downloadArtyGeekImage(getIntent().getStringExtra(IMAGE_NAME_EXTRA),
				R.drawable.image_placeholder_black, image);
	}
}
