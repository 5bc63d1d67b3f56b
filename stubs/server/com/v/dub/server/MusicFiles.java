// Part of the stand-in server (see StandInServer): the music and sound-effect file host. GET
// /music/<name>.<mp3|wav|m4a|aac>?d=<seconds> makes, with ffmpeg, a tune of that length (10 s when
// d is absent) whose pitch follows the name, in the format the extension names.
package com.v.dub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

final class MusicFiles {
    private MusicFiles() {
    }

    static void register(HttpServer server) {
        server.createContext("/music/", MusicFiles::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (!ext.matches("mp3|wav|m4a|aac")) {
            StandInServer.sendJson(exchange, 404, "{\"error\":\"unknown file\"}");
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        int seconds = 10;
        if (query != null && query.matches("d=\\d{1,4}")) {
            seconds = Integer.parseInt(query.substring(2));
        }
        int frequency = 220 + Math.floorMod(name.hashCode(), 660);
        File out = Tools.tempFile("." + ext);
        String[] log = new String[1];
        int code = Tools.run(log, "ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=" + frequency + ":beep_factor=2:duration=" + seconds,
                "-ac", "2", out.getAbsolutePath());
        if (code != 0) {
            StandInServer.sendJson(exchange, 500, "{\"error\":\"ffmpeg failed\"}");
            return;
        }
        StandInServer.send(exchange, 200, ext.equals("mp3") ? "audio/mpeg" : "audio/" + ext, Files.readAllBytes(out.toPath()));
        out.delete();
    }
}
