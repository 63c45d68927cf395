// Stand-in for xUtils 2 HttpRequest: only the nested HttpMethod enum the app names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		/**
		 * xUtils 2 also has HEAD, OPTIONS and other methods.
		 */
		GET, POST, PUT, DELETE;

		/** Whether HttpURLConnection may carry a request body for this method. */
		public boolean hasBody() {
			return this == POST || this == PUT;
		}
	}
}
