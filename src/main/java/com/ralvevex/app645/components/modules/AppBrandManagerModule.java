/*
 * Binds AppBrandManager to an implementation that stores one AppBrand as Gson JSON under a single
 * preference key and parses it back on each restore.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AppBrandManager;
import com.ralvevex.app645.models.settings.AppBrand;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppBrandManagerModule {
    private static final String BRAND_PREF = "BRAND_PREF";

    @Provides
    @Singleton
    AppBrandManager provideAppBrandManager(final SharedPreferences sharedPreferences) {
        return new AppBrandManager() {
            @Override
            public void store(AppBrand brand) {
                Gson gson = new Gson();
                String json = gson.toJson(brand);
                sharedPreferences.edit().putString(BRAND_PREF, json).apply();
            }

            @Override
            public AppBrand restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(BRAND_PREF, null);
                // Nothing is cached: each call parses the stored JSON into a new object, and the
                // result is null when nothing has been stored yet.
                return gson.fromJson(json, AppBrand.class);
            }
        };
    }

}
