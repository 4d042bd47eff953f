/*
 * Shows a list of feed posts and a composer that posts a text comment with an optional photo or
 * video. The list is fetched through RequestManager.getFeedList into mFeedList, which the adapter
 * holds by reference, so each refresh refills that same list and calls notifyDataSetChanged.
 * Posting is a loop: attemptCommentPosting uploads a pending photo, or compresses and uploads a
 * pending video, stores the server file name from the upload callback and calls itself again. Once
 * nothing is left to upload, it posts a NewFeedModel. Picker and trimmer results come back through
 * onActivityResult by request code. Storage permission requests stash a grant and a deny runnable
 * that onRequestPermissionsResult runs.
 */
package com.ralvevex.app645.fragments.feed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.VideoTrimmerActivity;
import com.ralvevex.app645.asynctasks.VideoCompressionAsyncTask;
import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.components.network.ProgressResponseSubscriber;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app645.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app645.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.feed.NewFeedModel;
import com.ralvevex.app645.models.files.UploadedFileModel;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.templates.TemplateProvider;
import com.ralvevex.app645.recyclers.FeedAdapter;
import com.ralvevex.app645.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app645.utils.BitmapUtils;
import com.ralvevex.app645.utils.CameraStorageHelper;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.ImagePicker;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.MultiplyClickPreventor;
import com.ralvevex.app645.utils.PendingUIExecutor;
import com.ralvevex.app645.utils.RecyclerScrollFocusAdapter;
import com.ralvevex.app645.utils.ShareHelper;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.UriHelper;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.VideoPicker;
import com.ralvevex.app645.video.processing.VideoMetadataHelper;
import com.ralvevex.app645.video.processing.VideoTranscoder;
import com.ralvevex.app645.views.FeedView;
import com.ralvevex.app645.views.PlaceholderView;
import com.ralvevex.app645.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The fragment passes itself as several collaborators: as share and image-downloader provider to
 * the adapter, as refresh listener to the SwipeRefreshLayout, as focus listener to
 * RecyclerScrollFocusAdapter and as TextWatcher on the comment field.
 */
