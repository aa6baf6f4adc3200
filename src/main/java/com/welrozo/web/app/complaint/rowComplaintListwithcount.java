/*
 * Pairs a total count with a list of rowpendingcomplaint rows in a plain holder. Nothing ties
 * total to the list size, so the two can differ.
 */
package com.welrozo.web.app.complaint;

import java.util.List;

public class rowComplaintListwithcount {
    private long total;
    private List<rowpendingcomplaint> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<rowpendingcomplaint> getRows() {
        return rows;
    }

    public void setRows(List<rowpendingcomplaint> rows) {
        this.rows = rows;
    }

    public rowComplaintListwithcount(long _total, List<rowpendingcomplaint> returnValue) {
        this.total = _total;
        this.rows = returnValue;
    }
}
