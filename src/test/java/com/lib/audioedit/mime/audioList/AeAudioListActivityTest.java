/*
 * Drives the audio picker activity under Robolectric and checks what each launch mode returns or
 * writes. Each test builds the picker from an intent with open, waits for a list to reach an
 * expected row count before tapping a row through tapRow, and then either reads the RESULT_OK
 * intent's "audio" entity with picked or inspects the saved record and file. setUp installs Host
 * and writes file a before every test, so a is normally the one device file the list shows. Files
 * that a test adds or deletes change that count, which is why each tapRow call states its row
 * count.
 */
package com.lib.audioedit.mime.audioList;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lib.audioedit.R;
import com.v.dub.host.Host;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.entitys.AudioItemBaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AeAudioListActivityTest {
    /**
     * Rebuilt in setUp for each test; the device list is expected to show it as its only row
     * unless a test deletes it.
     */
    private File a;

    @Before
    public void setUp() throws Exception {
        Host.install();
        a = tone("a.mp3", 440, 3, 2, 44100);
    }

    /**
     * An Integer value goes in as an int extra and any other non-null value is cast to String, so
     * a value of another type throws ClassCastException; with a null value no extra is set, which
     * is the default mode used by the sound effect test.
     */
    private static AeAudioListActivity open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeAudioListActivity.class);
        if (value instanceof Integer) {
            intent.putExtra(key, (int) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(AeAudioListActivity.class, intent).setup().get();
    }

    /** Taps the row once the list shows count rows. */
    private static void tapRow(RecyclerView list, int count, int row) throws Exception {
        // Waiting for the exact count keeps the click off an empty or half-filled list. The
        // measure and layout calls give the RecyclerView a size so that it creates child views and
        // getChildAt(row) has something to return.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(row).performClick();
    }

    private static AudioItemBaseEntity picked(Activity picker) {
        // Checking RESULT_OK first makes a cancelled or unfinished pick fail here rather than as a
        // null entity later.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (AudioItemBaseEntity) shadowOf(picker).getResultIntent().getSerializableExtra("audio");
    }

    @Test
    public void returnsTheDeviceAudioUpToMaxtimeOrARecord() throws Exception {
        // long.wav is written in addition to a, yet the list must still show one row, so it has to
        // be left out by the maxtime of 5000 passed below.
        tone("long.wav", 440, 8, 1, 16000);
        AeAudioListActivity picker = open("maxtime", 5000);
        tapRow(picker.findViewById(R.id.recycler), 1, 0);
        assertEquals(a.getPath(), picked(picker).getUrl());

        // Inserting a's path as a "type_blank" record gives the second tab its one row, and the
        // entity picked there must report a's duration as "00:00:03".
        VTBStringUtils.insert(RuntimeEnvironment.getApplication(), a.getPath(), "type_blank");
        picker = open("maxtime", 5000);
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.recycler2).getVisibility());
        tapRow(picker.findViewById(R.id.recycler2), 1, 0);
        assertEquals("00:00:03", picked(picker).getDuration());
    }

    @Test
    public void soundEffectIsDownloadedThenPicked() throws Exception {
        AeAudioListActivity picker = open(null, null);
        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView effects = picker.findViewById(R.id.fl_effect).findViewById(R.id.recycler);
        // Tab 2 shows the effects list with seven rows; tapping a row before its file is
        // downloaded only shows a toast and returns nothing.
        tapRow(effects, 7, 0);
        assertEquals("请先下载文件", toast());
        effects.getChildAt(0).findViewById(R.id.iv_down).performClick();
        // The download is treated as finished once the row's download icon is GONE, and only then
        // does clicking the same row return the entity.
        waitFor(() -> effects.getChildAt(0).findViewById(R.id.iv_down).getVisibility() == View.GONE);
        effects.getChildAt(0).performClick();
        AudioItemBaseEntity effect = picked(picker);
        assertEquals("风之谷的清晨", effect.getTitle());
        assertEquals(6, duration(new File(effect.getUrl())), 0.1);
    }

    @Test
    public void convertsThePickedFileToTheChosenFormat() throws Exception {
        AeAudioListActivity picker = open("type", "type_transformation");
        tapRow(picker.findViewById(R.id.recycler), 1, 0);
        // Choosing mp3, the format a already has, is refused with a toast and the picker stays
        // open, so the same row can be tapped again and flac chosen.
        chooseFormat("mp3");
        assertEquals("已经是该格式，无需转换", toast());
        ((RecyclerView) picker.findViewById(R.id.recycler)).getChildAt(0).performClick();
        chooseFormat("flac");
        typeName("converted");
        assertEquals("格式转换成功", jobToast());
        assertTrue(picker.isFinishing());
        assertEquals("type_transformation", records().get(0).getType());
        // The saved file takes its name from typeName and its extension from the chosen format.
        File out = saved("converted.flac");
        assertEquals("flac", probe(out).get("codec_name"));
        assertEquals(3, duration(out), 0.1);
    }

    @Test
    public void reversesThePickedFile() throws Exception {
        File late = new File(a.getParentFile(), "late.wav");
        // late.wav is 2 s of silence followed by 1 s of sine, so once reversed the sound fills
        // roughly the first second and the window starting at 1.1 s stays silent, as the two
        // maxVolume checks at the end expect.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono:d=2", "-f", "lavfi", "-i", "sine=d=1:r=16000",
                "-filter_complex", "[0][1]concat=n=2:v=0:a=1", late.getPath());
        // Deleting a leaves late.wav as the only listed file, which matches the row count of 1
        // passed to tapRow.
        a.delete();
        AeAudioListActivity picker = open("type", "type_inverted");
        tapRow(picker.findViewById(R.id.recycler), 1, 0);
        chooseFormat("wav");
        typeName("reversed");
        assertEquals("倒放音频成功", jobToast());
        assertEquals("type_inverted", records().get(0).getType());
        File out = saved("reversed.wav");
        assertEquals(3, duration(out), 0.05);
        assertTrue(maxVolume(out, 0, 0.9) > -30);
        assertTrue(maxVolume(out, 1.1, 1.9) < -80);
    }
}
