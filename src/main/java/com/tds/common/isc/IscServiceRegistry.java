package com.tds.common.isc;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the service classes that SDK modules register; registering a class again changes nothing.
 */
public class IscServiceRegistry {

    private static final Set<Class<?>> services = new LinkedHashSet<Class<?>>();

    public static synchronized void register(Class<?> service) {
        services.add(service);
    }
}
