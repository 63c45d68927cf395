package com.example.speech;

/**
 * 语音合成辅助类；应用只持有它的引用，合成由 MyApplication 自己完成。
 */
public class SpeechHelper {
}
