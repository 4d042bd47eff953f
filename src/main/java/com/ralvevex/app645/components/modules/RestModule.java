/*
 * Builds the shared networking objects: an HTTP disk cache, a Gson set to underscore names, an
 * OkHttpClient that adds headers to each request and watches for 401 replies, the Retrofit
 * instance that combines that client and Gson, and a Picasso image loader exposed through an
 * ImageDownloader. Every provider here is @Singleton. Dagger passes the Cache into the client and
 * the client and Gson into Retrofit. Picasso gets its own OkHttpClient and caches, so image
 * requests skip the API interceptors.
 */
package com.ralvevex.app645.components.modules;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.components.network.HttpCodes;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app645.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app645.utils.Logger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    private static final String TAG = RestModule.class.getSimpleName();
    private static final String AUTH_HEADER_NAME = "Authorization";
    /**
     * The trailing space separates prefix and token, so a stored token abc becomes the header
     * value "bearer abc".
     */
    private static final String AUTH_PREFIX = "bearer ";
    private static final String APP_ID_HEADER_NAME = "appId";
    private static final String VERSION_HEADER_NAME = "appVersion";

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // Sits at the root of the cache directory, and OkHttp evicts older entries once they pass
        // 10,485,760 bytes.
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps camelCase fields to lower_case_with_underscores JSON keys in both directions, so a
        // field appId reads and writes app_id. This covers Retrofit bodies and responses but not
        // @Field form parameters.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Interceptors run in the order they are added. This one adds the token and appId, then
        // passes the request to the version interceptor below before the network call.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                // The token is checked through accountManager on every request, so a token stored
                // or removed later applies to the next call. Without a token the request goes out
                // with no Authorization header.
                if (accountManager.isTokenExist()) {
                    builder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreToken());
                }
                builder.addHeader(APP_ID_HEADER_NAME, String.valueOf(Configuration.APP_ID));
                Request newRequest = builder.build();

                Response response = chain.proceed(newRequest);

                // Any 401, the login call included, is logged and announced as an
                // UnauthorizedReceivedEvent on the default EventBus. The response itself is still
                // returned unchanged to the caller.
                if (response.code() == HttpCodes.UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + newRequest.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }

                return response;
            }
        });

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                builder.addHeader(VERSION_HEADER_NAME, "3.0.0");
                Request newRequest = builder.build();

                return chain.proceed(newRequest);
            }
        });

        // Each phase may take up to TIMEOUT_SECONDS, so a slow call can last longer than that in
        // total.
        clientBuilder.connectTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS);

        return clientBuilder.cache(cache).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient httpClient) {
        // Retrofit tries call adapter factories in the order added, so
        // RxErrorHandlingCallAdapterFactory gets the first chance at each Observable return type.
        // Relative endpoint paths resolve against SERVER_API_URL.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.SERVER_API_URL)
                .client(httpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // A subdirectory keeps image files apart from the API cache at the directory root. The
        // disk limit is 50 * 1024 * 1024 = 52,428,800 bytes.
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        Cache diskCache = new Cache(cacheDirectory, 50 * 1024 * 1024);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().cache(diskCache);
        // Picasso's LruCache size is in bytes, so decoded bitmaps may use up to 52,428,800 bytes
        // of memory.
        Picasso.Builder builder = new Picasso.Builder(context)
                .memoryCache(new LruCache(50 * 1024 * 1024))
                .downloader(new OkHttp3Downloader(clientBuilder.build()));

        return builder.build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        // The URL overloads prefix SERVER_IMAGE_CATEGORY, so url "a.jpg" loads
        // SERVER_IMAGE_CATEGORY + "a.jpg". The File overload loads the file as given. Only the
        // errorResId overload shows an error image on failure.
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File file, int placeholderResId, ImageView imageView) {
                picasso.load(file)
                        .placeholder(placeholderResId)
                        .into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String url, int placeholderResId, ImageView imageView) {
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + url)
                        .placeholder(placeholderResId)
                        .into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String url, int placeholderResId, int errorResId, ImageView imageView) {
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + url)
                        .placeholder(placeholderResId)
                        .error(errorResId)
                        .into(imageView);
            }

            @Override
            public void downloadArtyGeekImage(String url, int placeholderResId, ImageView imageView, Transformation transformation) {
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + url)
                        .placeholder(placeholderResId)
                        .transform(transformation)
                        .into(imageView);
            }

            @Override
            public void prefetchArtyGeekImage(String url) {
                // fetch() fills Picasso's caches without a target view, so later loads of the same
                // URL can be served from them.
                picasso.load(Configuration.SERVER_IMAGE_CATEGORY + url).fetch();
            }
        };
    }
}
