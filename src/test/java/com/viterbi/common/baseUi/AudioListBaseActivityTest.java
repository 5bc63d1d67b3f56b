/*
 * Writes three audio files, opens AudioListBaseActivity with "maxtime" and "mintime" limits, and
 * checks that only one file is listed. Tapping that row must set RESULT_OK with the file in the
 * "audio" extra, with its title, type and duration.
 */
package com.viterbi.common.baseUi;

import static com.lib.audioedit.AeTests.tone;
import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class AudioListBaseActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void listsOnlyAudioWithinTheLimitsAndReturnsThePick() throws Exception {
        tone("short.mp3", 440, 1, 1, 44100);
        tone("song.mp3", 440, 5, 1, 44100);
        tone("long.wav", 440, 70, 1, 44100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListBaseActivity.class);
        // The limits are in milliseconds, 60000 for 60 s and 2000 for 2 s, matching the 5 s file's
        // duration, which is read back as "00:00:05".
        intent.putExtra("maxtime", 60000);
        intent.putExtra("mintime", 2000);
        AudioListBaseActivity activity = Robolectric.buildActivity(AudioListBaseActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Scanning storage is asynchronous, so the exact count is checked only after the first row
        // appears.
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // One row shows that short.mp3 and long.wav were filtered out and that only song.mp3 falls
        // within the limits.
        assertEquals(1, recycler.getAdapter().getItemCount());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AudioItemBaseEntity item = (AudioItemBaseEntity) shadow.getResultIntent().getSerializableExtra("audio");
        assertEquals("song.mp3", item.getTitle());
        assertEquals("mp3", item.getType());
        // The duration is formatted as hours, minutes and seconds, two digits each: a 5 s file
        // reads "00:00:05".
        assertEquals("00:00:05", item.getDuration());
    }
}
