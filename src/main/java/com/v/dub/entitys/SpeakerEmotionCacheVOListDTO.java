package com.v.dub.entitys;

import java.io.Serializable;

/** One emotion of a voice: its name, its speaker id, and its demo recording. */
public class SpeakerEmotionCacheVOListDTO implements Serializable {
    private String demoUrl;
    private String name;
    private String speaker;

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
