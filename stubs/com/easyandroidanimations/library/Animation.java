/*
 * Stand-in for the view-animation library com.easyandroidanimations.library, which no registry
 * reachable here serves. Written from this app's calls; only the members the app uses.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * One animation of one view, run by the platform's property animators over its duration with its
 * interpolator; its listener is told when it ends.
 */
public abstract class Animation {

	protected final View view;
	private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
	private long duration = 500;
	private AnimationListener listener;

	protected Animation(View view) {
		this.view = view;
	}

	public Animation setInterpolator(TimeInterpolator interpolator) {
		this.interpolator = interpolator;
		return this;
	}

	public Animation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public Animation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Prepares the view (made visible, put at the start state) and returns the animator that takes
	 * it to the end state; the animator's end puts the view in its final state.
	 */
	abstract Animator createAnimator();

	/**
	 * Hides the view when the animator ends, giving it back its full opacity and size.
	 */
	Animator hideAtEnd(Animator animator) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.INVISIBLE);
				view.setAlpha(1f);
				view.setScaleX(1f);
				view.setScaleY(1f);
			}
		});
		return animator;
	}

	public void animate() {
		Animator animator = createAnimator();
		animator.setInterpolator(interpolator);
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd(Animation.this);
				}
			}
		});
		animator.start();
	}
}
