/*
 * Keeps one looping MediaPlayer for the whole app in static fields, so the music carries on from
 * one screen to the next. start reuses the player when the same track is asked for, and otherwise
 * releases it and builds a new one. pause only pauses, and release drops the player and forgets
 * the track.
 */
package com.quavilio.spider.custom;

import android.content.Context;
import android.media.MediaPlayer;

import com.quavilio.spider.R;

/**
 * Background music, one track at a time: 0 is the menu music (start, settings, stats and help
 * screens), 1 the game music.
 */
public class MusicManager
{
	private static final int[] TRACKS = {R.raw.music_menu, R.raw.music_game};
	static MediaPlayer player;
	/**
	 * -1 whenever player is null, and otherwise the index of the track player holds. start uses it
	 * to tell a paused track from a different one.
	 */
	static int playing = -1;

	/**
	 * Plays the asked music looping: resumes it where it is only paused, and switches tracks where
	 * the other one plays.
	 */
	public static void start(Context ctx, int music)
	{
		if (player != null && playing == music)
		{
			if (!player.isPlaying()) player.start();
			return;
		}
		// The old player is released before the new one is made, so two tracks never sound
		// together. A music number other than 0 or 1 stops the current track here and then throws
		// ArrayIndexOutOfBoundsException on TRACKS.
		release();
		player = MediaPlayer.create(ctx.getApplicationContext(), TRACKS[music]);
		// create returns null when it cannot open the source
		if (player == null) return;
		playing = music;
		player.setLooping(true);
		player.start();
	}

	public static void pause()
	{
		if (player != null && player.isPlaying()) player.pause();
	}

	public static void release()
	{
		if (player != null)
		{
			player.release();
			player = null;
		}
		playing = -1;
	}
}
