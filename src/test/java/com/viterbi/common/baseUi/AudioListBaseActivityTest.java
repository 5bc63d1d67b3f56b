package com.viterbi.common.baseUi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.v.dub.R;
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
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioListBaseActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    static void tone(File out, int seconds) throws Exception {
        out.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, out.getPath()).start();
        assertEquals(0, p.waitFor());
    }

    @Test
    public void listsOnlyAudioWithinTheLimitsAndReturnsThePick() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        tone(new File(music, "short.mp3"), 1);
        tone(new File(music, "song.mp3"), 5);
        tone(new File(music, "long.wav"), 70);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListBaseActivity.class);
        intent.putExtra("maxtime", 60000);
        intent.putExtra("mintime", 2000);
        AudioListBaseActivity activity = Robolectric.buildActivity(AudioListBaseActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        for (int i = 0; i < 200 && recycler.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AudioItemBaseEntity item = (AudioItemBaseEntity) shadow.getResultIntent().getSerializableExtra("audio");
        assertEquals("song", item.getTitle());
        assertEquals("mp3", item.getType());
        assertEquals("00:00:05", item.getDuration());
    }
}
