package com.ralvevex.app645.fragments.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app645.fragments.interfaces.OnPurchaseCompletedListener;
import com.ralvevex.app645.utils.Logger;

/**
 * Shows the payment page of a purchase paid by card. The page ends on one of the payment result
 * URLs: on success the host activity completes the purchase, on failure this screen closes.
 */
public class WebPaymentFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = WebPaymentFragment.class.getSimpleName();
    private static final String URL_EXTRA = "URL_EXTRA";

    private OnPurchaseCompletedListener mOnPurchaseCompletedListener;
    private WebView mWebView;
    /**
     * The result URL can be reported more than once (redirect and page start), but the result is
     * handled once.
     */
    private boolean mIsResultHandled;

    public static WebPaymentFragment newInstance(String url) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(URL_EXTRA, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which hides the activity's menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnPurchaseCompletedListener = (OnPurchaseCompletedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchaseCompletedListener");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_web_payment, container, false);
        mWebView = (WebView) root.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onUrlOpened(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onUrlOpened(url);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments().getString(URL_EXTRA);
        Logger.v(TAG, "onViewCreated, url " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Returns true when the URL is a payment result, which this screen handles instead of the
     * page.
     */
    private boolean onUrlOpened(String url) {
        Logger.v(TAG, "onUrlOpened, " + url);
        if (url == null || !isAdded()) {
            return false;
        }

        if (url.startsWith(Configuration.PAYMENT_SUCCESS_URL)) {
            if (!mIsResultHandled) {
                mIsResultHandled = true;
                mOnPurchaseCompletedListener.onPurchaseCompleted();
            }
            return true;
        }

        if (url.startsWith(Configuration.PAYMENT_FAILURE_URL)) {
            if (!mIsResultHandled) {
                mIsResultHandled = true;
                Toast.makeText(getContext(), R.string.PAYMENT_FAILED, Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.stopLoading();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
