/*
 * Manages complaint subtypes in complaint.m_complainthead, each tied to a parent row of
 * complaint.m_complainttype through complainttypeid. The listing joins each subtype to its
 * parent's description, add checks that the code is unique before inserting, and update and delete
 * act by id. getcomplaintid supplies the parent types from which a complainttypeid is chosen.
 * Writes report status 0 or 1 in a complaintActionInfo.
 */
package com.welrozo.web.app.complaint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class daocomplaintsubtype {
	
	complaintDatabaseUtilities db = new complaintDatabaseUtilities();
    
    public daocomplaintsubtype() {
    	 
    }
  
    /**
     * isdisabled is shown as "Yes" when set and "No" when false or null. The inner join drops any
     * subtype whose complainttypeid has no parent row.
     */
    public List<rowcomplainttype> getcomplaintsubtypedata() {
    	
		
	    List<rowcomplainttype> returnValue = db.getCoralAppsJdbcTemplate().query("select b.description as complainttype,a.id,a.description,a.code,case when coalesce(a.isdisabled,'f')<> 'f' then 'Yes' else 'No' end as isdisabled from complaint.m_complainthead a inner join complaint.m_complainttype b on b.id=a.complainttypeid order by a.id",new cursorcomplaintsubtype());
		 
	    return returnValue;
	}
    
    /**
     * Code must be unique ignoring case, so "ABC" clashes with "abc". An exception gives status 1
     * with its message.
     */
    public complaintActionInfo addcomplaintsubtype(rowcomplainttype row){
		
		
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		 
    	String _sql = "";
    	int result = 0;
    	try{
    		_sql = "select count(*) from complaint.m_complainthead where lower(code)=?";
			// Lowering the code in Java and comparing it with lower(code) makes the check
			// case-insensitive. A null code throws, which is reported as status 1.
			Object[] param1 = {row.getCode().toLowerCase()};
			int[] type1 = {Types.VARCHAR};
			result = db.getCoralAppsJdbcTemplate().queryForObject(_sql, param1, type1, Integer.class);
			if (result == 0) {
				_sql = "insert into complaint.m_complainthead (createdon,description,isdisabled,complainttypeid,code) values(now(),?,?,?,?)";
				// Boolean.parseBoolean gives true only for "true" in any case, so the "Yes" form
				// shown by the listing would store false. A non-numeric complainttypeid makes
				// Integer.parseInt throw, and the call returns status 1.
				Object[] param = {row.getDescription(),Boolean.parseBoolean(row.getIsdisabled()),Integer.parseInt(row.getComplainttypeid()),row.getCode()};
				int[] type = {Types.VARCHAR,Types.BOOLEAN,Types.INTEGER,Types.VARCHAR};
				db.getCoralAppsJdbcTemplate().update(_sql,param,type);
				_acInfo.setStatus(0);
				_acInfo.setMessage("Data Inserted Successfully");
			}else {
				_acInfo.setStatus(1);
				_acInfo.setMessage("Code Already Defined");
			}
    	}catch(Exception e){
    		_acInfo.setStatus(1);
    		_acInfo.setMessage(e.getMessage());
    	}
    	return _acInfo;
    	
	}
    
    public complaintActionInfo updatecomplaintsubtype(rowcomplainttype row){
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		String _sql = "";
		 
		try {
			// Unlike add, no code uniqueness check is made here, and status 0 is reported even
			// when no row has this id.
			_sql = "update complaint.m_complainthead set description=?,isdisabled=?,complainttypeid=?,code=? where id=?";
			Object[] param = {row.getDescription(),Boolean.parseBoolean(row.getIsdisabled()),Integer.parseInt(row.getComplainttypeid()),row.getCode(),row.getId()};
			int[] type = {Types.VARCHAR,Types.BOOLEAN,Types.INTEGER,Types.VARCHAR,Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, param, type);
			_acInfo.setStatus(0);
			_acInfo.setMessage("Data Updated Successfully");
		}catch(Exception e){
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;
	}
	
       /**
        * An exception gives status 1 with its message.
        */
       public complaintActionInfo deletetcomplaintsubtype(int id){
		
		complaintActionInfo _acInfo = new complaintActionInfo();
		String _sql = "";
		 
		try {
			_sql = "delete from complaint.m_complainthead where id=?";
			Object[] param = {id};
			int[] type = {Types.INTEGER};
			db.getCoralAppsJdbcTemplate().update(_sql, param, type);
			_acInfo.setStatus(0);
			_acInfo.setMessage("Data Deleted Successfully");
		}catch(Exception e){
			_acInfo.setStatus(1);
			_acInfo.setMessage(e.getMessage());
		}
		return _acInfo;
	}
       
       public List<rowcomplainttype> getcomplaintid(){
   		
   		rowcomplainttype row;
   		List<rowcomplainttype> returnValue = new ArrayList<rowcomplainttype>();
   		Connection conn = null;
 		PreparedStatement ps = null;
 		ResultSet rs = null;
 		String _sql = "";
 		
 		try {
 			// Takes a raw JDBC connection from the template's data source instead of using the
 			// template, so the connection has to be closed here; the finally block closes it
 			// whenever it is non-null.
 			conn = db.getCoralAppsJdbcTemplate().getDataSource().getConnection();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		
 		_sql = "select distinct description,id from complaint.m_complainttype";
 		
 		try {
 			// Any error from here on, including a null conn after a failed connection, is
 			// swallowed and the rows collected so far are returned, so a failure shows up as an
 			// empty or short list.
 			ps = conn.prepareStatement(_sql);
 			rs = ps.executeQuery();
 			while (rs.next()) {
 				row = new rowcomplainttype();
 				row.setDescription(rs.getString("description"));
 				row.setId(rs.getInt("id"));
 				
   				returnValue.add(row);
   			}
 			rs.close();
 			conn.close();
 		} catch (Exception e) {
 			
 		} finally {
 			if (rs != null) try { rs.close();} catch (Exception e) {}
 			if (conn != null) try { conn.close();} catch (SQLException e) {e.printStackTrace();}
 		}
   		return returnValue;
	}
}
