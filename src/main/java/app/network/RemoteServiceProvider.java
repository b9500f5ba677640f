package app.network;

import app.di.InjectionProvider;

/**
 * A provider of the component's graph that hands out the remote service.
 */
public interface RemoteServiceProvider extends InjectionProvider {
}
