/*
 * Tests the multi-track mixer: its limits on track count, removing rows, placing a track in time,
 * setting its volume, and the mixed output. Each added track is a row in ll_view with its own
 * seekbar, play, settings and delete controls; pick feeds a file to a row's add control. Saving
 * confirms and then waits for a "type_blend" record whose file is checked for length and for sound
 * where the placed track should be.
 */
package com.lib.audioedit.mime.blend;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lib.audioedit.R;
import com.lib.audioedit.utils.TypeValueUtil;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AeBlendActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void mixesTheTracksEachFromWhereItIsPlaced() throws Exception {
        File a = tone("a.wav", 440, 3, 2, 44100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeBlendActivity.class).putExtra("path", a.getPath()).putExtra("duration", "00:00:03");
        AeBlendActivity blend = Robolectric.buildActivity(AeBlendActivity.class, intent).setup().get();
        blend.findViewById(R.id.tv_save).performClick();
        // With only the opening file, saving is refused with a toast.
        assertEquals("最少选择两个音频", toast());

        ViewGroup rows = blend.findViewById(R.id.ll_view);
        // Four added tones plus the opened file make five tracks, so one more add is refused.
        for (int i = 0; i < 4; i++) {
            pick(blend, rows.findViewById(R.id.con_add), tone("b" + i + ".wav", 440, 1, 2, 44100));
        }
        rows.findViewById(R.id.con_add).performClick();
        assertEquals("最多选择5条音频", toast());
        // Each click deletes whatever row now sits at index 2, because later rows move up; three
        // clicks leave three children in ll_view.
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        }
        assertEquals(3, rows.getChildCount());

        // b0 (1 s) placed at 3 s of the 4 s line: a plays 0..3 s, b0 3..4 s
        shadowOf(Looper.getMainLooper()).idle();
        drag(rows.getChildAt(1).findViewById(R.id.r_seekbar), TypeValueUtil.getPxByMmX(4, blend));
        rows.getChildAt(1).findViewById(R.id.iv_play).performClick();
        // Waits until playback has set the main seek bar's max to 1000 before going on.
        waitFor(() -> ((SeekBar) blend.findViewById(R.id.seek_bar)).getMax() == 1000);
        rows.getChildAt(1).findViewById(R.id.iv_set).performClick();
        choose(0); // 50 %
        blend.findViewById(R.id.tv_name).performClick();
        typeName("mix");
        blend.findViewById(R.id.con_se_type).performClick();
        chooseFormat("wav");
        blend.findViewById(R.id.tv_save).performClick();
        confirm();
        waitFor(() -> !records().isEmpty());
        assertEquals("type_blend", records().get(0).getType());
        File out = new File(records().get(0).getPath());
        assertEquals("mix.wav", out.getName());
        // The output lasts as long as the latest track end: b0 finishes at 4 s.
        assertEquals(4, duration(out), 0.1);
        // both channels of b0 start at 3 s
        assertTrue(maxVolume(right(out), 3.2, 0.6) > -40);
    }

    @Test
    public void aTrackThatIsNotAudioFailsTheMix() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeBlendActivity.class).putExtra("path", tone("a.wav", 440, 3, 2, 44100).getPath()).putExtra("duration", "00:00:03");
        AeBlendActivity blend = Robolectric.buildActivity(AeBlendActivity.class, intent).setup().get();
        // One track that is not audio lets the screen save, but the mix job fails with a retry
        // toast and leaves no record.
        pick(blend, blend.findViewById(R.id.ll_view).findViewById(R.id.con_add), notAudio("bad.mp3"));
        blend.findViewById(R.id.tv_save).performClick();
        confirm();
        assertEquals("混合失败，请重试", jobToast());
        assertTrue(records().isEmpty());
    }
}
