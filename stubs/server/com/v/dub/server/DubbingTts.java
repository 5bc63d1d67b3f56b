// Part of the stand-in server (see StandInServer): the dubbing synthesis service. POST
// /api/v1/tts/ssml with JSON {ssml, speaker, speed, intonation} has espeak-ng speak the SSML (-m:
// breaks and text; a <w phoneme="pinyin">字</w> is read as that pinyin) in Mandarin, at the speed
// and pitch asked, with a voice variant chosen by the speaker id; it answers {"code":0,
// "audio_url":...}, and GET /api/v1/tts/audio/<id>.wav gives the audio. A GET of any path ending
// in speaker_audios/<id>.wav gives a voice's demo clip: a short Mandarin sentence in the voice
// variant chosen by the id.
package com.v.dub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DubbingTts {
    private static final String[] VARIANTS = {"f1", "f2", "f3", "f4", "f5", "m1", "m2", "m3", "m4", "m5", "m6", "m7"};
    private static final Map<String, File> AUDIO = new ConcurrentHashMap<>();
    private static final Pattern DEMO = Pattern.compile(".*/speaker_audios/([^/]+)\\.wav");

    private DubbingTts() {
    }

    static void register(HttpServer server) {
        server.createContext("/api/v1/tts/ssml", DubbingTts::synthesize);
        server.createContext("/api/v1/tts/audio/", DubbingTts::audio);
        server.createContext("/", DubbingTts::demo);
    }

    private static String voice(String key) {
        return "cmn-latn-pinyin+" + VARIANTS[Math.floorMod(key.hashCode(), VARIANTS.length)];
    }

    private static void synthesize(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            StandInServer.sendJson(exchange, 400, "{\"code\":400,\"message\":\"bad request\"}");
            return;
        }
        if (!request.has("ssml") || !request.has("speaker")) {
            StandInServer.sendJson(exchange, 400, "{\"code\":400,\"message\":\"ssml and speaker are required\"}");
            return;
        }
        String speaker = request.get("speaker").getAsString();
        float speed = request.has("speed") ? request.get("speed").getAsFloat() : 1f;
        int intonation = request.has("intonation") ? request.get("intonation").getAsInt() : 0;
        // the voice comes from the speaker, not from the document's language
        String ssml = request.get("ssml").getAsString()
                .replaceAll("\\sxml:lang=\"[^\"]*\"", "")
                .replaceAll("<w phoneme=\"([^\"]*)\">[^<]*</w>", " $1 ");
        File in = Tools.tempFile(".ssml");
        Files.write(in.toPath(), ssml.getBytes(StandardCharsets.UTF_8));
        File out = Tools.tempFile(".wav");
        String[] log = new String[1];
        int code = Tools.run(log, "espeak-ng", "-m",
                "-v", voice(speaker),
                "-s", String.valueOf(Math.max(80, Math.min(450, Math.round(175 * speed)))),
                "-p", String.valueOf(Math.max(0, Math.min(99, 50 + intonation * 5))),
                "-w", out.getAbsolutePath(), "-f", in.getAbsolutePath());
        in.delete();
        if (code != 0 || out.length() == 0) {
            StandInServer.sendJson(exchange, 500, "{\"code\":500,\"message\":\"synthesis failed\"}");
            return;
        }
        String id = UUID.randomUUID().toString();
        AUDIO.put(id, out);
        String host = exchange.getRequestHeaders().getFirst("Host");
        StandInServer.sendJson(exchange, 200, "{\"code\":0,\"message\":\"success\",\"audio_url\":\"http://" + host + "/api/v1/tts/audio/" + id + ".wav\"}");
    }

    private static void audio(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = AUDIO.get(path.substring(path.lastIndexOf('/') + 1).replace(".wav", ""));
        if (file == null) {
            StandInServer.sendJson(exchange, 404, "{\"code\":404,\"message\":\"no such audio\"}");
            return;
        }
        StandInServer.send(exchange, 200, "audio/wav", Files.readAllBytes(file.toPath()));
    }

    private static void demo(HttpExchange exchange) throws IOException {
        Matcher m = DEMO.matcher(exchange.getRequestURI().getPath());
        File out = Tools.tempFile(".wav");
        if (!m.matches() || Tools.run(null, "espeak-ng", "-v", voice(m.group(1)), "-w", out.getAbsolutePath(), "欢迎收听，这是我的声音。") != 0) {
            StandInServer.sendJson(exchange, 404, "{\"code\":404,\"message\":\"no such audio\"}");
            return;
        }
        StandInServer.send(exchange, 200, "audio/wav", Files.readAllBytes(out.toPath()));
        out.delete();
    }
}
