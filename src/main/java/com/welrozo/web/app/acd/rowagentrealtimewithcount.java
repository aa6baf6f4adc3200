/*
 * Pairs a list of rowagentrealtime rows with a long total that is set independently. Nothing
 * checks that the total equals rows.size().
 */
package com.welrozo.web.app.acd;

import java.util.List;

public class rowagentrealtimewithcount {

    private long total;
    private List<rowagentrealtime> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<rowagentrealtime> getRows() {
        return rows;
    }

    public void setRows(List<rowagentrealtime> rows) {
        this.rows = rows;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getRows.
     */
    public rowagentrealtimewithcount(long total, List<rowagentrealtime> rows) {
        this.total = total;
        this.rows = rows;
    }

}
