/*
 * Guice module that binds IEventWatcher to a new EventWatcher on each injection.
 */
package com.eldelix.eventwatcher;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.eldelix.eventinterface.IEventWatcher;

public class EldeLixEventWatcherModule extends AbstractModule {
    @Override
    protected void configure() {
    }
    @Provides
    IEventWatcher getEventWatcher(){
        return new EventWatcher();
    }
}
