package com.ralvevex.app645.fragments.booking;

/**
 * Supplies the group duration in minutes.
 */
public interface PickedGroupDurationProvider {
    int pickedGroupDuration();
}
