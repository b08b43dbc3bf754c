package com.quavilio.spider.custom.button;

/**
 * An interface with a {@link #now} method that returns the current time.
 */
public interface SpringClock {

	/**
	 * Returns the current time, as defined by the implementation of SpringClock.
	 */
	public long now();
}
