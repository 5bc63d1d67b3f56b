/*
 * Turns Chinese text into every possible pinyin spelling, with tone numbers, by multiplying out
 * the readings of each character through pinyin4j.
 */
package com.v.dub.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PinyinUtils {

    /**
     * Every reading of the Chinese text, comma-separated, with tone numbers: "行" gives
     * "xing2,hang2,...". A character that is not Chinese stands for itself.
     */
    public static String converterToSpell(String chines) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
        // WITH_V writes ü as v, for example "lv4".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        List<String> spells = new ArrayList<>();
        // The single empty prefix lets the first character's options start the list. Empty input
        // leaves just that prefix, so the result is "".
        spells.add("");
        for (char c : chines.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // The set drops repeated readings but keeps pinyin4j's order.
            Set<String> options = new LinkedHashSet<>();
            if (readings == null) {
                options.add(String.valueOf(c));
            } else {
                for (String reading : readings) {
                    options.add(reading);
                }
            }
            List<String> next = new ArrayList<>();
            // Each prefix is extended by every option, so the counts multiply: a character with
            // two readings followed by one with three gives six spellings.
            for (String head : spells) {
                for (String option : options) {
                    next.add(head + option);
                }
            }
            spells = next;
        }
        return String.join(",", spells);
    }
}
