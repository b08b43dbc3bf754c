/*
 * Wraps one MediaPlayer per effect, owned by the instance. The constructor loads it, and play
 * rewinds it on every call, so a repeated effect starts over rather than being ignored while it is
 * still playing. release and resumeSound let the owner free the player and rebuild it.
 */
package com.quavilio.spider.custom;

import android.content.Context;
import android.media.MediaPlayer;

import com.quavilio.spider.MyApplication;

/**
 * One short sound effect, loaded from res/raw. It plays only while the sound switch of the settings
 * (myApp.isFXOn) is on. Activities release it in onPause and make it ready again in onResume.
 */
public class Sounds
{
	private Context ctx;
	private int rawResId;
	private MyApplication myApp;
	private MediaPlayer player;

	public Sounds(Context ctx, int rawResId, MyApplication myApp)
	{
		this.ctx = ctx;
		this.rawResId = rawResId;
		this.myApp = myApp;
		resumeSound();
	}

	public void play()
	{
		// Both checks are needed: a released or unopened player is null, and a muted effect is
		// skipped without touching the player.
		if (myApp.isFXOn && player != null)
		{
			player.seekTo(0);
			player.start();
		}
	}

	public void release()
	{
		if (player != null)
		{
			player.release();
			player = null;
		}
	}

	/**
	 * Loads the sound again after release; does nothing while it is loaded.
	 */
	public void resumeSound()
	{
		// create returns null when it cannot open the source; the sound is then silent
		if (player == null) player = MediaPlayer.create(ctx, rawResId);
	}
}
