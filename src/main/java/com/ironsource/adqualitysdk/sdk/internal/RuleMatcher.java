/*
 * Filters a field value in two stages: an optional type check, then an optional rule evaluated
 * with the value prepended to the caller's arguments. RuleBuilder fills one RuleMatcher through
 * chained setters; the three type setters share one slot, so the last one called wins. A matcher
 * with neither part set accepts every value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class RuleMatcher
{

    public final boolean matches(FieldValue value, Environment environment, EvalContext context, List<Object> list)
    {
        // Returns false as soon as the type check fails, so the action only runs on values that
        // passed it.
        if (matcher != null && !matcher.accepts(value))
            return false;
        if (action != null)
        {
            // Copies the list so that inserting the value at index 0 leaves the caller's list
            // unchanged; list [a, b] gives arguments [value, a, b].
            ArrayList arguments = new ArrayList(list);
            arguments.add(0, value);
            return action.evaluate(environment, context, arguments).isTrue();
        } else
        {
            return true;
        }
    }

    private TypeMatcher matcher;
    private JsonRule action;

    abstract static class TypeMatcher
    {

        final Class getType()
        {
            return type;
        }

        abstract boolean accepts(FieldValue value);

        private Class type;

        TypeMatcher(Class type)
        {
            this.type = type;
        }
    }


    static final class InstanceMatcher extends TypeMatcher
    {

        @Override
        final boolean accepts(FieldValue value)
        {
            // Tests the runtime value held, not the field's declared type; a null value fails
            // because isInstance returns false for null.
            return getType().isInstance(value.getValue());
        }

        InstanceMatcher(Class type)
        {
        	super(type);
        }
    }


    static final class EqualsMatcher extends TypeMatcher
    {

        @Override
        public final boolean accepts(FieldValue value)
        {
            // Exact match on the declared field type, so a field declared Integer fails
            // typeEquals(Number.class).
            return getType().equals(value.getField().getType());
        }

        EqualsMatcher(Class type)
        {
            super(type);
        }
    }


    static final class AssignableMatcher extends TypeMatcher
    {

        @Override
        public final boolean accepts(FieldValue value)
        {
            // Passes when the declared field type is the given class or a subtype, so a field
            // declared Integer passes assignableTo(Number.class).
            return getType().isAssignableFrom(value.getField().getType());
        }

        AssignableMatcher(Class type)
        {
            super(type);
        }
    }


    public static final class RuleBuilder
    {

        public final RuleBuilder typeEquals(Class type)
        {
            rule.matcher = new EqualsMatcher(type);
            return this;
        }

        public final RuleBuilder instanceOf(Class type)
        {
            rule.matcher = new InstanceMatcher(type);
            return this;
        }

        public final RuleBuilder assignableTo(Class type)
        {
            rule.matcher = new AssignableMatcher(type);
            return this;
        }

        public final RuleBuilder setAction(JsonRule jsonRule)
        {
            rule.action = jsonRule;
            return this;
        }

        /**
         * Returns the same instance each time, so setters called after build still change a
         * matcher already handed out.
         */
        public final RuleMatcher build()
        {
            return rule;
        }

        private RuleMatcher rule;

        public RuleBuilder()
        {
            rule = new RuleMatcher();
        }
    }

}
