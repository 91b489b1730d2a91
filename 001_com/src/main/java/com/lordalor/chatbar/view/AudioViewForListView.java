package com.lordalor.chatbar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.recorder.RecordListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.MediaPlayerDialog;
import com.lordalor.chatbar.activity.ProgressCallback;
import com.lordalor.chatbar.view.progressbar.NumberProgressBar;
import com.lordalor.chatbar.view.progressbar.ProgressBarListener;

import java.security.InvalidParameterException;

/**
 * Audio row for list items. Several rows can share one MediaPlayerDialog, and a row animates only
 * while the player's requestCode equals its own position.
 */
public class AudioViewForListView extends FrameLayout implements ProgressCallback, ProgressBarListener {
    private ViewGroup container;
    ImageView iconView;
    private TextView durationView;
    private NumberProgressBar progressBar;
    AnimationDrawable animationDrawable;
    MediaPlayerDialog player;
    private boolean hidden=false;


    Uri audioUri;
    int position;

    public AudioViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated, so the child views stay null there.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.audio_view_of_service_children, this, true);
        container = (ViewGroup) findViewById(R.id.container);
        iconView = (ImageView) findViewById(R.id.iv_audio_icon);
        durationView = (TextView) findViewById(R.id.tv_audio_duration);
        progressBar = (NumberProgressBar) findViewById(R.id.progress);

        container.setOnClickListener(clickListener);
        container.setOnLongClickListener(longClickHandler);
        progressBar.setOnProgressBarListener(this);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new AudioViewClickListener(this);

    /**
     * 长按事件
     */
    private View.OnLongClickListener longClickHandler = new AudioLongClickListener(this);

    View.OnLongClickListener longClickListener;

    /**
     * Only stores the listener; it is not passed to the base view, so the view itself never gets
     * it as its long-click listener.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * 播放声音回调
     */
    RecordListener playListener = new PlaybackCallback(this);

    /**
     * Needs play() to have run first, because player is read without a null check.
     */
    final void updatePlayState() {
        if (audioUri == null && hidden) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // Rows are recycled, so the row that matches the active request reattaches the playback
        // callback and the progress listener, and starts the animation only once. Any other row stops a leftover animation
        // and shows the static icon.
        if (player.busy && player.requestCode == position) {
            player.setRecordListener(playListener);
            player.listener = this;
            if (animationDrawable == null) {
                iconView.setImageResource(R.anim.voice_from_icon);
                animationDrawable = (AnimationDrawable) iconView.getDrawable();
                animationDrawable.start();
            }
        } else if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
            iconView.setImageResource(R.drawable.chatfrom_voice_playing);
        }
    }

    /**
     * Clearing the field makes the next updatePlayState start a fresh animation.
     */
    static void resetAnimation(AudioViewForListView view) {
        view.animationDrawable = null;
    }

    /**
     * 停止播放
     */
    public final synchronized void stop() {
        if (player != null && player.busy) {
            player.stop();
        }
    }

    @Override
    public final void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Binds a recycled row to a list position. The player's listener is taken over unless another
     * row's audio is playing, so progress goes to the playing row. A duration of 5 shows as "5''".
     */
    public final void play(int position, MediaPlayerDialog player, Uri audioUri, int duration) {
        if (player == null) {
            throw new InvalidParameterException("player cann't be null");
        }
        this.position = position;
        this.player = player;
        this.audioUri = audioUri;
        durationView.setText(duration + "''");

        hidden = false;
        if (!player.busy || player.requestCode == position) {
            player.listener = this;
        }
        updatePlayState();
    }

}
