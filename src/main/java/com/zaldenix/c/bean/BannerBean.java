/*
 * Response carrying a top banner group and a bottom banner group, plus a numeric update time. Each
 * group holds an md5 string and images as a list of string lists.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerBean implements Serializable
{

    private static final long serialVersionUID = 1L;

    public BannerInfo data;

    public String rcode;

    public String msg;

    /**
     * The inner classes are non-static, so constructing one in code needs a BannerBean instance.
     */
    public class BannerInfo implements Serializable
    {

        private static final long serialVersionUID = 1L;

        public Banner top_advertisement;

        public Banner bottom_advertisement;

        public double date;// 广告更新时间

    }

    public class Banner implements Serializable
    {

        private static final long serialVersionUID = 1L;

        public String md5;

        public ArrayList<ArrayList<String>> images;

    }

}
