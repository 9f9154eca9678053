package response_data;

import java.util.List;

/**
 * Holds the Rows list of detail entries. Rows stays null until it is set.
 */
public class QuerySchDetailRows {
	private List<QuerySchDetailData> Rows;

	/**
	 * @return the rows
	 */
	public List<QuerySchDetailData> getRows() {
		return Rows;
	}

	/**
	 * @param rows the rows to set
	 */
	public void setRows(List<QuerySchDetailData> rows) {
		Rows = rows;
	}
	
}
