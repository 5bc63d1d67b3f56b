/*
 * Tests extracting audio from a video and the actions offered on the result. A video with no audio
 * stream must fail with a toast, write no record and refuse playback. A video with a sine track
 * must yield a mono 16 kHz wav record, which the crop, splice, mix and list buttons open in other
 * screens, the ringtone action sets as the default alarm, and save keeps before the screen
 * finishes. open passes only the path; video builds a 4 s test clip with the given lavfi audio
 * source.
 */
package com.lib.audioedit.mime.extract;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;

import com.lib.audioedit.R;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.mime.blend.AeBlendActivity;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.mime.splicing.AeSplicingActivity;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AeAudioExtractActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    private static AeAudioExtractActivity open(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeAudioExtractActivity.class).putExtra("path", video.getPath());
        return Robolectric.buildActivity(AeAudioExtractActivity.class, intent).setup().get();
    }

    private static File video(String name, String audio) throws Exception {
        File out = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        // -shortest cuts the clip at the shorter of the video and audio inputs.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=4:s=160x120", "-f", "lavfi", "-i", audio, "-shortest", out.getPath());
        return out;
    }

    @Test
    public void extractsTheSoundOfAVideoAndGoesOnWithIt() throws Exception {
        File mute = new File(Environment.getExternalStorageDirectory(), "Movies/mute.mp4");
        // This clip has a video stream only, so there is no audio to extract.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=d=2:s=160x120", mute.getPath());
        AeAudioExtractActivity extract = open(mute);
        // The latest dialog is the one shown during extraction; the failure toast is read only
        // once it closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("音频提取失败", toast());
        assertTrue(records().isEmpty());
        extract.findViewById(R.id.iv_play).performClick();
        assertEquals("音频还未准备好", toast());

        extract = open(video("clip.mp4", "sine=d=4:r=44100"));
        waitFor(() -> !records().isEmpty());
        assertEquals("type_extract", records().get(0).getType());
        File wav = new File(records().get(0).getPath());
        Map<String, String> info = probe(wav);
        assertEquals("1", info.get("channels"));
        assertEquals("16000", info.get("sample_rate"));
        // Duration is parsed from the probe output, and about 4 s matches the clip length.
        assertEquals(4, Double.parseDouble(info.get("duration")), 0.1);

        extract.findViewById(R.id.tv_01).performClick();
        Intent crop = shadowOf(extract).getNextStartedActivity();
        assertEquals(AeCroppingActivity.class.getName(), crop.getComponent().getClassName());
        // Crop and mix must receive the extracted wav's path; splicing and the list are checked
        // only for the screen they start.
        assertEquals(wav.getPath(), crop.getStringExtra("path"));
        extract.findViewById(R.id.tv_02).performClick();
        assertEquals(AeSplicingActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());
        extract.findViewById(R.id.tv_03).performClick();
        Intent mix = shadowOf(extract).getNextStartedActivity();
        assertEquals(AeBlendActivity.class.getName(), mix.getComponent().getClassName());
        assertEquals(wav.getPath(), mix.getStringExtra("path"));
        extract.findViewById(R.id.tv_bt).performClick();
        assertEquals(AeAudioListActivity.class.getName(), shadowOf(extract).getNextStartedActivity().getComponent().getClassName());

        extract.findViewById(R.id.tv_04).performClick();
        // choose(2) in the list that tv_04 opens sets the alarm ringtone, so the default alarm URI
        // must be non-null afterwards.
        choose(2);
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(extract, RingtoneManager.TYPE_ALARM));

        extract.findViewById(R.id.tv_save).performClick();
        confirm();
        // Saving confirms, then shows the success toast and finishes the screen.
        assertEquals("保存成功", toast());
        assertTrue(extract.isFinishing());
    }
}
