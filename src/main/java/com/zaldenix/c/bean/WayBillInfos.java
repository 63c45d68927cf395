/*
 * Waybill list response with a total price, a count and rows given as lists of strings.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WayBillInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public String rcode;

    public double total_price;

    public int count;

    public ArrayList<ArrayList<String>> data;
}
