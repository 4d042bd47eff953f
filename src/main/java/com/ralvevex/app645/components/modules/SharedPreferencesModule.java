/*
 * Provides the application's default SharedPreferences, so every injection point shares the same
 * file as any PreferenceManager.getDefaultSharedPreferences call.
 */
package com.ralvevex.app645.components.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SharedPreferencesModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
