/*
 * Callback interface whose four methods each receive the Spring concerned.
 */
package com.quavilio.spider.custom.button;

public interface SpringListener {

  void onSpringUpdate(Spring spring);

  void onSpringAtRest(Spring spring);

  void onSpringActivate(Spring spring);

  void onSpringEndStateChange(Spring spring);

}
