/*
 * Joins the first candidate word (cw[0].w) of each entry in a dictation result's ws array into one
 * string.
 */
package com.example.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写结果解析：从 JSON 结果的 ws 数组中取每个词的首选候选 (cw[0].w) 拼成文字。
 */
public class SpeechResultParser {

	public static String parse(String json) {
		StringBuffer text = new StringBuffer();
		try {
			JSONObject result = new JSONObject(json);
			JSONArray words = result.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 每个词只取第一个候选
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	public static String parseResult(String json) {
		return parse(json);
	}
}
