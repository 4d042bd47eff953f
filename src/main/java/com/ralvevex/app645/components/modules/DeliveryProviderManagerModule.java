/*
 * Binds DeliveryProvidersManager to an implementation with an in-memory list in front of a JSON
 * preference entry. store replaces the list and writes it out. restore fills an empty list from
 * preferences and then hands back the cached list.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.DeliveryProvidersManager;
import com.ralvevex.app645.models.settings.DeliveryProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class DeliveryProviderManagerModule {

    private static final String PROVIDERS_PREF = "PROVIDERS_PREF";

    @Provides
    @Singleton
    DeliveryProvidersManager provideDeliveryProvidersManager(final Gson gson, final SharedPreferences preferences) {
        return new DeliveryProvidersManager() {
            // An empty list counts as not loaded, so when the stored list is empty every restore
            // reads and parses preferences again.
            private List<DeliveryProvider> mDeliveryProviders = new ArrayList<>();

            @Override
            public void store(List<DeliveryProvider> deliveryProviders) {
                // The input is copied into the cache, so later changes to the caller's list do not
                // reach it. A null argument fails before the cache is changed.
                List<DeliveryProvider> copy = new ArrayList<>(deliveryProviders);
                mDeliveryProviders.clear();
                mDeliveryProviders.addAll(copy);
                // Serializes the argument, which at this point holds the same items as the cache.
                preferences.edit().putString(PROVIDERS_PREF, gson.toJson(deliveryProviders)).apply();
            }

            @Override
            public List<DeliveryProvider> restore() {
                if (mDeliveryProviders.isEmpty()) {
                    String json = preferences.getString(PROVIDERS_PREF, "");
                    Type type = new TypeToken<ArrayList<DeliveryProvider>>(){}.getType();
                    List<DeliveryProvider> deliveryProviders = gson.fromJson(json, type);
                    // nothing stored yet parses to null
                    if (deliveryProviders != null) {
                        mDeliveryProviders.addAll(deliveryProviders);
                    }
                }
                // Returns the cache itself: items a caller adds or removes change later restore
                // results but are not written to preferences.
                return mDeliveryProviders;
            }
        };
    }

}
