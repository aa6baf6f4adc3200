/*
 * Reads and edits rows of the pbx.m_logpath table through the JDBC template that db returns for
 * the switch server. Listing returns the mapped rows directly, while the add, update and delete
 * methods each run one parameterised statement and report the outcome as a PbxActionInfo instead
 * of throwing.
 */
package com.welrozo.web.app.systems;

import java.sql.Types;
import java.util.List;

public class daologpath {
    
    configDatabaseUtilities db = new configDatabaseUtilities();

    public daologpath() {
        

    }

    public List<rowlogpath> getlogpath() {
        // Exceptions from this query are not caught here, unlike in the write methods, so a
        // failing select reaches the caller.
        List<rowlogpath> returnValue = db.getSwitchServerJdbcTemplate().query("select id,path from pbx.m_logpath", new cursorlogpath());
        return returnValue;
    }

    public PbxActionInfo addlogpath(rowlogpath row) {

        PbxActionInfo actioninfo = new PbxActionInfo();
        String _sql = "";
        try {
            _sql = "insert into pbx.m_logpath(path) values(?)";
            Object[] param = new Object[]{row.getPath()};
            // The SQL type array lines up with param by position, so both must change together if
            // columns are added.
            int[] type = new int[]{Types.VARCHAR};
            db.getSwitchServerJdbcTemplate().update(_sql, param, type);
            actioninfo.setStatus(0);
            actioninfo.setMessage("Inserted Successfully");
        } catch (Exception e) {
            // Status 1 with the exception text marks failure, and callers never see the exception
            // itself.
            actioninfo.setStatus(1);
            actioninfo.setMessage(e.getMessage());
            e.printStackTrace();
            
        }
        return actioninfo;
    }

    public PbxActionInfo updatelogpath(rowlogpath row) {
        PbxActionInfo actioninfo = new PbxActionInfo();
        String _sql = "";
        try {
            _sql = "update pbx.m_logpath set path=? where id=?";
            Object[] param = new Object[]{row.getPath(), row.getId()};
            int[] type = new int[]{Types.VARCHAR, Types.INTEGER};
            // The affected-row count is not read, here or in deletelogpath, so an id that matches
            // no row still yields status 0.
            db.getSwitchServerJdbcTemplate().update(_sql, param, type);
            actioninfo.setStatus(0);
            actioninfo.setMessage("Updated Successfully");
        } catch (Exception e) {
            actioninfo.setStatus(1);
            actioninfo.setMessage(e.getMessage());
            e.printStackTrace();
            
        }
        return actioninfo;
    }

    public PbxActionInfo deletelogpath(Integer id) {
        PbxActionInfo actioninfo = new PbxActionInfo();
        String _sql = "";
        try {
            _sql = "delete from  pbx.m_logpath where id=?";
            Object[] param = new Object[]{id};
            int[] type = new int[]{Types.INTEGER};
            db.getSwitchServerJdbcTemplate().update(_sql, param, type);
            actioninfo.setStatus(0);
            actioninfo.setMessage("Deleted Successfully");
        } catch (Exception e) {
            actioninfo.setStatus(1);
            actioninfo.setMessage(e.getMessage());
            e.printStackTrace();
            
        }

        return actioninfo;
    }

    

}
