package com.garmeto.distribution.bean;

/**
 * One day of the line chart: its label, the deliveries that day, and the whole range's total.
 */
public class LineChartBean {
    private String day;
    private double number;
    private double totalNumber;

    public String getDay() {
        return day;
    }

    public double getNumber() {
        return number;
    }

    public double getTotalNumber() {
        return totalNumber;
    }
}
