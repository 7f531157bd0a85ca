package com.ironsource.adqualitysdk.sdk.events;

final class StringTypeMatcher
  implements ValuePredicate
{
  @Override
  public final boolean matches(ValueAccessor paramValueAccessor)
  {
    boolean bool = false;
    if ((paramValueAccessor.getValue() instanceof String)) {
      bool = true;
    }
    return bool;
  }
}
