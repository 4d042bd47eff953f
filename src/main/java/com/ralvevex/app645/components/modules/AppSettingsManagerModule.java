/*
 * Binds AppSettingsManager to an implementation that keeps one AppSettings as Gson JSON under one
 * preference key; store replaces the previous value.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AppSettingsManager;
import com.ralvevex.app645.models.settings.AppSettings;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppSettingsManagerModule {

    private static final String SETTINGS_PREF = "SETTINGS_PREF";

    @Provides
    @Singleton
    AppSettingsManager provideAppSettingsManager(final SharedPreferences sharedPreferences) {
        return new AppSettingsManager() {
            @Override
            public void store(AppSettings settings) {
                Gson gson = new Gson();
                String json = gson.toJson(settings);
                sharedPreferences.edit().putString(SETTINGS_PREF, json).apply();
            }

            @Override
            public AppSettings restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(SETTINGS_PREF, null);
                // The JSON is parsed on every call, so each caller gets a fresh object rather than
                // a shared one. With nothing stored the result is null, because Gson returns null
                // for a null string.
                return gson.fromJson(json, AppSettings.class);
            }
        };
    }

}
