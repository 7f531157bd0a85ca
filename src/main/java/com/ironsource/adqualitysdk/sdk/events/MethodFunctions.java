/*
 * Script-callable helpers that find reflective Methods through the environment's Context2.
 * findMethod and findMethods both read a target at index 0 and a MethodFilter at index 1. A Class
 * target is searched as a class, and anything else goes to the instance-based ...Of variants.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.lang.reflect.Method;
import java.util.List;

public final class MethodFunctions
extends ArgReader {

    public static Method findMethod(Environment environment, List<Object> list) {
        MethodFilter methodFilter = MethodFunctions.getArg(list, 1, MethodFilter.class);
        // This is checked before reading so that a Class is not searched as an ordinary object; a
        // null at index 0 is not a Class and takes the instance path.
        if (list.get(0) instanceof Class) {
            return environment.getContext2().findMethod(MethodFunctions.getArg(list, 0, Class.class), methodFilter);
        }
        return environment.getContext2().findMethodOf(MethodFunctions.getArg(list, 0, Object.class), methodFilter);
    }

    public static List<Method> findMethods(Environment environment, List<Object> list) {
        MethodFilter methodFilter = MethodFunctions.getArg(list, 1, MethodFilter.class);
        if (list.get(0) instanceof Class) {
            return environment.getContext2().findMethods(MethodFunctions.getArg(list, 0, Class.class), methodFilter);
        }
        return environment.getContext2().findMethodsOf((Object) MethodFunctions.getArg(list, 0, Object.class), methodFilter);
    }

    public static MethodFilter.Mapper getMethodMapper(Environment environment) {
        return environment.getContext2().getMapper();
    }
}
