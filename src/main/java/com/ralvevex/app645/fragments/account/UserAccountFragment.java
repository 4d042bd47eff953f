/*
 * Shows and edits the user's account. It loads an Account from RequestManager, or from saved
 * instance state, fills the form views, and on save validates the inputs and sends the changes
 * back. The save runs as a chain of callbacks: an optional image upload, then the account save,
 * then an optional password change, with the save button disabled until the chain succeeds or a
 * step fails. Picked but unsaved data lives in mPendingPhoto and mPendingBirthday alongside
 * mAccount, and all three go into and come back from the instance state bundle. Injection happens
 * in onActivityCreated, and the host activity must supply the brand color and navigation to the
 * feed.
 */
package com.ralvevex.app645.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ProgressResponseSubscriber;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.DatePickerFragment;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.account.AccountAddress;
import com.ralvevex.app645.models.files.UploadedFileModel;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.models.tools.CurrenciesManager;
import com.ralvevex.app645.utils.CameraStorageHelper;
import com.ralvevex.app645.utils.ColorFilterHelper;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.ImagePicker;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.SoftKeyboardUtils;
import com.ralvevex.app645.utils.TimeUtils;
import com.ralvevex.app645.utils.Utils;
import com.ralvevex.app645.utils.ValidationUtils;
import com.ralvevex.app645.views.AddressContainer;
import com.ralvevex.app645.views.EditTextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

/**
 * Registered as the date dialog's listener (DatePickerFragment.newInstance(this)) and as the swipe
 * layout's refresh listener, so onDateSet and onRefresh arrive here.
 */
