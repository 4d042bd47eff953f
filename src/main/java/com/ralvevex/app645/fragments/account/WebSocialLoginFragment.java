package com.ralvevex.app645.fragments.account;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.utils.Logger;

import javax.inject.Inject;

/**
 * Social login in a WebView. It opens the server's external-login page for the chosen provider;
 * when that page redirects to the callback address with the access token in the URL fragment, the
 * token is stored and login is reported complete.
 */
public class WebSocialLoginFragment extends Fragment {

    private static final String TAG = WebSocialLoginFragment.class.getSimpleName();

    static final String EXTERNAL_LOGIN_PATH = "Account/ExternalLogin";
    static final String CALLBACK_URL = Configuration.SERVER_API_URL + "Account/ExternalLogin/Done";
    private static final String ACCESS_TOKEN = "access_token";

    private static final int NO_PENDING_LOAD = -1;

    @Inject AccountManager mAccountManager;

    private OnLoginCompletedListener mOnLoginCompletedListener;

    private WebView mWebView;
    /**
     * A load asked before the WebView exists waits here until onViewCreated.
     */
    private int mPendingSocialType = NO_PENDING_LOAD;

    /**
     * The completion listener is kept in a field, not in the arguments.
     */
    public static WebSocialLoginFragment newInstance(OnLoginCompletedListener listener) {
        WebSocialLoginFragment fragment = new WebSocialLoginFragment();
        fragment.mOnLoginCompletedListener = listener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_web_social_login, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onNavigation(url);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPendingSocialType != NO_PENDING_LOAD) {
            load(mPendingSocialType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * @param socialType one of SocialLoginType
     */
    public void loadSocialLogin(int socialType) {
        Logger.v(TAG, "loadSocialLogin " + socialType);
        if (mWebView == null) {
            mPendingSocialType = socialType;
        } else {
            load(socialType);
        }
    }

    private void load(int socialType) {
        mPendingSocialType = NO_PENDING_LOAD;
        String provider = socialType == SocialLoginType.INSTAGRAM ? "Instagram" : "Facebook";
        String url = Uri.parse(Configuration.SERVER_API_URL + EXTERNAL_LOGIN_PATH).buildUpon()
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("redirect_uri", CALLBACK_URL)
                .build().toString();
        Logger.v(TAG, "load " + url);
        mWebView.loadUrl(url);
    }

    /**
     * @return true when the navigation was the callback and is handled here
     */
    boolean onNavigation(String url) {
        if (!url.startsWith(CALLBACK_URL)) {
            return false;
        }
        // The token comes back in the fragment: CALLBACK_URL#access_token=...&token_type=bearer
        String fragment = Uri.parse(url).getEncodedFragment();
        String token = fragment == null ? null
                : Uri.parse("?" + fragment).getQueryParameter(ACCESS_TOKEN);
        Logger.v(TAG, "onNavigation, callback reached, token " + (token != null));
        if (token != null) {
            mAccountManager.storeToken(token);
            mOnLoginCompletedListener.onLoginCompleted();
        }
        return true;
    }
}
