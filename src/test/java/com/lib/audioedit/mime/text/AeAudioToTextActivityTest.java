/*
 * Tests the speech-to-text screen: recognising a file, saving the text, sharing it and opening the
 * file in the cropping screen. The text appears in et_context once recognition finishes, and the
 * save must write exactly one .txt file under FileUtils.getSavePath holding that text as UTF-8. A
 * file that is not audio must end in a conversion failure toast.
 */
package com.lib.audioedit.mime.text;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.lib.audioedit.R;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AeAudioToTextActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void recognisesThePlayingFileThenSavesSharesAndCrops() throws Exception {
        // The speech file is expected to be recognised with "world" in its text.
        File audio = speech("Music/talk.wav");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeAudioToTextActivity.class);
        intent.putExtra("path", audio.getPath());
        intent.putExtra("duration", "00:00:03");
        AeAudioToTextActivity activity = Robolectric.buildActivity(AeAudioToTextActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.et_context);
        // Waiting for any text means recognition has finished; the recognised text is the
        // assertion message so a miss shows what was heard.
        waitFor(() -> text.length() > 0);
        assertTrue(text.getText().toString(), text.getText().toString().contains("world"));

        activity.findViewById(R.id.tv_save).performClick();
        confirm();
        // Idling the main looper lets the save after confirm finish before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(com.lib.audioedit.utils.FileUtils.getSavePath(activity)).listFiles((d, n) -> n.endsWith(".txt"));
        // Exactly one .txt file is allowed, so a save that writes twice also fails.
        assertEquals(1, saved.length);
        assertEquals(text.getText().toString(), new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));

        activity.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser rather than a particular app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        activity.findViewById(R.id.tv_cropping).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(AeCroppingActivity.class.getName(), crop.getComponent().getClassName());
        // Cropping opens on the original audio path.
        assertEquals(audio.getPath(), crop.getStringExtra("path"));
    }

    @Test
    public void aFileThatIsNotAudioIsAFailedConversion() throws Exception {
        File notes = notAudio("notes.mp3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeAudioToTextActivity.class).putExtra("path", notes.getPath());
        // No duration extra is passed, and setup alone starts the conversion that must fail.
        Robolectric.buildActivity(AeAudioToTextActivity.class, intent).setup();
        assertEquals("格式转换失败，请重试", jobToast());
    }
}
