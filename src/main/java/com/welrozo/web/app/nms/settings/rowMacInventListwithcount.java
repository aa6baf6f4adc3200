package com.welrozo.web.app.nms.settings;

import java.util.List;

/**
 * Holds one set of rowMacInventory rows with a total. The total is stored as given and is not
 * taken from rows.size().
 */
public class rowMacInventListwithcount {

   private long total;
    private List<rowMacInventory> rows;

    /**
     * Get Total Records
     *
     * @return total records.
     */
    public long getTotal() {
        return total;
    }

    /**
     * Set Total Records
     *
     * @param total Total record
     */
    public void setTotal(long total) {
        this.total = total;
    }

    /**
     * Get Row information.
     *
     * @return Row information data.
     */
    public List<rowMacInventory> getRows() {
        return rows;
    }

    public void setRows(List<rowMacInventory> rows) {
        this.rows = rows;
    }

    /**
     * Create rowMacInventListwithcount object
     *
     * @param _total Total records.
     * @param returnValue Result data.
     */
    public rowMacInventListwithcount(long _total, List<rowMacInventory> returnValue) {
        this.total = _total;
        this.rows = returnValue;

    }

    
}
