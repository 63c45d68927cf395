/*
 * Holds the service base URL and the two request URLs built from it by string concatenation.
 */
package com.baidu.location.utils;

/**
 * 服务基地址及操作URL地址
 */
public class ServerUrl {

	public static final String SERVICE_URL = "http://server.example/api/v1/tms/";

    public static final String PHOTOS_URL = SERVICE_URL + "/photos/photos_1.json";
    public static final String CATEGORIES_URL = SERVICE_URL + "/categories.json";
}
