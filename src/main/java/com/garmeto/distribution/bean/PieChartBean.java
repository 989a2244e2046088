package com.garmeto.distribution.bean;

/**
 * One slice of the yearly pie chart: its label and the deliveries in it.
 */
public class PieChartBean {
    private String day;
    private double number;

    public String getDay() {
        return day;
    }

    public double getNumber() {
        return number;
    }
}
