/*
 * Serves a fixed HTML page from the JDK HttpServer on the loopback address, on a port the system
 * picks, and drives WebsiteToTextActivity against it. An empty input must only give a toast. The
 * page's address must start ToTextShowActivity and write a type_text_http record. The started
 * intent is then used to open ToTextShowActivity, to check the text and title it shows. The server
 * is created in setUp and stopped in tearDown for each test.
 */
package com.v.dub.ui.mime.toText;

import static com.lib.audioedit.AeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.audioedit.dao.DatabaseManager;
import com.lib.audioedit.entitys.RecordToTextEntity;
import com.sun.net.httpserver.HttpServer;
import com.v.dub.R;
import com.v.dub.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WebsiteToTextActivityTest {
    private HttpServer page;

    @Before
    public void setUp() throws Exception {
        Host.install();
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/news", exchange -> {
            byte[] body = ("<html><head><title> 今日新闻 </title></head><body><h1>Headline</h1><p>Body text</p>"
                    + "<a href='/a'>First link</a> <a href='/b'>第二个链接</a></body></html>").getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, since each Chinese character takes more
            // than one byte.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        page.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        page.stop(0);
    }

    @Test
    public void titleAndLinkTextsOfThePageAreShownAndRecorded() throws Exception {
        WebsiteToTextActivity activity = Robolectric.buildActivity(WebsiteToTextActivity.class).setup().get();
        activity.findViewById(R.id.tv_go).performClick();
        // With an empty field, tapping go must show this toast instead of fetching.
        assertEquals("请输入链接", ShadowToast.getTextOfLatestToast());

        String url = "127.0.0.1:" + page.getAddress().getPort() + "/news";
        ((EditText) activity.findViewById(R.id.et_text)).setText(url);
        activity.findViewById(R.id.tv_go).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The fetch ends off the main thread, so the test polls with peek, which leaves the intent
        // in place for the get on the next line.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ToTextShowActivity.class.getName(), next.getComponent().getClassName());
        RecordToTextEntity record = DatabaseManager.getInstance(activity).getRecordToTextDao().queryAll().get(0);
        assertEquals("type_text_http", record.getType());
        assertEquals(url, record.getFilePath());

        ToTextShowActivity show = Robolectric.buildActivity(ToTextShowActivity.class, next).setup().get();
        // The title and each link text end with CRLF, while the h1 and paragraph texts are left
        // out.
        assertEquals("今日新闻\r\nFirst link\r\n第二个链接\r\n", ((EditText) show.findViewById(R.id.et_text)).getText().toString());
        assertEquals("链接转文字", ((TextView) show.findViewById(R.id.tv_title)).getText().toString());
    }
}
