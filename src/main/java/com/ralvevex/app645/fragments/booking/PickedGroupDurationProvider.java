package com.ralvevex.app645.fragments.booking;

/**
 * Supplies the group duration as an int, while confirmation takes a long.
 */
public interface PickedGroupDurationProvider {
    int pickedGroupDuration();
}
