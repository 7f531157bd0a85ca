/*
 * Runs a primary list rule and, if it throws, runs a fallback list rule whose context also maps
 * the sanitized keySource key to the caught throwable. A Result wrapping null comes back when
 * primary is null, or when it throws and no fallback exists.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.HashMap;
import java.util.Map;

public final class FallbackRule extends Rule {

    private ListRule primary;

    private ListRule fallback;

    private KeySource keySource;

    public FallbackRule(ListRule primary, ListRule fallback, KeySource keySource) {
        this.primary = primary;
        this.fallback = fallback;
        this.keySource = keySource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FallbackRule that = (FallbackRule) o;

        if (primary != null ? !primary.equals(that.primary) : that.primary != null) return false;
        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null) return false;
        if (keySource != null ? !keySource.equals(that.keySource) : that.keySource != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (keySource != null ? keySource.hashCode() : 0);
        return result;
    }

    @Override
    public Result evaluate(Context context, Environment env) {
        try {
            if (primary != null) {
                // The primary runs in a new Context built from the caller's.
                return primary.evaluate(new Context(context), env);
            }
        } catch (Throwable e) {
            if (fallback != null) {
                Map<String, Object> map = new HashMap<String, Object>();
                // With no keySource the map stays empty, so the fallback runs without the
                // throwable bound.
                if (keySource != null) {
                    map.put(Sanitizer.sanitize(keySource.getKey()), e);
                }
                // The fallback's context is built from the new map together with the caller's
                // context.
                return fallback.evaluate(new Context(map, context), env);
            }
        }
        return new Result(null);
    }
}
