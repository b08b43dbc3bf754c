/*
 * Base class for the Robolectric tests. Before each test it takes the device offline, gives the
 * sound and music resources fixed lengths in the shadow media player, and records every player the
 * app creates. Helpers then drive activities through their lifecycle with one ActivityController
 * per activity, and send touch events at computed points on screen. Time moves only when idle
 * advances the main looper, so each open and tap is followed by an idle long enough for the
 * delayed work it sets off.
 */
package com.quavilio.spider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quavilio.spider.custom.MusicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app as a device would for the tests: no network, playable sounds, activities started
 * and stopped in Android's order, and a finger that touches views on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

	protected MyApplication app;
	/** Every media player the app has made, in order. */
	protected final List<MediaPlayer> players = new ArrayList<>();
	/**
	 * Holds only the activities opened through open. next, leave and comeBack look an activity up
	 * here, and get null for any other activity.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	@Before
	public void device() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// A sound lasts 1 s. The music lasts longer than any test: Robolectric's player doubles its
		// work at each loop of a looping track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
				source.equals(raw(R.raw.music_menu)) || source.equals(raw(R.raw.music_game)) ? 3600000 : 1000, 0));
		// Collects every player, released ones included, so playing scans all of them.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private DataSource raw(int rawResId) {
		// Builds the android.resource URI of a raw resource as a DataSource, to compare against
		// the source each player is given.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + rawResId);
	}

	/** The app's process ends with each test, and its music with it. */
	@After
	public void processEnds() {
		// MusicManager keeps its player in static fields, which would otherwise outlive the test.
		MusicManager.release();
	}

	/** Opens an activity: created, started, resumed and shown. */
	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start, postCreate, resume and visible in turn.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		// idle(0) runs whatever is already due, without moving the clock.
		idle(0);
		return controller.get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app, type));
	}

	/**
	 * Opens the activity that the given one started last, pausing the given one before and
	 * stopping it after, as Android does; one that finished is destroyed too.
	 */
	protected Activity next(Activity from) {
		// The shadow hands this intent out once, so each started activity is opened here at most
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An intent without a component names no class to open.
		if (intent == null || intent.getComponent() == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		ActivityController<? extends Activity> controller = controllers.get(from);
		// The activity is paused before the next one is created and stopped after it, the order
		// Android uses when one screen covers another. This way the given activity's onPause work
		// runs before the new screen starts its own.
		controller.pause();
		Activity next;
		try {
			next = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		controller.stop();
		// isFinishing is true once the activity has called finish, as the home button and back do
		// in GameMenuTest.
		if (from.isFinishing()) {
			controller.destroy();
		}
		return next;
	}

	/** Leaves the app with the activity showing (the home key), then comes back to it. */
	protected void leave(Activity activity) {
		// Pause and then stop, with no destroy: the activity keeps its state, as it does under the
		// home key.
		controllers.get(activity).pause().stop();
	}

	protected void comeBack(Activity activity) {
		// Brings a stopped activity back through restart and then to the foreground with resume.
		controllers.get(activity).restart().resume();
	}

	/** Opens the start screen and plays a new game of the level (its button's id) from it. */
	protected Game newGame(int levelButton) {
		app.isHelpDialogShown = true;
		StartActivity start = open(StartActivity.class);
		tap(start.findViewById(R.id.playBT));
		idle(2000);
		tap(start.findViewById(levelButton));
		return (Game) next(start);
	}

	/** Whether one of the app's media players is playing the given sound or music now. */
	protected boolean playing(int rawResId) {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			// Only STARTED counts; a paused, released or finished player does not. With the 1000
			// ms length set in device, a sound has ended after a tap's 1 s idle, while the music's
			// 3600000 ms keeps it STARTED.
			if (shadow.getSourceResId() == rawResId && shadow.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	protected static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** A finger down on the view. */
	protected static void press(View view) {
		touch(view, MotionEvent.ACTION_DOWN, view);
	}

	protected static void release(View view) {
		touch(view, MotionEvent.ACTION_UP, view);
	}

	/** A quick tap on the view, then the time its action waits for. */
	protected static void tap(View view) {
		press(view);
		release(view);
		idle(1000);
	}

	/** Drags the view by the finger onto the target view, and lets it go there. */
	protected static void drag(View view, View target) throws InterruptedException {
		touch(view, MotionEvent.ACTION_DOWN, view);
		// This is wall-clock time, past the 100 ms after which Touch treats the finger as
		// dragging. idle would not move that clock.
		Thread.sleep(150);
		// MOVE and UP go to the dragged view's window, but at the target's point.
		touch(view, MotionEvent.ACTION_MOVE, target);
		touch(view, MotionEvent.ACTION_UP, target);
		idle(1000);
	}

	/**
	 * The finger on the view "at", in the window of the touched view: across its middle, near its
	 * top edge, where a card still shows under the cards that lie on it. Before it lands a frame
	 * passes, so that what is pending is laid out and drawn; it lifts at once, since Touch takes
	 * a finger that stays down over 100 ms of wall-clock time for a drag.
	 */
	private static void touch(View view, int action, View at) {
		// UP follows the previous event with no idle, so a press and release stay well under 100
		// ms of wall-clock time and a tap stays a tap.
		if (action != MotionEvent.ACTION_UP) {
			idle(100);
		}
		int[] where = new int[2];
		at.getLocationInWindow(where);
		long now = SystemClock.uptimeMillis();
		// Example: a view 100 px wide and 140 px high at (20, 300) in its window is touched at
		// (70, 304). A view 6 px high is touched at half its height, 3 px down.
		MotionEvent event = MotionEvent.obtain(now, now, action, where[0] + at.getWidth() / 2, where[1] + Math.min(at.getHeight() / 2, 4), 0);
		// Dispatched from the root of the window, so the view under the point receives the event,
		// whichever view was passed in.
		view.getRootView().dispatchTouchEvent(event);
		event.recycle();
	}
}
