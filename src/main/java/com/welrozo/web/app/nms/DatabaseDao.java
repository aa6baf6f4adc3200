/*
 * Reads and maintains PostgreSQL data behind a table and column comparison feature and node
 * configuration: it lists databases, tables and columns from the catalog, stores chosen tables in
 * t_comparetablelist and chosen columns in t_comparecolumnlist, deletes or truncates those lists,
 * and reads node IPs and raw column values. Each instance takes one JDBC connection from
 * DbConnection when built, and every method works on that shared field. The methods close that
 * connection when they finish, so a new DatabaseDao is needed for each call. SQL errors are caught
 * and logged rather than thrown, so callers see them only as an empty or partial list, a flag
 * value, or null.
 */
package com.welrozo.web.app.nms;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DatabaseDao {
	
	private static final Logger logger = Logger.getLogger(DatabaseDao.class);
	
	/**
	 * Stays null when DbConnection could not connect; every method then fails at prepareStatement
	 * with a NullPointerException rather than a caught SQLException.
	 */
	Connection connection = null;

	public DatabaseDao() {
		System.out.println("database="+DbConnection.databaseName);
		// DbConnection's static settings are read at this moment, so later changes to them affect
		// only instances built afterwards.
		connection = new DbConnection().connection;
	}

	/**
	 * Runs the caller's SQL text verbatim with no parameters and collects the first column of each
	 * row as a string; the caller must pass a complete query.
	 */
	public List<String> getDatabaseList(String selectQuery) {
		List<String> databaseList = new ArrayList<String>();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(selectQuery);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				databaseList.add(resultSet.getString(1));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
	    closeConnectionPrepareStatement(connection,preparedStatement);
	    closeResultSet(resultSet);
		logger.info("databaseList="+databaseList);
		return databaseList;
	}
	
	public  List<ColumnModal> getColumnList(String tableName,String schemaName) {
		List<ColumnModal> columnList = new ArrayList<ColumnModal>();
		// The CASE gives 1 when the column default is a sequence call (text starting nextval) or
		// the column is an identity column, so a serial id column gets 1 and a plain text column
		// 0. Ordering by ordinal_position makes the list follow the table's column order.
		String selectQuery="select column_name,case when column_default ilike 'nextval%' or is_identity = 'YES' then 1 else 0 end specialcolumn,ordinal_position from information_schema.columns where table_name = "
		+ "?" + " and table_schema = " + "?"+" order by ordinal_position;";
		PreparedStatement preparedStatement =null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(selectQuery);
			// Table and schema names are compared exactly as stored in the catalog, so they must
			// match in case.
			preparedStatement.setString(1, tableName);
			preparedStatement.setString(2, schemaName);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				ColumnModal column = new ColumnModal();
				column.setColumnName(resultSet.getString("column_name"));
				column.setOrdinalPostition(resultSet.getInt("ordinal_position"));
				column.setSpecialColumn(resultSet.getInt("specialcolumn"));
				columnList.add(column);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection,preparedStatement);
		closeResultSet(resultSet);
		logger.info("return columnList="+columnList);
		return columnList;
	}
	
	public boolean insertTableDetails(DatabaseModal database) {
		boolean flag=true;
		PreparedStatement preparedStatement=null;
		String query = "insert into t_comparetablelist (database,schema,tablename) values (?,?,?);";
		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, database.getDatabase());
			preparedStatement.setString(2, database.getSchema());
			preparedStatement.setString(3,database.getTable());
			// execute returns false for an INSERT, which produces no result set, so on success
			// flag becomes false; it stays true only when an SQLException occurs first, meaning
			// true signals failure.
			flag=preparedStatement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}		
		closeConnectionPrepareStatement(connection,preparedStatement);
		logger.info("return Flag="+flag);
		return flag;
	}

	/**
	 * Expects JSON such as {"database":"d","schema":"s","table":"t","columnArray":["a","b"]} and
	 * inserts one t_comparecolumnlist row per column, so that example inserts two rows sharing d,
	 * s and t. Returns 0 on success and 1 on an SQL error, while unparsable JSON throws out of the
	 * method.
	 */
	public  int insertColumnDetails(String data) throws JsonProcessingException, IOException {
		int flag = 0;
		ObjectMapper mapper = new ObjectMapper();
		JsonNode rootNode = mapper.readTree(data);
		// Jackson's get returns null for a missing key, so a JSON without schema, database or
		// table throws NullPointerException here.
		String schema = rootNode.get("schema").asText();
		String database = rootNode.get("database").asText();
		String table = rootNode.get("table").asText();
		String query ="insert into t_comparecolumnlist (database,schema,tablename,columnname) values(?,?,?,?);";
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, database);
			preparedStatement.setString(2, schema);
			preparedStatement.setString(3, table);
			int columnLength=rootNode.get("columnArray").size();
			for (int i = 0; i < columnLength; i++) {
				// Parameters 1 to 3 keep their values between addBatch calls; only the column name
				// changes for each batch row.
				preparedStatement.setString(4,rootNode.get("columnArray").get(i).asText());
				preparedStatement.addBatch();
			}	
			preparedStatement.executeBatch();
		} catch (SQLException e) {
			e.printStackTrace();
			flag=1;
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection,preparedStatement);
		logger.info("return Flag="+flag);
		return flag;
	}

    /**
     * Closes the connection first and then the statement; because both share one try, an
     * SQLException from the connection close skips the statement close. Null arguments are simply
     * skipped.
     */
    public void closeConnectionPrepareStatement(Connection connection, PreparedStatement preparedStatement) {
    	try {
			if(connection != null) {
    			connection.close();
    			logger.info("Connection Closed");;
    		}			
			if(preparedStatement !=null) {
				preparedStatement.close();
				logger.info("PreparedStatement Closed");				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
	}
    
    /**
     * Null is ignored, so callers may pass a result set that was never opened.
     */
    public void closeResultSet(ResultSet resultSet) {
    	try {
    		if(resultSet!=null) {
    			resultSet.close();
    			logger.info("Reultset Closed");				
    		}	    			
    	}catch (SQLException e) {
  			e.printStackTrace();
  			logger.error("SQLException ",e);			
  		}
    }

	/**
	 * Like most methods here, this closes the connection, statement and result set before returning.
	 */
	public  List<T_CompareTableListModal> getT_CompareTableList() {
        List<T_CompareTableListModal> t_CompareTableLists = new ArrayList<T_CompareTableListModal>();
		String selectString="select * from t_comparetablelist;";
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(selectString);
			resultSet=preparedStatement.executeQuery();
			while(resultSet.next()) {
				T_CompareTableListModal t_CompareTableList = new T_CompareTableListModal();
				t_CompareTableList.setTableName(resultSet.getString("tablename"));
				t_CompareTableList.setDatabase(resultSet.getString("database"));
				t_CompareTableList.setSchema(resultSet.getString("schema"));
				t_CompareTableLists.add(t_CompareTableList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection,preparedStatement);
		closeResultSet(resultSet);
		logger.info("return t_CompareTableLists="+t_CompareTableLists);
		return t_CompareTableLists;
	}
  
	/**
	 * Lists the tables of the schema held in the static DbConnection.schema, sorted by name.
	 */
	public List<TableModal> getTableList() {
		List<TableModal> tableList = new ArrayList<TableModal>();
		String selectQuery="select tablename from pg_tables WHERE schemaname = ? order by tablename;";
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(selectQuery);
			// DbConnection.schema starts as null; while it is null the comparison schemaname =
			// NULL is never true, so the list comes back empty.
			preparedStatement.setString(1, DbConnection.schema);
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				TableModal table = new TableModal();
				table.setTableName(resultSet.getString(1));
				tableList.add(table);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection,preparedStatement);
		closeResultSet(resultSet);
		logger.info("return tableList="+tableList);
		return tableList;
	}

	/**
	 * Unquoted identifiers fold to lower case in PostgreSQL, so t_comparecolumnList names the same
	 * table as t_comparecolumnlist. Only columnName is filled in on the returned objects. The
	 * connection is closed before returning.
	 */
	public  List<T_CompareColumnListModal> getT_CompareColumnList(T_CompareColumnListModal t_CompareColumnListModal) {
        List<T_CompareColumnListModal> t_CompareColumnLists = new ArrayList<T_CompareColumnListModal>();
		String query="select * from t_comparecolumnList where tablename=? and schema=? and database=?";
		PreparedStatement preparedStatement =null;
		ResultSet resultSet = null;
		try {
			preparedStatement= connection.prepareStatement(query);
			preparedStatement.setString(1, t_CompareColumnListModal.getTableName());
			preparedStatement.setString(2, t_CompareColumnListModal.getSchema());
			preparedStatement.setString(3, t_CompareColumnListModal.getDatbase());
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				T_CompareColumnListModal t_CompareColumnList = new  T_CompareColumnListModal();
				t_CompareColumnList.setColumnName(resultSet.getString("columnname"));
				t_CompareColumnLists.add(t_CompareColumnList);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection,preparedStatement);
		closeResultSet(resultSet);
		logger.info("return t_CompareColumnLists="+t_CompareColumnLists);
		return t_CompareColumnLists;
	}

	public boolean deleteT_CompareColumnListByTable(DatabaseModal databaseObject) {
		boolean result = true;
		PreparedStatement preparedStatement = null;
		String query="delete from t_comparecolumnlist where tablename=? and database=? and schema=?;";
		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1,databaseObject.getTable());    
			preparedStatement.setString(2,databaseObject.getDatabase()); 
			preparedStatement.setString(3,databaseObject.getSchema());   
			// As with the insert, execute returns false for a DELETE, so false means the statement
			// ran, even when it matched no row, and true means an SQLException occurred. This
			// method logs that error at debug level rather than error.
			result=preparedStatement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.debug("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection, preparedStatement);
		logger.info("return result="+result);
		return result;
	}

	/**
	 * Always returns a non-null object; when no row matches, its fields are left unset, and when
	 * several match, the values of the last row read win.
	 */
	public T_CompareTableListModal getT_CompareTableListByDbSchemaTable(DatabaseModal database) {
	    T_CompareTableListModal t_CompareTableList = new T_CompareTableListModal();
		String query = "select * from t_comparetablelist where database=? and schema=? and tablename=?";
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(query);
			preparedStatement.setString(1, database.getDatabase());
			preparedStatement.setString(2, database.getSchema());
			preparedStatement.setString(3,database.getTable());
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				t_CompareTableList.setDatabase(resultSet.getString("database"));
				t_CompareTableList.setSchema(resultSet.getString("schema"));
				t_CompareTableList.setTableName(resultSet.getString("tablename"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection, preparedStatement);
		closeResultSet(resultSet);
		logger.info("return t_CompareTableList="+t_CompareTableList);
		return t_CompareTableList;
	}

	/**
	 * Each tableArray element is a string "database+schema+table", which is split into the three
	 * filter values, and all matching rows are deleted in one batch. false means the batch ran and
	 * true means an SQLException occurred. A missing tableArray key fails with
	 * NullPointerException.
	 */
	public boolean deleteT_CompareColumnList(JsonNode rootNode) {
		boolean result = true;
		ArrayNode arrayNode = (ArrayNode) rootNode.get("tableArray");
		try {
			String deleteQuery = "delete from t_comparecolumnlist where database= ? and schema=? and tablename =?;";
			PreparedStatement statement = connection.prepareStatement(deleteQuery);
			for (int i = 0; i < arrayNode.size(); i++) {
				String data = arrayNode.get(i).asText();
 				// The plus sign is escaped because split takes a regular expression in which + is
 				// a quantifier. For example "switch+public+users" gives database switch, schema
 				// public and table users. An element with fewer than two plus signs throws
 				// ArrayIndexOutOfBoundsException, and parts after the third are ignored.
 				String dataArray[] = data.split("\\+");
				statement.setString(1, dataArray[0]);
				statement.setString(2, dataArray[1]);
				statement.setString(3, dataArray[2]);
				statement.addBatch();
			}
			 statement.executeBatch();
			 statement.close();
			 connection.close();
			 result=false;
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		logger.info("return result="+result);
		return result;
	}
	
	/**
	 * Same input format and return meaning as deleteT_CompareColumnList, but removes the matching
	 * rows from t_comparetablelist.
	 */
	public boolean deleteT_CompareTableList(JsonNode rootNode) {
		boolean result = true;
		ArrayNode arrayNode = (ArrayNode) rootNode.get("tableArray");
		try {
			String deleteQuery = "delete from t_comparetablelist where database= ? and schema=? and tablename =?;";
			PreparedStatement statement = connection.prepareStatement(deleteQuery);
			for (int i = 0; i < arrayNode.size(); i++) {
				String data = arrayNode.get(i).asText();
				String dataArray[] = data.split("\\+");
				statement.setString(1, dataArray[0]);
				statement.setString(2, dataArray[1]);
				statement.setString(3, dataArray[2]);
				statement.addBatch();
			}
		 statement.executeBatch();
		 statement.close();
		 connection.close();
		 result=false;
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		logger.info("return result="+result);
		return result;
	}
	
	/**
	 * Removes every row of t_comparecolumnlist; execute returns false for TRUNCATE, so false is
	 * success and true means an SQLException occurred.
	 */
	public boolean truncateT_CompareColumnList() {
		boolean result = true;
		PreparedStatement preparedStatement = null;		
		try {
			preparedStatement = connection.prepareStatement("truncate t_comparecolumnlist;");
			result=preparedStatement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection, preparedStatement);
		logger.info("return result="+result);
		return result;
	}
	
	/**
	 * Same as truncateT_CompareColumnList but empties t_comparetablelist.
	 */
	public boolean truncateT_CompareTableList() {
		boolean result = true;
		PreparedStatement preparedStatement = null;		
		try {
			preparedStatement = connection.prepareStatement("truncate t_comparetablelist;");
			result=preparedStatement.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("SQLException ",e);			
		}
		closeConnectionPrepareStatement(connection, preparedStatement);
		logger.info("return result="+result);
		return result;
	}

	
	public List<M_NodeConfiguration> getNodeConfigurationList() {
		List<M_NodeConfiguration> nodeConfigurationList = new ArrayList<M_NodeConfiguration>();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Only nodeip is copied into each object, in nodeid order.
			preparedStatement = connection.prepareStatement("select * from pbx.m_nodeconfiguration order by nodeid");
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				M_NodeConfiguration m_NodeConfiguration = new M_NodeConfiguration();
				m_NodeConfiguration.setNodeip(resultSet.getString("nodeip"));
				nodeConfigurationList.add(m_NodeConfiguration);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.debug("SQLException ",e);
		}
		finally {
			closeConnectionPrepareStatement(connection,preparedStatement);
			closeResultSet(resultSet);
		}
		logger.info("return nodeConfigurationList="+nodeConfigurationList);
		return nodeConfigurationList;
	}
	
	public List<String> getNodeIpListWithoutLocalhost() {
		List<String> nodeIpList = new ArrayList<String>();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Rows whose nodeip is NULL are left out too, because NULL NOT IN (...) is never true
			// in SQL.
			preparedStatement = connection.prepareStatement("select nodeip from pbx.m_nodeconfiguration where nodeip not in ('127.0.0.1', '') order by nodeid");
			resultSet = preparedStatement.executeQuery();
			while(resultSet.next()) {
				nodeIpList.add(resultSet.getString("nodeip"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.debug("SQLException ",e);
		}
		finally {
			closeConnectionPrepareStatement(connection,preparedStatement);
			closeResultSet(resultSet);
		}
		logger.info("return nodeIpList="+nodeIpList);
		return nodeIpList;
	}

	public List<String> getColumnData(String table, String schema, String column) {
		List<String> columnData = new ArrayList<String>();
		int flag=0;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Each name is double-quoted, so it is matched exactly with its case kept, e.g. a
			// column Name stays "Name" instead of folding to name.
			preparedStatement=connection.prepareStatement("select "+quoteIdentifier(column) +" from "+quoteIdentifier(schema)+"."+quoteIdentifier(table)+";");
			resultSet=preparedStatement.executeQuery();
			while(resultSet.next()) {
				String data=resultSet.getString(1);
				columnData.add(data);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.debug("SQLException ",e);
			flag=1;
			logger.debug("Flag="+flag);
		}
		finally {
			closeConnectionPrepareStatement(connection, preparedStatement);
			closeResultSet(resultSet);
		}
		// Null is returned only on an SQL error, which lets callers tell a failure from a table
		// with no rows, which gives an empty list.
		if(flag==1) {
			logger.info("Return null");
			return null;
		}
		logger.info("Return columnData="+columnData);
		return columnData;
	}

	private static String quoteIdentifier(String name) {
		if (name == null) {
			return null;
		}
		// Embedded double quotes are doubled before wrapping, so my"col becomes "my""col" and
		// cannot end the quoted name early.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

}
