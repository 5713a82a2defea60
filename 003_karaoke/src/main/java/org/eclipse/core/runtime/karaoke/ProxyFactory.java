/*
 * Builds dynamic proxies that implement both Listenable and a given interface, with every call
 * passed to a ProxyHandler for that interface.
 */
package org.eclipse.core.runtime.karaoke;

import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;

/**
 * Factory for dynamic proxies
 */
public class ProxyFactory {

    /**
     * Creates a new dynamic proxy
     */
    public static Object newProxy(final Class<?> clazz) {
        // The class must be an interface, and both interfaces must be visible to the context class
        // loader, or Proxy.newProxyInstance throws IllegalArgumentException.
        return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[] {
                        Listenable.class, clazz}, new ProxyHandler(clazz));
    }

    private ProxyFactory() {}

    static Logger log = Logger.getLogger(ProxyFactory.class);
}
