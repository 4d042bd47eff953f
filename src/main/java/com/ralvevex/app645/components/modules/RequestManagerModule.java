package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.components.network.RalveVexApi;
import com.ralvevex.app645.components.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {
    /**
     * One RequestManager for the app, wrapping the RalveVexApi the component binds.
     */
    @Singleton
    @Provides
    RequestManager providesRequestManager(RalveVexApi ralveVexApi) {
        return new RequestManager(ralveVexApi);
    }
}
