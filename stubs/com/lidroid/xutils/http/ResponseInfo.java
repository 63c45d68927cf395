// Stand-in for xUtils 2 ResponseInfo: carries the HTTP status and the result (body String or downloaded File).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
