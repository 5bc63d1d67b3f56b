/*
 * Tests the audio editor opened on a 2 s silent file: joining up to five files, removing them,
 * applying a speed effect, cutting part of a row into a mix track, setting that track's position,
 * volume and fades, and saving. The strip ll_rt holds the joined wave rows in its child 3 and
 * gains a sixth child once a mix track exists. waves and wave read that layout and save names,
 * formats and confirms the output, checks its type and that the editor finishes, then returns the
 * file. Starting from silence means any loudness measured in the output comes from the added
 * files.
 */
package com.lib.audioedit.mime.edit;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lib.audioedit.R;
import com.lib.audioedit.utils.DensityUtil;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AeAudioEditActivityTest {
    /**
     * These fields are rebuilt in setUp for every test.
     */
    private File silence;
    private AeAudioEditActivity edit;
    private ViewGroup strip;

    @Before
    public void setUp() throws Exception {
        Host.install();
        silence = new File(Environment.getExternalStorageDirectory(), "Music/silence.wav");
        // A 2 s stereo silence at 44100 Hz, the base that every join and mix starts from.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t", "2", silence.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeAudioEditActivity.class).putExtra("path", silence.getPath()).putExtra("duration", "00:00:02");
        edit = Robolectric.buildActivity(AeAudioEditActivity.class, intent).setup().get();
        strip = edit.findViewById(R.id.ll_rt);
        // The editor is ready once the opened file's single wave row appears.
        waitFor(() -> waves() == 1);
    }

    /** The joined files' wave rows. */
    private int waves() {
        // Returns 0 until the strip has a fourth child, so waitFor can poll before the joined-rows
        // container exists.
        return strip.getChildCount() > 3 ? ((ViewGroup) strip.getChildAt(3)).getChildCount() : 0;
    }

    private ViewGroup wave(int i) {
        return ((ViewGroup) strip.getChildAt(3)).getChildAt(i).findViewById(R.id.ll_waveview);
    }

    private File save() throws Exception {
        edit.findViewById(R.id.tv_save_name).performClick();
        typeName("edit");
        edit.findViewById(R.id.con_se_type).performClick();
        chooseFormat("wav");
        edit.findViewById(R.id.tv_save).performClick();
        confirm();
        waitFor(() -> !records().isEmpty());
        assertEquals("type_audio_edit", records().get(0).getType());
        assertTrue(edit.isFinishing());
        return new File(records().get(0).getPath());
    }

    @Test
    public void joinsFilesAndMixesACutOfOneOverThemWithFadesAndVolume() throws Exception {
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请先选择需要拼接或混合的音频", toast());
        File b = tone("b.wav", 440, 4, 2, 44100);
        // Each pick adds one row, so waiting for i rows after each pick ends with five; the next
        // add is refused.
        for (int i = 2; i <= 5; i++) {
            pick(edit, edit.findViewById(R.id.iv_add_03), b);
            int n = i;
            waitFor(() -> waves() == n);
        }
        edit.findViewById(R.id.iv_add_03).performClick();
        assertEquals("最多拼接五个音频", toast());
        // Each pass selects through tv_select_name, takes choice 2, deletes with tv_b_06 and
        // confirms; n counts 4 to 2, leaving the silence and one b.
        for (int n = 4; n >= 2; n--) {
            edit.findViewById(R.id.tv_select_name).performClick();
            choose(2);
            edit.findViewById(R.id.tv_b_06).performClick();
            confirm();
            int left = n;
            waitFor(() -> waves() == left);
        }

        // b twice as fast: 2 s, then its first second cut off to be mixed on
        wave(1).performClick();
        edit.findViewById(R.id.tv_b_05).performClick();
        Dialog effect = ShadowDialog.getLatestDialog();
        click(effect.getWindow().getDecorView(), "倍速");
        effect.findViewById(R.id.ok).performClick();
        // Double speed makes the 4 s b last 2 s, and the row is done once its width equals twice
        // dip2px(60).
        waitFor(() -> wave(1).getLayoutParams().width == 2 * DensityUtil.dip2px(60));
        wave(1).performClick();
        edit.findViewById(R.id.tv_b_01).performClick();
        Dialog crop = ShadowDialog.getLatestDialog();
        ((SeekBar) crop.findViewById(R.id.sb_end)).setProgress(1000);
        crop.findViewById(R.id.tv_mix).performClick();
        waitFor(() -> strip.getChildCount() == 6);

        // the cut placed at 1 s, in the silence; volume 20 %, fades of 1 s for all
        shadowOf(Looper.getMainLooper()).idle();
        drag(strip.getChildAt(5).findViewById(R.id.r_seekbar), 1.5f * DensityUtil.dip2px(60));
        edit.findViewById(R.id.tv_b_04).performClick();
        // SeekBar children 1, 3 and 5 of the popup set volume, fade in and fade out; setting the
        // last two to 1 gives the 1 s fades.
        ViewGroup volume = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) volume.getChildAt(1)).setProgress(20);
        ((SeekBar) volume.getChildAt(3)).setProgress(1);
        ((SeekBar) volume.getChildAt(5)).setProgress(1);
        click(volume, "确定");

        File out = save();
        // 2 s of silence joined with 2 s of sped-up b gives 4 s, and the first 0.9 s stays silent
        // because the mix starts later.
        assertEquals(4, duration(out), 0.1);
        assertTrue(maxVolume(out, 0, 0.9) < -80);
        assertTrue(maxVolume(right(out), 1.3, 0.4) > -60);
        // b's part at 2..4 s: a fifth of its level (-14 dB; halved by the mix), faded in and out
        double middle = maxVolume(out, 2.8, 0.4);
        assertEquals(-38, middle, 4);
        // Both fade edges must sit at least 15 dB below the middle level.
        assertTrue(maxVolume(out, 2, 0.05) < middle - 15);
        assertTrue(maxVolume(out, 3.95, 0.05) < middle - 15);
    }

    @Test
    public void joinsWithNoMixIntoTheSavedFile() throws Exception {
        pick(edit, edit.findViewById(R.id.iv_add_03), tone("b.wav", 440, 4, 2, 44100));
        waitFor(() -> waves() == 2);
        File out = save();
        assertTrue(out.isFile());
        // With no mix the length is just the sum: 2 s of silence plus 4 s of b.
        assertEquals(6, duration(out), 0.1);
    }

    @Test
    public void mixesOverTheOneFileItOpened() throws Exception {
        // iv_add_01 adds the file as a mix track over the opened silence, shown as the sixth strip
        // child.
        pick(edit, edit.findViewById(R.id.iv_add_01), tone("c.wav", 440, 3, 1, 44100));
        waitFor(() -> strip.getChildCount() == 6);
        File out = save();
        // The output takes c's 3 s rather than the 2 s of silence, and is loud at 2 s, where only
        // c plays.
        assertEquals(3, duration(out), 0.1);
        assertTrue(maxVolume(out, 2, 0.9) > -30);
    }

    @Test
    public void aJoinedFileThatIsNotAudioFailsTheSave() throws Exception {
        pick(edit, edit.findViewById(R.id.iv_add_03), notAudio("bad.mp3"));
        // A file that is not audio still gets a wave row; the save then fails with a toast, writes
        // no record and keeps the editor open.
        waitFor(() -> waves() == 2);
        edit.findViewById(R.id.tv_save).performClick();
        confirm();
        assertEquals("编辑失败，请重试", jobToast());
        assertTrue(records().isEmpty());
        assertFalse(edit.isFinishing());
    }
}
