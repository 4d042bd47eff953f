/*
 * Supplies the RalveVexApi implementation, which Retrofit creates as a proxy that turns each
 * interface call into an HTTP request.
 */
package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
