/*
 * Pairs a string key with a String valueList, both held in private fields behind plain getters and
 * setters.
 */
package com.garmeto.distribution.bean;

public class HistoryRecordList {
	private String key;
	private String valueList;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValueList() {
		return valueList;
	}
	public void setValueList(String valueList) {
		this.valueList = valueList;
	}
	
}
