package com.ralvevex.app645.components.modules;

import android.app.Application;
import android.os.Looper;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.RequestManager;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.models.account.Account;
import com.ralvevex.app645.models.network.AccessTokenResponseModel;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's network set-up against the stand-in server: login and bearer-token rules as the screens see them. */
@RunWith(RobolectricTestRunner.class)
public class AuthErrorPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.shared().reset();
    }

    /** What reached the subscriber: the value, or the message id, the server key and the HTTP code. */
    static class Outcome<T> extends ResponseSubscriber<T> {
        T value;
        Integer errorResId;
        String errorMsg;
        int code;
        boolean done;

        @Override
        public void onSuccess(T object) {
            value = object;
            done = true;
        }

        @Override
        public void onError(RetrofitException error, Integer errorResId, String errorMsg) {
            this.errorResId = errorResId;
            this.errorMsg = errorMsg;
            code = error.getResponse() != null ? error.getResponse().code() : 0;
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void wrongPasswordIsMappedAndMissingTokenIsUnauthorized() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RestModule rest = new RestModule();
        AccountManager accounts = new AccountManagerModule()
                .provideAccountManager(new SharedPreferencesModule().provideSharedPreferences(app));
        RequestManager requests = new RequestManagerModule().providesRequestManager(new ServerApiModule()
                .providesRalveVexApi(rest.provideRetrofit(rest.provideGson(),
                        rest.provideOkHttpClient(accounts, rest.provideOkHttpCache(app)))));

        Outcome<AccessTokenResponseModel> wrong = new Outcome<>();
        requests.login("anna@example.com", "not-her-password", wrong);
        wrong.await();
        assertEquals(400, wrong.code);
        assertEquals("ERROR_USERNAME_OR_PASSWORD_IS_INVALID", wrong.errorMsg);
        assertEquals(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID, (int) wrong.errorResId);

        Outcome<Account> anonymous = new Outcome<>();
        requests.getAccount(anonymous);
        anonymous.await();
        assertEquals(401, anonymous.code);
        assertEquals(R.string.ERROR_USER_IS_UNAUTHORIZED, (int) anonymous.errorResId);

        Outcome<AccessTokenResponseModel> right = new Outcome<>();
        requests.login("anna@example.com", "anna1234", right);
        accounts.storeToken(right.await().value.access_token);
        Outcome<Account> me = new Outcome<>();
        requests.getAccount(me);
        assertEquals("anna@example.com", me.await().value.email());
    }
}
