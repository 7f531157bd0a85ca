/*
 * Groups a RequestOptions with a new SubscriptionListener, two sets that start empty (one of typed
 * elements, one of observers) and an enabled flag that starts false and can only be switched on.
 * The getters return the sets themselves, so a caller that adds to them changes this holder's
 * state. addElement drops duplicates according to the element's equals and hashCode.
 */
package com.ironsource.adqualitysdk.sdk.events;

import java.util.HashSet;
import java.util.Set;

public final class SubscriptionHolder<T>
{
  private boolean enabled;
  private Set<T> elements;
  private SubscriptionListener listener;
  private RequestOptions options;
  private Set<Object> observers;

  public SubscriptionHolder(RequestOptions options)
  {
    this.options = options;
    this.listener = new SubscriptionListener();
    this.observers = new HashSet();
    this.elements = new HashSet();
  }

  public final void addElement(T element)
  {
    this.elements.add(element);
  }

  public final SubscriptionHolder enable()
  {
    this.enabled = true;
    return this;
  }

  public final Set<T> getElements()
  {
    return this.elements;
  }

  public final Set<Object> getObservers()
  {
    return this.observers;
  }

  public final boolean isEnabled()
  {
    return this.enabled;
  }

  public final SubscriptionListener getListener()
  {
    return this.listener;
  }

  public final RequestOptions getOptions()
  {
    return this.options;
  }
}
