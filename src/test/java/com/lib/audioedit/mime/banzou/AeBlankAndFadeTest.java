/*
 * Tests the blank audio generator and the fade in/out editor, judging each output by its duration
 * and by its loudness over time windows. pick sets the minute, second and millisecond wheels, then
 * saves and confirms. fade opens the fade screen on a file and clicks the given step buttons in
 * order, and save chooses a format, saves, confirms and returns the file from the newest record
 * after checking its success toast and type.
 */
package com.lib.audioedit.mime.banzou;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lib.audioedit.R;
import com.lib.audioedit.widget.view.PickerView;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AeBlankAndFadeTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    /**
     * With 0, 2 and 500 the expected output is 2.5 s long: 2 s plus 500 ms.
     */
    private static void pick(AeBlankActivity blank, int minutes, int seconds, int ms) {
        ((PickerView) blank.findViewById(R.id.minute_pv)).setValue(minutes);
        ((PickerView) blank.findViewById(R.id.second_pv)).setValue(seconds);
        ((PickerView) blank.findViewById(R.id.second_mill)).setValue(ms);
        blank.findViewById(R.id.tv_save).performClick();
        confirm();
    }

    @Test
    public void blankAudioHasThePickedLength() throws Exception {
        AeBlankActivity blank = Robolectric.buildActivity(AeBlankActivity.class).setup().get();
        // All three wheels at zero produce a toast and no job, and a fresh activity is built for
        // the next attempt.
        pick(blank, 0, 0, 0);
        assertEquals("请选择时间", toast());
        blank = Robolectric.buildActivity(AeBlankActivity.class).setup().get();
        pick(blank, 0, 2, 500);
        assertEquals("生成空白音频成功", jobToast());
        assertEquals("type_blank", records().get(0).getType());
        File out = new File(records().get(0).getPath());
        assertEquals(2.5, duration(out), 0.01);
        // A blank file is expected to peak below -90 dB across its whole length.
        assertTrue(maxVolume(out, 0, 3) < -90);
    }

    /**
     * The "duration" extra is always "00:00:06", whatever file is passed in.
     */
    private static AeFadeInActivity fade(File input, int... steps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeFadeInActivity.class)
                .putExtra("path", input.getPath()).putExtra("duration", "00:00:06");
        AeFadeInActivity fade = Robolectric.buildActivity(AeFadeInActivity.class, intent).setup().get();
        // Each id is clicked once in the given order; passing the same id twice clicks it twice.
        for (int id : steps) {
            fade.findViewById(id).performClick();
        }
        return fade;
    }

    private static File save(AeFadeInActivity fade, String format) throws Exception {
        fade.findViewById(R.id.con_se_type).performClick();
        chooseFormat(format);
        fade.findViewById(R.id.tv_save).performClick();
        confirm();
        assertEquals("淡入淡出处理成功", jobToast());
        assertEquals("type_fadein", records().get(0).getType());
        return new File(records().get(0).getPath());
    }

    @Test
    public void fadesInAndOut() throws Exception {
        File a = tone("a.mp3", 440, 6, 2, 44100);
        // Reducing both the start and end values leaves both at zero, which the screen rejects
        // with a toast before any save job starts.
        fade(a, R.id.iv_start_reduce, R.id.iv_end_reduce).findViewById(R.id.tv_save).performClick();
        assertEquals("淡入和淡出不能同时为0", toast());

        // Start raised and end reduced gives a fade-in only: the first 0.3 s must be at least 10
        // dB quieter than the middle, while the end stays within 1 dB of the middle.
        File in = save(fade(a, R.id.iv_start_add, R.id.iv_end_reduce), "wav");
        assertEquals(6, duration(in), 0.1);
        assertTrue(maxVolume(in, 0, 0.3) < maxVolume(in, 2.5, 3) - 10);
        assertEquals(maxVolume(in, 2.5, 3), maxVolume(in, 5.7, 0.3), 1);

        // Only the start is reduced here, giving a fade-out only, and choosing m4a is expected to
        // produce an aac stream.
        File out = save(fade(tone("b.wav", 440, 5, 1, 16000), R.id.iv_start_reduce), "m4a");
        assertEquals("aac", probe(out).get("codec_name"));
        assertEquals(maxVolume(out, 0, 0.3), maxVolume(out, 2, 1), 1);
        assertTrue(maxVolume(out, 4.8, 0.2) < maxVolume(out, 2, 1) - 10);
    }

    @Test
    public void aFileThatIsNotAudioFailsTheFade() throws Exception {
        // An input that is not audio passes the screen's checks, then fails in the save job with a
        // failure toast and leaves no record.
        fade(notAudio("bad.mp3")).findViewById(R.id.tv_save).performClick();
        confirm();
        assertEquals("保存失败", jobToast());
        assertTrue(records().isEmpty());
    }
}
