package com.quavilio.spider.custom.button;

/**
 * A listener for general updates to the physics engine.
 */
public interface SpringSystemListener {

  /**
   * Both hooks receive the owning system and bracket each integration step.
   */
  void onBeforeIntegrate(BaseSpringSystem springSystem);

  void onAfterIntegrate(BaseSpringSystem springSystem);

}
