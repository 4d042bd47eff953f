/*
 * Builds SignalR credentials that attach a bearer token header to each prepared request. The
 * returned Credentials read mBearerToken at request time, so a later addBearerToken call on the
 * same builder changes the header for requests after that.
 */
package com.ralvevex.app645.components.signalr;

import com.ralvevex.app645.utils.Utils;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.http.Request;

public final class CredentialBuilder {

    private static final String HEADER_BEARER_TOKEN = "bearer_token";

    private String mBearerToken;

    public CredentialBuilder addBearerToken(String bearerToken) {
        mBearerToken = bearerToken;
        return this;
    }

    public Credentials build() {
        return new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                // When Utils.isEmpty reports the token empty, the request is left without the
                // header.
                if (!Utils.isEmpty(mBearerToken))
                    request.addHeader(HEADER_BEARER_TOKEN, mBearerToken);
            }
        };
    }
}
