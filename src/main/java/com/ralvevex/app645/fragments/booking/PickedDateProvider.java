/*
 * Supplies the picked date to callers as a single long value.
 */
package com.ralvevex.app645.fragments.booking;

public interface PickedDateProvider {
    long pickedDate();
}