public class NewsFeedFragment extends Fragment implements OnDrawerOptionEnabled, FeedView.OnShareClickedListener, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener,
        RecyclerScrollFocusAdapter.OnFocusScrollListener, TextWatcher {

    public static final String TAG = NewsFeedFragment.class.getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState stores mPhotoPickerUri and onCreate reads it
     * back.
     */
    private static final String PHOTO_PICKER_URI_EXTRA = "PHOTO_PICKER_URI_EXTRA";
    /** Bundle key for mVideoPicker's camera URI, kept for the same reason. */
    private static final String VIDEO_PICKER_URI_EXTRA = "VIDEO_PICKER_URI_EXTRA";

    /**
     * Preference key read by shouldRefreshOnStart. requestFeedList sets it back to false on every
     * fetch, so a true value forces a fetch only until the next request starts.
     */
    private static final String REFRESH_ON_NEXT_START_PREF = "REFRESH_ON_NEXT_START_PREF";

    /**
     * Main-looper handler used to run focus notifications as a later message, not inside the
     * scroll callback. RecyclerView rejects adapter updates while it is scrolling or computing a
     * layout.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The only permission request code, so which action follows a grant is decided by the stored
     * runnables, not by the code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * These codes tell results apart in onActivityResult. REQUEST_IMAGE_PICKER shares the value 0
     * with the permission code, but permission results arrive through onRequestPermissionsResult
     * instead.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;

    @BindView(R.id.comment_container) LinearLayout mCommentContainer;
    @BindView(R.id.comment_pic_container) FrameLayout mUserPicContainer;
    @BindView(R.id.comment_pic) ImageView mUserPicView;
    @BindView(R.id.comment_text) EditText mCommentView;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.send_image) ImageView mSendImage;
    @BindView(R.id.send_text) TextView mSendText;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    /**
     * Fallback activity title, used by onResume when the navigation manager returns an empty title
     * for the feed.
     */
    @BindString(R.string.NEWS_FEED) String mTitle;

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AppBrandManager mAppBrandManager;
    @Inject NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject SharedPreferences mSharedPreferences;
    @Inject AppSettingsManager mAppSettingsManager;
    /**
     * Created on each share click. It receives the next permission result and is then dropped, and
     * it is asked to cancel its task in onPause.
     */
    @Nullable private ShareHelper mShareHelper;

    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnAttemptShowRateDialog mOnAttemptShowRateDialog;
    private TemplateProvider mTemplateProvider;
    private BrandColorProvider mBrandColorProvider;

    /**
     * Trimmed text of the comment field, kept in sync by afterTextChanged and set to null by
     * clearCommentView.
     */
    private String mComment;
    /**
     * Server name of the uploaded picture, or of the video thumbnail after a video upload.
     * Non-null means no picture upload is needed, so attemptCommentPosting goes on to the next
     * step.
     */
    private String mCommentImageName;
    /**
     * Local URI of the attached picture. It is non-null together with a null mCommentImageName
     * while the upload is still pending.
     */
    private Uri mCommentPicUri;
    /**
     * Server name of the uploaded video. Non-null means attemptCommentPosting skips compression
     * and upload.
     */
    private String mCommentVideoName;
    private Uri mCommentVideoUri;
    /**
     * Compressed output of the attached video. postVideo uploads this file, not mCommentVideoUri.
     */
    private Uri mTranscodedVideoUri;

    private FeedAdapter mAdapter;

    private ResponseSubscriber<List<FeedModel>> mGetFeedListSubscriber;
    private ResponseSubscriber<ResponseBody> mPostFeedSubscriber;
    private ProgressResponseSubscriber<List<UploadedFileModel>> mUploadedFeedImageSubscriber;
    private ProgressResponseSubscriber<List<UploadedFileModel>> mUploadFeedVideoSubscriber;
    /**
     * The same list instance is handed to the adapter, so it is only mutated in place, never
     * reassigned. It is a fragment field, so onActivityCreated can reuse it without fetching again
     * when the view is recreated.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();

    @Nullable private Uri mPhotoPickerUri;
    /**
     * Only focus-reached updates go through this executor; focus-lost updates are posted straight
     * to UI_HANDLER.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200);
    /**
     * Set when send is tapped and read only to log the total time of the posting chain in
     * onCommentPosted.
     */
    private long mCommentPostingStartTime;
    /**
     * Replaced each time the video picker opens, and rebuilt in onCreate from the saved camera
     * URI. It stays null if no video picker was opened or restored.
     */
    @Nullable private VideoPicker mVideoPicker;
    private ProgressDialog mPostingProgressDialog;
    private VideoCompressionAsyncTask mVideoCompressionAsyncTask;

    /**
     * Set together by attemptGettingImage or attemptGettingVideo just before the permission
     * request. onRequestPermissionsResult runs one of them and nulls it, and a later request
     * overwrites both.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;

    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;

    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static so other components can ask for a refresh with only a SharedPreferences instance.
     * apply updates memory at once and writes to disk in the background.
     */
    public static void setRefreshOnNextStart(SharedPreferences sharedPreferences, boolean doRefresh) {
        sharedPreferences.edit().putBoolean(REFRESH_ON_NEXT_START_PREF, doRefresh).apply();
    }

    private boolean shouldRefreshOnStart() {
        return mSharedPreferences.getBoolean(REFRESH_ON_NEXT_START_PREF, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera output URIs, which are needed if the process was recreated while a
        // picker was open.
        if (savedInstanceState != null) {
            mPhotoPickerUri = savedInstanceState.getParcelable(PHOTO_PICKER_URI_EXTRA);
            // The video key is written only when a VideoPicker existed, so containsKey avoids
            // creating a picker that was never opened.
            if (savedInstanceState.containsKey(VIDEO_PICKER_URI_EXTRA)) {
                mVideoPicker = new VideoPicker(savedInstanceState.<Uri>getParcelable(VIDEO_PICKER_URI_EXTRA));
            }
        }
    }

    /**
     * Each cast is checked on its own so the error names the missing interface. The host activity
     * must implement all ten interfaces.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenPhotoListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnProductDescriptionClickListener = (OnProductDescriptionClickListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mOnAttemptShowRateDialog = (OnAttemptShowRateDialog)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnAttemptShowRateDialog");
        }
        try {
            mTemplateProvider = (TemplateProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        // Fills the @BindView fields, click handlers and mTitle. This must happen before
        // onViewCreated touches any of them. The returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Sets up the list and composer. Comment fields live on the fragment instance, so an attached
     * picture or video survives view recreation and is shown again below.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated, mCommentPicUri " + mCommentPicUri + ", mCommentVideoUri " + mCommentVideoUri);

        // Keeps mComment in step with the field so attemptCommentPosting can read the text without
        // touching the view.
        mCommentView.addTextChangedListener(this);

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);

        // The adapter receives mFeedList by reference, so later in-place changes plus a notify are
        // enough to update it. The fragment itself fills two of the listener positions.
        mAdapter = mTemplateProvider.provideTemplate().getFeedAdapter(getContext(), mFeedList, null, null, null, mOnOpenProfileClickedListener, mBrandColorProvider,
                this, mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener, mOnFeedReportClickedListener, this,
                mOnProductDescriptionClickListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Brings back an attachment after view recreation. If both URIs are set, only the picture
        // is shown. setCommentVideoUri rebuilds the thumbnail from the file path.
        if (mCommentPicUri != null) {
            showCommentPic(mCommentPicUri);
        } else if (mCommentVideoUri != null) {
            setCommentVideoUri(mCommentVideoUri.getPath());
        }

        // The dialog is rebuilt for each new view because it is tied to the current context.
        initPostingProgress();
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    /**
     * Unlike onFocusReached, this bypasses mPendingFocusExecutor and notifies as soon as the
     * posted message runs.
     */
    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    /**
     * Re-sends focus-reached to whatever position the scroll adapter last marked as focused, so
     * that item can resume when the fragment returns.
     */
    private void notifyVideoFeedViewOnResume() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyVideoFeedViewOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }

    /**
     * Only RESULT_OK changes state. RESULT_CANCELED is logged and leaves any current attachment as
     * it was, and any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.v(TAG, "onActivityResult, intent " + intent);

        switch (resultCode) {
            case Activity.RESULT_OK: {
                Logger.v(TAG, "onActivityResult, RESULT_OK");

                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER: {
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER");
                        // With no camera URI, because no picker was opened or restored in this
                        // instance, the result is dropped.
                        if (mPhotoPickerUri != null) {
                            String imagePath = ImagePicker.getCompressedImageFromResult(getContext(), resultCode, intent, mPhotoPickerUri, null, null);
                            Logger.v(TAG, "onActivityResult, imagePath " + imagePath);

                            showCommentPic(Uri.fromFile(new File(imagePath)));
                        }
                        break;
                    }
                    case REQUEST_VIDEO_PICKER: {
                        Logger.v(TAG, "REQUEST_VIDEO_PICKER");
                        String videoPath = mVideoPicker.getCompressedVideoFromResult(getContext(), resultCode, intent);
                        Logger.v(TAG, "onActivityResult, videoPath " + videoPath);

                        // The duration is converted from milliseconds with integer division, so it
                        // is truncated to whole seconds. A clip only a fraction of a second over
                        // the limit therefore still passes the strict greater-than check.
                        int durationSec = VideoMetadataHelper.getDuration(videoPath) / 1000;
                        Logger.v(TAG, "onActivityResult, durationSec " + durationSec);

                        // Videos longer than the upload limit go through the trimmer first
                        if (durationSec > Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC) {
                            Uri videoUri = Uri.fromFile(new File(videoPath));
                            // The trimmed file comes back later under REQUEST_VIDEO_TRIMMER and is
                            // attached there.
                            VideoTrimmerActivity.startForResult(this, REQUEST_VIDEO_TRIMMER, videoUri);
                        } else {
                            setCommentVideoUri(videoPath);
                        }
                        break;
                    }
                    case REQUEST_VIDEO_TRIMMER: {
                        Logger.v(TAG, "REQUEST_VIDEO_TRIMMER");
                        // The trimmer returns the trimmed file as the intent data, and its path is
                        // used directly.
                        Uri trimmedUri = intent.getData();
                        Logger.v(TAG, "onActivityResult, trimmedUri " + trimmedUri.getPath());
                        setCommentVideoUri(trimmedUri.getPath());
                        break;
                    }
                }
                break;
            }
            case Activity.RESULT_CANCELED: {
                Logger.v(TAG, "onActivityResult, RESULT_CANCELED");
                break;
            }
        }
    }

    /**
     * Shows a thumbnail made from the video file and stores the file URI. attemptCommentPosting
     * later converts it back to a path for compression.
     */
    private void setCommentVideoUri(String videoPath) {
        Logger.v(TAG, "setCommentVideoUri, " + videoPath);
        Bitmap thumbBitmap = BitmapUtils.getThumbnailFromVideo(videoPath);
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageBitmap(thumbBitmap);
        mCommentVideoUri = Uri.fromFile(new File(videoPath));
    }

    /**
     * Stores the URI first, because it is the field that attemptCommentPosting and onViewCreated
     * rely on, then shows the image.
     */
    private void showCommentPic(Uri photoUri) {
        Logger.v(TAG, "showCommentPic, " + photoUri.toString());
        mCommentPicUri = photoUri;
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageURI(mCommentPicUri);
    }

    /**
     * With storage permission missing, the picker is deferred into a runnable until the user
     * grants. Denial shows a toast instead. Without that step the picker opens at once.
     */
    private void attemptGettingImage() {
        Logger.v(TAG, "attemptGettingImage");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingImage, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openImagePicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingImage, permission granted");
            openImagePicker();
        }
    }

    /**
     * A fresh camera output URI is made on each open and kept in mPhotoPickerUri, so
     * onActivityResult and saved state can find the photo. If no picker intent is available,
     * nothing starts.
     */
    private void openImagePicker() {
        Logger.v(TAG, "openImagePicker");
        mPhotoPickerUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent intentPicker = ImagePicker.getPickImageIntent(getContext(), mPhotoPickerUri);
        if (intentPicker != null) {
            startActivityForResult(intentPicker, REQUEST_IMAGE_PICKER);
        }
    }

    @OnClick(R.id.pick_gallery_photo_btn)
    public void onPickGalleryPhotoClicked() {
        Logger.v(TAG, "onPickGalleryPhotoClicked");
        attemptGettingImage();
    }

    @OnClick(R.id.pick_gallery_video_btn)
    public void onPickGalleryVideoClicked() {
        Logger.v(TAG, "onPickGalleryVideoClicked");
        attemptGettingVideo();
    }

    private void attemptGettingVideo() {
        Logger.v(TAG, "attemptGettingVideo");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingVideo, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openVideoPicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_VIDEO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingVideo, permission granted");
            openVideoPicker();
        }
    }

    /**
     * A new VideoPicker per open. onSaveInstanceState saves its camera URI and onActivityResult
     * asks it for the result.
     */
    private void openVideoPicker() {
        Logger.v(TAG, "openVideoPicker");
        mVideoPicker = new VideoPicker();
        Intent videoPicker = mVideoPicker.getPickVideoIntent(getContext());
        if (videoPicker != null) {
            startActivityForResult(videoPicker, REQUEST_VIDEO_PICKER);
        }
    }

    /**
     * Tapping the thumbnail detaches the media. Both local URIs and both server names are cleared,
     * so the next send posts text only.
     */
    @OnClick(R.id.comment_pic_container)
    public void onUserPicClicked() {
        Logger.v(TAG, "onUserPicClicked");
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Captured before the whole chain, so the logged time covers compression, uploads and the
        // final post.
        mCommentPostingStartTime = System.currentTimeMillis();
        attemptCommentPosting();
    }

    /**
     * The 0 to 100 range matches the upload percentages fed to setProgress. No cancel listener is
     * set, so dismissing the dialog only closes it.
     */
    private void initPostingProgress() {
        Logger.v(TAG, "initPostingProgress");
        mPostingProgressDialog = new ProgressDialog(getContext());
        mPostingProgressDialog.setCancelable(true);
        mPostingProgressDialog.setMax(100);
        mPostingProgressDialog.setProgress(0);
        mPostingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPostingProgressDialog.setMessage("Comment is posting");
    }

    private void showPostingProgress() {
        Logger.v(TAG, "showPostingProgress");
        // The isShowing check lets each upload step call this without stacking shows.
        if (!mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.show();
        }
    }

    private void dismissPostingProgress() {
        Logger.v(TAG, "dismissPostingProgress");
        // Progress resets only when the dialog was showing, so the next posting starts from 0.
        if (mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.dismiss();
            mPostingProgressDialog.setProgress(0);
        }
    }

    /**
     * Each step fills in a server name and calls back here, until the last branch posts. For text
     * with a photo: the first call uploads the image; onSuccess sets mCommentImageName and calls
     * again; shouldUploadPicture is now false, so postFeed runs. Empty text is checked first, so
     * media alone is never posted.
     */
    private void attemptCommentPosting() {
        Logger.v(TAG, "attemptCommentPosting, mCommentPicUri " + mCommentPicUri + ", mCommentImageName " + mCommentImageName);
        Logger.v(TAG, "attemptCommentPosting, mCommentVideoUri " + mCommentVideoUri + ", mCommentVideoName " + mCommentVideoName);
        boolean isCommentEmpty = Utils.isEmpty(mComment);
        boolean shouldUploadPicture = (mCommentPicUri != null && mCommentImageName == null);
        boolean shouldUploadVideo = (mCommentVideoUri != null && mCommentVideoName == null);

        if (isCommentEmpty) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else if (shouldUploadPicture) {
            Logger.v(TAG, "attemptCommentPosting, postImage");
            // The attached URI is resolved to a real file path and replaced by a file URI built
            // from it before upload.
            String path = Utils.getRealImagePathFromURI(getContext(), mCommentPicUri);
            File file = new File(path);
            mCommentPicUri = Uri.fromFile(file);
            postImage();
        } else if (shouldUploadVideo) {
            Logger.v(TAG, "attemptCommentPosting, startCompressionTask");
            startCompressionTask();
        } else {
            // For a text-only post, both names stay null. After a video upload, the image name
            // holds the video's thumbnail.
            NewFeedModel commentedFeedModel = new NewFeedModel();
            commentedFeedModel.setText(mComment);
            commentedFeedModel.setImageName(mCommentImageName);
            commentedFeedModel.setVideoName(mCommentVideoName);
            postFeed(commentedFeedModel);
        }
    }

    /**
     * Earlier output files are deleted first so the transcoder starts from clean paths. The
     * progress dialog is not shown while compressing; it appears only once postVideo starts the
     * upload.
     */
    private void startCompressionTask() {
        Logger.v(TAG, "startCompressionTask");
        clearCachedVideos();
        String inputVideoPath = UriHelper.contentUriToFilePath(getContext(), mCommentVideoUri);

        mVideoCompressionAsyncTask = new VideoCompressionAsyncTask(getContext(), inputVideoPath, new VideoTranscoder.TranscodeResultListener() {
            @Override
            public void onSuccess(String transcodedPath) {
                Logger.v(TAG, "startCompressionTask, onSuccess, " + transcodedPath);
                mTranscodedVideoUri = Uri.fromFile(new File(transcodedPath));
                postVideo();
            }

            @Override
            public void onFailure(String error) {
                Logger.v(TAG, "startCompressionTask, onFailure, " + error);
                // The dialog is usually not visible yet at this point, and dismissPostingProgress
                // is then a no-op.
                dismissPostingProgress();
                Toast.makeText(getContext(), "Video processing failed: " + error, Toast.LENGTH_SHORT).show();
            }
        });
        mVideoCompressionAsyncTask.execute();
    }

    /**
     * The subscriber is kept in a field so onDestroyView can unsubscribe it.
     */
    private void postImage() {
        Logger.v(TAG, "postImage, mCommentPicUri " + mCommentPicUri);
        showPostingProgress();
        mUploadedFeedImageSubscriber = createUploadFeedImageSubscriber();
        mRequestManager.uploadImage(mCommentPicUri, mUploadedFeedImageSubscriber);
    }

    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadFeedImageSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadImage, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // For a null or empty list nothing further happens: no name is stored and no retry
                // is made.
                if (response != null && !response.isEmpty()) {
                    // Only the first entry's file name is used.
                    mCommentImageName = response.get(0).fileName();
                    attemptCommentPosting();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void postVideo() {
        Logger.v(TAG, "postVideo, mTranscodedVideoUri " + mTranscodedVideoUri);
        showPostingProgress();
        mUploadFeedVideoSubscriber = createUploadFeedVideoSubscriber();
        mRequestManager.uploadVideo(mTranscodedVideoUri, mUploadFeedVideoSubscriber);
    }

    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadFeedVideoSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadVideo, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadVideo, onSuccess");
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel fileModel = response.get(0);
                    // One upload yields both names: the video file and its thumbnail. The
                    // thumbnail goes into mCommentImageName so the post carries both. The
                    // transcoded temporary file is then removed.
                    mCommentVideoName = fileModel.fileName();
                    mCommentImageName = fileModel.thumbnail();
                    clearCachedVideos();
                    attemptCommentPosting();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadVideo, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void clearCachedVideos() {
        Logger.v(TAG, "clearCachedVideos");
        // Deletes two fixed output paths from Configuration if they exist. The delete results are
        // ignored.
        File transcodedFile = new File(Configuration.TRANSCODED_VIDEO_PATH);
        if (transcodedFile.exists()) {
            transcodedFile.delete();
        }
        File rotatedFile = new File(Configuration.ROTATED_VIDEO_PATH);
        if (rotatedFile.exists()) {
            rotatedFile.delete();
        }
    }

    /**
     * No progress dialog is shown here, so a text-only post runs without one and only an earlier
     * upload's dialog may be visible.
     */
    private void postFeed(NewFeedModel newFeedModel) {
        Logger.v(TAG, "postFeed, " + newFeedModel);
        mPostFeedSubscriber = createPostFeedSubscriber();
        mRequestManager.postFeed(newFeedModel, mPostFeedSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createPostFeedSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postFeed, onSuccess");
                onCommentPosted();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "postFeed, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * The order matters. The dialog closes and the composer resets before the feed is reloaded, so
     * the new post shows up, and only then is the rate dialog attempted.
     */
    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // Float division keeps fractions; for example, 3500 ms gives 3.5 s.
        float elapsedTimeSec = (System.currentTimeMillis() - mCommentPostingStartTime) / 1000f;
        Logger.v(TAG, "onCommentPosted, elapsed time " + elapsedTimeSec);

        dismissPostingProgress();
        clearCommentView();
        requestFeedList();
        mOnAttemptShowRateDialog.attemptShowRateDialog();
    }

    /**
     * Resets text, attachment and server names so the next send starts fresh upload decisions.
     */
    private void clearCommentView() {
        mCommentView.getText().clear();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
        mComment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The share helper sees every permission result first, whatever the code, and is dropped
        // after one result.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST: {
                // An empty grantResults array, as when the request is interrupted, is handled like
                // a denial, so the deny runnable runs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                        mOnWriteStorageGrantedRunnable = null;
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                        mOnWriteStorageDeniedRunnable = null;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // A title from the server wins, and mTitle is used when it is empty.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.FEED);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);

        notifyVideoFeedViewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
        // A compression that is still running is cancelled on pause, so the user has to send
        // again. Uploads are not stopped here; they run until onDestroyView.
        if (mVideoCompressionAsyncTask != null && !mVideoCompressionAsyncTask.isCancelled()) {
            mVideoCompressionAsyncTask.cancel(true);
        }

        notifyVideoFeedViewOnPause();
        // Only the dialog is closed; upload subscribers stay active until onDestroyView.
        dismissPostingProgress();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");

        // Only the picker URIs go into the bundle. The other comment state is kept in fields,
        // which last only as long as this instance.
        outState.putParcelable(PHOTO_PICKER_URI_EXTRA, mPhotoPickerUri);
        if (mVideoPicker != null) {
            outState.putParcelable(VIDEO_PICKER_URI_EXTRA, mVideoPicker.getCameraVideoUri());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Drops all four network callbacks so none of them touches views after they are destroyed.
        if (mUploadedFeedImageSubscriber != null && !mUploadedFeedImageSubscriber.isUnsubscribed()) {
            mUploadedFeedImageSubscriber.unsubscribe();
        }
        if (mUploadFeedVideoSubscriber != null && !mUploadFeedVideoSubscriber.isUnsubscribed()) {
            mUploadFeedVideoSubscriber.unsubscribe();
        }
        if (mPostFeedSubscriber != null && !mPostFeedSubscriber.isUnsubscribed()) {
            mPostFeedSubscriber.unsubscribe();
        }
        if (mGetFeedListSubscriber != null && !mGetFeedListSubscriber.isUnsubscribed()) {
            mGetFeedListSubscriber.unsubscribe();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        Logger.v(TAG, "onActivityCreated, savedInstanceState[" + savedInstanceState + "], feedCount[" + mFeedList.size() + "], mShouldRefreshFeedList[" + shouldRefreshOnStart() + "]");
        // Fetches when nothing is cached or a refresh was flagged. Otherwise the retained list is
        // just shown again, for example after returning from the back stack.
        if (mFeedList.isEmpty() || shouldRefreshOnStart()) {
            requestFeedList();
        } else {
            onFeedReceived();
        }

        // The composer is hidden when the restored app settings do not allow the user to post.
        boolean canUserPost = mAppSettingsManager.restore().canUserPostFeed();
        mCommentContainer.setVisibility(canUserPost ? View.VISIBLE : View.GONE);

        mSendText.setTextColor(mBrandColorProvider.provideBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendImage.getDrawable(), mBrandColorProvider.provideBrandColor());
    }

    private void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        // The flag is cleared when the request starts, not on success, so a failed fetch also uses
        // up the refresh request.
        setRefreshOnNextStart(mSharedPreferences, false);
        // Any request still running is dropped first, so an older response cannot overwrite a
        // newer one when refresh is pulled during loading.
        if (mGetFeedListSubscriber != null && !mGetFeedListSubscriber.isUnsubscribed()) {
            mGetFeedListSubscriber.unsubscribe();
        }
        mGetFeedListSubscriber = createGetFeedListSubscriber();
        mRequestManager.getFeedList(mGetFeedListSubscriber);
    }

    private ResponseSubscriber<List<FeedModel>> createGetFeedListSubscriber() {
        return new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "getFeedList, onSuccess");
                // Both success and error stop the spinner and switch the placeholder to its text.
                // A null response leaves the old list unchanged.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                if (response != null) {
                    // Cleared and refilled in place because the adapter holds this same list
                    // instance.
                    mFeedList.clear();
                    mFeedList.addAll(response);
                    prefetchFeedImages();
                    onFeedReceived();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFeedList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // On error, the existing list is still redisplayed.
                onFeedReceived();
            }
        };
    }

    private void prefetchFeedImages() {
        Logger.v(TAG, "prefetchFeedImages");
        for (FeedModel feed : mFeedList) {
            // Starts an image prefetch for each post's image name.
            mImageDownloader.prefetchArtyGeekImage(feed.imageName());
        }
    }

    private void onFeedReceived() {
        Logger.v(TAG, "onFeedReceived");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        // Called on the share view before the helper is created. A new helper replaces any earlier
        // one.
        MultiplyClickPreventor.prevent(shareView);
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(), model.videoName(), mRequestManager, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored trimmed, so a comment of only spaces is kept as an empty string and then checked
        // with Utils.isEmpty.
        mComment = s.toString().trim();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    /**
     * Pull-to-refresh goes through requestFeedList, which also resets the refresh-on-start flag.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestFeedList();
    }
}
