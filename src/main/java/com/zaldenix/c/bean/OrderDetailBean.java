/*
 * Response for one order, holding the rcode and an OrderDetail. OrderDetail holds the order's
 * goods, addresses, service flags, schedule and itemised fees, and it nests a DriverInfo and a
 * CarType. The int service_ and is_ fields act as flags, while the fees are doubles.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderDetailBean implements Serializable {

    public OrderDetail data;

    public String rcode;

    public class OrderDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        public String order_id;

        public int status;

        /**
         * The text fields start as empty strings, so a freshly built instance gives "" rather than
         * null for these.
         */
        public String goods = "";

        public String name_of_insurance = "";

        public int service_of_carry;

        public CarType car_type;

        /**
         * goods_volume starts at 12 in a newly built instance until a value is assigned.
         */
        public double goods_volume = 12;

        /**
         * The driver is an object here, whereas OrderInfos.OrderListItem holds the driver as a
         * list of strings.
         */
        public DriverInfo driver;

        public String city = "";

        public String address = "";

        /**
         * date_ship is numeric, and date_str carries the time as text.
         */
        public double date_ship;

        public String date_str;

        public int number_of_goods;

        public double price_of_discount;

        public double freight_fee;

        public String mobile = "";

        public double unload_fee;

        public int service_of_unload;

        public double entrance_fee;

        public double toll_fee;

        public double parking_fee;

        public double waiting_fee;

        public double overnight_fee;

        public int distance_of_original;

        public double data_receipt;

        public int is_booking;

        public int service_of_insurance;

        public int is_paid;

        public String position = "";

        public int need_tailboard;

        public String voice_file;

        public ArrayList<ArrayList<String>> routes;

        public int pay_way;

        public int service_of_accompanying_goods;

        public String user = "";

        /**
         * price_of_declaring and price_of_collected are ints, while every fee field below is a
         * double.
         */
        public int price_of_declaring;

        public int price_of_collected;

        public int service_of_consignment;

        public int service_of_bill;

        public double copy_fee;

        public int service_of_clearance;

        public int service_of_motorway;

        public double other_fee;

        public double carry_fee;
    }

    public class DriverInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;

        public String mobile;

        public String position;

        public String car_id;

        public String id;

        public String photos;

        public String last_update_position;

     }

    public class CarType implements Serializable {

        private static final long serialVersionUID = 1L;

        public int id;

        public String name;
     }
}
