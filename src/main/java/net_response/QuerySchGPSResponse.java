/*
 * Response envelope whose data is a List of QuerySchGPSData entries, so one reply can carry
 * several GPS records.
 */
package net_response;

import base.BaseJsonResponse;

import java.util.List;

import response_data.QuerySchGPSData;

/**
 * 该车次进行中的的返回参数 GPS
 * 
 */
public class QuerySchGPSResponse extends BaseJsonResponse {
	private List<QuerySchGPSData> data;

	public List<QuerySchGPSData> getData() {
		return data;
	}

	public void setData(List<QuerySchGPSData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Concatenating the List calls its own toString, which prints each element in order inside
		// brackets, or null if no list was set.
		return "QuerySchGPSResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}

	

}
