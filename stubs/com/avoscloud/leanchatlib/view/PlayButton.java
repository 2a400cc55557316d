// Replacement for the LeanChat library (com.avoscloud.leanchatlib), written for this app from its
// callers in im/ and main/ui/msg, on the LeanCloud IM stand-in (com.avos.avoscloud.im.v2):
// plays the sound file of a chat row when tapped, and stops it on a second tap; one sound plays at
// a time. The button is selected while its sound plays.
package com.avoscloud.leanchatlib.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class PlayButton extends TextView implements View.OnClickListener {
    private static MediaPlayer player;
    private static PlayButton playing;

    private String path;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setPath(String path) {
        this.path = path;
        setSelected(playing == this);
    }

    @Override
    public void onClick(View v) {
        if (playing == this) {
            stop();
        } else {
            play();
        }
    }

    private void play() {
        stop();
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
            playing = this;
            setSelected(true);
        } catch (IOException | RuntimeException e) {
            Log.w("PlayButton", "cannot play " + path, e);
            stop();
        }
    }

    private static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != null) {
            playing.setSelected(false);
            playing = null;
        }
    }
}
