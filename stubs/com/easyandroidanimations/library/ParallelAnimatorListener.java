/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

public interface ParallelAnimatorListener {

	void onAnimationEnd(ParallelAnimator parallelAnimator);
}
