// Part of the stand-in server (see StandInServer): the speech and image-text web services.
//   /oauth/2.0/token                  issues a token to whatever it is sent ({"access_token"}).
//   /text2audio?tex=&tok=&spd=&per=&aue=  text (URL-encoded twice) spoken by espeak-ng, speed spd
//                                     (0..15), voice per; aue 3 mp3, 4 pcm 16 kHz, 5 pcm 8 kHz, 6 wav;
//                                     a token not issued here gets a JSON error with status 200, as
//                                     the real service answers errors (told from audio by Content-Type).
//   /server_api (POST JSON token, speech = base64 16 kHz mono 16-bit PCM)  pocketsphinx (en-us)
//                                     -> {"result": [text]}.
//   /rest/2.0/ocr/v1/general_basic?access_token= (POST JSON image = base64)  tesseract
//                                     chi_sim+eng -> {"words_result": [{"words": line}, ...]}.
// Every call but the token's must bring a token issued here; no key is made or checked.
package com.v.dub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class SpeechServices {
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    private SpeechServices() {
    }

    static void register(HttpServer server) {
        server.createContext("/oauth/2.0/token", exchange -> {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            TOKENS.add(token);
            StandInServer.sendJson(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
        });
        server.createContext("/text2audio", SpeechServices::textToAudio);
        server.createContext("/server_api", SpeechServices::recognize);
        server.createContext("/rest/2.0/ocr/v1/general_basic", SpeechServices::imageText);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** False (after answering 401) when the token was not issued here. */
    private static boolean authorized(HttpExchange exchange, String token) throws IOException {
        if (token != null && TOKENS.contains(token)) {
            return true;
        }
        StandInServer.sendJson(exchange, 401, "{\"err_no\":3302,\"err_msg\":\"authentication failed\"}");
        return false;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void textToAudio(HttpExchange exchange) throws IOException {
        // Only tex, tok, spd, per and aue are read here; the pitch (pit) and volume (vol) the real
        // service also accepts are ignored, and its required cuid, ctp and lan are not checked.
        Map<String, String> q = query(exchange);
        if (q.get("tok") == null || !TOKENS.contains(q.get("tok"))) {
            StandInServer.sendJson(exchange, 200, "{\"err_no\":502,\"err_msg\":\"access token invalid or no longer valid\"}");
            return;
        }
        String text = URLDecoder.decode(q.getOrDefault("tex", ""), StandardCharsets.UTF_8);
        int speed = q.getOrDefault("spd", "5").matches("\\d{1,2}") ? Integer.parseInt(q.getOrDefault("spd", "5")) : 5;
        String variant;
        switch (q.getOrDefault("per", "0")) {
            case "1":
                variant = "m3";
                break;
            case "3":
                variant = "m7";
                break;
            case "4":
                variant = "f5";
                break;
            default:
                variant = "f3";
        }
        File txt = Tools.tempFile(".txt");
        File wav = Tools.tempFile(".wav");
        Files.writeString(txt.toPath(), text);
        String[] log = new String[1];
        // Mandarin voice (Latin letters read as English); speed 5 is about espeak's usual 175 words/min
        int code = Tools.run(log, "espeak-ng", "-v", "cmn+" + variant, "-s", String.valueOf(80 + 20 * Math.min(speed, 15)),
                "-f", txt.getAbsolutePath(), "-w", wav.getAbsolutePath());
        String aue = q.getOrDefault("aue", "3");
        String[] format = aue.equals("6") ? new String[] {"wav", "16000", "audio/wav"}
                : aue.equals("4") ? new String[] {"s16le", "16000", "audio/basic;codec=pcm;rate=16000;channel=1"}
                : aue.equals("5") ? new String[] {"s16le", "8000", "audio/basic;codec=pcm;rate=8000;channel=1"}
                : new String[] {"mp3", "16000", "audio/mp3"};
        File out = Tools.tempFile("." + format[0]);
        if (code == 0) {
            code = Tools.run(log, "ffmpeg", "-v", "error", "-y", "-i", wav.getAbsolutePath(), "-ac", "1", "-ar", format[1],
                    "-f", format[0], out.getAbsolutePath());
        }
        if (code != 0) {
            StandInServer.sendJson(exchange, 500, "{\"err_no\":500,\"err_msg\":\"synthesis failed\"}");
        } else {
            StandInServer.send(exchange, 200, format[2], Files.readAllBytes(out.toPath()));
        }
        txt.delete();
        wav.delete();
        out.delete();
    }

    private static void recognize(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        if (!authorized(exchange, request.has("token") ? request.get("token").getAsString() : null)) {
            return;
        }
        // Only token and speech are read here; the format, rate, channel, cuid and len fields the
        // real service requires are neither checked nor used, so the audio goes to pocketsphinx as
        // raw input whatever format it names.
        File pcm = Tools.tempFile(".raw");
        Files.write(pcm.toPath(), Base64.getDecoder().decode(request.has("speech") ? request.get("speech").getAsString() : ""));
        String[] log = new String[1];
        int code = Tools.run(log, "pocketsphinx_continuous", "-infile", pcm.getAbsolutePath(), "-logfn", "/dev/null");
        pcm.delete();
        if (code != 0) {
            StandInServer.sendJson(exchange, 200, "{\"err_no\":3301,\"err_msg\":\"speech quality error\"}");
            return;
        }
        JsonArray result = new JsonArray();
        result.add(String.join(" ", log[0].trim().split("\\s*\\n\\s*")));
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", 0);
        answer.addProperty("err_msg", "success.");
        answer.add("result", result);
        StandInServer.sendJson(exchange, 200, answer.toString());
    }

    private static void imageText(HttpExchange exchange) throws IOException {
        if (!authorized(exchange, query(exchange).get("access_token"))) {
            return;
        }
        // The body is parsed as JSON here, whereas the real service takes a form-encoded body with
        // an image or url field; a url is not handled.
        JsonObject request = body(exchange);
        File image = Tools.tempFile(".img");
        Files.write(image.toPath(), Base64.getDecoder().decode(request.has("image") ? request.get("image").getAsString() : ""));
        String base = image.getAbsolutePath() + "-out";
        int code = Tools.run(new String[1], "tesseract", image.getAbsolutePath(), base, "-l", "chi_sim+eng");
        File txt = new File(base + ".txt");
        if (code != 0 || !txt.isFile()) {
            image.delete();
            StandInServer.sendJson(exchange, 200, "{\"error_code\":216201,\"error_msg\":\"image format error\"}");
            return;
        }
        JsonArray words = new JsonArray();
        for (String line : Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                JsonObject item = new JsonObject();
                item.addProperty("words", line.trim());
                words.add(item);
            }
        }
        image.delete();
        txt.delete();
        // The real answer also carries a log_id, which this stub leaves out.
        JsonObject answer = new JsonObject();
        answer.add("words_result", words);
        answer.addProperty("words_result_num", words.size());
        StandInServer.sendJson(exchange, 200, answer.toString());
    }
}
