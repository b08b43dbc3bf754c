/*
 * Ties the spring frames to Choreographer's display callbacks. scheduleFrame posts the same
 * callback object each time. Each callback runs one frame, and that frame posts the callback again
 * while any spring moves.
 */
package com.quavilio.spider.custom.button;

import android.view.Choreographer;

/**
 * A spring system that steps its springs on the main thread, one step per display frame, timed by
 * AndroidClock. Create it on the main thread.
 */
public class SpringSystem extends BaseSpringSystem {

  private final Choreographer choreographer = Choreographer.getInstance();
  private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
    @Override
    public void doFrame(long frameTimeNanos) {
      // frameTimeNanos is ignored: the elapsed time comes from the clock given to the base class.
      frame();
    }
  };

  private SpringSystem() {
    super(new AndroidClock());
  }

  public static SpringSystem create() {
    return new SpringSystem();
  }

  @Override
  protected void scheduleFrame() {
    choreographer.postFrameCallback(frameCallback);
  }

}
