/*
 * Fetches a push registration token for the configured sender id and posts it to the server
 * through RequestManager, on the IntentService worker thread. onHandleIntent requests the token,
 * hands a fresh subscriber to registerDevice, then blocks on a latch until that subscriber's
 * success or error callback counts it down, so the worker stays busy until the request ends.
 * onDestroy unsubscribes a subscriber that is still active. Any exception while fetching or
 * waiting is logged and that intent is dropped.
 */
package com.ralvevex.app645.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app645.MainApplication;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.models.network.DeviceTokenModel;
import com.ralvevex.app645.utils.Logger;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    /**
     * Kept so onDestroy can cancel the request; replaced for each intent.
     */
    private ResponseSubscriber<ResponseBody> mRegisterDeviceSubscriber;
    /**
     * Count of one: either callback releases the waiting worker thread. It is armed anew for each
     * intent, since one instance may handle several queued intents.
     */
    private CountDownLatch mLatch;

    public RegistrationIntentService() {
        // The name passed to super names the worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication)getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");
        // Created before the request is sent, so a callback that fires early still finds this
        // intent's latch.
        mLatch = new CountDownLatch(1);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // getToken blocks on the network, which is why this runs on the worker thread.
            String token = instanceID.getToken(senderId, "GCM", null);
            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");
            sendRegistrationToServer(token);
            // Without this wait, onHandleIntent would return, the service could be destroyed and
            // onDestroy would unsubscribe the request before it answers.
            mLatch.await();
        } catch (Exception e) {
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    private ResponseSubscriber<ResponseBody> createRegisterDeviceSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody jsonResponseBody) {
                Logger.v(TAG, "registerDevice, onSuccess");
                mLatch.countDown();
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer responseCode, String errorDescription) {
                Logger.v(TAG, "registerDevice, onError");
                mLatch.countDown();
            }
        };
    }

    private void sendRegistrationToServer(String token) {
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " +  deviceToken);
        mRegisterDeviceSubscriber = createRegisterDeviceSubscriber();
        mRequestManager.registerDevice(deviceToken, mRegisterDeviceSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "onDestroy");
        if (mRegisterDeviceSubscriber != null && !mRegisterDeviceSubscriber.isUnsubscribed()) {
            mRegisterDeviceSubscriber.unsubscribe();
        }
    }
}
