/*
 * Callback asked whether the next tab may be enabled, returning boolean.
 */
package com.ralvevex.app645.fragments.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
