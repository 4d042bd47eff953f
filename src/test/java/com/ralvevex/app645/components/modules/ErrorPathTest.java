package com.ralvevex.app645.components.modules;

import android.app.Application;

import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.RalveVexApi;
import com.ralvevex.app645.components.network.ResponseSubscriber;
import com.ralvevex.app645.components.network.RetrofitException;
import com.ralvevex.app645.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app645.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app645.standin.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Server errors, a 401 and a dead server reach ResponseSubscriber as their messages and events,
 * through the app's own OkHttp/Retrofit set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathTest {

    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onBlock(ShowBlockScreenEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void onUnauthorized(UnauthorizedReceivedEvent event) {
            posted.add(event);
        }
    }

    static class Outcome extends ResponseSubscriber<ResponseBody> {
        RetrofitException error;
        Integer errorResId;
        String errorMsg;

        @Override
        public void onSuccess(ResponseBody object) {
        }

        @Override
        public void onError(RetrofitException error, Integer errorResId, String errorMsg) {
            this.error = error;
            this.errorResId = errorResId;
            this.errorMsg = errorMsg;
        }
    }

    private static void answer(HttpServer server, String path, final int code, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @Test
    public void errorsReachTheSubscriberAsTheirMessagesAndEvents() throws Exception {
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        RestModule rest = new RestModule();
        RalveVexApi api = new ServerApiModule().providesRalveVexApi(rest.provideRetrofit(rest.provideGson(),
                rest.provideOkHttpClient(new AccountManagerModule().provideAccountManager(
                        new SharedPreferencesModule().provideSharedPreferences(app)), rest.provideOkHttpCache(app))));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer(server, "/blocked", 403, "{\"message\":\"ERROR_MONTHLY_FEE_IS_EXPIRED\"}");
        answer(server, "/unauthorized", 401, "{\"message\":\"Authorization has been denied\"}");
        answer(server, "/broken", 500, "<html>oops</html>");
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Outcome blocked = new Outcome();
            api.downloadFile(base + "/blocked").subscribe(blocked);
            assertEquals(RetrofitException.Kind.HTTP, blocked.error.getKind());
            assertEquals("ERROR_MONTHLY_FEE_IS_EXPIRED", blocked.errorMsg);
            assertEquals(R.string.ERROR_MONTHLY_FEE_IS_EXPIRED, (int) blocked.errorResId);
            assertEquals(ShowBlockScreenEvent.class, events.posted.get(0).getClass());

            events.posted.clear();
            Outcome unauthorized = new Outcome();
            api.downloadFile(base + "/unauthorized").subscribe(unauthorized);
            assertEquals(R.string.ERROR_USER_IS_UNAUTHORIZED, (int) unauthorized.errorResId);
            assertNull(unauthorized.errorMsg);
            assertEquals(1, events.posted.size());
            assertEquals(UnauthorizedReceivedEvent.class, events.posted.get(0).getClass());

            Outcome broken = new Outcome();
            api.downloadFile(base + "/broken").subscribe(broken);
            assertEquals(R.string.ERROR_AN_INTERNAL_SERVER_ERROR, (int) broken.errorResId);

            server.stop(0);
            Outcome offline = new Outcome();
            api.downloadFile(base + "/blocked").subscribe(offline);
            assertEquals(RetrofitException.Kind.NETWORK, offline.error.getKind());
            assertEquals(R.string.ERROR_NO_NETWORK, (int) offline.errorResId);
        } finally {
            EventBus.getDefault().unregister(events);
            server.stop(0);
        }
    }
}
