/*
 * Accepts an accessor only when its current value is a String; a null value is rejected because
 * instanceof is false for null.
 */
package com.ironsource.adqualitysdk.sdk.events;

final class StringTypeMatcher
  implements ValuePredicate
{
  @Override
  public final boolean matches(ValueAccessor accessor)
  {
    return accessor.getValue() instanceof String;
  }
}
