/*
 * Update check response whose data holds the version details, two advertisement strings and a
 * share string.
 */
package com.zaldenix.c.bean;

/**
 * Not Serializable; it differs from com.zaldenix.c.bean.UpdateInfo.
 */
public class UpdateBean
{

    public String rcode;

    public UpdateInfo data;

    public class UpdateInfo
    {
        public VersionInfo version;

        public String top_advertisement;

        public String bottom_advertisement;

        public String share;
    }

    public class VersionInfo
    {
        public double date;

        public String download_url;

        public String version_no;

        public String desc;

        /**
         * is_force is a boolean flag on the version.
         */
        public boolean is_force;
    }
}
