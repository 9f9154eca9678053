/*
 * Adds a list of city rows on top of BaseResponseData and exposes only that list.
 */
package response_data;

import base.BaseResponseData;

import data_rows.QueryCityDataRows;

import java.util.List;

public class QueryCityData extends BaseResponseData{
	private List<QueryCityDataRows> Rows;

	public List<QueryCityDataRows> getRows() {
		return Rows;
	}

	public void setRows(List<QueryCityDataRows> rows) {
		Rows = rows;
	}

	/**
	 * Prints only Rows and does not call super.toString, so inherited state is left out.
	 */
	@Override
	public String toString() {
		return "QueryCityData [Rows=" + Rows + "]";
	}

}
