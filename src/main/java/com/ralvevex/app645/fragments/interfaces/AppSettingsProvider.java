/*
 * Single-method contract through which an implementer hands out an AppSettings instance.
 */
package com.ralvevex.app645.fragments.interfaces;

import com.ralvevex.app645.models.settings.AppSettings;

public interface AppSettingsProvider {

    AppSettings provideAppSettings();
}
