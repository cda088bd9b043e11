/*
 * Guice module whose configure binds nothing and whose provider method returns a new instance of
 * this same module class.
 */
package com.eldelix.main.network;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

/**
 * Guice module for the network utilities.
 * */

public class EldeLixNetworkUtilsModule extends AbstractModule {

    @Override
    protected void configure() {}

    @Provides
    EldeLixNetworkUtilsModule getNetworkUtilsModule() {
        return new EldeLixNetworkUtilsModule();
    }
}
