package com.lib.audioedit.mime.banzou;

import static com.lib.audioedit.AudioFiles.slide;
import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.lib.audioedit.AudioFiles;
import com.lib.audioedit.R;
import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordEntity;
import com.v.dub.host.Host;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AeVariableSpeedActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void savesTheFasterFileAsMp3UnderTheChosenNameAndRecordsIt() throws Exception {
        File in = AudioFiles.tone("a.wav", 440, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeVariableSpeedActivity.class)
                .putExtra("path", in.getPath()).putExtra("duration", "00:00:04");
        ActivityController<AeVariableSpeedActivity> controller = Robolectric.buildActivity(AeVariableSpeedActivity.class, intent).setup();
        AeVariableSpeedActivity activity = controller.get();
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请先调整音调音速在保存", ShadowToast.getTextOfLatestToast());

        // speed 0.5..2 -> 1.5, the tone left as it is
        BubbleSeekBar speed = activity.findViewById(R.id.seek_speed);
        slide((SeekBar) speed.getChildAt(1), 667);
        activity.findViewById(R.id.iv_play).performClick();
        SeekBar position = activity.findViewById(R.id.seekBar);
        waitFor(() -> position.getProgress() > 0);
        assertTrue(position.getProgress() > 0);

        activity.findViewById(R.id.tv_name).performClick();
        ShadowDialog.getLatestDialog().<android.widget.EditText>findViewById(R.id.et_name).setText("fast");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        RecordEntity record = save(activity);
        controller.destroy();

        assertEquals("type_speed", record.getType());
        File out = new File(record.getPath());
        assertEquals("fast.mp3", out.getName());
        assertEquals(4 / 1.5, Double.parseDouble(AudioFiles.probe(out, "format=duration")), 0.15);
        assertEquals(440, AudioFiles.measure(out)[0], 15);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writesAnAacChoiceDirectlyAnOctaveLower() throws Exception {
        File in = AudioFiles.tone("c.mp3", 440, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AeVariableSpeedActivity.class)
                .putExtra("path", in.getPath()).putExtra("duration", "00:00:04");
        AeVariableSpeedActivity activity = Robolectric.buildActivity(AeVariableSpeedActivity.class, intent).setup().get();
        BubbleSeekBar tone = activity.findViewById(R.id.seek_bar_tone);
        slide((SeekBar) tone.getChildAt(1), 0);
        activity.findViewById(R.id.con_se_type).performClick();
        AudioFiles.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "AAC");

        File out = new File(save(activity).getPath());
        assertTrue(out.getName().endsWith(".aac"));
        assertEquals(4, Double.parseDouble(AudioFiles.probe(out, "format=duration")), 0.15);
        assertEquals(220, AudioFiles.measure(out)[0], 10);
    }

    private static RecordEntity save(AeVariableSpeedActivity activity) throws Exception {
        activity.findViewById(R.id.tv_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<RecordEntity>[] records = new List[1];
        waitFor(() -> !(records[0] = DatabaseManager.getInstance(activity).getRecordDao().queryAll()).isEmpty());
        return records[0].get(0);
    }
}
