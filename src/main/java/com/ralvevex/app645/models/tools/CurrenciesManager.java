/*
 * Keeps the currency list in memory and as Gson JSON in shared preferences. store writes both, and
 * every reader first calls tryLazyRestore, which refills the memory list from preferences only
 * while it is empty, so a new instance sees the last stored list on first use.
 */
package com.ralvevex.app645.models.tools;

import android.content.SharedPreferences;

import com.ralvevex.app645.models.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    private final List<Currency> mCurrencies = new ArrayList<>();

    private final SharedPreferences mSharedPreferences;

    public CurrenciesManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * apply() writes to disk in the background, but the memory list is replaced right after, so
     * reads on this instance see the new list at once.
     */
    public void store(List<Currency> newCurrencies) {
        Gson gson = new Gson();
        String json = gson.toJson(newCurrencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, json).apply();
        mCurrencies.clear();
        mCurrencies.addAll(newCurrencies);
    }

    /**
     * Runs on every read while the list is empty, so after an empty list is stored, preferences
     * are parsed again on each read.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type listType = new TypeToken<List<Currency>>() {
            }.getType();
            List<Currency> currencies = gson.fromJson(json, listType);
            // nothing stored yet
            if (currencies != null) {
                mCurrencies.addAll(currencies);
            }
        }
    }

    public String[] currencyCodes() {
        tryLazyRestore();
        String[] currencyNames = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); i++) {
            currencyNames[i] = mCurrencies.get(i).code();
        }
        return currencyNames;
    }

    /**
     * Returns the list position of the currency with this id, or 0 when none matches, which is the
     * position of the default currency.
     */
    public int toZeroId(int currencyId) {
        tryLazyRestore();
        int id = 0;
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId)
                return i;
        }
        return id;
    }

    public boolean isCurrenciesEmpty() {
        tryLazyRestore();
        return mCurrencies.isEmpty();
    }

    /**
     * zeroId must be a valid position, such as one from toZeroId, or the list lookup throws.
     */
    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        return mCurrencies.get(zeroId).id();
    }

    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * Falls back to the first currency when no id matches, and to null only when the list is
     * empty.
     */
    public Currency findById(int id) {
        tryLazyRestore();
        Currency found = getDefault();
        for (Currency currency : mCurrencies) {
            if (id == currency.id()) {
                found = currency;
                break;
            }
        }
        return found;
    }
}
