/*
 * Loads and saves a single row of any table named at runtime. The caller first sets the
 * connection, schema, table and optionally the key column (default id), and adds column
 * descriptors to the list returned by getFields. getData then fills those descriptors from the row
 * with the given key and records whether a row was found. save uses that flag to choose between an
 * UPDATE and an INSERT.
 */
package com.welrozo.web.app.nms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class baseBL {

	private static final Logger logger = Logger.getLogger(baseBL.class);

	public baseBL() {
		Log4jPropertyConfigurator("nms1log4j.xml");
	}

	public static void Log4jPropertyConfigurator(String propertyName) {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			URL url = loader.getResource(propertyName);
			if (url == null) {
				url = loader.getResource("nms1log4j.xml");
			}
			DOMConfigurator.configure(url);
		} catch (Exception _err) {

		}
	}

	public static String Log4jPrintStackTrace(Exception ex) {
		String _ret = "";
		try {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		} catch (Exception _err) {
			_ret = _err.getMessage();
		}
		return _ret;
	}

	private Connection dbConnection;
	private String tableName;
	private String keyField = "id";
	private String schema;
	private List<tableField> fields = new ArrayList<tableField>();

	boolean _isKeyNumeric = true;
	String _strKeyValue = "";
	long _longKeyValue = 0;

	boolean _hasData = false;
	public List<tableField> getFields() {
		return fields;
	}

	public void getData(String keyValue) {
		// Single quotes are stripped from string keys because save writes this value into the SQL
		// text between quotes; for example, a'b becomes ab.
		_strKeyValue = keyValue.replace("'", "");
		_isKeyNumeric = false;
		fetchData();
	}

	public void getData(long keyValue) {
		_longKeyValue = keyValue;
		_isKeyNumeric = true;
		fetchData();
	}

	private void fetchData() {
		// Only the key value is bound here; the schema, table and key column names are
		// concatenated into the statement text.
		String sql = "select * from " + schema + "." + tableName + " where " + keyField + " = ?";
		PreparedStatement query = null;
		ResultSet data = null;
		try {
			query = dbConnection.prepareStatement(sql);
			if (_isKeyNumeric)
				query.setLong(1, _longKeyValue);
			else
				query.setString(1, _strKeyValue);
			
			logger.info("Execute Query:- "+ sql);
			data = query.executeQuery();

			// Each row read overwrites the descriptor values, so if several rows share the key the
			// last one wins. When no row is found, the values and _hasData stay as they were.
			while (data.next()) {
				_hasData = true;
				for (int i = 0; i < fields.size(); i++) {
					tableField column = fields.get(i);
					column.setValue(data.getString(column.getFieldName()));	
				}
			}
		} catch (SQLException e) {
			logger.error("Exception in fetchData:- " + e);

			e.printStackTrace();

		} finally {

			try {
				if (data != null)
					data.close();
				if (query != null)
					query.close();
			} catch (SQLException e) {

				logger.error("Exception in close connection fetchData:- " + e);

				e.printStackTrace();
			}
		}
	}

	public Connection getDbConnection() {
		return dbConnection;
	}

	public void setDbConnection(Connection dbConnection) {
		this.dbConnection = dbConnection;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getKeyField() {
		return keyField;
	}

	public void setKeyField(String keyField) {
		this.keyField = keyField;
	}

	public void save() throws SQLException {
		// A getData call that found a row turns this into an UPDATE keyed on the last key looked
		// up; otherwise an INSERT is built.
		boolean isUpdate = _hasData;
		StringBuilder saveFields = new StringBuilder();
		StringBuilder saveValues = new StringBuilder();
		String sql = "";
		if (isUpdate) {
			saveFields.append("updatedon=current_timestamp");
		} else {
			saveFields.append("createdon");
			saveValues.append("current_timestamp");
		}

		// One placeholder is emitted per descriptor, in list order, and the timestamp column has
		// none, so binding index i+1 matches descriptor i. For example, with descriptors name and
		// port on s.t, an insert becomes insert into s.t(createdon ,name ,port) values
		// (current_timestamp ,? ,?), and an update with numeric key 5 becomes update s.t set
		// updatedon=current_timestamp ,name=? ,port=? where id = 5.
		for (int i = 0; i < fields.size(); i++) {
			tableField column = fields.get(i);
			if (isUpdate) {
				saveFields.append(" ," + column.getFieldName() + "=?");
			} else {
				saveFields.append(" ," + column.getFieldName());
				saveValues.append(" ,?");
			}
		}

		if (isUpdate) {
			if (_isKeyNumeric) {
				saveFields.append(" where " + keyField + " = " + _longKeyValue );
			} else {
				saveFields.append(" where " + keyField + " = '" + _strKeyValue + "'" );
			}
			sql = "update " + schema + "." + tableName + " set " + saveFields;
			logger.info("Execute Query:- "+ sql);
		} else {
			sql = "insert into " + schema + "." + tableName + "(" + saveFields + ") values (" + saveValues + ")";
			logger.info("Execute Query:- "+ sql);
			 
		}

		PreparedStatement query = null;
		try {
			query = dbConnection.prepareStatement(sql);
			for (int i = 0; i < fields.size(); i++) {
				tableField column = fields.get(i);
				if (column.getDataType() == 'N') {
					// An empty value binds as 0; " 42" trims to "42" and binds as 42.
					String value = column.getValue().trim();
					query.setLong(i + 1, Long.parseLong(value.isEmpty() ? "0" : value));
				} else {
					query.setString(i + 1, column.getValue().trim());
				}
			}
			query.execute();	
		} catch (SQLException e) {
			logger.error("Exception in save:- " + e);
			e.printStackTrace();
			// The error is logged and rethrown, and the finally block still closes the statement.
			throw e;
		} finally {
			if (query != null)
				query.close();
		}
	}

	/**
	 * Only the descriptors are removed; the key and _hasData are kept, so a later save reuses
	 * them.
	 */
	public void cleanData() {
		fields.clear();
	}
}
