package com.quavilio.spider.custom;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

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
	private SoundPool soundPool;
	private int soundId;

	public Sounds(Context ctx, int rawResId, MyApplication myApp)
	{
		this.ctx = ctx;
		this.rawResId = rawResId;
		this.myApp = myApp;
		resumeSound();
	}

	public void play()
	{
		if (myApp.isFXOn && soundPool != null)
		{
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	public void release()
	{
		if (soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
	}

	/**
	 * Loads the sound again after release; does nothing while it is loaded.
	 */
	public void resumeSound()
	{
		if (soundPool == null)
		{
			AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
			soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
			soundId = soundPool.load(ctx, rawResId, 1);
		}
	}
}
