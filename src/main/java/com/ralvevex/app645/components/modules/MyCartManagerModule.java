/*
 * Provides one MyCartManager per component, so every screen injected from it shares the same cart
 * object.
 */
package com.ralvevex.app645.components.modules;

import com.ralvevex.app645.models.tools.MyCartManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyCartManagerModule {

    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }

}
