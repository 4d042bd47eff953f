package com.ralvevex.app645;

import android.app.Application;

import com.ralvevex.app645.components.DaggerInjector;
import com.ralvevex.app645.components.Injector;
import com.ralvevex.app645.components.modules.AppModule;

/**
 * Builds the one Dagger injector that activities, fragments and services reach through
 * getInjector().
 */
public class MainApplication extends Application {

    private Injector mInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        mInjector = createInjector();
    }

    protected Injector createInjector() {
        return DaggerInjector.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public Injector getInjector() {
        return mInjector;
    }
}
