/*
 * A process-wide singleton that reads the device id file from the app's internal files directory
 * as UTF-8 text. The file path is fixed by the application context of the first caller of
 * getInstance.
 */
package com.garvira.sdk.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取保存在应用文件目录中的设备 id。
 */
public class FileStore {
	private static final String ID_FILE = "device.id";
	private static FileStore instance;

	private final File idFile;

	private FileStore(Context ctx) {
		idFile = new File(ctx.getApplicationContext().getFilesDir(), ID_FILE);
	}

	public static synchronized FileStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new FileStore(ctx);
		}
		return instance;
	}

	/** 文件内容；没有文件或读取失败时返回 null */
	public String readId() {
		if (!idFile.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(idFile);
			// The buffer is sized from the file length; if the stream ends early the loop stops,
			// and only the bytes actually read are decoded.
			byte[] data = new byte[(int) idFile.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
