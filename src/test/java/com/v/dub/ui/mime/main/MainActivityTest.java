/*
 * Robolectric tests of the main screen, reached the same way the app starts. setUp runs the
 * launcher class named by AppConfig, checks the app name and id handed to the audio tools, then
 * builds MainActivity from the intent the launcher started. Tests find fragments by class, click
 * their views, and read the next intent the main screen started from its shadow. For tools that
 * first ask for a file, the tests feed a picked file back as the activity result. Input media are
 * generated with ffmpeg under external storage, and outputs are checked with AeTests probes.
 */
package com.v.dub.ui.mime.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.config.AppConfig;
import com.example.videoedit.VideoEditActivity;
import com.google.android.material.tabs.TabLayout;
import com.lib.audioedit.AeTests;
import com.lib.audioedit.common.AEConstants;
import com.lib.audioedit.mime.audioList.AeAudioListActivity;
import com.lib.audioedit.mime.banzou.AeAccompanimentActivity;
import com.lib.audioedit.mime.banzou.AeAudioNoiseActivity;
import com.lib.audioedit.mime.banzou.AeBlankActivity;
import com.lib.audioedit.mime.banzou.AeFadeInActivity;
import com.lib.audioedit.mime.banzou.AeStereoActivity;
import com.lib.audioedit.mime.banzou.AeVariableSpeedActivity;
import com.lib.audioedit.mime.banzou.AeVolumeAdjustActivity;
import com.lib.audioedit.mime.blend.AeBlendActivity;
import com.lib.audioedit.mime.cover.AeCoverActivity;
import com.lib.audioedit.mime.cropping.AeCroppingActivity;
import com.lib.audioedit.mime.edit.AeAudioEditActivity;
import com.lib.audioedit.mime.effects.AeEffectsActivity;
import com.lib.audioedit.mime.extract.AeAudioExtractActivity;
import com.lib.audioedit.mime.splicing.AeSplicingActivity;
import com.v.dub.R;
import com.v.dub.host.Host;
import com.v.dub.ui.mime.create.AudioCreateActivity;
import com.v.dub.ui.mime.main.fra.MyMainFragment;
import com.v.dub.ui.mime.main.fra.OneMainFragment;
import com.v.dub.ui.mime.main.fra.TwoMainFragment;
import com.v.dub.ui.mime.toText.AudioToTextActivity;
import com.v.dub.ui.mime.toText.BitmapToTextActivity;
import com.v.dub.ui.mime.toText.WebsiteToTextActivity;
import com.v.dub.ui.mime.toText.WordListActivity;
import com.v.dub.ui.mime.vip.VipActivity;
import com.viterbi.common.baseUi.AudioListBaseActivity;
import com.viterbi.common.entitys.AudioItemBaseEntity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so a test can recreate the activity, not just read it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // the start: the launcher AppConfig names shows the app, hands its id to the audio tools and opens the main screen
        Activity launcher = Robolectric.buildActivity(Class.forName(AppConfig.getDefaultLauncherClass()).asSubclass(Activity.class)).setup().get();
        assertEquals("配音全能宝", ((TextView) launcher.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("com.yimo.peiyinkkb", AEConstants.AUDIO_APPLICATION_ID);
        assertEquals("配音全能宝", AEConstants.AUDIO_APP_NAME);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        // Waits until at least three fragments are attached, one per tab, so that page() can find
        // any of them.
        AeTests.waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 3);
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached, it throws
     * AssertionError with the type's name.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private Intent tap(Class<? extends Fragment> page, int id) {
        page(page).requireView().findViewById(id).performClick();
        // Returns the intent the click started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static File storage(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the parent folders so ffmpeg can write the file.
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void startShowsThreeTabsAndTheMyPageLeadsToVip() {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        TextView name = page(MyMainFragment.class).requireView().findViewById(R.id.tv_name);
        assertEquals("配音全能宝", name.getText().toString());
        assertEquals(VipActivity.class.getName(), tap(MyMainFragment.class, R.id.tv_vip).getComponent().getClassName());
    }

    @Test
    public void everyToolEntryOpensItsScreen() {
        assertEquals(AudioCreateActivity.class.getName(), tap(OneMainFragment.class, R.id.iv_create).getComponent().getClassName());
        assertEquals(WebsiteToTextActivity.class.getName(), tap(OneMainFragment.class, R.id.tv_05).getComponent().getClassName());
        assertEquals(AudioListBaseActivity.class.getName(), tap(OneMainFragment.class, R.id.tv_02).getComponent().getClassName());
        assertEquals(WordListActivity.class.getName(), tap(OneMainFragment.class, R.id.tv_03).getComponent().getClassName());
        // For this entry the test checks only its "start" extra, "srt", and not its target screen.
        assertEquals("srt", tap(OneMainFragment.class, R.id.tv_06).getStringExtra("start"));
        assertEquals(AeBlankActivity.class.getName(), tap(TwoMainFragment.class, R.id.tv_10).getComponent().getClassName());
        assertEquals("type_inverted", tap(TwoMainFragment.class, R.id.tv_11).getStringExtra("type"));
        assertEquals("type_transformation", tap(TwoMainFragment.class, R.id.tv_05).getStringExtra("type"));
        // Pairs each view id on the second page with the tool screen it should open after an audio
        // file is picked.
        Object[][] tools = {{R.id.iv_audio, AeAudioEditActivity.class}, {R.id.tv_01, AeSplicingActivity.class},
                {R.id.tv_03, AeBlendActivity.class}, {R.id.tv_06, AeAudioNoiseActivity.class},
                {R.id.tv_07, AeVariableSpeedActivity.class}, {R.id.tv_08, AeEffectsActivity.class},
                {R.id.tv_09, AeFadeInActivity.class}, {R.id.tv_12, AeCoverActivity.class},
                {R.id.tv_13, AeStereoActivity.class}, {R.id.tv_14, AeVolumeAdjustActivity.class},
                {R.id.tv_15, AeCroppingActivity.class}};
        AudioItemBaseEntity song = new AudioItemBaseEntity("/sdcard/Music/a.mp3", "a", "00:00:05", 0, "mp3");
        for (Object[] tool : tools) {
            page(TwoMainFragment.class).requireView().findViewById((Integer) tool[0]).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            // Robolectric records a start for result in the plain started list too. This call
            // drains that copy, so the next getNextStartedActivity returns the tool's intent.
            shadowOf(main).getNextStartedActivity();
            assertEquals(AeAudioListActivity.class.getName(), pick.intent.getComponent().getClassName());
            // The picked file comes back under the "audio" extra, as the list screen would return
            // it.
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("audio", song));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tool[1]).getName(), opened.getComponent().getClassName());
            // The tool receives the picked file's path under "path".
            assertEquals("/sdcard/Music/a.mp3", opened.getStringExtra("path"));
        }
    }

    @Test
    public void aPickSurvivesTheScreensRecreation() throws Exception {
        page(TwoMainFragment.class).requireView().findViewById(R.id.tv_07).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Recreating the activity discards the old instance that made the request, so the result
        // must reach the new one.
        main = controller.recreate().get();
        AeTests.waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 3);
        // The result is dispatched through the new activity's ActivityResultRegistry with the old
        // request code, which passes only if the pick callback was registered again after
        // recreation.
        main.getActivityResultRegistry().dispatchResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("audio", new AudioItemBaseEntity("/sdcard/Music/a.mp3", "a", "00:00:05", 0, "mp3")));
        assertEquals(AeVariableSpeedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoToTextExtractsTheSoundForRecognition() throws Exception {
        File speech = AeTests.speech("speech.wav");
        File video = storage("Movies/talk.mp4");
        // Blue frames with the speech as the soundtrack; -shortest ends the video when the speech
        // ends.
        AeTests.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=blue:s=160x120", "-i", speech.getPath(), "-shortest", video.getPath());
        page(OneMainFragment.class).requireView().findViewById(R.id.tv_01).performClick();
        Intent[] next = new Intent[1];
        // next keeps the first intent found. Later polls then stop at next[0] != null instead of
        // draining the queue again.
        AeTests.waitFor(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(AudioToTextActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("video", next[0].getStringExtra("start"));
        assertEquals(video.getPath(), next[0].getStringExtra("videoPath"));
        // The sound handed on for recognition is resampled to 16000 Hz.
        assertEquals("16000", AeTests.probe(new File(next[0].getStringExtra("path"))).get("sample_rate"));
    }

    @Test
    public void imageToTextCropsThePictureAndHandsItOn() throws Exception {
        File picture = storage("Pictures/page.png");
        AeTests.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=white:s=400x200", "-frames:v", "1", picture.getPath());
        page(OneMainFragment.class).requireView().findViewById(R.id.tv_04).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // Drains the plain-list copy of the crop request.
        shadowOf(main).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        AeTests.click(cropper.getWindow().getDecorView(), "裁剪");
        AeTests.click(cropper.getWindow().getDecorView(), "完成");
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BitmapToTextActivity.class.getName(), next.getComponent().getClassName());
        File cropped = new File(next.getStringExtra("path"));
        assertEquals("320", AeTests.probe(cropped).get("width"));
        // The cropped picture is expected at 320x160, the same 2:1 shape as the 400x200 input.
        assertEquals("160", AeTests.probe(cropped).get("height"));
    }

    @Test
    public void videoEditAndAudioExtractionPickAVideo() throws Exception {
        File video = storage("Movies/clip.mp4");
        // A 4-second video with a sine tone as its sound.
        AeTests.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:duration=4", "-f", "lavfi", "-i", "sine=duration=4", "-shortest", video.getPath());
        Intent edit = tap(TwoMainFragment.class, R.id.iv_video);
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("path"));
        // The duration passed on, in milliseconds, must be within 200 of 4000.
        assertTrue(Math.abs(edit.getLongExtra("duration", 0) - 4000) < 200);
        Intent extract = tap(TwoMainFragment.class, R.id.tv_02);
        assertEquals(AeAudioExtractActivity.class.getName(), extract.getComponent().getClassName());
        assertEquals(video.getPath(), extract.getStringExtra("path"));
    }

    @Test
    public void accompanimentExtractionRemovesTheCentredVoice() throws Exception {
        File notes = AeTests.notAudio("notes.mp3");
        page(TwoMainFragment.class).requireView().findViewById(R.id.tv_04).performClick();
        ShadowActivity.IntentForResult bad = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(bad.intent, Activity.RESULT_OK,
                new Intent().putExtra("audio", new AudioItemBaseEntity(notes.getPath(), "notes", "00:00:03", 0, "mp3")));
        // A file that is not audio fails extraction with a toast and opens no screen.
        assertEquals("伴奏提取失败，请重试", AeTests.jobToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        File song = storage("Music/song.wav");
        // a voice in the centre (both channels alike) over music on the left only
        AeTests.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-f", "lavfi", "-i", "sine=frequency=1000:duration=3",
                "-filter_complex", "[0][1]amerge=inputs=2,pan=stereo|c0=c0+c1|c1=c0", song.getPath());
        page(TwoMainFragment.class).requireView().findViewById(R.id.tv_04).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("audio", new AudioItemBaseEntity(song.getPath(), "song", "00:00:03", 0, "wav")));
        Intent[] next = new Intent[1];
        AeTests.waitFor(() -> next[0] != null || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(AeAccompanimentActivity.class.getName(), next[0].getComponent().getClassName());
        double[] left = AeTests.measure(new File(next[0].getStringExtra("path")));
        // Passes if the first value measured is within 30 Hz of 1000.
        assertTrue("only the 1000 Hz music is left: " + left[0], Math.abs(left[0] - 1000) < 30);
    }
}
