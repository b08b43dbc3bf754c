/*
 * Drives one frame loop shared by every spring it created. A spring's activate call starts the
 * loop only once. Each frame reads the clock for the time since the previous frame. The loop stops
 * by itself when no spring still moves, so no frames are scheduled while all the springs rest.
 */
package com.quavilio.spider.custom.button;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns a set of springs and steps the moving ones frame by frame, by the time its clock gives,
 * until all of them rest. Subclasses schedule the frames.
 */
public abstract class BaseSpringSystem {

  private final SpringClock clock;
  private final List<Spring> springs = new ArrayList<>();
  private long lastFrameTime;
  private boolean running;

  protected BaseSpringSystem(SpringClock clock) {
    this.clock = clock;
  }

  public Spring createSpring() {
    Spring spring = new Spring(this);
    springs.add(spring);
    return spring;
  }

  /**
   * Called by a spring that starts moving: starts the frames when none are running.
   */
  void activate() {
    if (!running) {
      running = true;
      // Reset here so that the first frame after an idle spell measures only the gap since
      // activation, and not the whole time the system sat still.
      lastFrameTime = clock.now();
      scheduleFrame();
    }
  }

  protected abstract void scheduleFrame();

  /**
   * One frame: advances every moving spring by the time since the last frame, and asks for the
   * next frame while any of them still moves.
   */
  protected void frame() {
    long now = clock.now();
    double elapsedSeconds = (now - lastFrameTime) / 1000.0;
    lastFrameTime = now;
    boolean moving = false;
    for (Spring spring : springs) {
      if (!spring.isAtRest()) {
        spring.advance(elapsedSeconds);
        moving |= !spring.isAtRest();
      }
    }
    // When a frame leaves every spring at rest, running goes false, so the next activate starts
    // the loop again.
    running = moving;
    if (running) {
      scheduleFrame();
    }
  }

}
