/*
 * Guice module providing ChatUtils for IChatInterface and PlayerUtils for IPlayerInterface. The
 * providers are unscoped, so each injection gets a new instance, and prefix or colour settings on
 * one ChatUtils are not shared.
 */
package com.eldelix.utils;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.eldelix.utilsinterface.IChatInterface;
import com.eldelix.utilsinterface.IPlayerInterface;

/**
 * Guice module providing the chat and player utilities.
 * */
public class EldeLixUtilsModule extends AbstractModule {
    @Override
    protected void configure() { }

    @Provides
    IChatInterface getChatUtils() {
        return new ChatUtils();
    }

    @Provides
    IPlayerInterface getPlayerUtils() {
        return new PlayerUtils();
    }
}
