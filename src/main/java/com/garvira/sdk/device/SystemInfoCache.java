/*
 * Builds once and caches a device record holding the stored id, MAC, IMEI and a timestamp, stamped
 * with an Adler-32 checksum; getInfo holds the class lock while buildInfo reads the id under the
 * separate lock object.
 */
package com.garvira.sdk.device;

import android.content.Context;

import com.garvira.sdk.base.util.DeviceUtil;
import com.garvira.sdk.base.util.StringUtil;

import java.util.zip.Adler32;

public class SystemInfoCache {
	private static InfoRecord sInfo = null;
	static String tmp = "";
	final static byte version = 0x01;
	// 设置粗略独占锁
	final static Object lock = new Object();

	/**
	 * Returns 0 for a null record or an empty formatted string, otherwise the Adler-32 of its
	 * bytes.
	 */
	static long checksum(InfoRecord ir) {

		if (null == ir) {
			return 0;
		}

		String inst = String.format("", ir.getHardwareId(), ir.getMac(), ir.getTimestamp(),
				ir.getImei(), ir.getPid());
		if (StringUtil.isEmpty(inst))
			return 0;

		Adler32 sum = new Adler32();
		sum.reset();
		sum.update(inst.getBytes());
		return sum.getValue();

	}

	/**
	 * Returns null when the context is null or no id is stored; removes at most one trailing
	 * newline.
	 */
	private static InfoRecord buildInfo(Context ctx) {
		if (null == ctx) {
			return null;
		}

		InfoRecord e = new InfoRecord();
		synchronized (lock) {
			String pid = FileStore.getInstance(ctx).readId();

			// nothing, no id
			if (StringUtil.isEmpty(pid))
				return null;

			// delete a newline if there is one
			if (pid.endsWith("\n"))
				pid = pid.substring(0, pid.length() - 1);

			InfoRecord tmp = new InfoRecord();
			long tsamp = System.currentTimeMillis();
			String mac = DeviceUtil.getMac(ctx);
			String imei = DeviceUtil.getImei(ctx);
			tmp.setHardwareId(mac);
			tmp.setMac(mac);
			tmp.setTimestamp(tsamp);
			tmp.setImei(imei);
			tmp.setPid(pid);
			// Set last, since checksum reads the fields set above.
			tmp.setChecksum(checksum(tmp));

			e = tmp;
		}

		return e;
	}

	public synchronized static InfoRecord getInfo(Context ctx) {
		if (null != sInfo) {
			return sInfo;
		}
		if (null == ctx) {
			return null;
		}
		// A null result is stored, but the check above lets the next call build again.
		sInfo = buildInfo(ctx);
		return sInfo;
	}

}
