// Host part: sets up the device around the app under Robolectric, its host: the stand-in server
// (stubs/server) with AppConfig's server URL pointed at it, the media database and decoder
// stand-ins, the permissions a user grants, and input files copied into the device storage. As
// the device's network, the decoder fetches an http(s) source's path from the stand-in server.
package com.v.dub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.config.AppConfig;
import com.lib.audioedit.dao.DatabaseManager;
import com.v.dub.server.StandInServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public final class Host {
    private static StandInServer server;

    private Host() {
    }

    /** Call once the application exists (a test's @Before, or the runner). */
    public static synchronized void install() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        AppConfig.setServerUrl(server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.INTERNET");
        Robolectric.setupContentProvider(HostMediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        // the database is one per process on a device; here each test has its own application
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static String serverUrl() {
        return server.url();
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String uri = String.valueOf(f.get(source));
            File file = new File(uri);
            if (uri.matches("https?://.*")) {
                file = File.createTempFile("clip", ".media");
                file.deleteOnExit();
                try (InputStream in = new URL(uri.replaceFirst("^https?://[^/]+", server.url())).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            String duration = file.isFile() ? Probe.of(file).get("duration") : null;
            return duration == null ? null : new ShadowMediaPlayer.MediaInfo(Integer.parseInt(duration), 50);
        } catch (ReflectiveOperationException | IOException e) {
            return null;
        }
    }

    /** Copies the folder's files into the device storage, keeping their sub-folders. */
    public static void copyToStorage(File folder) throws IOException {
        Path from = folder.toPath();
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
