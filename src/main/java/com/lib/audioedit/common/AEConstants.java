/*
 * Shared constants for the audio editing module: recording sample rates, channel counts and
 * encoding bit rates, lazily built option lists for format, bit rate and sample rate pickers, and
 * the string keys grouped in DAOKEY. Each list getter builds its list on the first call and
 * returns that same list object on every later call, so a change a caller makes to it is seen by
 * all other callers. The list values are strings derived from the int constants, so a picked value
 * must be parsed back to an int by whoever uses it.
 */
package com.lib.audioedit.common;

import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.ArrayList;
import java.util.List;

public class AEConstants {
    /**
     * Not final and empty at start, so any code that needs these must assign them at runtime
     * before reading.
     */
    public static String AUDIO_APPLICATION_ID = "";
    public static String AUDIO_APP_NAME = "";

    public final static int RECORDING_VISUALIZATION_INTERVAL = 13;
    public final static int SHORT_RECORD_DP_PER_SECOND = 25;
    public static final int GRID_LINES_COUNT = 10;
    public final static int RECORD_SAMPLE_RATE_8000=8000;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    public final static int RECORD_SAMPLE_RATE_16000=16000;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    public final static int RECORD_SAMPLE_RATE_22050=22050;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    public final static int RECORD_SAMPLE_RATE_32000=32000;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    public final static int RECORD_SAMPLE_RATE_44100=44100;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    public final static int RECORD_SAMPLE_RATE_48000=48000;/*设置采样频率，常用值8000,16000,22050,32000,44100,48000*/
    /**
     * Channel counts: 1 for mono, 2 for stereo.
     */
    public final static int RECORD_AUDIO_MONO=1;/*单声道*/
    public final static int RECORD_AUDIO_STEREO=2;/*立体声*/
    public final static int RECORD_ENCODING_BITRATE_12000=12000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_24000=24000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_48000=48000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_96000=96000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_128000=128000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_192000=192000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_256000=256000;/*设置编码的位率*/
    public final static int RECORD_ENCODING_BITRATE_320000=320000;/*设置编码的位率*/

    public static final String BAIDU_APP_ID = "YOUR_BAIDU_APP_ID";
    public static final String BAIDU_APP_KEY = "YOUR_BAIDU_APP_KEY";

    /**
     * Values are lowercase extensions paired with display labels; "wav", "mp3", "aac" and "m4a"
     * match the type cases handled by AudioListAdapder, while "flac" gets its generic icon there.
     */
    public static List<SingleSelectedEntity> getFormatList() {
        // First call sees null because the static field below defaults to null regardless of its
        // position in the class; the check has no locking, so two threads racing on the first call
        // could each build a list.
        if (formatList == null) {
            formatList = new ArrayList();
            formatList.add(new SingleSelectedEntity("wav", "WAV(转换速度快)"));
            formatList.add(new SingleSelectedEntity("mp3", "MP3(保存体积小)"));
            formatList.add(new SingleSelectedEntity("aac", "AAC"));
            formatList.add(new SingleSelectedEntity("flac", "FLAC"));
            formatList.add(new SingleSelectedEntity("m4a", "M4A"));
        }
        return formatList;
    }

    private static List<SingleSelectedEntity> formatList;

    /**
     * Offers six of the eight bit-rate constants, lowest 48000; 12000 and 24000 are not listed.
     * Each value is the plain decimal string, so the 128000 entry carries "128000" and the caller
     * must parse it back to an int.
     */
    public static List<SingleSelectedEntity> getBitRateList() {
        if (bitRateList == null) {
            bitRateList = new ArrayList();
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_48000), "最低音质-48Kbps"));
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_96000), "低音质-96Kbps"));
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_128000), "中音质-128Kbps"));
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_192000), "高音质-192Kbps"));
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_256000), "超高音质-256Kbps"));
            bitRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_ENCODING_BITRATE_320000), "最高音质-320Kbps"));
        }
        return bitRateList;
    }

    private static List<SingleSelectedEntity> bitRateList;

    /**
     * Lists all six sample-rate constants in ascending order, each value being the rate as a
     * decimal string, for example "44100" for 44100Hz.
     */
    public static List<SingleSelectedEntity> getSamplingRateList() {
        if (samplingRateList == null) {
            samplingRateList = new ArrayList();
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_8000), "8000Hz"));
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_16000), "16000Hz"));
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_22050), "22050Hz"));
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_32000), "32000Hz"));
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_44100), "44100Hz"));
            samplingRateList.add(new SingleSelectedEntity(String.valueOf(RECORD_SAMPLE_RATE_48000), "48000Hz"));
        }
        return samplingRateList;
    }

    private static List<SingleSelectedEntity> samplingRateList;

    /**
     * Interface constants are implicitly public static final; each key is "type_" followed by a
     * lowercase tag, and every value differs, so they can be compared with equals to tell one kind
     * of operation or record apart.
     */
    public interface DAOKEY {
        String KEY_BLANK = "type_blank";
        String KEY_COVER = "type_cover";
        String KEY_CROPPING = "type_cropping";
        String KEY_FADEIN = "type_fadein";
        String KEY_SPLICING = "type_splicing";
        String KEY_BLEND = "type_blend";
        String KEY_INVERTED = "type_inverted";
        String KEY_AUDIO_EDIT = "type_audio_edit";
        String KEY_VIDEO_EDIT = "type_video_edit";
        String KEY_SPEED = "type_speed";
        String KEY_NOISE = "type_noise";
        String KEY_STEREO = "type_stereo";
        String KEY_TEXT_TO_AUDIO = "type_text_to_audio";
        String KEY_VIDEO = "type_video";
        String KEY_ACCOMPANIMENT = "type_accompaniment";
        String KEY_TRANSFORMATION = "type_transformation";
        String KEY_ESTABLISH = "type_establish";
        String KEY_AUDIO = "type_audio";
        String KEY_TEXT = "type_text";
        String KEY_EXTRACT= "type_extract";
        String KEY_VIDEO_SYNTHESIS ="type_video_synthesis";
        String KEY_VOLUME="type_volume";
    }
}
