/*
 * Wraps a list of recommended city-to-city lines and has no toString of its own.
 */
package response_data;

import java.util.List;

public class QueryRecommendData {
private List<QueryRecommendLinesData> Rows;

	public List<QueryRecommendLinesData> getRows() {
		return Rows;
	}

	public void setRows(List<QueryRecommendLinesData> rows) {
		Rows = rows;
	}
	

}
