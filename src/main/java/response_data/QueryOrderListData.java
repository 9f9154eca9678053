/*
 * Wraps order summary rows; with no toString override it prints Object's default class-and-hash
 * text.
 */
package response_data;

import java.util.List;

public class QueryOrderListData {
	private List<QueryOrderListRows> Rows;

	public List<QueryOrderListRows> getRows() {
		return Rows;
	}

	public void setRows(List<QueryOrderListRows> rows) {
		Rows = rows;
	}

}
