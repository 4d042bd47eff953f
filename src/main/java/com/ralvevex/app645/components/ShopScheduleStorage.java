/*
 * Contract to save one ShopSchedule and read it back.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.models.about.ShopSchedule;

public interface ShopScheduleStorage {
    void store(ShopSchedule weekSchedule);
    ShopSchedule restore();
}
