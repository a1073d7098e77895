/*
 * Voice-clip player button with a RoundButtonDrawable background. Its label shows playLabel plus a
 * duration, and a stop label while playing. The duration comes from setDuration, or from a number
 * in the URL's file name through setPlayUrl. play creates a MediaPlayer that prepares
 * asynchronously and starts itself once prepared. Completion or stopPlayer releases it, clears
 * playing and restores the label, and the playing flag stops play from starting a second player.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnelor.iparty.utils.crash.LogHelper;

public class VoicePayButton extends LinearLayout {
    private TextView label;
    private String durationText = "";
    private String playLabel = "播放语音";
    private MediaPlayer player;
    private boolean playing;
    private TextView secondaryView;

    public VoicePayButton(Context context) {
        this(context, null);
    }

    public VoicePayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RoundButtonDrawable bgDrawable = RoundButtonDrawable.fromAttributes(
                context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bgDrawable);
        } else {
            setBackgroundDrawable(bgDrawable);
        }

        setOrientation(HORIZONTAL);

        label = new TextView(getContext());
        secondaryView = new TextView(getContext());
        addView(label);
        addView(secondaryView);

        label.setText(playLabel);
    }

    public void setTextViewColor(@ColorInt final int color) {
        label.setTextColor(color);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setDuration(long time) {
        // Zero or a negative value keeps the previous durationText, which starts empty. Minutes
        // appear only when non-zero, and hours are dropped: 45 gives " 45''", and 3725 gives "
        // 2'5''".
        if (time > 0) {
            String second = String.valueOf(time % 60);
            String minute = String.valueOf((time / 60) % 60);
            if (!"0".equals(minute)) {
                durationText = " " + minute + "'";
            } else {
                durationText = " ";
            }
            durationText = durationText + second + "''";
        }
        label.setText(playLabel + durationText);
    }

    public void setPlayUrl(String playUrl) {
        // Only URLs starting with "http:" are parsed. The name after the last slash loses its last
        // four characters, and its second underscore-separated part is read as seconds:
        // ".../a_75.amr" gives "a_75", then 75, then " 1'15''". Any parse failure is printed and
        // leaves the duration unchanged.
        if (playUrl != null && playUrl.startsWith("http:")) {
            try {
                String part = playUrl.substring(playUrl.lastIndexOf("/") + 1, playUrl.length() - 4);
                LogHelper.log(part);
                String[] segments = part.split("_");
                if (segments.length >= 2) {
                    setDuration(Long.valueOf(segments[1]));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void play(final String playUrl) {
        // Ignored while playing, and for a null or empty URL.
        if(!playing && !TextUtils.isEmpty(playUrl)) {
            startPlayer(playUrl);
        }
    }

    private void startPlayer(String playUrl) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            player.setDataSource(playUrl);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    label.setText(playLabel+ durationText);
                    player.release();
                    playing = false;
                    player = null;
                }
            });
            // playing and the stop label are set once preparation has begun, before any audio
            // plays. If setup throws, both stay as they were.
            playing = true;
            label.setText("停止播放");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        // Does nothing when no player exists, for example before play or after completion has
        // already released it.
        if(player != null ){
            player.stop();
            player.release();
            player = null;
            playing = false;
            label.setText(playLabel + durationText);
        }
    }
}
