package com.v.dub.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A voice (anchor) of the dubbing service, as its JSON gives it: speaker is the voice id sent with
 * a synthesis, and each entry of speakerEmotionCacheVOList is one emotion of it with its own id.
 */
public class InformantEntity implements Serializable {
    private String behavior;
    private String headerImage;
    private String name;
    private String speaker;
    private List<SpeakerEmotionCacheVOListDTO> speakerEmotionCacheVOList;

    public String getBehavior() {
        return behavior;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getName() {
        return name;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public List<SpeakerEmotionCacheVOListDTO> getSpeakerEmotionCacheVOList() {
        return speakerEmotionCacheVOList;
    }
}
