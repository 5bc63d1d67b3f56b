/*
 * Robolectric tests drive the text-to-audio screen through its views and check the files it writes
 * to FileUtils.getSavePath, whose names start with "文字转音频", along with their durations and the
 * record DAO. Each test builds the activity, waits until no dialog is showing, acts on the views,
 * and waits again, because a showing dialog is the only signal that a step has finished. One test
 * also calls the presenter directly.
 */
package com.lib.audioedit.mime.text;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lib.audioedit.R;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.lib.audioedit.utils.FileUtils;
import com.v.dub.host.Host;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AeTextToAudioActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }


    /**
     * True only while the most recent dialog is still on screen. If no dialog has ever been shown,
     * this returns false, so a wait on !loading() passes at once.
     */
    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * listFiles returns null when the directory is missing or unreadable. The empty array lets
     * callers count zero clips instead of failing.
     */
    private static File[] clips(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith("文字转音频"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void speaksTheTextReusesTheClipWhileTextVoiceAndSpeedStayAndSavesItConverted() throws Exception {
        AeTextToAudioActivity activity = Robolectric.buildActivity(AeTextToAudioActivity.class).setup().get();
        // A dialog shown during setup must close before the first click, or the click's own dialog
        // could not be told apart from it.
        waitFor(() -> !loading());
        activity.findViewById(R.id.tv_play).performClick();
        // With the text box still empty, play only toasts and starts no synthesis.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        File dir = new File(FileUtils.getSavePath(activity));
        ((android.widget.EditText) activity.findViewById(R.id.et_context)).setText("hello world, this is a test");
        activity.findViewById(R.id.tv_play).performClick();
        waitFor(() -> !loading());
        assertEquals(1, clips(dir).length);
        // Duration at the default speed, in seconds, is the baseline for the speed check further
        // down.
        double normal = duration(clips(dir)[0]);
        assertTrue(normal > 1);

        activity.findViewById(R.id.tv_play).performClick();
        waitFor(() -> !loading());
        // A second play with the same text, voice and speed reuses the clip, so the count stays at
        // 1.
        assertEquals(1, clips(dir).length);

        ((BubbleSeekBar) activity.findViewById(R.id.seek_speed)).getConfigBuilder().min(1).max(15).progress(15).build();
        activity.findViewById(R.id.con_audio).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView()).getChildAt(1).performClick();
        activity.findViewById(R.id.con_se_type).performClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView()).getChildAt(1).performClick();
        // The voice, format and speed chosen above all differ from the first play, so saving has
        // to synthesize a second clip.
        activity.findViewById(R.id.tv_save).performClick();
        confirm();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, clips(dir).length);
        List<RecordEntity> records = DatabaseManager.getInstance(activity).getRecordDao().queryAll();
        assertEquals(1, records.size());
        assertEquals("type_text_to_audio", records.get(0).getType());
        File saved = new File(records.get(0).getPath());
        assertTrue(saved.getName().endsWith(".mp3"));
        // The smaller file in bytes is taken to be the faster clip.
        File fast = clips(dir)[0].length() < clips(dir)[1].length() ? clips(dir)[0] : clips(dir)[1];
        // For example, if normal is 3.0 s, the fast clip must be shorter than 2.4 s.
        assertTrue(duration(fast) < normal * 0.8);
        assertEquals(duration(fast), duration(saved), 0.15);
    }

    private static AeTextToAudioActivity play(String text) throws Exception {
        AeTextToAudioActivity activity = Robolectric.buildActivity(AeTextToAudioActivity.class).setup().get();
        waitFor(() -> !loading());
        ((EditText) activity.findViewById(R.id.et_context)).setText(text);
        activity.findViewById(R.id.tv_play).performClick();
        waitFor(() -> !loading());
        return activity;
    }

    @Test
    public void anErrorReplyOfTheServiceIsAFailureAndNoClip() throws Exception {
        AeTextToAudioActivity activity = Robolectric.buildActivity(AeTextToAudioActivity.class).setup().get();
        waitFor(() -> !loading());
        // The test expects the service to answer this request with an error. The job toast then
        // reports failure and no clip appears in the save directory.
        new AeTextToAudioPresenter(activity).getAudio(activity, "24.expired", "hello", 5, "0", false);
        assertEquals("文字转语音失败", jobToast());
        assertEquals(0, clips(new File(FileUtils.getSavePath(activity))).length);
    }

    @Test
    public void savingAsMp3AClipThatIsGoneFailsAndRecordsNothing() throws Exception {
        AeTextToAudioActivity activity = play("hello world");
        // Deletes the only clip that play wrote, so that saving has no source to convert.
        assertTrue(clips(new File(FileUtils.getSavePath(activity)))[0].delete());
        activity.findViewById(R.id.con_se_type).performClick();
        chooseFormat("mp3");
        activity.findViewById(R.id.tv_save).performClick();
        confirm();
        assertEquals("保存失败", jobToast());
        // A failed save must not leave a record behind.
        assertTrue(records().isEmpty());
    }

    @Test
    public void thePlayerIsReleasedWhenTheClipHasPlayed() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of each MediaPlayer as it is created, so the test can
        // watch the player's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        play("hello world");
        // Exactly one player is created, and it reaches END, the state that follows release(),
        // once the clip has finished playing.
        waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.END);
    }
}
