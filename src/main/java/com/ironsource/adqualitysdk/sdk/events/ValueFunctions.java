/*
 * Script functions that call methods and query values through an Environment. callMethod turns a
 * positional argument list into class, target, InvokeSpec and extra, then hands them to
 * environment.invoke. query wraps a ValueQuery in a ValuePredicateAdapter so that
 * Context2.accessValue can test candidates with the query's checker. evaluate then unwraps the
 * value from the accessor that query returns.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.widget.VideoView;

import java.util.List;

public final class ValueFunctions
extends ArgReader {

    /**
     * Accepted layouts are [cls, spec], [cls, spec, extra], [cls, target, spec] and [cls, target,
     * spec, extra]. For example, [C, obj, spec, x] gives target obj and extra x. A list with one
     * element or none passes all nulls, even cls.
     */
    public static Object callMethod(Environment environment, List<Object> list) {
        int size = list.size();
        Object target = null;
        Class<?> cls;
        InvokeSpec invokeSpec;
        Object extra;
        if (size > 1) {
            cls = ValueFunctions.getArg(list, 0, Class.class);
            // A second element that is not an InvokeSpec, in a two-element list, leaves the spec
            // null.
            if (list.get(1) instanceof InvokeSpec) {
                invokeSpec = ValueFunctions.getArg(list, 1, InvokeSpec.class);
                extra = list.size() > 2 ? ValueFunctions.getArg(list, 2, Object.class) : null;
            } else if (list.size() > 2) {
                Object first = ValueFunctions.getArg(list, 1, Object.class);
                invokeSpec = ValueFunctions.getArg(list, 2, InvokeSpec.class);
                if (list.size() > 3) {
                    target = ValueFunctions.getArg(list, 3, Object.class);
                }
                // target briefly holds index 3 and is swapped here, so extra ends up with index 3
                // and target with index 1.
                extra = target;
                target = first;
            } else {
                extra = null;
                invokeSpec = null;
            }
        } else {
            extra = null;
            invokeSpec = null;
            cls = null;
        }
        return environment.invoke(cls, target, invokeSpec, extra);
    }

    public static ValueQuery.Counted createCounted(List<Object> args) {
        // Needs a List at index 0 and an Integer at index 1, each checked by getArg.
        return new ValueQuery.Counted(ValueFunctions.getArg(args, 0, List.class), ValueFunctions.getArg(args, 1, Integer.class));
    }

    public static Object resolveView(Environment environment, List<Object> list) {
        // Index 0 must be a VideoView or null; any other type throws ClassCastException.
        return environment.resolve((VideoView)ValueFunctions.getArg(list, 0, VideoView.class));
    }

    public final Object evaluate(Context2 context2, Environment environment, List<Object> list) {
        ValueAccessor valueAccessor = this.query(context2, environment, list);
        // A null accessor from query, for example when no ValueQuery was supplied, gives null
        // here.
        if (valueAccessor != null) {
            return valueAccessor.getValue();
        }
        return null;
    }

    public final <T> ValueAccessor<T> query(Context2 context2, Environment environment, List<Object> list) {
        Object obj = ValueFunctions.getArg(list, 0, Object.class);
        ValueQuery valueQuery = ValueFunctions.getArg(list, 1, ValueQuery.class);
        List<Object> args = ValueFunctions.getListArg(list, 2);
        // A null ValueQuery at index 1 returns null without calling Context2.
        if (valueQuery != null) {
            RequestOptions options = valueQuery.withPredicate(
                new ValuePredicateAdapter(valueQuery, context2, environment, args)
            );
            // The lookup uses environment.getContext2(), not the context2 parameter, which only
            // reaches the predicate.
            return environment.getContext2().accessValue(obj, options);
        }
        return null;
    }
}
