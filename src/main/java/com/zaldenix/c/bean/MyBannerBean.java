/*
 * Serializable holder for a single image list, in which each entry is itself a list of strings.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBannerBean implements Serializable
{

    private static final long serialVersionUID = 1L;

    public ArrayList<ArrayList<String>> images;

}
