package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单信息
 *
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String city = "";// 城市 *必填

    public String address = "";// 详细地址 *必填

    public String mobile = ""; // 电话号码 *必填

    public String goods = ""; // 货品名称 *选填

    /**
     * It is 0 unless set, even though the field is required.
     */
    public int number_of_goods;// 货品件数 *必填

    public double goods_volume; // 估算体积

    public double goods_width;//估算宽度

    public double goods_height;//估算高度

    /**
     * Allowed values are 1, 2 and 3; 0 stays if unset.
     */
    public int car_type;// 车型 1-面包车(默认) 2-三厢车 3-厢式货车

    public int overweight;//是否超重 1-是 0-否（必须）

    public int has_elevator;//是否有电梯 1-是 0-否（必须）

    /**
     * Two numbers separated by a comma.
     */
    public String position = ""; // 坐标 *必填。 格式 ###,###

    public String user = ""; // 联系人  *选填

    public int need_tailboard;// 是否需要尾板

    public String name_of_insurance = "";// 保险名称

    public int is_booking;// 1:是，0:否(*)

    /**
     * A string here, while OrderDetail keeps date_ship as a double.
     */
    public String date_ship = "";//预约时间

    public int service_of_carry; // 是否需要搬运服务

    public int service_of_insurance;// 是否需要保险

    public int service_of_unload;// 是否需要装卸服务

    public String date_str;//时间字符串(选填)

    public int service_of_consignment;// 是否有代收货款服务

    public int service_of_bill;// 是否有代开票服务

    public int service_of_clearance;// 是否有清关服务

    public int service_of_motorway;// 是否有高速服务

    public int service_of_accompanying_goods;

    public int price_of_collected;// 代收货款金额

    public int price_of_declaring;

    /**
     * The default is 0 when unset.
     */
    public int pay_way;// 0-货到付款(默认) 1-网上支付

    public ArrayList<ArrayList<String>> routes;
}
