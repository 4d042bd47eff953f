/*
 * Binds AccountManager to an anonymous implementation that keeps the token and the account as two
 * SharedPreferences entries, with the account stored as Gson JSON. The email and phone setters
 * read the stored account, change one field and write it back. removeAccount deletes both entries
 * in a single edit.
 */
package com.ralvevex.app645.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app645.components.AccountManager;
import com.ralvevex.app645.models.account.Account;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AccountManagerModule {

    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";
    private static final String TOKEN_PREF = "TOKEN_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences) {
        return new AccountManager() {
            @Override
            public void storeToken(String token) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. A null token removes the key, so isTokenExist then returns false.
                sharedPreferences.edit().putString(TOKEN_PREF, token).apply();
            }

            @Override
            public boolean isTokenExist() {
                return sharedPreferences.contains(TOKEN_PREF);
            }

            @Override
            public String restoreToken() {
                return sharedPreferences.getString(TOKEN_PREF, null);
            }

            @Override
            public void setAccountEmail(String email) {
                // With no stored account this is null, so the new value is dropped and
                // storeAccount still runs with null.
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phone) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phone);
                }
                storeAccount(account);
            }

            @Override
            public void storeAccount(Account account) {
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply();
            }

            @Override
            public boolean isAccountExist() {
                // Checks only that the key is present, not that its JSON parses to an account.
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // Gson returns null for a null string, so the result is null when nothing has been
                // stored.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                sharedPreferences.edit()
                        .remove(TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();
            }
        };
    }
}
