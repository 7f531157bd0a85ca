/*
 * Bridges a ValueQuery's checker to the ValuePredicate interface: each test passes the candidate
 * accessor, together with the context, environment and argument list captured at construction, to
 * the checker and returns its verdict.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

final class ValuePredicateAdapter implements ValuePredicate {
    
    private ValueQuery checker;
    private Context2 context;
    private Environment environment;
    private List args;

    ValuePredicateAdapter(ValueQuery checker2, Context2 context2, Environment environment2, List list) {
        this.checker = checker2;
        this.context = context2;
        this.environment = environment2;
        this.args = list;
    }

    @Override
    public final boolean test(ValueAccessor valueAccessor) {
        return this.checker.getChecker().check(valueAccessor, this.context, this.environment, this.args);
    }
}
