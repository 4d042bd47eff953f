/*
 * Turns a raw RxJava error into a user-facing error resource id and an optional server message,
 * then hands both to the subclass's three-argument onError. Successful items go straight to
 * onSuccess.
 */
package com.ralvevex.app645.components.network;

import android.support.annotation.StringRes;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ResponseSubscriber.class.getSimpleName();

    public abstract void onSuccess(T object);

    public abstract void onError(RetrofitException error, @StringRes Integer errorResId, String errorMsg);


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.v(TAG, "onError, throwable " + e.toString());
        // The unconditional cast means only RetrofitException errors can be processed here.
        RetrofitException error = (RetrofitException) e;
        Logger.v(TAG, "onError, " + error.getKind().toString());

        Integer errorResId = null;
        String errorMsg = null;
        switch (error.getKind()) {
            case NETWORK:
                errorResId = R.string.ERROR_NO_NETWORK;
                break;
            case HTTP:
                Response response = error.getResponse();
                // A 401 is reported as unauthorized without reading the body, so errorMsg stays
                // null.
                if (response != null && response.code() == 401) {
                    errorResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                    break;
                }

                try {
                    ServerErrorModel errorModel = error.getErrorBodyAs(ServerErrorModel.class);
                    if (errorModel != null) {
                        if (!Utils.isEmpty(errorModel.message())) {
                            errorMsg = errorModel.message();
                            // For example, a body with message ERROR_COUPON_CODE_IS_INVALID yields
                            // that text plus its resource id; an unknown message keeps the text
                            // but leaves the id null.
                            errorResId = ServerErrorConverter.getResourceIdByErrorMessage(errorMsg);
                            // These three messages also post a ShowBlockScreenEvent on the default
                            // EventBus, before the subclass's onError runs.
                            if (errorMsg.equals(ServerErrorConverter.ERROR_TRIAL_PERIOD_IS_EXPIRED) || errorMsg.equals(ServerErrorConverter.ERROR_MONTHLY_FEE_IS_EXPIRED) || errorMsg.equals(ServerErrorConverter.ERROR_APPLICATION_IS_STOPPED)) {
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    }
                } catch (IOException exn) {
                    // An unreadable error body is reported as an internal server error.
                    errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                }
                break;
        }

        // For kinds not handled above, both errorResId and errorMsg stay null.
        onError(error, errorResId, errorMsg);
    }

    @Override
    public void onNext(T object) {
        onSuccess(object);
    }

}
