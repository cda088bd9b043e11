/*
 * Guice module that binds IActionHandler to a new ActionProcessor on each injection.
 */
package com.eldelix.actionprocessor;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.eldelix.actioninterface.IActionHandler;

public class EldeLixActionProcessorModule extends AbstractModule {
    @Override
    protected void configure() {
    }
    @Provides
    IActionHandler getActionHandler(){
        return new ActionProcessor();
    }
}
