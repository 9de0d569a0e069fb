/*
 * Matches a typed query against contacts' CNPinyin data and returns CNPinyinIndex ranges marking
 * where the match lies. indexList runs index over every source and keeps only the non-null
 * results, in source order. index first tries a case-insensitive literal match on the Chinese
 * name. Only when that fails, and the query has no character in U+4E00–U+9FA5, does it try the
 * firstChars string and then the whole syllables in pinyins. The recursive end helper lets one
 * query span several consecutive syllables.
 */
package com.pellenex.easypay.ui.contacts.search.cn;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CNPinyinIndexFactory {
    public static <T extends CN> ArrayList<CNPinyinIndex<T>> indexList(List<CNPinyin<T>> sourceList, String value) {
        ArrayList<CNPinyinIndex<T>> result = new ArrayList<>();
        for (CNPinyin<T> each : sourceList) {
            CNPinyinIndex<T> index = CNPinyinIndexFactory.index(each, value);
            if (index != null) {
                result.add(index);
            }
        }
        return result;
    }

    public static <T extends CN> CNPinyinIndex<T> index(CNPinyin<T> source, String startsWithValue) {
        CNPinyinIndex<T> index = null;
        // TextUtils.isEmpty is true for null or "", so an empty query matches nothing and
        // indexList returns an empty list.
        if (TextUtils.isEmpty(startsWithValue)) {
            return null;
        }
        index = CNPinyinIndexFactory.matchChinese(source, startsWithValue);
        // A query containing a Chinese character is matched only against the name, never against
        // pinyin.
        if (!CNPinyinIndexFactory.isContainChinese(startsWithValue) && index == null) {
            index = CNPinyinIndexFactory.matchFirstChars(source, startsWithValue);
            if (index == null) {
                index = CNPinyinIndexFactory.matchPinyins(source, startsWithValue);
            }
        }
        return index;
    }

    static <T extends CN> CNPinyinIndex<T> matchChinese(CNPinyin<T> source, String word) {
        // A word shorter than the name may match anywhere inside it. A word of equal or greater
        // length matches only when it equals the name exactly (case-sensitive), so a longer word
        // never matches.
        if (word.length() < source.data.chinese().length()) {
            // The match ignores case; quoting makes the query literal. The range
            // indexes the name's characters.
            Pattern pattern = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source.data.chinese());
            if (matcher.find()) {
                return new CNPinyinIndex<T>(source, matcher.start(), matcher.end());
            }
        } else if (word.equals(source.data.chinese())) {
            Pattern pattern = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source.data.chinese());
            if (matcher.find()) {
                return new CNPinyinIndex<T>(source, matcher.start(), matcher.end());
            }
        }
        return null;
    }

    static <T extends CN> CNPinyinIndex<T> matchFirstChars(CNPinyin<T> source, String word) {
        // A query with more characters than there are syllables in pinyins is rejected before
        // firstChars is searched; the resulting range indexes firstChars.
        if (word.length() <= source.pinyins.length) {
            Pattern pattern = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source.firstChars);
            if (matcher.find()) {
                return new CNPinyinIndex<T>(source, matcher.start(), matcher.end());
            }
        }
        return null;
    }

    // Matches the word against consecutive full syllables, returning the syllable range.
    static <T extends CN> CNPinyinIndex<T> matchPinyins(CNPinyin<T> source, String word) {
        int begin = -1;
        int end = -1;
        // A query longer than pinyinsTotalLength cannot fit in the syllables, so the loop is
        // skipped and the result is null.
        if (word.length() <= source.pinyinsTotalLength) {
            for (int i = 0; i < source.pinyins.length; ++i) {
                String temp = source.pinyins[i];
                // If this syllable is at least as long as the word, the word must be its prefix
                // and the range covers just this syllable. For example, with pinyins
                // ["zhang","san"] and word "zh", begin is 0 and end is 1.
                if (temp.length() >= word.length()) {
                    Pattern p = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(temp);
                    // When a long-enough syllable does not start with the word, the scan moves to
                    // the next syllable without trying the shorter-syllable branch below.
                    if (!m.find() || m.start() != 0) continue;
                    begin = i;
                    end = begin + 1;
                    break;
                }
                // Otherwise the syllable must be a prefix of the word, and the rest is matched
                // against the following syllables. For "zhangs", "zhang" matches, "s" is left, and
                // "san" starts with it, so the range is [0, 2).
                Pattern p = Pattern.compile(Pattern.quote(temp), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(word);
                if (m.find() && m.start() == 0) {
                    begin = i;
                    // Because the match starts at 0, removing the first occurrence strips exactly
                    // the matched syllable from the front.
                    String left = m.replaceFirst("");
                    end = CNPinyinIndexFactory.end(source.pinyins, left, i + 1);
                    break;
                }
            }
        }
        // end stays -1 when the leftover text could not be consumed, which fails the check and
        // yields null.
        return begin >= 0 && end >= begin ? new CNPinyinIndex<T>(source, begin, end) : null;
    }

    /**
     * Returns one past the last syllable consumed, or -1 if the syllables run out or one does not
     * line up with the remaining text. The final syllable needs only to start with the remainder.
     */
    private static int end(String[] pinyins, String word, int nextIndex) {
        int end = -1;
        if (nextIndex < pinyins.length) {
            String temp = pinyins[nextIndex];
            if (temp.length() >= word.length()) {
                Pattern p = Pattern.compile(Pattern.quote(word), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(temp);
                if (m.find() && m.start() == 0) {
                    end = nextIndex + 1;
                }
            } else {
                Pattern p = Pattern.compile(Pattern.quote(temp), Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(word);
                if (m.find() && m.start() == 0) {
                    String left = m.replaceFirst("");
                    end = CNPinyinIndexFactory.end(pinyins, left, nextIndex + 1);
                }
            }
        }
        return end;
    }

    private static boolean isContainChinese(String string) {
        // Tests for any character in the CJK Unified Ideographs range U+4E00 to U+9FA5.
        Pattern chinese = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = chinese.matcher(string);
        return m.find();
    }
}
