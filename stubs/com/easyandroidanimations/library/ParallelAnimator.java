/*
 * Stand-in for com.easyandroidanimations.library (see Animation).
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its animations together, with one duration and interpolator, and tells its listener once,
 * when all of them have ended.
 */
public class ParallelAnimator {

	private final List<Animation> animations = new ArrayList<>();
	private TimeInterpolator interpolator;
	private long duration = 500;
	private ParallelAnimatorListener listener;

	public ParallelAnimator add(Animation animation) {
		animations.add(animation);
		return this;
	}

	public ParallelAnimator setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public ParallelAnimator setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public ParallelAnimator setListener(ParallelAnimatorListener listener) {
		this.listener = listener;
		return this;
	}

	public void animate() {
		List<Animator> animators = new ArrayList<>();
		for (Animation animation : animations) {
			animators.add(animation.createAnimator());
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(duration);
		if (interpolator != null) {
			set.setInterpolator(interpolator);
		}
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd(ParallelAnimator.this);
				}
			}
		});
		set.start();
	}
}
