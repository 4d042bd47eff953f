/*
 * Holds HTTP status constants; RestModule's interceptor compares response codes against
 * UNAUTHORIZED.
 */
package com.ralvevex.app645.components.network;

public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
