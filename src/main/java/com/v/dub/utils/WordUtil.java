package com.v.dub.utils;

import com.v.dub.entitys.SubtitlesModel;
import com.viterbi.common.utils.LogUtil;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Reads the text of documents: Word (.doc, .docx), plain text and .srt subtitles. */
public class WordUtil {

    public static String readDoc(String path) {
        try (WordExtractor extractor = new WordExtractor(new HWPFDocument(new FileInputStream(path)))) {
            return extractor.getText();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("readDoc", e.getMessage());
            return "";
        }
    }

    public static String readDocx(String path) {
        try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(path)))) {
            return extractor.getText();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("readDocx", e.getMessage());
            return "";
        }
    }

    /** The file as UTF-8 text. */
    public static String readTxt(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).replace("\uFEFF", "");
        } catch (IOException e) {
            LogUtil.e("readTxt", e.getMessage());
            return "";
        }
    }

    /**
     * The subtitles of an .srt file, one per block (number, time line, text lines). A text line
     * holding a Chinese character is the Chinese text, any other the English; several of a kind are
     * joined with a space.
     */
    public static ArrayList<SubtitlesModel> readSRTFile(String path) {
        ArrayList<SubtitlesModel> list = new ArrayList<>();
        List<String> chinese = new ArrayList<>();
        List<String> english = new ArrayList<>();
        for (String line : (readTxt(path) + "\n").split("\\r?\\n", -1)) {
            line = line.trim();
            if (line.isEmpty()) {
                if (!chinese.isEmpty() || !english.isEmpty()) {
                    list.add(new SubtitlesModel(String.join(" ", chinese), String.join(" ", english)));
                }
                chinese.clear();
                english.clear();
            } else if (!line.matches("\\d+") && !line.contains("-->")) {
                (line.matches(".*[\\u4e00-\\u9fa5].*") ? chinese : english).add(line);
            }
        }
        return list;
    }
}
