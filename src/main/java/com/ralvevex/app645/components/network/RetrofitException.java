package com.ralvevex.app645.components.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The one error type that reaches ResponseSubscriber: a failed HTTP response, a network failure
 * or anything unexpected on the way.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind {
        /**
         * An IOException while talking to the server.
         */
        NETWORK,
        /**
         * The server answered with a non-2xx status code.
         */
        HTTP,
        /**
         * Anything else, e.g. a conversion error.
         */
        UNEXPECTED
    }

    private final String mUrl;
    private final Response mResponse;
    private final Kind mKind;
    private final Retrofit mRetrofit;

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        mUrl = url;
        mResponse = response;
        mKind = kind;
        mRetrofit = retrofit;
    }

    public String getUrl() {
        return mUrl;
    }

    public Response getResponse() {
        return mResponse;
    }

    public Kind getKind() {
        return mKind;
    }

    /**
     * The HTTP error body converted to the given type, or null when there is none.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (mResponse == null || mResponse.errorBody() == null || mRetrofit == null) {
            return null;
        }
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(mResponse.errorBody());
    }
}
