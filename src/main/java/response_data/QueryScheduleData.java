/*
 * Wraps the schedule query reply as a list of QueryScheduleDataRows on top of BaseResponseData.
 */
package response_data;

import base.BaseResponseData;

import data_rows.QueryScheduleDataRows;

import java.util.List;

public class QueryScheduleData extends BaseResponseData {

	private List<QueryScheduleDataRows> Rows;

	/**
	 * @return 班次集合
	 */
	public List<QueryScheduleDataRows> getRows() {
		return Rows;
	}

	/**
	 * @param rows 班次集合
	 */
	public void setRows(List<QueryScheduleDataRows> rows) {
		Rows = rows;
	}

	@Override
	public String toString() {
		// Only Rows is printed; inherited fields are left out.
		return "QueryScheduleData [Rows=" + Rows + "]";
	}

}
