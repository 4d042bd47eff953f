/*
 * Contract to save one AppBrand and read it back.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.models.settings.AppBrand;

public interface AppBrandManager {
    void store(AppBrand brand);
    AppBrand restore();
}
