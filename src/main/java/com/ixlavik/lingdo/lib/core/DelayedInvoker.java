/*
 * Keeps calls that came before the SDK was ready and makes them, in their order, when
 * invokeAll is called (InitCallback does so once the channel's init has succeeded).
 */
package com.ixlavik.lingdo.lib.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DelayedInvoker {

    private static final DelayedInvoker sInstance = new DelayedInvoker();
    private final List<Object[]> calls = new ArrayList<Object[]>();

    public static DelayedInvoker getInstance() {
        return sInstance;
    }

    public synchronized void invokeLater(Class<?> type, Object target, String method, Class<?>[] parameterTypes, Object[] args) {
        try {
            calls.add(new Object[]{type.getMethod(method, parameterTypes), target, args});
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void invokeAll() {
        List<Object[]> pending;
        synchronized (this) {
            pending = new ArrayList<Object[]>(calls);
            calls.clear();
        }
        for (Object[] call : pending) {
            try {
                ((Method) call[0]).invoke(call[1], (Object[]) call[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
