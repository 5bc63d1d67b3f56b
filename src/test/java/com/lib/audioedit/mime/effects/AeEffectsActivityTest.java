/*
 * Tests the effects screen, whose tab6 dialog sets the equalizer, speed, channel and sample rate
 * options that a save then applies. The first test sets several options at once and checks the
 * saved file's rate, channels, length and 1 kHz level, then that the source file still exists and
 * that tab1 brings back the preview fragment. The save helper clicks labelled choices, saves and
 * returns the toast that ends the job. The output path is read from a success toast after its
 * seven-character prefix.
 */
package com.lib.audioedit.mime.effects;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lib.audioedit.R;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AeEffectsActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void savesTheEqualizedDoubleSpeedMonoFileAtTheChosenRateThenPreviews() throws Exception {
        File in = tone("b.wav", 1000, 4, 2, 44100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeEffectsActivity.class)
                .putExtra("path", in.getPath()).putExtra("duration", "00:00:04");
        AeEffectsActivity activity = Robolectric.buildActivity(AeEffectsActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving with nothing changed only shows a toast.
        assertEquals("没有进行任何操作", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tab6).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // The equalizer bars are found by their position inside ll_sections: first child, then its
        // second child.
        LinearLayout equalizer = (LinearLayout) ((LinearLayout) ((LinearLayout) settings.findViewById(R.id.ll_sections)).getChildAt(0)).getChildAt(1);
        // the third band (1 kHz) off
        ((SeekBar) equalizer.getChildAt(5)).setProgress(0);
        // click returns whether a view with that label was found, so asserting it catches a
        // renamed option.
        assertTrue(click(settings.getWindow().getDecorView(), "倍速"));
        assertTrue(click(settings.getWindow().getDecorView(), "单声道"));
        assertTrue(click(settings.getWindow().getDecorView(), "22050Hz"));
        settings.findViewById(R.id.tv_ok).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // The job is done once a toast starts with the success prefix; String.valueOf keeps this
        // check from failing while there is no toast yet.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功-->"));

        File out = new File(ShadowToast.getTextOfLatestToast().substring(7));
        Map<String, String> info = probe(out);
        assertEquals("22050", info.get("sample_rate"));
        assertEquals("1", info.get("channels"));
        // Double speed halves the 4 s input to 2 s.
        assertEquals(2, duration(out), 0.1);
        double[] before = measure(in);
        double[] after = measure(out);
        // With the 1 kHz band off, the second measured value of this 1000 Hz tone must fall below
        // a hundredth of the input's.
        assertTrue(after[1] < before[1] / 100);
        // the source is the first stage's input, not a file of the tool's own to delete
        assertTrue(in.exists());

        activity.findViewById(R.id.tab1).performClick();
        // Clicking tab1 afterwards must still load the fragment tagged "EffectsActivity".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("EffectsActivity") != null);
    }

    private static AeEffectsActivity open(File in) {
        // Only the path is passed; there is no duration extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeEffectsActivity.class).putExtra("path", in.getPath());
        return Robolectric.buildActivity(AeEffectsActivity.class, intent).setup().get();
    }

    /** Picks the choices in the effect settings, saves, and returns the toast that ends it. */
    private static String save(AeEffectsActivity activity, String... choices) throws Exception {
        activity.findViewById(R.id.tab6).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        for (String choice : choices) {
            assertTrue(click(settings.getWindow().getDecorView(), choice));
        }
        settings.findViewById(R.id.tv_ok).performClick();
        // Clearing toasts makes toast() null until this save ends, so the wait below cannot return
        // an older toast.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(() -> toast() != null);
        return toast();
    }

    @Test
    public void aStageThatFailsIsNotReportedAsSaved() throws Exception {
        // Echo on a file that is not audio must end in the retry toast, not a success toast.
        assertEquals("处理失败，请重试", save(open(notAudio("bad.mp3")), "回声"));
    }

    @Test
    public void savesAgainWithSettingsChangedAfterASave() throws Exception {
        AeEffectsActivity activity = open(tone("c.wav", 440, 2, 2, 44100));
        // Both saves run on the same activity; the second adds 22050 Hz after a first save, and
        // must produce a different path at that rate.
        String first = save(activity, "单声道");
        String second = save(activity, "22050Hz");
        assertNotEquals(first, second);
        assertEquals("22050", probe(new File(second.substring(7))).get("sample_rate"));
    }
}
