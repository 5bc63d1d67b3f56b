package com.v.dub.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A voice (anchor) of the dubbing service, as its JSON gives it: speaker is the voice id sent with
 * a synthesis, and each entry of speakerEmotionCacheVOList is one emotion of it with its own id.
 */
public class InformantEntity implements Serializable {
    private int acceptAgreement;
    private int age;
    private String apiProtocol;
    private String behavior;
    private String bgColor;
    private List<Integer> domainIdSet;
    private int emotion;
    private List<String> emotionSet;
    private String gender;
    private String headerImage;
    private String name;
    private int needProtocol;
    private double price;
    private double price48k;
    private int quality;
    private List<Object> saleOffSet;
    private String speaker;
    private List<SpeakerEmotionCacheVOListDTO> speakerEmotionCacheVOList;
    private int speakerId;
    private List<String> specificLanguageSet;
    private String tags;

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
