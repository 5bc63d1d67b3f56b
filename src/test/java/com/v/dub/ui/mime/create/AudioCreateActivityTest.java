/*
 * Robolectric tests of the text-to-speech creation screen. Sent takes the place of the activity's
 * presenter, swapped in by reflection on BaseActivity's "presenter" field. It captures the SSML,
 * speaker, speed and intonation of each request and can pass them on to the real presenter so that
 * synthesis still runs. Helpers start the screen with optional text, tap popup rows by their
 * visible label, and cut the SSML body out of a preview request. Saved files are checked by
 * matching ffmpeg's volumedetect and silencedetect output. record must run after start, because it
 * replaces the presenter that setup created.
 */
package com.v.dub.ui.mime.create;

import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.audioedit.AeTests;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToAudioEntity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.R;
import com.v.dub.host.Host;
import com.v.dub.ui.mime.music.MusicActivity;
import com.viterbi.common.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioCreateActivityTest.TextMetricsPaint.class)
public class AudioCreateActivityTest {

    /** Text metrics, which Robolectric's legacy graphics leave at 0, for the marker images. */
    @Implements(Paint.class)
    public static class TextMetricsPaint extends ShadowPaint {
        /**
         * Returns the fixed metrics: ascent -37 and descent 10. The return value 47 is the line
         * spacing, descent minus ascent (10 - (-37) = 47).
         */
        @Implementation
        protected static float nGetFontMetrics(long paint, Paint.FontMetrics metrics, boolean useLocale) {
            // metrics can be null when a caller asks only for the spacing, for example through
            // Paint.getFontSpacing.
            if (metrics != null) {
                metrics.top = -42;
                metrics.ascent = -37;
                metrics.descent = 10;
                metrics.bottom = 12;
            }
            return 47;
        }
    }

    /** Records what the screen asks the presenter for, then lets the real presenter do it. */
    static class Sent implements AudioCreateContract.Presenter {
        /**
         * Null when record was called with synthesize false. Requests are then only captured and
         * nothing is synthesized.
         */
        final AudioCreateContract.Presenter real;
        String ssml;
        String speaker;
        float speed;
        int intonation;

        Sent(AudioCreateContract.Presenter real) {
            this.real = real;
        }

