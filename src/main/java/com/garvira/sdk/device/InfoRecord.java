/*
 * A plain holder for device identifiers; each field has a getter and a setter, except checksum,
 * which can only be set.
 */
package com.garvira.sdk.device;

/**
 * 设备标识记录：存储的 id、MAC、IMEI、时间戳和校验和。
 */
public class InfoRecord {
	private String hardwareId;
	private String mac;
	/**
	 * timestamp and checksum are longs and read as 0 until set.
	 */
	private long timestamp;
	private String imei;
	private String pid;
	private long checksum;

	public String getHardwareId() {
		return hardwareId;
	}

	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setChecksum(long checksum) {
		this.checksum = checksum;
	}
}
