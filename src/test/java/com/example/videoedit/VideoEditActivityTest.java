/*
 * Makes a six-second clip with ffmpeg, starts VideoEditActivity as a caller would, and checks that
 * an empty range is refused and that a real range is trimmed, recorded and saved as H.264 with
 * AAC.
 */
package com.example.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.lib.audioedit.AeTests;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void trimsTheVideoBetweenStartAndEndAndRecordsIt() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        // lavfi's testsrc and sine give six seconds of picture and tone; -shortest stops at the
        // shorter stream.
        AeTests.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:duration=6",
                "-f", "lavfi", "-i", "sine=duration=6", "-shortest", video.getPath());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditActivity.startActivity(caller, video.getPath(), 6000);
        // Replaying the captured intent hands the activity exactly the extras the helper set.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        SeekBar start = activity.findViewById(R.id.seek_start);
        SeekBar end = activity.findViewById(R.id.seek_end);

        // Equal start and end must be refused with a toast.
        start.setProgress(4);
        end.setProgress(4);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("结束时间需晚于开始时间", ShadowToast.getTextOfLatestToast());

        // Start 1 against end 4 leaves the 3 s that the duration check expects, within 0.2 s.
        start.setProgress(1);
        activity.findViewById(R.id.tv_save).performClick();
        // waitFor keeps the main looper and background work running until the activity closes
        // itself after saving.
        AeTests.waitFor(activity::isFinishing);
        List<RecordEntity> records = DatabaseManager.getInstance(activity).getRecordDao().queryAll();
        assertEquals("type_video_edit", records.get(0).getType());
        File out = new File(records.get(0).getPath());
        double seconds = AeTests.duration(out);
        assertTrue("trimmed to " + seconds, Math.abs(seconds - 3) < 0.2);
        // ffprobe prints one codec name per stream, in stream order.
        assertEquals("h264\naac\n", AeTests.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", out.getPath()));
    }
}
