/*
 * Contract to save one AppSettings object and read it back.
 */
package com.ralvevex.app645.components;

import com.ralvevex.app645.models.settings.AppSettings;

public interface AppSettingsManager {
    void store(AppSettings settings);
    AppSettings restore();
}
