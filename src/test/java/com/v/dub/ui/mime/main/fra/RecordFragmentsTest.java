/*
 * Seeds the database with two text-conversion records, two dubbing records and two edited-audio
 * records. It then hosts the three record fragments in a ViewPager2 through ViewPager2Adapter, as
 * the main screen hosts them. For each tab, page switches to it, waits for the fragment's view and
 * rows, and lays the list out so the rows exist as child views. name reads a row's label, and
 * player reads a fragment's private player by reflection. The test checks each tab's count or
 * order, then clicks a row and checks either the activity started or that playback begins.
 */
package com.v.dub.ui.mime.main.fra;

import static com.lib.audioedit.AeTests.tone;
import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToAudioEntity;
import com.lib.audioedit.utils.MediaPlayerUtil;
import com.v.dub.R;
import com.v.dub.host.Host;
import com.v.dub.ui.mime.toText.ToTextShowActivity;
import com.v.dub.utils.VTBStringUtils;
import com.viterbi.common.baseUi.baseAdapter.ViewPager2Adapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentsTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    /** The rows of page i of the record tabs, hosted as the main screen hosts them. */
    private static RecyclerView page(ViewPager2 pager, Fragment fragment, int i) throws InterruptedException {
        // Passing false switches tabs without scrolling. The fragment's view appears only once the
        // pager attaches it, so the next line polls for it.
        pager.setCurrentItem(i, false);
        waitFor(() -> fragment.getView() != null);
        RecyclerView recycler = fragment.requireView().findViewById(R.id.recycler);
        // Rows load asynchronously, so layout must wait for a non-empty adapter or the list would
        // lay out with no children.
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // Measuring and laying out in a fixed 1000x2000 box makes the RecyclerView create its row
        // views; without it getChildAt returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    /**
     * The row index is a child index, so it only reaches rows that fit in the 2000 px layout
     * height.
     */
    private static String name(RecyclerView recycler, int row) {
        return ((TextView) recycler.getChildAt(row).findViewById(R.id.ad_name)).getText().toString();
    }

    private static MediaPlayerUtil player(Fragment fragment) throws Exception {
        // Looks the field up by the name "playerUtil", so renaming it in a fragment makes this
        // throw NoSuchFieldException.
        Field field = fragment.getClass().getDeclaredField("playerUtil");
        field.setAccessible(true);
        return (MediaPlayerUtil) field.get(fragment);
    }

    @Test
    public void eachTabListsItsRecordsNewestFirstAndOpensOrPlaysARow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VTBStringUtils.insert(context, "/storage/a.docx", "older text", "type_text_word");
        VTBStringUtils.insert(context, "/storage/b.srt", "newer text", "type_text_srt");
        for (String name : new String[] {"dub1.wav", "dub2.wav"}) {
            RecordToAudioEntity entity = new RecordToAudioEntity();
            entity.setFilePath(tone(name, 440, 3, 1, 44100).getPath());
            entity.setName(name);
            // Each dub gets the current clock time as its create time; the tab is expected to show
            // dub2.wav first.
            entity.setCreateTime(String.valueOf(System.currentTimeMillis()));
            entity.setText("配音文字");
            DatabaseManager.getInstance(context).getRecordToAudioDao().insert(entity);
        }
        VTBStringUtils.insert(context, tone("edit1.wav", 440, 3, 1, 44100).getPath(), "type_blend");
        // Puts time between the two edit inserts so that edit2.wav is the newer record, which the
        // edits tab must show at row 0.
        Thread.sleep(5);
        VTBStringUtils.insert(context, tone("edit2.wav", 440, 3, 1, 44100).getPath(), "type_speed");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        // A limit of 4 covers all three pages, so each fragment, with its view and player, stays
        // alive after the pager leaves it.
        pager.setOffscreenPageLimit(4);
        activity.setContentView(pager);
        ViewPager2Adapter adapter = new ViewPager2Adapter(activity);
        // The array order fixes the tab indices: 0 lists texts, 1 lists dubs and 2 lists edited
        // audio.
        Fragment[] fragments = {FileToTextFragment.newInstance("file"), TextToAudioFragment.newInstance("audio"), RecordAudioFragment.newInstance()};
        for (Fragment fragment : fragments) {
            adapter.addFragment(fragment);
        }
        pager.setAdapter(adapter);

        RecyclerView texts = page(pager, fragments[0], 0);
        assertEquals(2, texts.getAdapter().getItemCount());
        assertEquals("b.srt", name(texts, 0));
        // Clicking the newest text row must start ToTextShowActivity and pass that record's text
        // as the "text" extra.
        texts.getChildAt(0).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToTextShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("newer text", show.getStringExtra("text"));

        RecyclerView dubs = page(pager, fragments[1], 1);
        assertEquals("dub2.wav", name(dubs, 0));
        dubs.getChildAt(0).performClick();
        // The method reference lets waitFor poll the fragment's own player until it reports
        // playing.
        waitFor(player(fragments[1])::isPlaying);

        RecyclerView edits = page(pager, fragments[2], 2);
        assertEquals(2, edits.getAdapter().getItemCount());
        assertEquals("edit2.wav", name(edits, 0));
        // Clicks row 1, the older edit1.wav, so playback is checked for a row other than the top
        // one.
        edits.getChildAt(1).performClick();
        waitFor(player(fragments[2])::isPlaying);
    }
}
