/*
 * Drives each audio tool screen as a user would: opens it with a file, sets options, picks format
 * and name, confirms, waits for the success toast, then inspects the recorded file with ffprobe
 * and ffmpeg. setUp remakes two inputs before each test: a, a 6 s stereo 44.1 kHz mp3, and b, a 5
 * s mono 16 kHz wav.
 */
package com.lib.audioedit.mime;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.audioedit.R;
import com.lib.audioedit.mime.banzou.AeAccompanimentActivity;
import com.lib.audioedit.mime.banzou.AeAudioNoiseActivity;
import com.lib.audioedit.mime.banzou.AeStereoActivity;
import com.lib.audioedit.mime.banzou.AeVolumeAdjustActivity;
import com.lib.audioedit.mime.cover.AeCoverActivity;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.mime.splicing.AeSplicingActivity;
import com.v.dub.host.Host;
import com.viterbi.common.entitys.AudioItemBaseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AeToolsTest {
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        Host.install();
        a = tone("a.mp3", 440, 6, 2, 44100);
        b = tone("b.wav", 440, 5, 1, 16000);
    }

    /** The tool as TwoMainFragment starts it with the picked file. */
    static <T extends Activity> T open(Class<T> tool, File input) {
        // The duration extra is the same text for every input, even b, which lasts 5 s.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool);
        intent.putExtra("path", input.getPath());
        intent.putExtra("duration", "00:00:06");
        // setup runs create, start and resume so the views exist.
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    /** Chooses the format and name, saves, and returns the file its record lists. */
    static File save(Activity tool, String format, String name, String job, String type) throws Exception {
        // Steps follow the screen: format popup, name dialog, save, confirm dialog, then the job's
        // toast.
        tool.findViewById(R.id.con_se_type).performClick();
        chooseFormat(format);
        tool.findViewById(R.id.tv_name).performClick();
        typeName(name);
        tool.findViewById(R.id.tv_save).performClick();
        confirm();
        // The toast is the job name plus 成功; any other text, such as a failure, fails here.
        assertEquals(job + "成功", jobToast());
        // Record 0 is taken as the one this save wrote.
        assertEquals(type, records().get(0).getType());
        File out = new File(records().get(0).getPath());
        assertTrue(out.getName(), out.getName().endsWith("." + format));
        return out;
    }

    /**
     * Replaces the text of the EditText with that id.
     */
    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cropKeepsThePartBetweenStartAndEnd() throws Exception {
        AeCroppingActivity crop = open(AeCroppingActivity.class, a);
        set(crop, R.id.et_start, "3");
        set(crop, R.id.et_end, "2");
        // Start 3 after end 2 must be refused with a toast.
        crop.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的开始和结束时间", toast());
        // A fresh screen keeps the refused attempt from carrying over.
        crop = open(AeCroppingActivity.class, a);
        set(crop, R.id.et_start, "1");
        set(crop, R.id.et_end, "3.5");
        File out = save(crop, "wav", "cut", "音频裁剪", "type_cropping");
        // 1 to 3.5 s keeps 2.5 s, and WAV output is 16-bit PCM.
        assertEquals(2.5, duration(out), 0.05);
        assertEquals("pcm_s16le", probe(out).get("codec_name"));
    }

    @Test
    public void joinPutsTheAddedFilesAfterTheFirstInOrder() throws Exception {
        File silence = new File(Environment.getExternalStorageDirectory(), "Music/quiet.wav");
        // anullsrc gives two seconds of digital silence, mono at 16 kHz.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono", "-t", "2", silence.getPath());
        AeSplicingActivity join = open(AeSplicingActivity.class, a);
        join.findViewById(R.id.tv_save).performClick();
        assertEquals("请添加需要拼接的音频", toast());
        // Each add opens the picker; the result's audio extra imitates the user's pick, silence
        // first, then b.
        for (File more : new File[] {silence, b}) {
            join.findViewById(R.id.tv_add).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(join).getNextStartedActivityForResult();
            Intent result = new Intent().putExtra("audio", new AudioItemBaseEntity(more.getPath(), more.getName(), "", 0, "wav"));
            shadowOf(join).receiveResult(pick.intent, Activity.RESULT_OK, result);
        }
        assertEquals("1. a.mp3\n2. quiet.wav\n3. b.wav", ((TextView) join.findViewById(R.id.tv_files)).getText().toString());
        File out = save(join, "m4a", "joined", "音频拼接", "type_splicing");
        // 6 s of a, 2 s of silence and 5 s of b make 13 s.
        assertEquals(13, duration(out), 0.1);
        assertEquals("aac", probe(out).get("codec_name"));
        // 6.3 to 7.7 s lies inside the silence, clear of the joins at 6 and 8 s; 9 to 11 s lies
        // inside b's tone.
        assertTrue(maxVolume(out, 6.3, 1.4) < -80);
        assertTrue(maxVolume(out, 9, 2) > -30);
    }

    @Test
    public void accompanimentPlaysAndSavesWithoutOverwriting() throws Exception {
        AeAccompanimentActivity tool = open(AeAccompanimentActivity.class, b);
        assertEquals("b.wav", ((TextView) tool.findViewById(R.id.tv_name02)).getText().toString());
        ImageView play = tool.findViewById(R.id.iv_play);
        play.performClick();
        // Playing swaps the button to the stop icon.
        assertEquals(R.mipmap.ae_ic_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        File first = save(tool, "flac", "accomp", "伴奏提取", "type_accompaniment");
        assertEquals("accomp.flac", first.getName());
        // Kept to show that the second save leaves the first file untouched.
        long made = first.lastModified();
        File second = save(tool, "flac", "accomp", "伴奏提取", "type_accompaniment");
        // The same name and format again must yield a new file whose name still starts with
        // accomp.
        assertFalse(second.equals(first));
        assertTrue(second.getName().startsWith("accomp"));
        assertEquals(made, first.lastModified());
        assertEquals("flac", probe(second).get("codec_name"));
    }

    @Test
    public void noiseReductionKeepsTheLength() throws Exception {
        AeAudioNoiseActivity tool = open(AeAudioNoiseActivity.class, a);
        tool.findViewById(R.id.con_option).performClick();
        // Index 2 is the popup's third row, which the label then shows.
        choose(2);
        assertEquals("强力", ((TextView) tool.findViewById(R.id.tv_option)).getText().toString());
        File out = save(tool, "mp3", "clean", "音频降噪", "type_noise");
        // Noise reduction must keep the length of a within 0.1 s.
        assertEquals(duration(a), duration(out), 0.1);
        assertEquals("mp3", probe(out).get("codec_name"));
    }

    @Test
    public void stereoToolChangesTheChannels() throws Exception {
        AeStereoActivity tool = open(AeStereoActivity.class, b);
        // b is mono, so two output channels show the tool made stereo.
        assertEquals("2", probe(save(tool, "wav", "wide", "立体声处理", "type_stereo")).get("channels"));
    }

    @Test
    public void volumeGoesDownByTheChosenStep() throws Exception {
        AeVolumeAdjustActivity tool = open(AeVolumeAdjustActivity.class, a);
        tool.findViewById(R.id.con_option).performClick();
        // The third option must lower the peak of a by 6 dB, within 0.5 dB.
        choose(2);
        assertEquals(maxVolume(a, 0, 6) - 6, maxVolume(save(tool, "wav", "down", "音量调节", "type_volume"), 0, 6), 0.5);
    }

    @Test
    public void coverWritesTheTagsAndThePickedPicture() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/cover.png");
        // One 64 by 64 red frame to serve as the cover picture.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", picture.getPath());
        AeCoverActivity tool = open(AeCoverActivity.class, a);
        View page = tool.findViewById(R.id.fl_content);
        // The tag page fills fl_content after loading, so wait until its fields exist.
        waitFor(() -> page.findViewById(R.id.tv_singer) != null);
        assertEquals("a.mp3", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // tone wrote the title a.mp3, shown here; a has no artist, shown as 无.
        assertEquals("无", ((TextView) page.findViewById(R.id.tv_singer)).getText().toString());
        ((EditText) page.findViewById(R.id.tv_title)).setText("Morning Song");
        set(tool, R.id.tv_time, "2024");
        tool.findViewById(R.id.constraintLayout2).performClick();
        Map<String, String> tags = probe(save(tool, "mp3", "tagged", "封面标签", "type_cover"));
        assertEquals("Morning Song", tags.get("title"));
        assertEquals("2024", tags.get("date"));
        // The 无 placeholder must not become an artist tag.
        assertFalse(tags.containsKey("artist"));
        String tagged = records().get(0).getPath();
        // attached_pic 1 on the video stream means the picture was embedded as cover art.
        assertEquals("1", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream_disposition=attached_pic",
                "-of", "csv=p=0", tagged).trim());

        // The wav input is checked with an album tag alone.
        AeCoverActivity wav = open(AeCoverActivity.class, b);
        waitFor(() -> wav.findViewById(R.id.tv_album) != null);
        set(wav, R.id.tv_album, "Album B");
        wav.findViewById(R.id.constraintLayout2).performClick();
        assertEquals("Album B", probe(save(wav, "wav", "tagged", "封面标签", "type_cover")).get("album"));
    }
}
