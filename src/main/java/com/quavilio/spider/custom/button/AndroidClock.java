/*
 * Supplies SpringClock time as milliseconds since boot, not counting deep sleep.
 */
package com.quavilio.spider.custom.button;

import android.os.SystemClock;

class AndroidClock implements SpringClock {

  @Override
  public long now() {
    return SystemClock.uptimeMillis();
  }

}
