/*
 * Response listing orders, with an rcode and a count. Each OrderListItem holds a lighter copy of
 * the order fields, including the pay state and the payment options for that order.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public String rcode;

    public int count;

    public ArrayList<OrderListItem> data;

    public class OrderListItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public String order_id;

        public int status;

        public String goods = "";

        public String name_of_insurance = "";

        public int service_of_carry;

        /**
         * car_type is a plain int id here, whereas OrderDetailBean uses a CarType object with an
         * id and a name.
         */
        public int car_type;

        /**
         * It starts at 12 in a new instance, as in OrderDetailBean.
         */
        public double goods_volume = 12;

        /**
         * The driver is a list of strings here, not a DriverInfo object.
         */
        public ArrayList<String> driver;

        public String city = "";

        public String address = "";

        public double date_ship;

        public String date_str; // 时间文本

        public int number_of_goods;

        public double price_of_discount;// 价格

        public String mobile = "";

        public int service_of_unload;

        public int is_booking;

        public int service_of_insurance;

        public int is_paid;// 支付状态

        public String position = "";

        public int need_tailboard;

        public ArrayList<ArrayList<String>> routes;

        public int pay_way;// 付款方式

        public int service_of_accompanying_goods;

        public String user = "";

        public int price_of_declaring;

        public int service_of_bill;

        public int service_of_clearance;

        public int service_of_motorway;

        /**
         * This reuses PayInfo's non-static PriceList, so building one in code needs a PayInfo
         * instance.
         */
        public PayInfo.PriceList payment_list;

    }
}
