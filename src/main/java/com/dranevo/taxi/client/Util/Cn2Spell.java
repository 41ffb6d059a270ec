/*
 * A singleton that converts a string to lowercase, toneless pinyin one character at a time. A
 * fixed table of place-name readings is checked first. Other characters go to pinyin4j, which
 * supplies the first reading. Characters it has no reading for, such as digits or Latin letters,
 * are copied through unchanged.
 */
package com.dranevo.taxi.client.Util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调），非汉字原样保留。例如 "乌鲁木齐" → "wulumuqi"。
 * 多音字取第一个读音，城市名里常见的多音字按地名读音（如 "重庆" → "chongqing"）。
 */
public class Cn2Spell {

	private static Cn2Spell mCn2Spell;
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	private Map<Character, String> place = new HashMap<Character, String>();

	private Cn2Spell() {
		// Each entry is one character followed by its reading, and charAt(0)/substring(1) split
		// them. For example, "都du" maps 都 to "du".
		String[] readings = {"都du", "重chong", "长chang", "厦xia", "什shi", "蚌beng", "六lu", "单shan", "番pan"};
		for (String r : readings) {
			place.put(r.charAt(0), r.substring(1));
		}
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 绿 becomes "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized Cn2Spell getInstance() {
		if (mCn2Spell == null) {
			mCn2Spell = new Cn2Spell();
		}
		return mCn2Spell;
	}

	public String onCn2Spell(String chinese) {
		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			if (place.containsKey(c)) {
				sb.append(place.get(c));
				continue;
			}
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A null array, whether from a non-Hanzi input or from a rejected format, keeps the
			// original character. For example, "A1" stays "A1".
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
