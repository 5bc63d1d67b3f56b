package com.v.dub.entitys;

import java.io.Serializable;

/** One emotion of a voice: its name, its speaker id, and a demo text with its recording. */
public class SpeakerEmotionCacheVOListDTO implements Serializable {
    private String demo;
    private String demoUrl;
    private String name;
    private String speaker;
    private String speaker24k;
    private int speakerId;

    public String getDemoUrl() {
        return demoUrl;
    }

    public String getName() {
        return name;
    }

    public String getSpeaker() {
        return speaker;
    }
}
