package com.ironsource.adqualitysdk.sdk.events;

import java.util.List;

public final class RequestOptions
{
  private ValueConverter converter;
  private RequestOptions.OptionsState state = new RequestOptions.OptionsState();
  private ValuePredicate validator;

  RequestOptions(byte paramByte)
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

  public final RequestOptions.OptionsState withType(Class paramClass)
  {
    this.state.targetClass = paramClass;
    return this.state;
  }

  public final ValuePredicate getValidator()
  {
    return this.validator;
  }

  public final int getStatusCode(int paramInt)
  {
    if (atLeast(paramInt, this.state.statusThreshold)) {
      return this.state.statusCode;
    }
    return 0;
  }

  public final boolean isStrict()
  {
    return this.state.strict;
  }

  public final boolean meetsMaxRetry(int paramInt)
  {
    return atLeast(paramInt, this.state.maxRetry);
  }

  public final boolean meetsMinCount(int paramInt)
  {
    return atLeast(paramInt, this.state.minCount);
  }

  public final boolean meetsMinFlag(int paramInt)
  {
    return atLeast(paramInt, this.state.minFlag);
  }

  public final boolean meetsMinTimeout(int paramInt)
  {
    return atLeast(paramInt, this.state.minTimeout);
  }

  private static boolean atLeast(int paramInt1, int paramInt2)
  {
    return paramInt1 >= paramInt2;
  }

  public static final class RequestOptionsBuilder
  {
    private RequestOptions options = new RequestOptions((byte) 0);

    public final RequestOptions build(ValuePredicate paramValuePredicate, ValueConverter paramValueConverter, List<String> paramList, int paramInt)
    {
      this.options.validator = paramValuePredicate;
      this.options.converter = paramValueConverter;
      this.options.state.names = paramList;
      this.options.state.limit = paramInt;
      this.options.state.validatorClass = paramValuePredicate.getClass();
      this.options.state.converterClass = (paramValueConverter != null ? paramValueConverter.getClass() : null);
      return this.options;
    }

    public final RequestOptions buildWithoutConverter(ValuePredicate paramValuePredicate, List<String> paramList, int paramInt)
    {
      return build(paramValuePredicate, null, paramList, paramInt);
    }

    public final RequestOptionsBuilder setBatchSize(int paramInt)
    {
      this.options.state.statusThreshold = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setDelay(int paramInt)
    {
      this.options.state.minTimeout = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setStatusCodeEnabled(boolean paramBoolean)
    {
      int i;
      if (paramBoolean) {
        i = -1;
      } else {
        i = 2147483647;
      }
      this.options.state.statusThreshold = i;
      return this;
    }

    public final RequestOptionsBuilder setMinTimeoutEnabled(boolean paramBoolean)
    {
      int i;
      if (paramBoolean) {
        i = -1;
      } else {
        i = 2147483647;
      }
      this.options.state.minTimeout = i;
      return this;
    }

    public final RequestOptionsBuilder setMaxRetryEnabled(boolean paramBoolean)
    {
      int i;
      if (paramBoolean) {
        i = -1;
      } else {
        i = 2147483647;
      }
      this.options.state.maxRetry = i;
      return this;
    }

    public final RequestOptionsBuilder setExtra(Object paramObject)
    {
      this.options.state.extra = paramObject;
      return this;
    }

    public final RequestOptionsBuilder setLimit(int paramInt)
    {
      this.options.state.maxRetry = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setMaxRetries(int paramInt)
    {
      this.options.state.minFlag = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setRetryCount(int paramInt)
    {
      this.options.state.statusCode = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setStrict(boolean paramBoolean)
    {
      this.options.state.strict = paramBoolean;
      return this;
    }

    public final RequestOptionsBuilder setTimeout(int paramInt)
    {
      this.options.state.minCount = paramInt;
      return this;
    }

    public final RequestOptionsBuilder setUnlimited(boolean paramBoolean)
    {
      int i;
      if (paramBoolean) {
        i = -1;
      } else {
        i = 2147483647;
      }
      this.options.state.minCount = i;
      return this;
    }
  }

  static final class OptionsState
  {
    private Class converterClass;
    private Object extra;
    private int limit;
    private List<String> names;
    private Class targetClass;
    private int minCount = -1;
    private int minFlag = -1;
    private int minTimeout = 2147483647;
    private int maxRetry = 2147483647;
    private int statusCode = -1;
    private int statusThreshold = -1;
    private boolean strict = false;
    private Class validatorClass;

    @Override
    public final boolean equals(Object paramObject)
    {
      if (this == paramObject) {
        return true;
      }
      if (paramObject != null && OptionsState.class == paramObject.getClass())
      {
        RequestOptions.OptionsState paramObject1 = (RequestOptions.OptionsState) paramObject;
        if (this.limit != paramObject1.limit)
          return false;
        if (this.minFlag != paramObject1.minFlag)
          return false;
        if (this.statusThreshold != paramObject1.statusThreshold)
          return false;
        if (this.statusCode != paramObject1.statusCode)
          return false;
        if (this.minCount != paramObject1.minCount)
          return false;
        if (this.minTimeout != paramObject1.minTimeout)
          return false;
        if (this.maxRetry != paramObject1.maxRetry)
          return false;
        if (this.strict != paramObject1.strict)
          return false;
        if (this.targetClass != null ? !this.targetClass.equals(paramObject1.targetClass) : paramObject1.targetClass != null)
          return false;
        if (this.validatorClass != null ? !this.validatorClass.equals(paramObject1.validatorClass) : paramObject1.validatorClass != null)
          return false;
        if (this.converterClass != null ? !this.converterClass.equals(paramObject1.converterClass) : paramObject1.converterClass != null)
          return false;
        if (this.names != null ? !this.names.equals(paramObject1.names) : paramObject1.names != null)
          return false;
        if (this.extra != null)
          return this.extra.equals(paramObject1.extra);
        if (paramObject1.extra == null)
          return true;
      }
      return false;
    }

    @Override
    public final int hashCode()
    {
      Class localClass = this.targetClass;
      int i = (localClass != null ? localClass.hashCode() : 0) * 31;
      localClass = this.validatorClass;
      i = (i + (localClass != null ? localClass.hashCode() : 0)) * 31;
      localClass = this.converterClass;
      i = (i + (localClass != null ? localClass.hashCode() : 0)) * 31;
      List localList = this.names;
      int j = (i + (localList != null ? localList.hashCode() : 0)) * 31 + this.limit;
      j = j * 31 + this.minFlag;
      j = j * 31 + this.statusThreshold;
      j = j * 31 + this.statusCode;
      j = j * 31 + this.minCount;
      j = j * 31 + this.minTimeout;
      j = j * 31 + this.maxRetry;
      j = (j * 31 + (this.strict ? 1 : 0)) * 31;
      Object localObject = this.extra;
      return j + (localObject != null ? localObject.hashCode() : 0);
    }
  }
}
