/*
 * Holds a wheel's item strings, built either from an int range through String.format or copied
 * from a list, and returns each one with the current label appended.
 */
package com.example.mydatepicker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮数据：数字区间或给定的字符串列表，每项后加 label
 */
public class NumericWheelAdapter {
	/** 时间选择器的小时滚轮首项为占位项 "-"，因此下标 = 小时 + 1 */
	public static final String PLACEHOLDER = "-";

	private final List<String> items = new ArrayList<String>();
	private String label = "";

	/** 人数等数字滚轮：min 到 max（含） */
	public NumericWheelAdapter(Context context, int min, int max, String format) {
		for (int i = min; i <= max; i++) {
			// Example: min 1, max 3 and format "%02d" give 01, 02, 03.
			items.add(String.format(format, i));
		}
	}

	/** 时间选择器的数字滚轮：首项为占位项，其后 min 到 max（含） */
	public NumericWheelAdapter(Context context, int min, int max, String format, int type) {
		this(context, min, max, format);
		items.add(0, PLACEHOLDER);
	}

	/** 列表滚轮：按原文显示 */
	public NumericWheelAdapter(Context context, List<String> list, String format, int type) {
		items.addAll(list);
	}

	public void setLabel(String label) {
		// Null becomes an empty string, so getItemText never appends the text null.
		this.label = label == null ? "" : label;
	}

	public int getItemsCount() {
		return items.size();
	}

	public String getItemText(int index) {
		return items.get(index) + label;
	}
}
