/*
 * Display types of calendar cells, stored in BookingDateModel and named by its toString.
 */
package com.ralvevex.app645.models.booking;

public interface BookingDateType {
    int EMPTY = 0;
    int ORDINARY = 1;
    int FREE_TIME = 2;
    int BUSY_DAY = 3;
    int SELECTED_DAY = 4;
}
