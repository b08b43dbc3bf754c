/*
 * Implements every callback of SpringListener with an empty body, so Spring can call each one on
 * any listener with no effect.
 */
package com.quavilio.spider.custom.button;

/**
 * A SpringListener that does nothing, so callers override only the callbacks they need.
 */
public class SimpleSpringListener implements SpringListener {

  @Override
  public void onSpringUpdate(Spring spring) {
  }

  @Override
  public void onSpringAtRest(Spring spring) {
  }

  @Override
  public void onSpringActivate(Spring spring) {
  }

  @Override
  public void onSpringEndStateChange(Spring spring) {
  }

}
