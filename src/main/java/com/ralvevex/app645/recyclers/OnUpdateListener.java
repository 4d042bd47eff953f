/*
 * Callback with a single no-argument update method that returns nothing.
 */
package com.ralvevex.app645.recyclers;

public interface OnUpdateListener {

    void update();
}
