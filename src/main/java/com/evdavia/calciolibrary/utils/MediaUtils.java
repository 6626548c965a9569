/*
 * Holds one MediaPlayer for the goal sound, created by initialize and played through the
 * singleton; getInstance returns null until initialize has run.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.evdavia.calciolibrary.R;

public class MediaUtils
{
    static MediaUtils instance = null;

    MediaPlayer player = null;

    private MediaUtils(Context context)
    {
        player = MediaPlayer.create(context, R.raw.goal0);
    }

    public static MediaUtils getInstance()
    {
        return instance;
    }

    public void playGoalSound()
    {
        player.start();
    }

    public static void initialize(Context context)
    {
        if (instance == null)
            instance = new MediaUtils(context);
    }
}
