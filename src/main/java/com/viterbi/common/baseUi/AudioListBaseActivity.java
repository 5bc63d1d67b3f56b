/*
 * initView shows the loading dialog and runs queryAudio on an IO thread. Back on the main thread,
 * the results replace the adapter's list, and tvWarn shows when none were found. A failure only
 * hides the dialog. Tapping a row puts that AudioItemBaseEntity in the result intent and closes
 * the screen.
 */
package com.viterbi.common.baseUi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lib.audioedit.adapter.AudioListAdapder;
import com.viterbi.common.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.databinding.ActivityAudioListBaseBinding;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.v.dub.utils.VTBStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Lists the device's audio files whose length lies between the "mintime" and "maxtime" extras (ms;
 * no bound when absent); a tap returns the file as "audio".
 */
public class AudioListBaseActivity extends WrapperBaseActivity<ActivityAudioListBaseBinding, BasePresenter> {
    private AudioListAdapder adapter;
    /**
     * This is the same list object the adapter draws from, since BaseRecylerAdapter keeps the list
     * it is given.
     */
    private final List<AudioItemBaseEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_audio_list_base);
    }

    @Override
    public void initView() {
        initToolBar("选择音频");
        adapter = new AudioListAdapder(mContext, list, R.layout.ae_item_audio);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        // Read as int extras and widened to long; an extra put with another type also reads as 0.
        long min = getIntent().getIntExtra("mintime", 0);
        long max = getIntent().getIntExtra("maxtime", 0);
        showLoadingDialog();
        // Keeps the media query off the main thread, and moves back to it for the view updates.
        Observable.fromCallable(() -> queryAudio(mContext, min, max))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    adapter.addAllAndClear(result);
                    binding.tvWarn.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> hideLoadingDialog());
    }

    @Override
    public void bindEvent() {
        adapter.setOnItemClickLitener((view, position, data) -> {
            Intent intent = new Intent();
            // The entity is Serializable, so it travels as a serializable extra.
            intent.putExtra("audio", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onClickCallback(View view) {
    }

    /** The device's audio files of min..max ms (max 0: no upper bound), newest first. */
    public static List<AudioItemBaseEntity> queryAudio(Context context, long min, long max) {
        List<AudioItemBaseEntity> result = new ArrayList<>();
        // Example: min 5000 and max 60000 give "duration >= ? AND duration <= ?" with args
        // {"5000", "60000"}. Max 0 leaves only the lower bound, and min 0 with it matches every
        // length.
        String selection = MediaStore.Audio.Media.DURATION + " >= ?" + (max > 0 ? " AND " + MediaStore.Audio.Media.DURATION + " <= ?" : "");
        String[] args = max > 0 ? new String[] {String.valueOf(min), String.valueOf(max)} : new String[] {String.valueOf(min)};
        // try-with-resources closes the cursor; query may return null, which the loop test covers.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED},
                selection, args, MediaStore.Audio.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The part after the last dot, lower-cased; a path with no dot gives the whole
                // path, since lastIndexOf returns -1.
                String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                // Indices follow the projection: 0 is the file path, 1 the title, 2 the duration
                // in ms, and 3 the modification time in seconds, times 1000 for milliseconds.
                result.add(new AudioItemBaseEntity(path, cursor.getString(1),
                        VTBStringUtils.millisecondsConvertToHMS(cursor.getLong(2)), cursor.getLong(3) * 1000, type));
            }
        }
        // Empty when no file matches or the query returns null.
        return result;
    }
}
