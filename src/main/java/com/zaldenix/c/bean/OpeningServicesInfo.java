/*
 * Response listing the cities where service is open and the available car types. Each row is a
 * list of strings, and the response also carries msg, rcode and a numeric t.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开通服务的城市
 */
public class OpeningServicesInfo implements Serializable {


    private static final long serialVersionUID = 1L;

    public ServicesInfo data;

    public String msg;

    public String rcode;

    public double t;

    public class ServicesInfo implements Serializable {

        //开通服务的城市
        public ArrayList<ArrayList<String>> city;

        //车型列表
        public ArrayList<ArrayList<String>> car_type;
     }
}
