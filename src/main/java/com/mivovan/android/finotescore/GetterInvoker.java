/*
 * Decides by name, arity, return type and modifiers which methods count as getters, then calls
 * them on an object with access forced.
 */
package com.mivovan.android.finotescore;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds and calls the getters whose values make the ticket JSON.
 */
class GetterInvoker {
    static boolean isGetter(Method method) {
        // The length check rejects a bare "get"; e.g. getName() qualifies, but get() and a static
        // getInstance() do not.
        return method.getName().startsWith("get") && method.getName().length() > 3 && method.getParameterTypes().length == 0
                && method.getReturnType() != void.class && !Modifier.isStatic(method.getModifiers()) && !method.isSynthetic();
    }

    static Object invokeGetter(Method method, Object target) throws Exception {
        method.setAccessible(true);
        return method.invoke(target);
    }
}
