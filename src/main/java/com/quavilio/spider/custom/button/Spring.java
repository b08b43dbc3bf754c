/*
 * Simulates a damped spring in small Euler steps. setEndValue moves the target and wakes the
 * owning system, which calls advance each frame with the elapsed time. advance updates the
 * velocity and then the position in slices of 4 ms, and snaps to the target once the spring is
 * close and slow. Listeners hear of an end-value change before activate, and of each step's update
 * before at-rest.
 */
package com.quavilio.spider.custom.button;

import java.util.ArrayList;
import java.util.List;

/**
 * A damped spring pulling its current value towards its end value. Its system advances it; it
 * tells its listeners when it activates, on each step, when its end value changes and when it
 * comes to rest on the end value.
 */
public class Spring {

  // Stiffness (1/s²) and damping (1/s): damping ratio about 0.6, so it overshoots a little.
  private static final double TENSION = 230;
  private static final double FRICTION = 18;
  /**
   * A fixed step keeps the integration the same whatever the frame rate: a 16 ms frame runs four
   * steps.
   */
  private static final double STEP_SECONDS = 0.004;
  // A long pause (the app in the background) is taken as one short frame.
  private static final double MAX_FRAME_SECONDS = 0.064;
  /**
   * Settling thresholds: within 0.001 of the end value, and slower than 0.005 units per second.
   */
  private static final double REST_DISTANCE = 0.001;
  private static final double REST_SPEED = 0.005;

  private final BaseSpringSystem springSystem;
  private final List<SpringListener> listeners = new ArrayList<>();
  private double currentValue;
  private double endValue;
  private double velocity;
  private boolean atRest = true;

  Spring(BaseSpringSystem springSystem) {
    this.springSystem = springSystem;
  }

  public void addListener(SpringListener listener) {
    listeners.add(listener);
  }

  public double getCurrentValue() {
    return currentValue;
  }

  public void setEndValue(double endValue) {
    // An unchanged target returns without notifying listeners or waking the system.
    if (endValue == this.endValue) {
      return;
    }
    this.endValue = endValue;
    for (SpringListener listener : listeners) {
      listener.onSpringEndStateChange(this);
    }
    // Only a resting spring fires onSpringActivate; one that is already moving just takes the new
    // target.
    if (atRest) {
      atRest = false;
      for (SpringListener listener : listeners) {
        listener.onSpringActivate(this);
      }
    }
    springSystem.activate();
  }

  boolean isAtRest() {
    return atRest;
  }

  /**
   * Integrates the motion over the elapsed time in small fixed steps, then settles on the end
   * value once both the distance and the speed are negligible.
   */
  void advance(double elapsedSeconds) {
    // Example: a 200 ms pause is clipped to 64 ms and run as 16 steps of 4 ms. A 10 ms frame runs
    // steps of 4, 4 and 2 ms.
    double remaining = Math.min(elapsedSeconds, MAX_FRAME_SECONDS);
    while (remaining > 0) {
      double dt = Math.min(STEP_SECONDS, remaining);
      // The position below uses the velocity just updated, not the one from before this step.
      velocity += (TENSION * (endValue - currentValue) - FRICTION * velocity) * dt;
      currentValue += velocity * dt;
      remaining -= dt;
    }
    if (Math.abs(endValue - currentValue) < REST_DISTANCE && Math.abs(velocity) < REST_SPEED) {
      currentValue = endValue;
      velocity = 0;
      atRest = true;
    }
    // onSpringUpdate fires on every advance, the settling one included, so listeners see the
    // snapped end value before onSpringAtRest.
    for (SpringListener listener : listeners) {
      listener.onSpringUpdate(this);
    }
    if (atRest) {
      for (SpringListener listener : listeners) {
        listener.onSpringAtRest(this);
      }
    }
  }

}
