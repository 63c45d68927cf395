/*
 * Price quote response with a total and separate service fees.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class PriceBean implements Serializable
{

    private static final long serialVersionUID = 1L;

    public double total_price;
    public String rcode;

    /**
     * total_distance is an int, while return_distance is a double.
     */
    public int total_distance;

    public double service_fee;

    public double carry_fee;

    public double unload_fee;

    public double insurance_fee;

    public double accompanying_goods_fee;

    public double consignment_fee;

    public double return_fee;

    public double return_distance;

    public double multi_point_fee;

    public double clearance_fee;

}
