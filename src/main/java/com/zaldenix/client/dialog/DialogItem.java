/*
 * Holds one entry for a list dialog: a name and a display value, plus an integer code, text size,
 * gravity, hint and option list for callers that set them. DialogListAdapter shows only the value.
 */
package com.zaldenix.client.dialog;

import java.util.ArrayList;
import java.util.List;

public class DialogItem {
	private int code;
	private String name;
	private String value;
	private float textSize;
	private int gravity;
	private String hint;
	private List<String> options;

	/**
	 * code and textSize stay 0, gravity stays 0, and hint and options stay null.
	 */
	public DialogItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public DialogItem(int code, String name, String value) {
		this.code = code;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public List<String> getOptions() {
		return options;
	}

	public void setOptions(List<String> options) {
		this.options = options;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * The options list is created on first use, so getOptions returns null until an option is
	 * added or a list is set.
	 */
	public void addOption(String option) {
		if (this.options == null) {
			this.options = new ArrayList<String>();
		}
		options.add(option);
	}
}
