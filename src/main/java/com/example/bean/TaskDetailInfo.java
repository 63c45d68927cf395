/*
 * Holds a task's detail response as plain public fields: a result code and message, plus a nested
 * TaskData record carrying the order's customer, address, route, goods, service, price and status
 * values. Both classes are Serializable, so a whole response can be written out and read back with
 * Java serialization.
 */
package com.example.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String rcode;
    public String msg;
    public TaskData data;

    /**
     * TaskData is a non-static inner class, so each instance keeps a hidden reference to its
     * enclosing TaskDetailInfo, and serializing it also serializes that outer object.
     */
    public class TaskData implements Serializable {
    	private static final long serialVersionUID = 1L;
    	
    	public String order_id;       // 订单号
        public String user;           // 客户名
        public String mobile;         // 客户电话
        public int car_type;          // 车型
        public String position;
        public String city;
        public String address;        // 详细地址
        public String address_extra;  // 额外信息
        public ArrayList<ArrayList<String>> routes;
        public String goods;          // 货物
        public String date_made;      // 下单日期
        /**
         * Unlike date_made, which is text, the ship date is held as a numeric long.
         */
        public long date_ship;      // 发货日期
        public String distance_of_original;
        public String service_of_carry;       // 搬运服务
        public String service_of_unload;      // 装卸服务
        public String service_of_clearance;   // 通关服务
        public String service_of_motorway;    // 高速服务
        public String service_of_bill;        // 回单服务
        public String service_of_accompanying_goods;
        public String service_of_insurance;   // 保险服务
        public String price_of_discount;      // 折扣价
        public int status;              // 订单状态
        public String last_update;    // 最后一次更新的时间
        public String pay_way;
    }
}
