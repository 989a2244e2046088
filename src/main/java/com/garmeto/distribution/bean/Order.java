package com.garmeto.distribution.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

/**
 * One order of the 待配送, 待送达 and 待付款 lists, as Gson reads it from the server. checked and the
 * two geocoded points are set on the device; all of it travels in a Parcelable list to the
 * navigation screens. The points are transient, so Gson neither reads nor writes them.
 */
public class Order implements Parcelable {
    private String orderId;             //订单编号
    private String userName;            //收货人
    private String phone;               //收货人电话
    private String country;             //收货地址
    private String payType;             //0 未支付 1 微信 2 支付宝 3 银行卡 4 余额 5 货到付款
    private String reserveSendTime;     //预约时间
    private String arrivalTime;         //配送时间
    private String deliveryTime;        //送达时间
    private boolean checked;
    private transient NaviLatLng naviLatLng;
    private transient LatLng latLng;

    public Order() {
    }

    protected Order(Parcel in) {
        orderId = in.readString();
        userName = in.readString();
        phone = in.readString();
        country = in.readString();
        payType = in.readString();
        reserveSendTime = in.readString();
        arrivalTime = in.readString();
        deliveryTime = in.readString();
        checked = in.readByte() != 0;
        naviLatLng = in.readParcelable(NaviLatLng.class.getClassLoader());
        latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(country);
        dest.writeString(payType);
        dest.writeString(reserveSendTime);
        dest.writeString(arrivalTime);
        dest.writeString(deliveryTime);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeParcelable(naviLatLng, flags);
        dest.writeParcelable(latLng, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }

    public String getPayType() {
        return payType;
    }

    public String getReserveSendTime() {
        return reserveSendTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public NaviLatLng getNaviLatLng() {
        return naviLatLng;
    }

    public void setNaviLatLng(NaviLatLng naviLatLng) {
        this.naviLatLng = naviLatLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
