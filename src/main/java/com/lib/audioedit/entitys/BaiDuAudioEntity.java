/*
 * Filled through setters alone; the class has no getters, so its values are read only by code that
 * accesses fields directly, such as whatever turns it into the request body.
 */
package com.lib.audioedit.entitys;

/** Body of a speech recognition request: the audio as base64 with its format. */
public class BaiDuAudioEntity {
    private String format;
    /**
     * rate, channel, dev_pid and len are int and stay 0 when their setters are never called; the
     * String fields stay null.
     */
    private int rate;
    private int channel;
    private String cuid;
    private String token;
    private int dev_pid;
    private String speech;
    private int len;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDev_pid(int dev_pid) {
        this.dev_pid = dev_pid;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
