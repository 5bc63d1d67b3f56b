// Part of the stand-in server (see StandInServer): runs the Debian programs it does its work with.
package com.v.dub.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class Tools {
    private Tools() {
    }

    /** Runs the program; returns its exit code, and its output (stdout and stderr) in out[0]. */
    static int run(String[] out, String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        p.getOutputStream().close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(bytes);
        }
        try {
            int code = p.waitFor();
            if (out != null) {
                out[0] = bytes.toString(StandardCharsets.UTF_8);
            }
            return code;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    static File tempFile(String suffix) throws IOException {
        File f = File.createTempFile("standin", suffix);
        f.deleteOnExit();
        return f;
    }
}
