/*
 * Central values for the HTTP layer: the base URL, a timeout in seconds and the endpoint paths
 * used by LoginService annotations. The paths are final because annotation arguments must be
 * compile-time constants. BASE_URL and HTTP_TIME are mutable and are read when a client is built.
 * In Retrofit, paths starting with / resolve from the host root and drop any path in the base URL.
 * url_push has no leading slash, so it resolves relative to the base URL's path.
 */
package com.garmeto.distribution.http;

import android.content.Context;

public class HttpConfig {

    /**
     * HttpClient2 reads this once, when it builds its client.
     */
    public static String BASE_URL = "https://api1.delivery.example";

    Context mContext;

    /**
     * Applied separately to the connect, read and write timeouts.
     */
    public static int HTTP_TIME = 60;

    //登录接口
    public static  final  String url_login="/v1/session/business/phone/{phone}";

    //注册接口
    public static  final  String url_register="/v1/msgbox/user";

    //配送单接口
    public static  final  String url_distribution_orders="/v1/order/customer_service";

    //待收货订单接口
    public static  final  String url_pending_received_orders="/v1/order/wait";

    //货到付款接口
    public static  final  String url_unpaid_orders="/v1/order/findCashDeliveryOrderByUserId";
    //待收接货
    public static  final  String url_to_transport_orders="/v1/order/waiting";

    //订单详情接口
    public static  final  String url_orders_detail="/v1/order/wait/detail";

    //已收货接口
    public static  final  String url_confirm_received="/v1/order/wait/recved";

    //配送单修改状态接口
    public static  final  String url_change_order_status="/v1/order/customer_service";


    //开工接口
    public static  final  String url_update_Send_User_Work_Status="/v1/session/business/updateSendUserWorkStatus";

    //收货方式接口
    public static  final  String url_update_Order_Status_List="/v1/order/updateOrderStatusList";

    //按日期查询历史订单接口
    public static  final  String url_waitByDateAndUserList="/v1/order/waitByDateAndUserList";

    //按订单号查询配送单详情
    public static  final  String url_find_Send_Order_Details_By_OrderId="/v1/order/findSendOrderDetailsByOrderId";

    //更新位置接口
    public static  final  String url_updateLocation="/v1/session/business/updateLocation";

    //饼状图
    public  static  final  String url_pie_chart = "/v1/order/sendOrderStatisticsPie";
    //折线图
    public  static  final  String url_line_chart = "/v1/order/sendOrderStatistics";
    //推送
    public static  final  String url_push="v1/msg/push";

}
