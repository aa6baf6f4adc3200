/*
 * Maps an inventory query row into a rowMacInventory, copying the id plus five text columns. The
 * query must alias its columns with these exact names, or getString or getInt throws SQLException.
 */
package com.welrozo.web.app.nms;

import com.welrozo.web.app.nms.settings.rowMacInventory;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class cursorInventoryMACReport implements RowMapper<rowMacInventory> {

    @Override
    public rowMacInventory mapRow(ResultSet rs, int rowNum) throws SQLException {
        rowMacInventory row = new rowMacInventory();
        
        // getInt returns 0 when id is SQL NULL.
        row.setId(rs.getInt("id"));
        row.setCategory(rs.getString("category"));
        row.setIpaddress(rs.getString("ipaddress"));
        row.setMacaddress(rs.getString("macaddress"));
        row.setManufacturercode(rs.getString("manufacturercode"));
        row.setModalcode(rs.getString("modalcode"));
        
        return row;
    }
    
}
