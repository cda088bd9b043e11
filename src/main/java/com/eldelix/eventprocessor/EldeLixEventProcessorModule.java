/*
 * Guice module that binds IEventHandler to a new EventProcessor on each injection.
 */
package com.eldelix.eventprocessor;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.eldelix.eventinterface.IEventHandler;

public class EldeLixEventProcessorModule extends AbstractModule {
    @Override
    protected void configure() {
    }
    @Provides
    IEventHandler getEventHandler(){
        return new EventProcessor();
    }
}
