/*
 * Runs the service-picking step of a booking flow: it switches one container between three child
 * fragments (categories, items of one category, suggestions), shows the picked services in a
 * recycler, and enables the schedule tab only while services are picked. The activity must supply
 * currency and brand colour, and the parent fragment supplies the picked staff, a services-updated
 * callback and the handling of tab clicks. Child fragments call back through the listener
 * interfaces it implements, and each pick or removal goes through the adapter built over
 * mPickedServices, then the parent is notified. showServiceCategories resets the picks and fetches
 * the staff's services, cancelling any earlier request. The picked list survives recreation
 * through the saved state.
 */
package com.ralvevex.app645.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.models.booking.BookingCategoryModel;
import com.ralvevex.app645.models.booking.BookingServiceModel;
import com.ralvevex.app645.models.booking.BookingServicesModel;
import com.ralvevex.app645.models.tools.CurrencyProvider;
import com.ralvevex.app645.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app645.recyclers.PickedServicesAdapter;
import com.ralvevex.app645.utils.ErrorHelper;
import com.ralvevex.app645.utils.FragmentUtils;
import com.ralvevex.app645.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingServiceFragment extends Fragment implements OnSwitchedToServiceCategoryItemsListener, PickedServicesProvider, OnSwitchedToServiceCategoryListener, OnServiceAddedListener, OnNextTabEnabledListener, OnServiceDepickedListener {

    private static final String TAG = BookingServiceFragment.class.getSimpleName();

    /**
     * These tags let onCreate recover child fragments that the child fragment manager restored,
     * instead of creating duplicates.
     */
    private static final String CATEGORIES_FRAGMENT_TAG = "CATEGORIES_FRAGMENT_TAG";
    private static final String ITEMS_FRAGMENT_TAG = "ITEMS_FRAGMENT_TAG";
    private static final String SUGGESTIONS_FRAGMENT_TAG = "SUGGESTIONS_FRAGMENT_TAG";

    /**
     * Set only by the injector call in onActivityCreated, so it is null before that point.
     */
    @Inject
    RequestManager mRequestManager;

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;

    @BindView(R.id.service)
    ImageView mServiceTabPicture;

    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;

    @BindView(R.id.schedule_text)
    TextView mScheduleText;

    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;

    @BindColor(R.color.image_placeholder)
    int mDisabledColor;

    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;

    @BindView(R.id.service_container)
    View mPickedServicesContainer;

    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;

    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;
    private PickedStaffProvider mPickedStaffProvider;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnServicesUpdatedListener mOnServicesUpdatedListener;
    private BookingServiceCategoriesFragment mCategoriesFragment;
    private BookingServiceItemsFragment mItemsFragment;
    private BookingServiceSuggestionFragment mSuggestionFragment;
    private PickedServicesAdapter mPickedServicesAdapter;
    private ResponseSubscriber<BookingServicesModel> mGetStaffServicesSubscriber;

    /**
     * Last category list received from the server, empty until the first success;
     * showCategoriesFragment pushes it to the categories fragment every time that fragment is
     * shown.
     */
    private List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
    /**
     * The adapter, pickedServices and the saved state all use this same list object, and its first
     * element decides what canAddOneMoreService allows.
     */
    private List<BookingServiceModel> mPickedServices = new ArrayList<>();

    /**
     * Mirrors the schedule tab's enabled state and is always changed together with it in
     * enableNextTab.
     */
    private boolean mOnNextTabEnabled = false;

    /**
     * The arguments Bundle is empty; nothing is read back from it.
     */
    public static BookingServiceFragment newInstance() {
        BookingServiceFragment fragment = new BookingServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity must implement both CurrencyProvider and BrandColorProvider; a failed cast is
     * rethrown with a message that names the missing interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Binds the parent fragment as four separate collaborators, and a failed cast names the
     * interface it lacks. It runs from onCreate, so these fields are set before any view or click
     * callback uses them.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnServicesUpdatedListener = (OnServicesUpdatedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServicesUpdatedListener");
        }
        try {
            mPickedStaffProvider = (PickedStaffProvider) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
        }
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    /**
     * The suppression covers the unchecked cast of the restored Serializable back to a List.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
        // The three child fragments are looked up by tag or created once and then shown or hidden,
        // never replaced, so each keeps its state across switches.
        mCategoriesFragment = (BookingServiceCategoriesFragment) getChildFragmentManager().findFragmentByTag(CATEGORIES_FRAGMENT_TAG);
        if (mCategoriesFragment == null) {
            mCategoriesFragment = BookingServiceCategoriesFragment.newInstance();
        }
        mItemsFragment = (BookingServiceItemsFragment) getChildFragmentManager().findFragmentByTag(ITEMS_FRAGMENT_TAG);
        if (mItemsFragment == null) {
            mItemsFragment = BookingServiceItemsFragment.newInstance();
        }
        mSuggestionFragment = (BookingServiceSuggestionFragment) getChildFragmentManager().findFragmentByTag(SUGGESTIONS_FRAGMENT_TAG);
        if (mSuggestionFragment == null) {
            mSuggestionFragment = BookingServiceSuggestionFragment.newInstance();
        }
        // Restoring with addAll keeps the same list object that the adapter will later be built
        // over. The value is the ArrayList written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mPickedServices.addAll((List<BookingServiceModel>) savedInstanceState.getSerializable("pickedServices"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList so the Bundle gets a Serializable snapshot instead
        // of the live list.
        outState.putSerializable("pickedServices", new ArrayList<>(mPickedServices));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The service tab is the current step, so its icon is shown in the pressed state.
        mServiceTabPicture.setImageResource(R.drawable.ic_service_pressed);
        mServiceTagsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);
        // The adapter is built over mPickedServices itself together with the two activity
        // providers, so the list it shows and the list this fragment reads are the same object.
        mPickedServicesAdapter = new PickedServicesAdapter(mPickedServices, mBrandColorProvider, this, mCurrencyProvider);
        mServiceTagsRecycler.setAdapter(mPickedServicesAdapter);
        // Every new view starts on the categories screen, whatever child was showing before.
        showCategoriesFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // These run before enableNextTab, so the schedule picture ends with the same colour as its
        // text. Services picked before the view was recreated keep the schedule tab enabled.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        enableNextTab(!mPickedServices.isEmpty());
    }

    /**
     * Cancels any request still pending, then asks for the services of the currently picked staff;
     * the result arrives in the subscriber built below.
     */
    private void requestStaffServices() {
        Logger.v(TAG, "requestStaffServices, staff<" + mPickedStaffProvider.pickedStaff() + ">");
        // Without this cancellation, a late reply for a previous staff member could overwrite the
        // categories of the current one.
        if (mGetStaffServicesSubscriber != null && !mGetStaffServicesSubscriber.isUnsubscribed()) {
            mGetStaffServicesSubscriber.unsubscribe();
        }
        mGetStaffServicesSubscriber = createGetStaffServicesSubscriber();
        mRequestManager.getStaffServices(mPickedStaffProvider.pickedStaff().id(), mGetStaffServicesSubscriber);
    }

    private ResponseSubscriber<BookingServicesModel> createGetStaffServicesSubscriber() {
        return new ResponseSubscriber<BookingServicesModel>() {
            @Override
            public void onSuccess(BookingServicesModel response) {
                Logger.v(TAG, "getStaffServices, onSuccess, " + response);
                // A null response is ignored, and the categories shown before stay in place.
                if (response != null) {
                    // Clearing and refilling keeps the same list object that
                    // showCategoriesFragment already passed to the categories fragment.
                    mServiceCategories.clear();
                    mServiceCategories.addAll(response.categories());
                    mCategoriesFragment.setCategories(mServiceCategories);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffServices, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // On failure the cached categories stay unchanged and the categories fragment is
                // only switched to its error state.
                mCategoriesFragment.setError();
            }
        };
    }

    /**
     * Cancels the pending request so its callbacks cannot touch child fragments after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGetStaffServicesSubscriber != null && !mGetStaffServicesSubscriber.isUnsubscribed()) {
            mGetStaffServicesSubscriber.unsubscribe();
        }
    }

    /**
     * The body is posted to a Handler on the calling thread's looper, so it runs after the current
     * message finishes. It empties the picked services, returns to categories, disables the
     * schedule tab and starts a new fetch; the parent's onServicesUpdated is not called on this
     * path.
     */
    public void showServiceCategories() {
        Logger.v(TAG, "showServiceCategories");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mPickedServicesAdapter.clear();
                showCategoriesFragment();
                enableNextTab(false);
                requestStaffServices();
            }
        });
    }

    /**
     * Disabling the button stops its clicks. Enabled shows the brand colour behind the picture and
     * the enabled text colour, and disabled uses the placeholder colour for both.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        } else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

    /**
     * Hides whichever other child is visible with a slide-out animation, then shows the categories
     * fragment, or adds it under its tag the first time. All of this happens in one transaction.
     */
    private void showCategoriesFragment() {
        Logger.v(TAG, "showCategoriesFragment");
        mPickedServicesContainer.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Hiding happens only for a visible fragment, so an animation is added only when something
        // actually leaves the screen.
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mCategoriesFragment.isAdded()) {
            ft.show(mCategoriesFragment);
        } else {
            ft.add(R.id.services_fragment, mCategoriesFragment, CATEGORIES_FRAGMENT_TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();

        // The categories are pushed again on each switch, so the fragment always gets the latest
        // server list, even an empty one before the first reply.
        mCategoriesFragment.setCategories(mServiceCategories);
    }

    /**
     * Mirrors showCategoriesFragment but uses the slide-in animation, and after the commit it
     * hands the chosen category to the items fragment.
     */
    private void showItemsFragment(BookingCategoryModel category) {
        Logger.v(TAG, "showItemsFragment");
        mPickedServicesContainer.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isAdded()) {
            ft.show(mItemsFragment);
        } else {
            ft.add(R.id.services_fragment, mItemsFragment, ITEMS_FRAGMENT_TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();

        mItemsFragment.setCategory(category);
    }

    /**
     * Hides both the categories and the items fragment and also hides the picked-services
     * container, so the suggestions screen is shown without the picked list.
     */
    private void showSuggestionFragment(List<BookingServiceModel> suggestions, BookingCategoryModel category) {
        Logger.v(TAG, "showSuggestionFragment");
        mPickedServicesContainer.setVisibility(View.GONE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mSuggestionFragment.isAdded()) {
            ft.show(mSuggestionFragment);
        } else {
            ft.add(R.id.services_fragment, mSuggestionFragment, SUGGESTIONS_FRAGMENT_TAG);
        }
        ft.commit();

        mSuggestionFragment.setData(suggestions, category);
    }

    /**
     * Clicks go straight to the parent fragment. The schedule button is disabled while nothing is
     * picked, so onScheduleTabClicked is reached only when at least one service is picked.
     */
    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public void onSwitchedToServiceCategoryItems(BookingCategoryModel category) {
        showItemsFragment(category);
    }

    @Override
    public void onSwitchedToServiceCategory() {
        showCategoriesFragment();
    }

    /**
     * The button argument may be null. When the service is accepted it is checked, its button is
     * disabled, it is added through the adapter and the parent is notified; if it has suggestions,
     * the suggestions screen opens next.
     */
    @Override
    public void onServiceAdded(BookingServiceModel service, BookingCategoryModel category,
                               BookingServiceItemsAdapter.AddServiceButton addServiceButton) {
        // A rejected service is left unchecked and unadded; canAddOneMoreService has already shown
        // the reason as a toast.
        if (canAddOneMoreService(service)) {
            service.setChecked(true);
            if (addServiceButton != null) {
                addServiceButton.setEnabled(false);
            }
            mPickedServicesAdapter.add(service);
            onServicesUpdated();

            if (service.hasSuggestions()) {
                showSuggestionFragment(service.suggestions(), category);
            }
        }
    }

    // A group service (type 1) can't be combined with any other picked service
    private boolean canAddOneMoreService(BookingServiceModel serviceToAdd) {
        // Only the first picked service is examined. With picks [simple], adding a group service
        // fails, while another simple service passes. With picks [group], any addition fails. An
        // empty list, or a first type that neither case matches, allows the addition.
        BookingServiceModel firstService = null;
        if (!mPickedServices.isEmpty()) {
            firstService = mPickedServices.get(0);
        }
        if (firstService != null) {
            switch (firstService.type()) {
                case BookingServiceModel.TYPE_SIMPLE:
                    if (serviceToAdd.type() == BookingServiceModel.TYPE_GROUP) {
                        Toast.makeText(getActivity(), R.string.DESELECT_SERVICES_TO_ADD_GROUP_SERVICE, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    break;
                // No break is needed, because both paths of the group case return.
                case BookingServiceModel.TYPE_GROUP:
                    Toast.makeText(getActivity(), R.string.ONLY_ONE_GROUP_SERVICE_AVAILABLE, Toast.LENGTH_SHORT).show();
                    return false;
            }
        }
        return true;
    }

    /**
     * Looks the id up among all picked services. Once found, the service is unchecked, the items
     * list is refreshed and its picked suggestions are removed before the service itself; the
     * parent is notified in every case, even when nothing was removed.
     */
    @Override
    public void onServiceDepicked(BookingServiceModel model) {
        Logger.v(TAG, "onServiceDepicked");

        // Example: picks [A id 5 with suggestion S id 9, S]. Depicking 5 finds A, removes S
        // through attemptRemoveSuggestion(9) and then removes A, which leaves the list empty and
        // disables the schedule tab. Depicking 9 instead finds S directly and removes only S.
        BookingServiceModel foundService = findPickedService(model.id());
        Logger.v(TAG, "onServiceDepicked, found service " + foundService);

        if (foundService != null) {
            foundService.setChecked(false);
            // The items fragment may never have been added, for example when picks were restored
            // without opening a category, so it is refreshed only when present.
            if (mItemsFragment.isAdded()) {
                Logger.v(TAG, "onServiceDepicked, update services");
                mItemsFragment.updateItems();
            }

            if (foundService.hasSuggestions()) {
                for (BookingServiceModel suggestion : foundService.suggestions()) {
                    attemptRemoveSuggestion(suggestion.id());
                }
            }
            Logger.v(TAG, "remove service " + foundService);
            mPickedServicesAdapter.remove(foundService);
        } else {
            attemptRemoveSuggestion(model.id());
        }
        onServicesUpdated();
    }

    /**
     * Only entries flagged as suggestions are removed, so a service picked directly with the same
     * id stays.
     */
    private void attemptRemoveSuggestion(int suggestionId) {
        BookingServiceModel foundSuggestion = findPickedSuggestion(suggestionId);
        if (foundSuggestion != null) {
            Logger.v(TAG, "remove suggestion " + foundSuggestion);
            mPickedServicesAdapter.remove(foundSuggestion);
        }
    }

    /**
     * The parent is notified first, then the schedule tab is recomputed from the list as the
     * adapter left it.
     */
    private void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mOnServicesUpdatedListener.onServicesUpdated();
        enableNextTab(!pickedServices().isEmpty());
    }

    private void enableNextTab(boolean enable) {
        Logger.v(TAG, "enableNextTab, " + enable);
        mOnNextTabEnabled = enable;
        setTabEnabled(enable, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        Logger.v(TAG, "pickedServices " + mPickedServices);
        return mPickedServices;
    }

    /**
     * Returns the first picked entry with this id, suggestions included, or null when none
     * matches.
     */
    private BookingServiceModel findPickedService(int serviceId) {
        for (BookingServiceModel model : mPickedServices) {
            if (model.id() == serviceId) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the first picked entry that is flagged as a suggestion and has this id, or null.
     */
    private BookingServiceModel findPickedSuggestion(int suggestionId) {
        for (BookingServiceModel model : mPickedServices) {
            if (model.isSuggestion() && model.id() == suggestionId) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns the flag as last set by enableNextTab, which is false until onActivityCreated has
     * run.
     */
    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

}
