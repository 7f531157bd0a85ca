/*
 * Holds the settings for a value request: a validator, an optional converter, a list of names, a
 * limit, and integer thresholds kept in the nested OptionsState. RequestOptionsBuilder fills a
 * single RequestOptions as its setters are called and hands it over from build. The meets checks
 * and getStatusCode compare an input against these thresholds with an inclusive greater-or-equal
 * test. The enabled setters store -1 for on and Integer.MAX_VALUE for off, so an enabled check
 * passes for any value from -1 up, while a disabled one passes only for Integer.MAX_VALUE itself.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

public final class RequestOptions
{
  private ValueConverter converter;
  private RequestOptions.OptionsState state = new RequestOptions.OptionsState();
  private ValuePredicate validator;

  RequestOptions(byte ignored)
  {
    this();
  }

  private RequestOptions()
  {
  }

  public final ValueConverter getConverter()
  {
    return this.converter;
  }

  public final int getLimit()
  {
    return this.state.limit;
  }

  public final List<String> getNames()
  {
    return this.state.names;
  }

  /**
   * Sets targetClass and returns this same state object rather than a copy.
   */
  public final RequestOptions.OptionsState withType(Class type)
  {
    this.state.targetClass = type;
    return this.state;
  }

  public final ValuePredicate getValidator()
  {
    return this.validator;
  }

  /**
   * With the defaults, where both the threshold and statusCode are -1, getStatusCode(5) returns
   * -1; after setStatusCodeEnabled(false) the threshold is Integer.MAX_VALUE and the same call
   * returns 0.
   */
  public final int getStatusCode(int value)
  {
    if (atLeast(value, this.state.statusThreshold)) {
      return this.state.statusCode;
    }
    return 0;
  }

  public final boolean isStrict()
  {
    return this.state.strict;
  }

  /**
   * maxRetry and minTimeout start at Integer.MAX_VALUE, so their checks fail for smaller values
   * until a setter lowers them; minCount and minFlag start at -1, so their checks pass from -1
   * upward.
   */
  public final boolean meetsMaxRetry(int value)
  {
    return atLeast(value, this.state.maxRetry);
  }

  public final boolean meetsMinCount(int value)
  {
    return atLeast(value, this.state.minCount);
  }

  public final boolean meetsMinFlag(int value)
  {
    return atLeast(value, this.state.minFlag);
  }

  public final boolean meetsMinTimeout(int value)
  {
    return atLeast(value, this.state.minTimeout);
  }

  /**
   * Inclusive: a value equal to the threshold counts as met, so atLeast(3, 3) is true.
   */
  private static boolean atLeast(int value, int threshold)
  {
    return value >= threshold;
  }

  /**
   * Each builder owns one RequestOptions created up front, and build writes into and returns that
   * same instance, so a second build on the same builder returns the same object carrying the
   * later values.
   */
  public static final class RequestOptionsBuilder
  {
    private RequestOptions options = new RequestOptions((byte) 0);

    /**
     * validator must not be null because its class is recorded through getClass; a null converter
     * leaves converterClass null. The names list is stored as the same reference that was passed
     * in.
     */
    public final RequestOptions build(ValuePredicate validator, ValueConverter converter, List<String> names, int limit)
    {
      this.options.validator = validator;
      this.options.converter = converter;
      this.options.state.names = names;
      this.options.state.limit = limit;
      this.options.state.validatorClass = validator.getClass();
      this.options.state.converterClass = (converter != null ? converter.getClass() : null);
      return this.options;
    }

    public final RequestOptions buildWithoutConverter(ValuePredicate validator, List<String> names, int limit)
    {
      return build(validator, null, names, limit);
    }

    /**
     * Writes statusThreshold, the same field setStatusCodeEnabled writes, so whichever of the two
     * is called last wins.
     */
    public final RequestOptionsBuilder setBatchSize(int value)
    {
      this.options.state.statusThreshold = value;
      return this;
    }

    /**
     * Writes minTimeout, which setMinTimeoutEnabled also writes; the later call wins.
     */
    public final RequestOptionsBuilder setDelay(int value)
    {
      this.options.state.minTimeout = value;
      return this;
    }

    public final RequestOptionsBuilder setStatusCodeEnabled(boolean enabled)
    {
      int i;
      if (enabled) {
        i = -1;
      } else {
        i = Integer.MAX_VALUE;
      }
      this.options.state.statusThreshold = i;
      return this;
    }

    public final RequestOptionsBuilder setMinTimeoutEnabled(boolean enabled)
    {
      int i;
      if (enabled) {
        i = -1;
      } else {
        i = Integer.MAX_VALUE;
      }
      this.options.state.minTimeout = i;
      return this;
    }

    public final RequestOptionsBuilder setMaxRetryEnabled(boolean enabled)
    {
      int i;
      if (enabled) {
        i = -1;
      } else {
        i = Integer.MAX_VALUE;
      }
      this.options.state.maxRetry = i;
      return this;
    }

    public final RequestOptionsBuilder setExtra(Object extra)
    {
      this.options.state.extra = extra;
      return this;
    }

    /**
     * Writes maxRetry, read by meetsMaxRetry and also set by setMaxRetryEnabled; the limit passed
     * to build is separate.
     */
    public final RequestOptionsBuilder setLimit(int value)
    {
      this.options.state.maxRetry = value;
      return this;
    }

    /**
     * Writes minFlag, the threshold meetsMinFlag compares against.
     */
    public final RequestOptionsBuilder setMaxRetries(int value)
    {
      this.options.state.minFlag = value;
      return this;
    }

    /**
     * Writes statusCode, the value getStatusCode returns once its threshold is met.
     */
    public final RequestOptionsBuilder setRetryCount(int value)
    {
      this.options.state.statusCode = value;
      return this;
    }

    public final RequestOptionsBuilder setStrict(boolean enabled)
    {
      this.options.state.strict = enabled;
      return this;
    }

    /**
     * Writes minCount, read by meetsMinCount and also set by setUnlimited.
     */
    public final RequestOptionsBuilder setTimeout(int value)
    {
      this.options.state.minCount = value;
      return this;
    }

    /**
     * true stores -1, so meetsMinCount passes for every value from -1 up; false stores
     * Integer.MAX_VALUE, so only that exact value passes.
     */
    public final RequestOptionsBuilder setUnlimited(boolean enabled)
    {
      int i;
      if (enabled) {
        i = -1;
      } else {
        i = Integer.MAX_VALUE;
      }
      this.options.state.minCount = i;
      return this;
    }
  }

  /**
   * Its private fields are written directly by RequestOptions and its builder, which the enclosing
   * class permits.
   */
  static final class OptionsState
  {
    private Class converterClass;
    private Object extra;
    private int limit;
    private List<String> names;
    private Class targetClass;
    private int minCount = -1;
    private int minFlag = -1;
    private int minTimeout = Integer.MAX_VALUE;
    private int maxRetry = Integer.MAX_VALUE;
    private int statusCode = -1;
    private int statusThreshold = -1;
    private boolean strict = false;
    private Class validatorClass;

    /**
     * Compares every field; the class fields and names use null-safe equals, and extra must either
     * be null on both sides or compare equal.
     */
    @Override
    public final boolean equals(Object other)
    {
      if (this == other) {
        return true;
      }
      if (other != null && OptionsState.class == other.getClass())
      {
        RequestOptions.OptionsState that = (RequestOptions.OptionsState) other;
        if (this.limit != that.limit)
          return false;
        if (this.minFlag != that.minFlag)
          return false;
        if (this.statusThreshold != that.statusThreshold)
          return false;
        if (this.statusCode != that.statusCode)
          return false;
        if (this.minCount != that.minCount)
          return false;
        if (this.minTimeout != that.minTimeout)
          return false;
        if (this.maxRetry != that.maxRetry)
          return false;
        if (this.strict != that.strict)
          return false;
        if (this.targetClass != null ? !this.targetClass.equals(that.targetClass) : that.targetClass != null)
          return false;
        if (this.validatorClass != null ? !this.validatorClass.equals(that.validatorClass) : that.validatorClass != null)
          return false;
        if (this.converterClass != null ? !this.converterClass.equals(that.converterClass) : that.converterClass != null)
          return false;
        if (this.names != null ? !this.names.equals(that.names) : that.names != null)
          return false;
        if (this.extra != null)
          return this.extra.equals(that.extra);
        if (that.extra == null)
          return true;
      }
      return false;
    }

    /**
     * Folds the same fields that equals compares into a chain with multiplier 31, so equal states
     * produce equal hashes; each null reference contributes 0.
     */
    @Override
    public final int hashCode()
    {
      Class type = this.targetClass;
      int i = (type != null ? type.hashCode() : 0) * 31;
      type = this.validatorClass;
      i = (i + (type != null ? type.hashCode() : 0)) * 31;
      type = this.converterClass;
      i = (i + (type != null ? type.hashCode() : 0)) * 31;
      List list = this.names;
      int j = (i + (list != null ? list.hashCode() : 0)) * 31 + this.limit;
      j = j * 31 + this.minFlag;
      j = j * 31 + this.statusThreshold;
      j = j * 31 + this.statusCode;
      j = j * 31 + this.minCount;
      j = j * 31 + this.minTimeout;
      j = j * 31 + this.maxRetry;
      j = (j * 31 + (this.strict ? 1 : 0)) * 31;
      Object extraValue = this.extra;
      return j + (extraValue != null ? extraValue.hashCode() : 0);
    }
  }
}
