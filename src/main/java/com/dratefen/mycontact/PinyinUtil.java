package com.dratefen.mycontact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of contact names (pinyin4j): lower case, no tones, "v" for ü. Characters that are not
 * Chinese are kept as they are (lower-cased); a character with several readings takes the first.
 */
public final class PinyinUtil {
	private static final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	static {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinyinUtil() {
	}

	/*单个字符的拼音，非汉字返回 null*/
	private static String charPinyin(char c) {
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins != null && pinyins.length > 0) {
				return pinyins[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	/*全拼，如 "李明" 得 "liming"*/
	public static String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String py = charPinyin(c);
			if (py != null) {
				sb.append(py);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/*首字母，如 "李明" 得 "lm"*/
	public static String toInitials(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String py = charPinyin(c);
			if (py != null) {
				sb.append(py.charAt(0));
			} else if (!Character.isWhitespace(c)) {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	/*text 中含有 key 时为 true，不分大小写*/
	public static boolean matches(String text, String key) {
		if (text == null || key == null) {
			return false;
		}
		return text.toLowerCase().contains(key.toLowerCase());
	}
}
