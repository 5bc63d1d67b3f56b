/*
 * setUp writes three files into Documents on external storage: a two-paragraph docx made with
 * Apache POI, a UTF-8 txt dated one minute back, and an srt with a BOM and two two-language cues.
 * pick opens WordListActivity with an optional "start" filter, checks the row count, taps the
 * first row and returns the WordItem in the result. show opens WordToTextActivity with a path and
 * type and returns its text once it appears. lastRecord reads the first stored record. The tests
 * check list order and filtering and the text drawn from each format.
 */
package com.v.dub.ui.mime.toText;

import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.v.dub.R;
import com.v.dub.entitys.WordItem;
import com.v.dub.host.Host;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WordToTextActivityTest {
    private File docs;

    @Before
    public void setUp() throws Exception {
        Host.install();
        docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        // The Documents folder may not exist in fresh device storage, so it is created before
        // files are written to it.
        docs.mkdirs();
        File docx = new File(docs, "notes.docx");
        // POI writes the document into the open stream, and the try-with-resources then closes the
        // document and the stream.
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            document.createParagraph().createRun().setText("第一段 First paragraph");
            document.createParagraph().createRun().setText("Second paragraph");
            document.write(out);
        }
        Files.writeString(new File(docs, "read.txt").toPath(), "plain text 文本\nline two", StandardCharsets.UTF_8);
        // The file starts with a BOM and uses CRLF line ends. Each cue has a number, a timing
        // line, a Chinese line and an English line.
        Files.writeString(new File(docs, "movie.srt").toPath(), "\uFEFF1\r\n00:00:01,000 --> 00:00:02,000\r\n你好\r\nHello\r\n\r\n"
                + "2\r\n00:00:03,000 --> 00:00:04,500\r\n再见，朋友\r\nGoodbye, friend\r\n", StandardCharsets.UTF_8);
        new File(docs, "read.txt").setLastModified(System.currentTimeMillis() - 60000);
    }

    /** Lists the documents WordListActivity finds, taps the first and returns its "word". */
    private WordItem pick(String start, int expectedRows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class);
        // Without "start" the list is expected to hold 2 rows, the docx and the txt but not the
        // srt; with "srt" it holds only movie.srt.
        if (start != null) {
            intent.putExtra("start", start);
        }
        WordListActivity list = Robolectric.buildActivity(WordListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // The exact count is checked only after the first rows arrive, so an asynchronous load is
        // complete by then.
        assertEquals(expectedRows, recycler.getAdapter().getItemCount());
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(list);
        // Tapping a row must set RESULT_OK with the chosen item in the "word" extra.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return (WordItem) shadow.getResultIntent().getSerializableExtra("word");
    }

    /** Opens WordToTextActivity as the main screen does and returns the text it shows. */
    private String show(String path, String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordToTextActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        WordToTextActivity activity = Robolectric.buildActivity(WordToTextActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.et_text);
        // Text extraction finishes after setup, so a non-empty field marks the end of the work.
        waitFor(() -> text.length() > 0);
        return text.getText().toString();
    }

    private RecordToTextEntity lastRecord() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordToTextDao().queryAll().get(0);
    }

    @Test
    public void documentsAreListedNewestFirstAndTheirTextIsShown() throws Exception {
        WordItem item = pick(null, 2);
        assertEquals("docx", item.getType());
        // Each docx paragraph is followed by a newline, the last one included.
        assertEquals("第一段 First paragraph\nSecond paragraph\n", show(item.getPath(), item.getType()));
        assertEquals("type_text_word", lastRecord().getType());
        // The txt comes back exactly as written, with no newline added after "line two".
        assertEquals("plain text 文本\nline two", show(new File(docs, "read.txt").getPath(), "txt"));
    }

    @Test
    public void subtitlesShowTheirChineseLinesThenTheirEnglishLines() throws Exception {
        WordItem item = pick("srt", 1);
        // All Chinese lines come first in cue order, then all English lines, while cue numbers,
        // timing lines and the BOM are dropped.
        assertEquals("你好\n再见，朋友\nHello\nGoodbye, friend\n", show(item.getPath(), "srt"));
        assertEquals("type_text_srt", lastRecord().getType());
        assertEquals("movie.srt", lastRecord().getName());
    }
}
