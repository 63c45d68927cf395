// Stand-in for xUtils 2 RequestParams: headers, query parameters and body parameters (Strings and Files) of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	final List<String[]> headers = new ArrayList<String[]>();
	final List<String[]> queryParams = new ArrayList<String[]>();
	final List<String[]> bodyParams = new ArrayList<String[]>();
	final List<Object[]> fileParams = new ArrayList<Object[]>();

	public RequestParams() {
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] { name, file });
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public List<String[]> getQueryParams() {
		return queryParams;
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}

	/** Each entry is { String name, File file }. */
	public List<Object[]> getFileParams() {
		return fileParams;
	}
}
