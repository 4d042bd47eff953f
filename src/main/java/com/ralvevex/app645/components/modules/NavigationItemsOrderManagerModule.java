/*
 * Binds NavigationItemsOrderManager to an implementation that caches the item list in memory and
 * mirrors it to one JSON preference entry. store replaces the cache and writes it out, and restore
 * loads the list from preferences on first use. Title lookups read only the cache.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.NavigationItemsOrderManager;
import com.ralvevex.app645.models.settings.NavigationItem;
import com.ralvevex.app645.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Module
public class NavigationItemsOrderManagerModule {
    private static final String TAG = NavigationItemsOrderManagerModule.class.getSimpleName();

    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";

    @Provides
    @Singleton
    NavigationItemsOrderManager provideNavigationItemsOrderManager(final Gson gson, final SharedPreferences preferences) {
        return new NavigationItemsOrderManager() {
            // Null means not loaded yet. Unlike an empty list, once this is set it is never
            // reloaded from preferences.
            private List<NavigationItem> mNavigationItems;

            @Override
            public void store(List<NavigationItem> navigationItems) {
                Logger.v(TAG, "store, items " + navigationItems);
                // Copying before clear keeps the call working when the caller passes back the list
                // that restore returned, which is this same cache.
                List<NavigationItem> items = new ArrayList<>(navigationItems);
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                } else {
                    mNavigationItems.clear();
                }
                mNavigationItems.addAll(items);
                preferences.edit().putString(NAVIGATION_ITEMS_PREF, gson.toJson(mNavigationItems)).apply();
            }

            @Override
            public List<NavigationItem> restore() {
                if (mNavigationItems == null) {
                    String json = preferences.getString(NAVIGATION_ITEMS_PREF, "");
                    Logger.v(TAG, "restore, read json from preferences " + json);
                    // An empty string, the default when nothing is stored, parses to null, and the
                    // next step replaces that null with an empty list.
                    mNavigationItems = gson.fromJson(json, new TypeToken<ArrayList<NavigationItem>>(){}.getType());
                    if (mNavigationItems == null) {
                        mNavigationItems = new ArrayList<>();
                    }
                    Logger.v(TAG, "restore, items " + mNavigationItems);
                }
                return mNavigationItems;
            }

            @Override
            public String getNavigationItemTitle(int type) {
                // Never loads from preferences, so before store or restore it returns null. For
                // example, with cached types 1 and 2, asking for 3 also gives null; when types
                // repeat, the first match wins.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.type() == type) {
                            return item.name();
                        }
                    }
                }

                return null;
            }
        };
    }

}
