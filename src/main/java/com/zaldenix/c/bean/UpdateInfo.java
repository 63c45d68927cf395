/*
 * Update response using result and resultMsg strings, with version, apkurl and description as
 * plain strings.
 */
package com.zaldenix.c.bean;

public class UpdateInfo
{

    public String result;

    public String resultMsg;

    public Response response;

    public class Response
    {
        public String version;
        public String apkurl;
        public String description;
    }

}
