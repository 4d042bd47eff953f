/*
 * Contract for supplying the logged-in user's id as an Integer, which can also be null.
 */
package com.ralvevex.app645.fragments.account;

public interface LoggedUserIdProvider {
    
    public Integer provideLoggedUserId();
}
