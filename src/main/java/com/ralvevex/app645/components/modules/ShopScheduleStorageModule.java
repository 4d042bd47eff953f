/*
 * Persists one ShopSchedule as JSON under a single SharedPreferences key. Each store overwrites
 * the previous value, and restore decodes it back.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.ShopScheduleStorage;
import com.ralvevex.app645.models.about.ShopSchedule;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ShopScheduleStorageModule {

    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";

    @Provides
    @Singleton
    ShopScheduleStorage provideShopScheduleStorage(final SharedPreferences sharedPreferences) {
        return new ShopScheduleStorage() {
            @Override
            public void store(ShopSchedule schedule) {
                // A default Gson is used here, not the injected underscore-naming one, so the JSON
                // keys match the Java field names.
                Gson gson = new Gson();
                String scheduleJson = gson.toJson(schedule);
                sharedPreferences.edit().putString(SHOP_SCHEDULE_PREF, scheduleJson).apply();
            }

            @Override
            public ShopSchedule restore() {
                Gson gson = new Gson();
                String scheduleJson = sharedPreferences.getString(SHOP_SCHEDULE_PREF, null);
                // When nothing is stored, getString returns null and fromJson returns null, so
                // callers get null for a missing schedule.
                return gson.fromJson(scheduleJson, ShopSchedule.class);
            }
        };
    }
}
