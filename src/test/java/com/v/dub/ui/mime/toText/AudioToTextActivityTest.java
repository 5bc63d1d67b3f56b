/*
 * Drives AudioToTextActivity through its "path" and "start" extras. recognise builds the activity,
 * calls confirm, and waits until recognised text fills et_text. It then taps tv_go and checks that
 * AudioCreateActivity receives the trimmed text. The tests cover a spoken WAV, a file that must
 * fail conversion with a toast, and sound extracted from a video. The successful cases check the
 * type and file path of the first record.
 */
package com.v.dub.ui.mime.toText;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.v.dub.R;
import com.v.dub.host.Host;
import com.v.dub.ui.mime.create.AudioCreateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioToTextActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    private String recognise(Intent intent) throws Exception {
        AudioToTextActivity activity = Robolectric.buildActivity(AudioToTextActivity.class, intent).setup().get();
        confirm();
        EditText text = activity.findViewById(R.id.et_text);
        // Recognition fills the field asynchronously, so a non-empty field is the only sign that
        // it finished.
        waitFor(() -> text.length() > 0);
        activity.findViewById(R.id.tv_go).performClick();
        Intent go = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioCreateActivity.class.getName(), go.getComponent().getClassName());
        // The extra carries the trimmed text while the method returns the untrimmed field, so
        // callers test the content with contains.
        assertEquals(text.getText().toString().trim(), go.getStringExtra("text"));
        return text.getText().toString();
    }

    @Test
    public void audioIsRecognisedAndRecorded() throws Exception {
        File audio = speech("Music/speech.wav");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioToTextActivity.class);
        intent.putExtra("path", audio.getPath());
        // "start" set to "audio" is expected to produce a type_text_audio record that stores the
        // given path.
        intent.putExtra("start", "audio");
        assertTrue(recognise(intent).contains("world"));
        List<RecordToTextEntity> records = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordToTextDao().queryAll();
        // get(0) reads this test's record: Host.install in setUp clears DatabaseManager's
        // singleton, so each test works on its own database instance.
        assertEquals("type_text_audio", records.get(0).getType());
        assertEquals(audio.getPath(), records.get(0).getFilePath());
    }

    @Test
    public void aFileThatIsNotAudioFailsTheConversion() throws Exception {
        File notes = notAudio("notes.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioToTextActivity.class);
        intent.putExtra("path", notes.getPath());
        intent.putExtra("start", "audio");
        Robolectric.buildActivity(AudioToTextActivity.class, intent).setup();
        confirm();
        // The failure is checked only through the latest toast text read by jobToast.
        assertEquals("格式转换失败，请重试", jobToast());
    }

    @Test
    public void videoSoundIsRecognisedAndRecordedUnderTheVideo() throws Exception {
        File speech = speech("speech.wav");
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // Builds an mp4 with a blue 160x120 picture and the speech as its sound; -shortest ends
        // the clip when the speech ends, because the colour source has no end.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=160x120", "-i", speech.getPath(), "-shortest", video.getPath());
        // what the main screen extracts from a picked video
        File wav = new File(Environment.getExternalStorageDirectory(), "clip.wav");
        // Extracts the video's sound as mono 16 kHz 16-bit PCM. The last -f given for the output,
        // wav, is the format ffmpeg writes.
        run("ffmpeg", "-v", "error", "-i", video.getPath(), "-acodec", "pcm_s16le", "-f", "s16le", "-ac", "1", "-ar", "16000", "-f", "wav", wav.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioToTextActivity.class);
        intent.putExtra("path", wav.getPath());
        intent.putExtra("start", "video");
        intent.putExtra("videoPath", video.getPath());
        assertTrue(recognise(intent).contains("world"));
        List<RecordToTextEntity> records = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordToTextDao().queryAll();
        assertEquals("type_text_video", records.get(0).getType());
        assertEquals(video.getPath(), records.get(0).getFilePath());
    }
}
