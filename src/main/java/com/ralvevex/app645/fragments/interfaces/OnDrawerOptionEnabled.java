/*
 * Query contract whose implementer answers isDrawerEnabled with a boolean, taking no arguments.
 */
package com.ralvevex.app645.fragments.interfaces;

public interface OnDrawerOptionEnabled {
    boolean isDrawerEnabled();
}
