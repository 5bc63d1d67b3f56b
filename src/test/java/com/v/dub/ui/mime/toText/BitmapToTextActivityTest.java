/*
 * Renders a 900x300 white PNG with two printed lines using ffmpeg and opens BitmapToTextActivity
 * on it. After confirm, it waits for the recognised text in et_text. It then checks that the lines
 * come back joined together and that a type_text_bitmap record stores the image's path.
 */
package com.v.dub.ui.mime.toText;

import static com.lib.audioedit.AeTests.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.v.dub.R;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapToTextActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void printedLinesComeBackJoinedAndRecorded() throws Exception {
        File image = new File(Environment.getExternalStorageDirectory(), "Pictures/crop.png");
        // The two drawtext filters place the lines at y=60 and y=180, 120 px apart with 64 px
        // text, so they read as separate lines.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=white:s=900x300", "-frames:v", "1", "-vf",
                "drawtext=text='Hello reader':fontsize=64:x=40:y=60,drawtext=text='Printed text':fontsize=64:x=40:y=180", image.getPath());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BitmapToTextActivity.class);
        intent.putExtra("path", image.getPath());
        BitmapToTextActivity activity = Robolectric.buildActivity(BitmapToTextActivity.class, intent).setup().get();
        confirm();
        EditText text = activity.findViewById(R.id.et_text);
        waitFor(() -> text.length() > 0);
        // The lines are expected joined with no space or newline: "Hello reader" followed directly
        // by "Printed text".
        assertEquals("Hello readerPrinted text", text.getText().toString());
        // Only this test's record exists, because setUp gives each test a fresh database instance
        // through Host.install.
        RecordToTextEntity record = DatabaseManager.getInstance(activity).getRecordToTextDao().queryAll().get(0);
        assertEquals("type_text_bitmap", record.getType());
        assertEquals(image.getPath(), record.getFilePath());
    }
}
