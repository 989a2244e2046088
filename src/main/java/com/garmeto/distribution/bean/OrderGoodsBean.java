/*
 * Holds one good of an order, with a getter and setter for each private field so fastjson can fill
 * and read them.
 */
package com.garmeto.distribution.bean;

/**
 * One good of an order's goodList, read by fastjson from the order details.
 */
public class OrderGoodsBean {
    private String goodsName;           //商品名称
    private String goodsSpecification;  //规格
    /**
     * The unit price is kept as text rather than a number, so any arithmetic on it must parse it
     * first.
     */
    private String goodsPrice;          //单价
    /**
     * A primitive, so it stays 0 when the JSON leaves the count out.
     */
    private int goodsCount;             //数量
    private String goodImages;          //图片地址

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpecification() {
        return goodsSpecification;
    }

    public void setGoodsSpecification(String goodsSpecification) {
        this.goodsSpecification = goodsSpecification;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodImages() {
        return goodImages;
    }

    public void setGoodImages(String goodImages) {
        this.goodImages = goodImages;
    }
}
