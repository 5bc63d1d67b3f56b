/*
 * Tests the speed and pitch editor from an input file through preview playback to the saved output
 * and its record. The first test moves the speed slider, times preview playback against the clock,
 * renames the output and checks that the file is shorter at the original pitch. The second test
 * lowers the tone slider, picks AAC from a popup and checks an unchanged length at half the
 * frequency. save clicks save, confirms, waits until a record exists and returns the newest one.
 */
package com.lib.audioedit.mime.banzou;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.SeekBar;

import com.lib.audioedit.R;
import com.lib.audioedit.entitys.RecordEntity;
import com.v.dub.host.Host;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AeVariableSpeedActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void savesTheFasterFileAsMp3UnderTheChosenNameAndRecordsIt() throws Exception {
        File in = tone("a.wav", 440, 4, 2, 44100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeVariableSpeedActivity.class)
                .putExtra("path", in.getPath()).putExtra("duration", "00:00:04");
        ActivityController<AeVariableSpeedActivity> controller = Robolectric.buildActivity(AeVariableSpeedActivity.class, intent).setup();
        AeVariableSpeedActivity activity = controller.get();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving before either slider has moved only shows a toast; no job starts.
        assertEquals("请先调整音调音速在保存", ShadowToast.getTextOfLatestToast());

        // speed 0.5..2 -> 1.5, the tone left as it is
        BubbleSeekBar speed = activity.findViewById(R.id.seek_speed);
        // The BubbleSeekBar's child at index 1 is treated as the SeekBar that slide moves.
        slide((SeekBar) speed.getChildAt(1), 667);
        // The start time is taken just before play is clicked, so progress divided by the elapsed
        // milliseconds gives the playback rate, expected near 1.5 within 0.15.
        long played = SystemClock.uptimeMillis();
        activity.findViewById(R.id.iv_play).performClick();
        SeekBar position = activity.findViewById(R.id.seekBar);
        // Waiting until progress passes 1000 lets enough time pass for the ratio to be stable.
        waitFor(() -> position.getProgress() > 1000);
        assertEquals(1.5, position.getProgress() / (double) (SystemClock.uptimeMillis() - played), 0.15);

        activity.findViewById(R.id.tv_name).performClick();
        typeName("fast");
        RecordEntity record = save(activity);
        controller.destroy();

        assertEquals("type_speed", record.getType());
        File out = new File(record.getPath());
        assertEquals("fast.mp3", out.getName());
        // At 1.5x a 4 s input lasts 4 / 1.5 ≈ 2.67 s, and the first measured value must stay near
        // 440 because the tone slider was not moved.
        assertEquals(4 / 1.5, duration(out), 0.15);
        assertEquals(440, measure(out)[0], 15);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writesAnAacChoiceDirectlyAnOctaveLower() throws Exception {
        File in = tone("c.mp3", 440, 4, 2, 44100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeVariableSpeedActivity.class)
                .putExtra("path", in.getPath()).putExtra("duration", "00:00:04");
        AeVariableSpeedActivity activity = Robolectric.buildActivity(AeVariableSpeedActivity.class, intent).setup().get();
        BubbleSeekBar tone = activity.findViewById(R.id.seek_bar_tone);
        // With the tone slider at 0 the expected output is an octave down, 440 to 220, while the
        // length stays at 4 s.
        slide((SeekBar) tone.getChildAt(1), 0);
        activity.findViewById(R.id.con_se_type).performClick();
        // The AAC choice comes from the latest popup window, found by its label, rather than
        // through chooseFormat.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "AAC");

        File out = new File(save(activity).getPath());
        assertTrue(out.getName().endsWith(".aac"));
        assertEquals(4, duration(out), 0.15);
        assertEquals(220, measure(out)[0], 10);
    }

    private static RecordEntity save(AeVariableSpeedActivity activity) throws Exception {
        activity.findViewById(R.id.tv_save).performClick();
        confirm();
        // The save is judged complete once a record appears, not by a toast.
        waitFor(() -> !records().isEmpty());
        return records().get(0);
    }
}