        @Override
        public void requestTts(Context context, String ssml, String speaker, float speed, int intonation, boolean isSave) {
            // The fields are set before forwarding, so they hold the last request even when real
            // is null.
            this.ssml = ssml;
            this.speaker = speaker;
            this.speed = speed;
            this.intonation = intonation;
            if (real != null) {
                real.requestTts(context, ssml, speaker, speed, intonation, isSave);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    static AudioCreateActivity start(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioCreateActivity.class);
        // start(null) opens the screen with no "text" extra at all, not an empty one.
        if (text != null) {
            intent.putExtra("text", text);
        }
        return Robolectric.buildActivity(AudioCreateActivity.class, intent).setup().get();
    }

    static Sent record(AudioCreateActivity activity, boolean synthesize) throws Exception {
        // The field is declared on BaseActivity, not on AudioCreateActivity, so it is looked up
        // there. Every click after the swap reaches Sent instead of the original presenter.
        Field field = BaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Sent sent = new Sent(synthesize ? (AudioCreateContract.Presenter) field.get(activity) : null);
        field.set(activity, sent);
        return sent;
    }


    /** Clicks a button (ll_play or tv_save) and confirms its dialog. */
    static void clickAndConfirm(AudioCreateActivity activity, int id) {
        activity.findViewById(id).performClick();
        AeTests.confirm();
        // Runs the work the click and the confirmation posted to the main thread before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ffmpeg's report of the audio filter run over the file. */
    static String analyse(String path, String filter) throws Exception {
        // "-f null -" throws the decoded output away, so only ffmpeg's analysis text is left for
        // the assertions to match.
        return AeTests.run("ffmpeg", "-i", path, "-af", filter, "-f", "null", "-");
    }

    static List<RecordToAudioEntity> records() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordToAudioDao().queryAll();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals label, or null if
     * none does.
     */
    static View find(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the latest popup that shows label. */
    static void choose(String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), label);
    }

    static void tap(View root, String label) {
        View view = find(root, label);
        // The label is the failure message, so a missing row is named in the test report.
        assertNotNull(label, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final String SPEAK = "<speak version=\"1.0\" xml:lang=\"zh-CN\" xmlns=\"http://www.w3.org/2001/10/synthesis\">";

    /** The SSML body the screen sends for the text, on preview. */
    static String ssmlOf(AudioCreateActivity activity, Sent sent, String text) throws Exception {
        // Cleared so the wait below sees the new request and not the one left over from a previous
        // call.
        sent.ssml = null;
        activity.<TextView>findViewById(R.id.et_text).setText(text);
        clickAndConfirm(activity, R.id.ll_play);
        waitFor(() -> sent.ssml != null);
        assertTrue(sent.ssml.startsWith(SPEAK) && sent.ssml.endsWith("</speak>"));
        // For example, SPEAK + "好</speak>" gives "好".
        return sent.ssml.substring(SPEAK.length(), sent.ssml.length() - "</speak>".length());
    }

    @Test
    public void previewPlaysAndSaveWritesASpokenFileAndItsRecord() throws Exception {
        AudioCreateActivity activity = start(null);
        Sent sent = record(activity, true);
        TextView play = activity.findViewById(R.id.tv_play);
        activity.<TextView>findViewById(R.id.et_text).setText("你好世界");
        clickAndConfirm(activity, R.id.ll_play);
        // The button text changes to "暂停播放" once playback has started.
        waitFor(() -> play.getText().toString().equals("暂停播放"));
        // The default speaker, sent when no voice has been picked.
        assertEquals("molinglong_meet_24k", sent.speaker);

        clickAndConfirm(activity, R.id.tv_save);
        waitFor(() -> records().size() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        RecordToAudioEntity record = records().get(0);
        assertEquals("你好世界", record.getText());
        String volume = analyse(record.getFilePath(), "volumedetect");
        // Requires a duration of 1 to 9 seconds and a mean volume between -10.0 and -39.9 dB,
        // which is audible sound rather than silence.
        assertTrue(volume, volume.matches("(?s).*Duration: 00:00:0[1-9].*mean_volume: -[1-3]\\d\\.\\d dB.*"));
    }

    @Test
    public void pauseMarkerAddsItsSilenceAndPronunciationIsSent() throws Exception {
        AudioCreateActivity activity = start(null);
        Sent sent = record(activity, true);
        EditText text = activity.findViewById(R.id.et_text);
        text.setText("你好");
        // Puts the cursor after "你好", so the pause marker is inserted there.
        text.setSelection(2);
        activity.findViewById(R.id.tv_02).performClick();
        choose("停顿2秒");
        text.getText().append("银行");
        text.setSelection(text.length());
        activity.findViewById(R.id.tv_03).performClick();
        choose("行 hang2");
        // The pickers insert markers as text: a pause as #{停顿N@} and a pronunciation as #[发音X@].
        assertEquals("你好#{停顿2@}银行#[发音hang2@]", text.getText().toString());

        clickAndConfirm(activity, R.id.tv_save);
        waitFor(() -> records().size() == 1);
        // A 2-second pause becomes a 2000ms break. A pronunciation wraps only the single character
        // just before its marker, so "银" stays outside the w element.
        assertEquals(SPEAK + "你好<break time=\"2000ms\"/>银<w phoneme=\"hang2\">行</w></speak>", sent.ssml);
        // The threshold is -50 dB, and any quiet stretch of at least 1 s is reported.
        String silence = analyse(records().get(0).getFilePath(), "silencedetect=n=-50dB:d=1");
        Matcher m = Pattern.compile("silence_duration: ([\\d.]+)").matcher(silence);
        assertTrue(silence, m.find());
        // The first silence found must be longer than 1.9 s, which confirms the 2-second pause is
        // in the audio.
        assertTrue(silence, Double.parseDouble(m.group(1)) > 1.9);
    }

    @Test
    public void emptyAndOverLongTextShowTheirToasts() throws Exception {
        AudioCreateActivity activity = start(null);
        activity.findViewById(R.id.ll_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入需要转换的文字", ShadowToast.getTextOfLatestToast());

        // 5001 characters is one over the limit. With synthesize false, a request that slipped
        // through would still show up in sent.ssml.
        activity = start("好".repeat(5001));
        Sent sent = record(activity, false);
        clickAndConfirm(activity, R.id.tv_save);
        assertEquals("最多转换5000个字符", ShadowToast.getTextOfLatestToast());
        // No request was made, so the length check runs before any SSML is built.
        assertEquals(null, sent.ssml);
    }

    @Test
    public void requestTurnsMarkersIntoSsml() throws Exception {
        AudioCreateActivity activity = start(null);
        Sent sent = record(activity, false);
        assertEquals("银<w phoneme=\"hang2\">行</w>", ssmlOf(activity, sent, "银行#[发音hang2@]"));
        // a pronunciation with no character before it is dropped whole
        assertEquals("好", ssmlOf(activity, sent, "#[发音hao3@]好"));
        // a '#' that opens no marker is dropped, a last '#' is kept, and so is an unclosed marker's rest
        assertEquals("ab", ssmlOf(activity, sent, "a#b"));
        assertEquals("ab#", ssmlOf(activity, sent, "ab#"));
        assertEquals("{停顿123456@}x", ssmlOf(activity, sent, "#{停顿123456@}x"));
        // a pause that is no number fails the whole text
        sent.ssml = null;
        activity.<TextView>findViewById(R.id.et_text).setText("好#{停顿abc@}");
        clickAndConfirm(activity, R.id.ll_play);
        // A pause that is not a number rejects the whole text with a toast, and no request is
        // sent.
        waitFor(() -> "解析内容失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, sent.ssml);
    }

    @Test
    public void anotherVoiceAndAnEmotionChangeTheSpeakerSent() throws Exception {
        AudioCreateActivity activity = start(null);
        Sent sent = record(activity, false);
        activity.findViewById(R.id.con_anchor).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Builds the voice picker from the intent the screen launched for a result, since
        // Robolectric does not start it on its own.
        InformantActivity informant = Robolectric.buildActivity(InformantActivity.class, pick).setup().get();
        RecyclerView list = informant.findViewById(R.id.recycler);
        // Measuring and laying out the list makes the RecyclerView create its child views; without
        // this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(informant).getResultCode());
        // The picker's result is handed back by hand, because Robolectric does not route results
        // between activities.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(informant).getResultIntent());
        assertEquals("晓雨", activity.<TextView>findViewById(R.id.tv_name).getText().toString());
        assertEquals("清新自然，适合旁白", activity.<TextView>findViewById(R.id.tv_introduce).getText().toString());
        ssmlOf(activity, sent, "你好");
        assertEquals("xiaoyu_meet_24k", sent.speaker);

        activity.findViewById(R.id.tv_05).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "音色");
        choose("晓雨|小说");
        ssmlOf(activity, sent, "你好");
        // Choosing an emotion appends it to the speaker after an "@".
        assertEquals("xiaoyu_meet_24k@novel", sent.speaker);

        activity.findViewById(R.id.tv_05).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "音色");
        // the first emotion's demo clip, played as the stand-in server speaks it
        choose("试听");
        // playerUtil is read by reflection to check the demo clip that is playing.
        Field util = AudioCreateActivity.class.getDeclaredField("playerUtil");
        util.setAccessible(true);
        MediaPlayerUtil player = (MediaPlayerUtil) util.get(activity);
        waitFor(player::isPlaying);
        File clip = File.createTempFile("clip", ".wav");
        try (InputStream in = new URL(Host.serverUrl() + "/speaker_audios/18011.wav").openStream()) {
            Files.copy(in, clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // getDuring is in milliseconds, so the clip's duration in seconds is multiplied by 1000.
        // For example, 2.5 s must report 2500 ± 1.
        assertEquals(AeTests.duration(clip) * 1000, player.getDuring(), 1);
        assertEquals("暂停播放", activity.<TextView>findViewById(R.id.tv_play).getText().toString());
    }

    @Test
    public void textCheckMarksWhatWouldStopSynthesisAndSpeedAndIntonationAreSent() throws Exception {
        // The text has 1 + 7 + 5000 = 5008 characters, 8 over the limit. The pause "快" is not a
        // number, so the marker holding it cannot be parsed.
        AudioCreateActivity activity = start("行#{停顿快@}" + "好".repeat(5000));
        activity.findViewById(R.id.tv_05).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文本审核");
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("超出8个字符，最多转换5000个字符\n1处标记无法解析", check.<TextView>findViewById(R.id.tv_result).getText().toString());
        Spanned marked = (Spanned) check.<TextView>findViewById(R.id.tv_text).getText();
        BackgroundColorSpan[] spans = marked.getSpans(0, marked.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        // The first highlight starts at index 5000, the first character past the limit.
        assertEquals(5000, marked.getSpanStart(spans[0]));
        // The second highlight covers exactly the marker that cannot be parsed.
        assertEquals("#{停顿快@}", marked.subSequence(marked.getSpanStart(spans[1]), marked.getSpanEnd(spans[1])).toString());

        Sent sent = record(activity, false);
        activity.findViewById(R.id.tv_01).performClick();
        choose("1.5倍 快");
        activity.findViewById(R.id.tv_05).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "语调");
        choose("偏高");
        ssmlOf(activity, sent, "你好");
        // "1.5倍 快" is sent as speed 1.5, and "偏高" as intonation 3.
        assertEquals(1.5f, sent.speed, 0);
        assertEquals(3, sent.intonation);
    }

    @Test
    public void aDownloadedTrackIsMixedUnderTheSpeech() throws Exception {
        // The 3-second pause would show up as silence unless the music fills it.
        AudioCreateActivity activity = start("你好#{停顿3@}你好");
        activity.findViewById(R.id.tv_04).performClick();
        choose("添加音乐");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class, pick).setup().get();
        waitFor(() -> music.findViewById(R.id.recycler) != null);
        RecyclerView list = music.findViewById(R.id.recycler);
        // The track list loads asynchronously, so the test waits until all three rows are there.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.iv_down).performClick();
        String url = "http://music.dubbing-tts.com/music/haoting_01.mp3?d=20";
        // The download is done once the music download DAO holds an entry for the track's URL.
        waitFor(() -> DatabaseManager.getInstance(music).getMusicDownDao().query(url) != null);
        // Once the track is downloaded, tapping its row returns it to the caller.
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(music).getResultCode());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(music).getResultIntent());
        // The music button now shows the chosen track's title.
        assertEquals("晨光序曲", activity.<TextView>findViewById(R.id.tv_04).getText().toString());

        clickAndConfirm(activity, R.id.tv_save);
        waitFor(() -> records().size() == 1);
        String mixed = analyse(records().get(0).getFilePath(), "silencedetect=n=-50dB:d=1");
        assertTrue(mixed, mixed.contains("Duration: 00:00:0"));
        // No silence of 1 s or more was found, so the track plays through the pause.
        assertFalse(mixed, mixed.contains("silence_duration"));

        // a track that no longer reads fails the mix, and nothing more is recorded
        Files.write(new File(DatabaseManager.getInstance(music).getMusicDownDao().query(url).getSavePath()).toPath(), "broken".getBytes());
        clickAndConfirm(activity, R.id.tv_save);
        assertEquals("混合失败，请重试", AeTests.jobToast());
        // The failed mix adds no record, so the count stays at 1.
        assertEquals(1, records().size());
    }
}
