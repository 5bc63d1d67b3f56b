package com.v.dub.ui.mime.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.config.AppConfig;
import com.lib.audioedit.common.AEConstants;
import com.v.dub.R;
import com.v.dub.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    @Test
    public void startShowsTheAppAndHandsItsIdToTheAudioTools() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(AppConfig.getDefaultLauncherClass()));
        Activity activity = Robolectric.buildActivity(Class.forName(AppConfig.getDefaultLauncherClass()).asSubclass(Activity.class), intent).setup().get();
        assertEquals("配音全能宝", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("com.yimo.peiyinkkb", AEConstants.AUDIO_APPLICATION_ID);
        assertEquals("配音全能宝", AEConstants.AUDIO_APP_NAME);
    }
}
