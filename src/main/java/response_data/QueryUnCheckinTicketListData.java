/*
 * Holds the unchecked-ticket list reply as Rows; unlike the neighbouring reply classes, it does
 * not extend BaseResponseData.
 */
package response_data;

import data_rows.QueryUnCheckinTicketListRows;

import java.util.List;

public class QueryUnCheckinTicketListData {

    /**
     * Package-private rather than private, so code in response_data can read it directly.
     */
    List<QueryUnCheckinTicketListRows> Rows;

    public List<QueryUnCheckinTicketListRows> getRows() {
        return Rows;
    }

    public void setRows(List<QueryUnCheckinTicketListRows> rows) {
        Rows = rows;
    }

    @Override
    public String toString() {
        return "QueryUnCheckinTicketListData [Rows=" + Rows + "]";
    }

}
