/*
 * Contract for keeping the signed-in user's auth token and account on the device, reading them
 * back and clearing both.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.models.account.Account;

public interface AccountManager {
    void storeToken(String token);
    boolean isTokenExist();
    String restoreToken();

    void setAccountEmail(String email);
    void setAccountPhoneNumber(String phone);

    void storeAccount(Account account);
    boolean isAccountExist();
    Account restoreAccount();

    void removeAccount();
}
