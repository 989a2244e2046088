/*
 * Groups a list of HistoryRecordBean entries under one date string; both fields are public and are
 * also reachable through plain getters and setters.
 */
package com.garmeto.distribution.bean;

import java.util.List;

public class HistoryRecordAll {
	public String date;
	public List<HistoryRecordBean> oneGroupData;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<HistoryRecordBean> getOneGroupData() {
		return oneGroupData;
	}

	public void setOneGroupData(List<HistoryRecordBean> oneGroupData) {
		this.oneGroupData = oneGroupData;
	}
	
}
