/*
 * Declares the Retrofit endpoints of the delivery API. Each returns an RxJava Observable of
 * BaseResponse, which a BaseObserver subclass can consume. Paths come from HttpConfig constants.
 * The map parameters match the HashMap<String, Object> that BaseRequest.getRequestParam returns.
 * Methods declared with a raw BaseResponse leave the data type unspecified.
 */
package com.garmeto.distribution.http;

import com.garmeto.distribution.bean.LineChartBean;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.bean.OrderDetail;
import com.garmeto.distribution.bean.PieChartBean;
import com.garmeto.distribution.bean.PushBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LoginService {

    /**
     * FormUrlEncoded with FieldMap sends the map as a form body. The phone argument fills the
     * {phone} segment of the path.
     */
    @FormUrlEncoded
    @POST(HttpConfig.url_login)
    Observable<BaseResponse> login(@Path("phone")String phone, @FieldMap Map<String,Object> map);


    @FormUrlEncoded
    @POST(HttpConfig.url_register)
    Observable<BaseResponse<PushBean>> register(@FieldMap Map<String,Object> map);


    /**
     * GET with QueryMap puts every map entry into the URL query string.
     */
    @GET(HttpConfig.url_distribution_orders)
    Observable<BaseResponse<List<Order>>> getDistributionOrder(@QueryMap Map<String,Object> map);

    /**
     * These POSTs send their map as URL query parameters through QueryMap, with no form body.
     */
    @POST(HttpConfig.url_pending_received_orders)
    Observable<BaseResponse<List<Order>>> getPendingDeliveryOrders(@QueryMap Map<String,Object> map);


    @POST(HttpConfig.url_unpaid_orders)
    Observable<BaseResponse<List<Order>>> getUnpaidOrders(@QueryMap Map<String, Object> map);

    @POST(HttpConfig.url_to_transport_orders)
    Observable<BaseResponse<List<Order>>> getToTransportOrders(@QueryMap Map<String,Object> map);

    @GET(HttpConfig.url_orders_detail)
    Observable<BaseResponse<OrderDetail>> getOrderDetail(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST(HttpConfig.url_confirm_received)
    Observable<BaseResponse> confirmReceived(@FieldMap Map<String,Object> map);

    /**
     * Same path as getDistributionOrder; only the HTTP method tells the two apart.
     */
    @FormUrlEncoded
    @POST(HttpConfig.url_change_order_status)
    Observable<BaseResponse<PushBean>>changeOrderStatus(@FieldMap Map<String,Object> map);

    @POST(HttpConfig.url_update_Send_User_Work_Status)
    Observable<BaseResponse<List<Order>>> getStart(@QueryMap Map<String,Object> map);

    @POST(HttpConfig.url_update_Order_Status_List)
    Observable<BaseResponse> getUpdateOrderStatusList(@QueryMap Map<String,Object> map);

    @POST(HttpConfig.url_waitByDateAndUserList)
    Observable<BaseResponse> getFindHistoryOrder(@QueryMap Map<String,Object> map);

    @POST(HttpConfig.url_find_Send_Order_Details_By_OrderId)
    Observable<BaseResponse> getOrderDetails(@QueryMap Map<String,Object> map);

    /**
     * The position update is sent as form fields, not as query parameters.
     */
    @FormUrlEncoded
    @POST(HttpConfig.url_updateLocation)
    Observable<BaseResponse> updateLocation(@FieldMap Map<String,Object> map);

    @POST(HttpConfig.url_pie_chart)
    Observable<BaseResponse<List<PieChartBean>>> getPieChart(@QueryMap Map<String,Object> map);

    @POST(HttpConfig.url_line_chart)
    Observable<BaseResponse<List<LineChartBean>>> getLineChart(@QueryMap Map<String,Object> map);

    /**
     * Without a leading slash, this path is resolved relative to the base URL's path.
     */
    @POST(HttpConfig.url_push)
    Observable<BaseResponse> getPush(@QueryMap Map<String,Object> map);
}
