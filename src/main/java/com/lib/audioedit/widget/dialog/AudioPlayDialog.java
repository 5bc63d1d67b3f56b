/*
 * Shows a file's name in a dialog fragment and plays it through a MediaPlayerUtil, whose handler
 * messages move the seek bar on the main thread. The path arrives in the arguments bundle set by
 * newInstance. The player is created in onCreateView and released in onDestroyView. The play
 * button pauses or resumes depending on whether the player reports it is playing.
 */
package com.lib.audioedit.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lib.audioedit.R;
import com.lib.audioedit.utils.MediaPlayerUtil;

import java.io.File;

/** Plays a file as soon as it shows; the button pauses and goes on, the bar shows the position. */
public class AudioPlayDialog extends DialogFragment {
    private MediaPlayerUtil player;

    public static AudioPlayDialog newInstance(String path) {
        AudioPlayDialog dialog = new AudioPlayDialog();
        Bundle args = new Bundle();
        args.putString("path", path);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ae_dialog_audio_play, container, false);
        // requireArguments throws if the fragment has no arguments, so the dialog has to be built
        // through newInstance.
        String path = requireArguments().getString("path");
        ((TextView) view.findViewById(R.id.tv_name)).setText(new File(path).getName());
        ImageView play = view.findViewById(R.id.iv_play);
        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        // The callback reads the player field when a message arrives, not when the handler is
        // made, so it sees the player assigned on this line.
        player = new MediaPlayerUtil(new Handler(Looper.getMainLooper(), msg -> {
            seekBar.setProgress(player.getcurrentduring());
            return true;
        }));
        // The first callback sizes the bar to the duration and starts playback with the stop icon;
        // the second only restores the play icon.
        player.startMusic(path, mp -> {
            seekBar.setMax(player.getDuring());
            player.rePlayMusic();
            play.setImageResource(R.mipmap.ae_ic_stop);
        }, mp -> play.setImageResource(R.mipmap.ae_ic_play));
        play.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pauseMusic();
                play.setImageResource(R.mipmap.ae_ic_play);
            } else {
                player.rePlayMusic();
                play.setImageResource(R.mipmap.ae_ic_stop);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        player.release();
    }
}