public class UserAccountFragment extends Fragment
        implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = UserAccountFragment.class.getSimpleName();

    /**
     * Bundle keys for the state kept across recreation; onSaveInstanceState writes them and
     * onActivityCreated reads the same three back.
     */
    private static final String PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA";
    private static final String ACCOUNT_EXTRA = "ACCOUNT_EXTRA";
    private static final String PENDING_BIRTHDAY_EXTRA = "PENDING_BIRTHDAY_EXTRA";

    /**
     * Request codes checked in onRequestPermissionsResult and onActivityResult respectively.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;
    private static final int REQUEST_IMAGE_PICKER = 1;

    /**
     * All three conversions read the same Calendar argument (1$). For 7 May 1990 under an English
     * default locale the result is "07 May 1990": day padded to two digits, month abbreviated,
     * four-digit year.
     */
    private static final String DATE_FORMAT = "%1$td %1$tb %1$tY";

    /**
     * Target size handed to ImagePicker.getCompressedImageFromResult when a picked image is
     * compressed into PICKED_USER_PIC_PATH.
     */
    private static final Point USER_LOGO_SIZE = new Point(400, 400);

    /**
     * Fallback toolbar title, used in onResume when the navigation manager has no server title for
     * MY_SETTINGS.
     */
    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    /**
     * The injected fields are set by inject in onActivityCreated, so they are still null during
     * onAttach, onCreateView and onViewCreated.
     */
    @Inject
    CurrenciesManager mCurrenciesManager;

    @Inject
    RequestManager mRequestManager;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    AccountManager mAccountManager;

    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.photo_button)
    ImageView mPhotoButton;
    @BindView(R.id.photo_button_remove)
    ImageView mPhotoButtonRemove;
    @BindView(R.id.first_name)
    EditText mFirstNameView;
    @BindView(R.id.last_name)
    EditText mLastNameView;
    @BindView(R.id.email)
    TextView mEmailView;
    @BindView(R.id.phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.birthday_text)
    TextView mBirthdayView;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.change_password_switcher)
    SwitchCompat mChangePasswordSwitcher;
    @BindView(R.id.change_password_container)
    LinearLayout mChangePasswordContainer;

    @BindView(R.id.current_password)
    EditText mCurrentPasswordEdit;
    @BindView(R.id.new_password)
    EditText mNewPasswordEdit;
    @BindView(R.id.confirm_new_password)
    EditText mConfirmNewPasswordEdit;
    @BindView(R.id.save_account)
    TextView mSaveAccountButton;

    /** Fields for file upload */
    private Uri mPendingPhoto;

    /**
     * Birthday picked in the date dialog but not yet saved, in milliseconds from
     * TimeUtils.timeByDate. 0 means none was picked, and both onAccountReceived and
     * updateAccountObject test for 0.
     */
    private long mPendingBirthday;

    /** Holds parsed account data*/
    private Account mAccount;

    /**
     * Both hold the host activity, cast in onAttach. One supplies the brand color for styling; the
     * other leaves this screen after a successful save.
     */
    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;

    /** Async responses */
    private Subscription mGetAccountSubscription;
    /**
     * There is one handle per request kind, so each can be cancelled in onDestroyView and onResume
     * can tell through isDone whether a save chain is still running.
     */
    private Subscription mSaveAccountSubscription;

    private Subscription mUploadImageSubscription;
    private Subscription mChangePasswordSubscription;
    
    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static UserAccountFragment newInstance() {
        UserAccountFragment fragment = new UserAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails at once with a descriptive ClassCastException when the host lacks either interface,
     * since later code calls both without null checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_account, container, false);
        // Assigns every @BindView field, wires the @OnClick methods and loads mTitle from
        // resources.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Tints the backgrounds of the add and remove photo buttons with the brand color. The same
        // color drives the refresh spinner, the switch thumb and the save button.
        ColorFilterHelper.colorifyDrawable(mPhotoButton.getBackground(), mBrandColorProvider.provideBrandColor());
        ColorFilterHelper.colorifyDrawable(mPhotoButtonRemove.getBackground(), mBrandColorProvider.provideBrandColor());

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // The visibility of the password fields follows the switch. The switch state is also what
        // shouldChangePassword reads at save time.
        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChangePasswordInputs(isChecked);
            }
        });

        Utils.setInputTextLayoutColor(mFirstNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mLastNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPhoneNumberView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mCurrentPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // A non-null ACCOUNT_EXTRA decides between restoring the edited state and fetching
        // from the server. onSaveInstanceState always writes this key.
        if (savedInstanceState != null && savedInstanceState.getSerializable(ACCOUNT_EXTRA) != null) {
            // Restores the possibly edited Account and the pending picks instead of fetching, so
            // unsaved edits survive recreation. onAccountReceived then shows the pending birthday
            // over the account's own.
            mAccount = (Account) savedInstanceState.getSerializable(ACCOUNT_EXTRA);
            mPendingBirthday = savedInstanceState.getLong(PENDING_BIRTHDAY_EXTRA);
            mPendingPhoto = savedInstanceState.getParcelable(PENDING_PHOTO_URI_EXTRA);

            onAccountReceived(mAccount);

           // The pending photo is redrawn only when the compressed copy still exists, because the
           // preview and the upload both come from PICKED_USER_PIC_PATH, not from the URI.
           if (mPendingPhoto != null && new File(Configuration.PICKED_USER_PIC_PATH).exists()) {
                mPhotoView.setImageBitmap(BitmapFactory.decodeFile(Configuration.PICKED_USER_PIC_PATH));
                showPhoto();
            }
        } else {
            requestAccount();
        }

        // This styling runs after the branch, so it applies on both the restore path and the fetch
        // path.
        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());

        initSwitchCompat(mChangePasswordSwitcher);
    }

    /**
     * The thumb gets a fixed color when unchecked and the brand color when checked; the track
     * keeps one fixed color in both states. ColorStateList takes the first matching row, and these
     * two rows exclude each other.
     */
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] { android.R.attr.state_checked } // checked
        };
        int trackColor = Color.parseColor("#b2b2b2");
        int offColor = Color.parseColor("#ececec");

        int[] thumbColors = new int[]{offColor, mBrandColorProvider.provideBrandColor()};
        int[] trackColors = new int[]{trackColor, trackColor};

        // Each drawable is wrapped and set back before tinting, so getThumbDrawable and
        // getTrackDrawable return the wrapper and DrawableCompat.setTintList can tint it on older
        // API levels too.
        switchCompat.setThumbDrawable(DrawableCompat.wrap(switchCompat.getThumbDrawable()));
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(states, thumbColors));
        switchCompat.setTrackDrawable(DrawableCompat.wrap(switchCompat.getTrackDrawable()));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(states, trackColors));
    }

    /**
     * Builds a bordered background: a brand-colored 3 px stroke normally, and a shape filled with
     * the brand color when pressed or focused.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        // StateListDrawable uses the first state set that matches. The empty set matches
        // everything, so it must stay last or the pressed shape would never show.
        states.addState(new int[] {}, normalDrawable);

        return states;
    }

    /**
     * Rows are tried in order. A disabled button shows the brand color, a pressed or focused one
     * shows white over the brand fill from saveAccountBg, and any other enabled one shows the
     * brand color. For example, an enabled pressed button fails row one and matches row two,
     * giving white.
     */
    private ColorStateList saveAccountTextColor() {
        final int[][] states = new int[][] {
                new int[] {-android.R.attr.state_enabled},
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[] {android.R.attr.state_enabled}
        };
        final int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    /**
     * The keyboard is hidden on every toggle, in either direction. GONE takes the container out of
     * the layout rather than leaving blank space.
     */
    private void toggleChangePasswordInputs(boolean isVisible) {
        Logger.v(TAG, "toggleChangePasswordInputs " + isVisible);
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (isVisible) {
            mChangePasswordContainer.setVisibility(View.VISIBLE);
        } else {
            mChangePasswordContainer.setVisibility(View.GONE);
        }
    }

    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        // Cancels a fetch still in flight, so a refresh during a load leaves only one callback to
        // fill the form.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        mGetAccountSubscription = mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mRefreshLayout.setRefreshing(false);

                // The fetched account is cached in AccountManager before it is shown. A refresh
                // replaces mAccount and so discards unsaved form edits, although a pending
                // birthday still overrides the fetched one.
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Copies every account field into the form and makes the content visible. It is the one place
     * the form is filled, both after a fetch and after restoring state.
     */
    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mAccount = account;

        mContentContainer.setVisibility(View.VISIBLE);

        // With a server image name, the downloader loads it into mPhotoView with a placeholder
        // meanwhile, and the remove button is offered. Otherwise the default picture and the add
        // button show.
        if (!Utils.isEmpty(mAccount.imageName())) {
            mImageDownloader.downloadArtyGeekImage(mAccount.imageName(), R.drawable.image_placeholder, mPhotoView);
            showPhoto();
        } else {
            showPhotoPlaceholder();
        }

        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());

        String email = account.email();
        if (Utils.isEmpty(email)) {
            // An empty email hides the field, and updateAccountObject then sends an empty string
            // for it.
            mEmailView.setVisibility(View.GONE);
        } else {
            mEmailView.setText(email);
        }

        mPhoneNumberView.setText(account.phoneNumber());

        // A picked but unsaved birthday is shown in place of the account's one. A birthday of 0
        // counts as unset and leaves the text as it is.
        long birthday = mPendingBirthday != 0 ? mPendingBirthday : account.birthday();
        if (birthday != 0) {
            mBirthdayView.setText(formatDate(birthday));
        }

        // The gender value is used directly as the spinner index.
        initGenderSpinner(account.gender());

        // account.address() is read without a null check, so a received account must carry an
        // address.
        AccountAddress address = account.address();
        mAddressContainer.setCountry(address.country());
        mAddressContainer.setCity(address.city());
        mAddressContainer.setAddress(address.address());
        mAddressContainer.setZipCode(address.zipCode());
    }

    /**
     * Index 0 is MALE and 1 is FEMALE. updateAccountObject stores the selected index back as the
     * gender, so the two stay in step. A new adapter is set on every call, that is on every fetch
     * or refresh.
     */
    private void initGenderSpinner(int position) {
        String[] genders = new String[] { getResources().getString(R.string.MALE), getResources().getString(R.string.FEMALE) };
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, genders);
        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Stays off while a save chain started earlier is still running.
        mSaveAccountButton.setEnabled(isDone(mUploadImageSubscription) && isDone(mSaveAccountSubscription)
                && isDone(mChangePasswordSubscription));
        // A title set on the server for the settings menu item wins; an empty one falls back to
        // mTitle.
        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.MY_SETTINGS);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops any refresh animation so it is not still spinning when the fragment comes back;
        // the request itself keeps running.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancelling every request stops callbacks from touching views that no longer exist. A
        // save chain cut off here has its handle unsubscribed, so onResume later counts it as done
        // and enables the button.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }

        if (mUploadImageSubscription != null && !mUploadImageSubscription.isUnsubscribed()) {
            mUploadImageSubscription.unsubscribe();
        }

        if (mChangePasswordSubscription != null && !mChangePasswordSubscription.isUnsubscribed()) {
            mChangePasswordSubscription.unsubscribe();
        }

        if (mSaveAccountSubscription != null && !mSaveAccountSubscription.isUnsubscribed()) {
            mSaveAccountSubscription.unsubscribe();
        }
    }

    /**
     * Called by the date dialog with a zero-based month. Only the label and mPendingBirthday
     * change here; mAccount gets the birthday in updateAccountObject at save time.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mBirthdayView.setText(formatDate(year, monthOfYear, dayOfMonth));
        mPendingBirthday = TimeUtils.timeByDate(year, monthOfYear, dayOfMonth);
    }

    @OnClick(R.id.photo_holder)
    public void onPhotoHolderClicked() {
        Logger.v(TAG, "onMakePhotoClicked");
        attemptMakingPhoto();
    }

    @OnClick(R.id.photo_button_remove)
    public void onPhotoButtonRemoveClicked() {
        Logger.v(TAG, "onPhotoButtonRemoveClicked");
        // Clears the image name on mAccount itself, so the next save sends no image. It also drops
        // any picked photo, so saveChanges skips the upload.
        mAccount.setImageName(null);
        mPendingPhoto = null;
        showPhotoPlaceholder();
    }

    private void showPhoto() {
        mPhotoButton.setVisibility(View.GONE);
        mPhotoButtonRemove.setVisibility(View.VISIBLE);
    }

    private void showPhotoPlaceholder() {
        mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        mPhotoButton.setVisibility(View.VISIBLE);
        mPhotoButtonRemove.setVisibility(View.GONE);
    }

    private void openImagePicker() {
        // A fresh camera file URI is made before each pick. It stays in mPendingPhoto so
        // onActivityResult can read a camera shot from it, and it marks a photo as pending for the
        // next save.
        mPendingPhoto = CameraStorageHelper.getPhotoCameraFileUri();
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext(), mPendingPhoto);
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    private void attemptMakingPhoto() {
        Logger.v(TAG, "attemptMakingPhoto");

        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // The picker opens only once storage write permission is granted. Otherwise the system
        // prompt is shown, and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(getActivity(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptMakingPhoto, do request permission");

            this.requestPermissions(new String[]{permission},
                    WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptMakingPhoto, permission granted, openImagePicker");
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

        // Only the storage permission request is handled; any other code is ignored.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    // Notify user with toast
                    Toast.makeText(getActivity(), "Please grant 'Storage' permission to pick a photo", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @OnClick(R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");
        // Passing this makes the dialog deliver the picked date to onDateSet.
        DialogFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.show(getFragmentManager(), "datePickerTag");
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        saveChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mAccount is null if the first fetch has not returned yet. It is stored anyway, and the
        // non-null test in onActivityCreated then sends the recreated fragment to a fresh fetch.
        outState.putSerializable(ACCOUNT_EXTRA, mAccount);
        outState.putLong(PENDING_BIRTHDAY_EXTRA, mPendingBirthday);
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, mPendingPhoto);
    }

    /**
     * Copies the form into mAccount just before the save request. It changes the shared mAccount
     * in place, and onAccountSaved later stores that same object.
     */
    private void updateAccountObject() {
        Logger.v(TAG, "updateAccountObject");

        mAccount.setFirstName(EditTextUtils.trimEditText(mFirstNameView));
        mAccount.setLastName(EditTextUtils.trimEditText(mLastNameView));
        mAccount.setEmail(mEmailView.getVisibility() != View.GONE ? mEmailView.getText().toString() : "");
        mAccount.setPhoneNumber(EditTextUtils.trimEditText(mPhoneNumberView));
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());

        // Birthday

        if (mPendingBirthday != 0) {
            // A birthday is written only when one was picked, so otherwise the account keeps its
            // existing birthday.
            mAccount.setBirthday(mPendingBirthday);
        }

        // Address

        AccountAddress address = new AccountAddress();
        // A new AccountAddress replaces the old one as a whole, built from the container's current
        // values.
        address.setCountry(mAddressContainer.country());
        address.setCity(mAddressContainer.city());
        address.setAddress(mAddressContainer.address());
        address.setZipCode(mAddressContainer.zipCode());
        mAccount.setAddress(address);
    }

    private void requestChangeImage() {
        Logger.v(TAG, "postImage");

        // Uploads the compressed file at PICKED_USER_PIC_PATH, not the URI in mPendingPhoto;
        // upload progress is only logged.
        mUploadImageSubscription = mRequestManager.uploadImage(Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH)),
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
                    @Override
                    public void onProgress(int percents) {
                        Logger.v(TAG, "uploadImage, onProgress " + percents);
                    }

                    @Override
                    public void onSuccess(List<UploadedFileModel> response) {
                        Logger.v(TAG, "uploadImage, onSuccess");

                        // Only the first returned file's name is used. With a null or empty list
                        // the chain stops here.
                        if (response != null && !response.isEmpty()) {
                            onImageChanged(response.get(0).fileName());
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "uploadImage, onError");
                        onSaveAccountError();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }

                });
    }

    private void requestChangePassword() {
        Logger.v(TAG, "requestChangePassword");

        // The current and new passwords are sent as typed, without trimming; the confirmation
        // field was only compared during validation.
        String oldPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();

        mChangePasswordSubscription = mRequestManager.changePassword(oldPassword, newPassword,
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG, "changePassword, onSuccess");
                        onPasswordChanged();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "changePassword, onError");
                        onSaveAccountError();
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        // Refreshes mAccount from the form right before sending, so this step captures the edits
        // on both the direct path and the upload-first path.
        updateAccountObject();

        mSaveAccountSubscription = mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);
                onAccountSaved();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                onSaveAccountError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * A request counts as done when none was started (null) or when its subscription is
     * unsubscribed.
     */
    private static boolean isDone(Subscription subscription) {
        return subscription == null || subscription.isUnsubscribed();
    }

    /**
     * A non-null mPendingPhoto means a picked photo still waits for upload. onImageChanged, the
     * remove button and a cancelled picker reset it.
     */
    private boolean shouldChangeImage() {
        return mPendingPhoto != null;
    }

    private boolean shouldChangePassword() {
        return mChangePasswordSwitcher.isChecked();
    }

    /**
     * Starts the save chain: an upload if a photo is pending, then onImageChanged, then
     * requestSaveAccount, then onAccountSaved, then an optional requestChangePassword, and finally
     * onSaveAccountSuccess. Any onError re-enables the button through onSaveAccountError.
     */
    private void saveChanges() {
        Logger.v(TAG, "saveChanges, shouldChangeImage " + shouldChangeImage() + ", shouldChangePassword" + shouldChangePassword());

        if (areInputsValid()) {
            // The password fields are validated only when the switch is on. If they fail, no
            // request starts and the button keeps its current state.
            if (!shouldChangePassword() || areChangePasswordInputsValid()) {
                if (shouldChangeImage()) {
                    requestChangeImage();
                } else {
                    requestSaveAccount();
                }

                // The button is disabled only after a request has started, which blocks a second
                // chain until success or error.
                mSaveAccountButton.setEnabled(false);
            }
        } else {
            // Invalid profile inputs leave the button usable, so the user can retry after fixing
            // the flagged field.
            mSaveAccountButton.setEnabled(true);
        }
    }

    private void onImageChanged(String imageName) {
        Logger.v(TAG, "onImageChanged, imageName " + imageName);
        // Delete previously cached pic
       File pickedPicture = new File(Configuration.PICKED_USER_PIC_PATH);
       if (pickedPicture.exists()) {
           pickedPicture.delete();
       }

       mAccount.setImageName(imageName);
       mPendingPhoto = null;

       requestSaveAccount();
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");

        // Stores the local mAccount, already updated by updateAccountObject, rather than the
        // response object from the server.
        mAccountManager.storeAccount(mAccount);

        // The password inputs are checked again because this runs after the upload and save. With
        // the switch off, the chain goes straight to success.
        if (shouldChangePassword() && areChangePasswordInputsValid()) {
            requestChangePassword();
        } else {
            onSaveAccountSuccess();
        }
    }

    private void onPasswordChanged() {
        Logger.v(TAG, "onPasswordChanged");

        Toast.makeText(getContext(),
                R.string.YOUR_PASSWORD_WAS_CHANGED, Toast.LENGTH_SHORT).show();

        // Unchecking the switch fires its listener, which hides the password fields. Their text is
        // then cleared so they start empty next time.
        mChangePasswordSwitcher.setChecked(false);

        mCurrentPasswordEdit.getText().clear();
        mNewPasswordEdit.getText().clear();
        mConfirmNewPasswordEdit.getText().clear();

        onSaveAccountSuccess();
    }

    private void onSaveAccountSuccess() {
        mSaveAccountButton.setEnabled(true);
        Toast.makeText(getContext(),
                R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();

        // On success the button is re-enabled, a toast confirms the save, and the host is asked to
        // navigate to the feed.
        mOnNavigateToFeedListener.navigateToFeed();
    }

    private void onSaveAccountError() {
        // Every failing step ends here so the user can retry. The fields and pending data are left
        // as they are.
        mSaveAccountButton.setEnabled(true);
    }

    /**
     * Checks the fields in order and stops at the first failure, flagging and focusing only that
     * field. For example, an empty first name together with a bad phone number shows just the
     * first-name error. Names and phone are trimmed before checking, and the address check is left
     * to AddressContainer.
     */
    private boolean areInputsValid() {
        boolean isValid = false;
        String firstName = EditTextUtils.trimEditText(mFirstNameView);
        String lastName = EditTextUtils.trimEditText(mLastNameView);
        String phoneNumber = EditTextUtils.trimEditText(mPhoneNumberView);

        if (firstName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, firstName[" + firstName + "] is empty");
            mFirstNameView.setError(getResources().getString(R.string.WRONG_FIRST_NAME_VALIDATION));
            mFirstNameView.requestFocus();
        } else if (lastName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, lastName[" + lastName + "] is empty");
            mLastNameView.setError(getResources().getString(R.string.WRONG_LAST_NAME_VALIDATION));
            mLastNameView.requestFocus();
        } else if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            Logger.v(TAG, "areInputsValid, phoneNumber[" + phoneNumber + "] is wrong");
            mPhoneNumberView.setError(getResources().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneNumberView.requestFocus();
        } else if (!mAddressContainer.areInputsValid()) {
            Logger.v(TAG, "areInputsValid, mAddressContainer is wrong");
        } else {
            isValid = true;
        }

        return isValid;
    }

    private boolean areChangePasswordInputsValid() {
        boolean isValid = false;

        String oldPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        String confirmNewPassword = mConfirmNewPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidPassword(oldPassword)) {
            Logger.v(TAG, "areInputsValid, currentPassword is wrong");
            mCurrentPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mCurrentPasswordEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(newPassword)) {
            Logger.v(TAG, "areInputsValid, newPassword is wrong");
            mNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mNewPasswordEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, confirmNewPassword is wrong");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mConfirmNewPasswordEdit.requestFocus();
        } else if (!Utils.equalsObjects(newPassword, confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, passwords are different");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.TYPE_THE_SAME_NEW_PASSWORD));
            mConfirmNewPasswordEdit.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isResultOk = (resultCode == Activity.RESULT_OK);
        Logger.v(TAG, "onActivityResult, isResultOk " + isResultOk + ", requestCode " + requestCode);
        if (isResultOk) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, pendingPhoto " + mPendingPhoto);
                    // The helper compresses the camera file or the picked image into
                    // PICKED_USER_PIC_PATH at USER_LOGO_SIZE. The returned path is then checked on
                    // disk before the preview is shown.
                    String imagePath = ImagePicker.getCompressedImageFromResult(getContext(), resultCode, data,
                            mPendingPhoto, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE);

                    if (new File(imagePath).exists()) {
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER, picked image exists");
                        mPhotoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        showPhoto();
                    }

                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PCIKER, image picker canceled");
                    // A cancelled picker drops the pending URI, so no upload is attempted on save.
                    mPendingPhoto = null;
                    break;
            }
        }
    }

    /**
     * Builds the Calendar in Configuration.GMT_TIME_ZONE. Calendar.set keeps the current time of
     * day and takes a zero-based month, so (1990, 4, 7) formats as "07 May 1990" in an English
     * locale.
     */
    private static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.set(year, monthOfYear, dayOfMonth);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

    /**
     * Formats stored birthday millis in the same time zone. A value of 0 never reaches here,
     * because onAccountReceived skips it.
     */
    private static String formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

}
