/*
 * Holds fixed absolute HTTP addresses for the user API; USER_API_BASE ends with a slash, so
 * relative paths are appended to it directly.
 */
package com.zaldenix.app.global;

public class ApiUrls {
	
	public static final String CATEGORIES_URL = "http://api.example/api/v1/user//categories.json";
	public static final String PHOTOS_URL = "http://api.example/api/v1/user//photos/photos_1.json";
	
	public static final String USER_API_BASE = "http://api.example/api/v1/user/";
}
