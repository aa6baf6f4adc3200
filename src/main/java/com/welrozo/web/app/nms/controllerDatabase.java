/*
 * Serves the network-management pages and JSON endpoints that keep a list of tables and columns to
 * compare, browse PostgreSQL databases, schemas, tables and columns, and compare one column's
 * values across the local server and each node. Endpoints do not pass the target database to
 * DatabaseDao; they set DbConnection's static databaseName, url and sometimes schema, then
 * construct a DatabaseDao. The compare lists and node IPs are read from the database named by
 * databaseName, while browsing endpoints point DbConnection at the chosen database. Some endpoints
 * set none of these fields and run against whatever an earlier request left there.
 */
package com.welrozo.web.app.nms;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/nms")
public class controllerDatabase {

	private static final Logger logger = Logger.getLogger(controllerDatabase.class);

	/**
	 * Used only by serverColumnData, through a JdbcTemplate, to read the local server's column
	 * values; every other query goes through DatabaseDao and DbConnection.
	 */
	@Autowired
	@Qualifier("dataSourceSwitch")
	private DataSource dsSwitch;

	// Each request points DbConnection's shared statics at its database and host, so the
	// requests of this controller run one at a time.
	private String databaseName = "switch";
	/**
	 * Holds no database name, because DbConnection keeps that separately; serverColumnData
	 * replaces it for each node and puts it back afterwards.
	 */
	private String url = "jdbc:postgresql://127.0.0.1:5432/";

	@GetMapping("/database")
	public synchronized String softSwitch() {
		logger.info("Call softSwitch() method");

		// Only the URL is reset here; databaseName keeps whatever the previous request set.
		DbConnection.url = this.url;

		return "app/nms/DatabaseDetails";
	}

	@GetMapping("/tableReport")
	public synchronized String tableReport(HttpServletRequest request, ModelMap modelMap) {
		DbConnection.databaseName = databaseName;
		DbConnection.url = url;

		logger.info("Call tableReport(HttpServletRequest request, ModelMap modelMap) method");

		return "app/nms/TableDetails";
	}

	@ResponseBody
	@PostMapping("/submitTableReport")
	public synchronized List<Integer> submitTableReport(HttpServletRequest request, ModelMap modelMap,
			@RequestBody String jsonData) throws JsonProcessingException, IOException {
		logger.info(
				"Call submitTableReport(HttpServletRequest request, ModelMap modelMap, @RequestBody String jsonData) method");

		List<Integer> arrayList = new ArrayList<Integer>();

		int flag = 0;

		ObjectMapper objectMapper = new ObjectMapper();

		JsonNode jsonNode = objectMapper.readTree(jsonData);
		// Jackson's get returns null for a missing key, so a body without table, database or
		// schema fails here with a NullPointerException.
		String tableName = jsonNode.get("table").asText();

		String database = jsonNode.get("database").asText();
		String schema = jsonNode.get("schema").asText();

		DatabaseModal databaseObject = new DatabaseModal();
		databaseObject.setDatabase(database);
		databaseObject.setSchema(schema);
		databaseObject.setTable(tableName);
		
		// The compare list lives in the default database, so this must be set before any
		// DatabaseDao is built in this method.
		DbConnection.databaseName = databaseName;
		// check for dublicate table
		DatabaseDao softSwitchDao4 = new DatabaseDao();
		T_CompareTableListModal t_CompareTableList = softSwitchDao4.getT_CompareTableListByDbSchemaTable(databaseObject);
		// A null table name means no compare entry exists for this database, schema and table, so
		// the table row is inserted only once.
		if (t_CompareTableList.getTableName() == null) {
			// insert table list
			DatabaseDao softSwitchDao2 = new DatabaseDao();
			boolean tableResult = softSwitchDao2.insertTableDetails(databaseObject);
			if (tableResult) {
				flag = 1;
			}
		}

		DatabaseDao softSwitchDao3 = new DatabaseDao();
		// The table's column entries are removed before new ones are written; column rows are
		// inserted only when this returns false, and a true result sets the flag without inserting
		// them.
		boolean columnDeleteResult = softSwitchDao3.deleteT_CompareColumnListByTable(databaseObject);
		if (!columnDeleteResult) {
			// insert column list
			DatabaseDao softSwitchDao = new DatabaseDao();
			// The whole request body goes to the DAO, so any column list in it is read there
			// rather than here.
			int columnResult = softSwitchDao.insertColumnDetails(jsonData);
			if (columnResult != 0) {
				flag = 1;
			}
		} else {
			flag = 1;
		}
		// The client gets a one-element list, [1] when either insert succeeded or the delete
		// reported true, otherwise [0].
		arrayList.add(flag);

		return arrayList;
	}

	@ResponseBody
	@GetMapping("/tableReport/tableList")
	public synchronized HashMap<String, Object> tableList(HttpServletRequest request, ModelMap modelMap) {

		logger.info("Call tableList(HttpServletRequest request, ModelMap modelMap) method");

		HashMap<String, Object> hashMap = new HashMap<>();

		// Both lists below are read from the default database; the node IP list leaves out the
		// local host.
		DbConnection.databaseName = databaseName;
		// get table list
		List<T_CompareTableListModal> tableList = new DatabaseDao().getT_CompareTableList();

		hashMap.put("tableList", tableList);

		List<String> ipList = new DatabaseDao().getNodeIpListWithoutLocalhost();

		hashMap.put("ipList", ipList);

		return hashMap;
	}

	@ResponseBody
	@PostMapping("/tableReport/columnList")
	public synchronized List<T_CompareColumnListModal> columnList(HttpServletRequest request, ModelMap modelMap,
			@RequestBody String jsonData) throws JsonProcessingException, IOException {
		logger.info(
				"Call columnList(HttpServletRequest request, ModelMap modelMap,\t@RequestBody String jsonData method");

		DbConnection.databaseName = databaseName;
		DbConnection.url = url;

		DatabaseDao softSwitchDao = new DatabaseDao();

		// Jsonnode extract
		ObjectMapper mapper = new ObjectMapper();

		JsonNode jsonNode = mapper.readTree(jsonData);

		String database = jsonNode.get("database").asText();

		T_CompareColumnListModal t_CompareColumnListModal = new T_CompareColumnListModal();
		t_CompareColumnListModal.setTableName(jsonNode.get("table").asText());
		// The setter name is used as declared on the model.
		t_CompareColumnListModal.setDatbase(database);
		t_CompareColumnListModal.setSchema(jsonNode.get("schema").asText());

		List<T_CompareColumnListModal> tableList = softSwitchDao.getT_CompareColumnList(t_CompareColumnListModal);

		return tableList;
	}

	@ResponseBody
	@GetMapping("/databaseList")
	public synchronized List<String> databaseList(ModelMap modal) throws JsonProcessingException, IOException, ParseException, SQLException {
		logger.info("Call databaseList(ModelMap modal) method");

		String query = "select datname from pg_database where datistemplate = false and datname not in ('postgres','security') order by datname;";

		DatabaseDao softSwitchDao = new DatabaseDao();
		List<String> databaseList = softSwitchDao.getDatabaseList(query);

		modal.addAttribute("databaseList", databaseList);
		return databaseList;
	}

	@ResponseBody
	@PostMapping("/schema/{value}")
	public synchronized List<String> schemaList(ModelMap modal, HttpServletRequest request, @PathVariable("value") String value)
			throws JsonProcessingException, IOException, ParseException, SQLException {
		logger.info(
				"Call ModelMap modal, HttpServletRequest request,\t@PathVariable('value') String value method");

		String query = null;

		// The path value picks the database whose schemas are listed, and it stays in DbConnection
		// for later requests.
		DbConnection.databaseName = value;

		// System schemas are left out, and the DAO's generic single-column query method is reused
		// for a schema query.
		query = "select nspname from pg_catalog.pg_namespace where nspname not in('pg_toast','pg_temp_1','pg_toast_temp_1','pg_catalog','information_schema') order by nspname;";

		DatabaseDao softSwitchDao = new DatabaseDao();
		List<String> fieldList = softSwitchDao.getDatabaseList(query);

		return fieldList;
	}

	@ResponseBody
	@PostMapping("/table")
	public synchronized List<TableModal> tableList(ModelMap modal, HttpServletRequest request, @RequestBody String dataObj)
			throws JsonProcessingException, IOException, ParseException, SQLException {

		logger.info(
				"Call ModelMap modal, HttpServletRequest request, @PathVariable('schema') String schemaName method");

		ObjectMapper mapper = new ObjectMapper();

		JsonNode jsonNode = mapper.readTree(dataObj);

		String schemaName = jsonNode.get("schema").asText();
		String database = jsonNode.get("database").asText();

		DbConnection.databaseName = database;
		// The schema reaches getTableList only through this static field, not as an argument.
		DbConnection.schema = schemaName;

		DatabaseDao softSwitchDao = new DatabaseDao();
		List<TableModal> tableList = softSwitchDao.getTableList();

		return tableList;
	}

	@ResponseBody
	@PostMapping("/column/{schema}/{tableName}")
	public synchronized List<ColumnModal> columnList(@PathVariable("schema") String schema,
			@PathVariable("tableName") String tableName) {

		logger.info(
				"Call columnList(@PathVariable('schema') String schema,\t@PathVariable('tableName') String tableName) method");

		DatabaseDao softSwitchDao = new DatabaseDao();
		List<ColumnModal> tableList = softSwitchDao.getColumnList(tableName, schema);

		return tableList;
	}

	@ResponseBody
	@RequestMapping(value = "/tableReport/removeTable", method = RequestMethod.POST)
	public synchronized int removeTable(HttpServletRequest request, ModelMap modelMap, @RequestBody String jsonData)
			throws JsonProcessingException, IOException {

		logger.info(
				"Call removeTable(HttpServletRequest request, ModelMap modelMap, @RequestBody String jsonData) method");

		ObjectMapper objectMapper = new ObjectMapper();
		JsonNode jsonNode = objectMapper.readTree(jsonData);

		DatabaseDao softSwitchDao = new DatabaseDao();
		boolean deleteTable = softSwitchDao.deleteT_CompareColumnList(jsonNode);

		DatabaseDao softSwitchDao2 = new DatabaseDao();
		boolean deleteTableColumn = softSwitchDao2.deleteT_CompareTableList(jsonNode);

		// Returns 0 only when both deletes report false; one success is enough for 1.
		if (!deleteTable && !deleteTableColumn) {
			return 0;
		}
		return 1;
	}

	@ResponseBody
	@PostMapping("/tableReport/removeAllTable")
	public synchronized int removeAllTable() throws JsonProcessingException, IOException {
		logger.info("Call removeAllTable() method");

		DatabaseDao softSwitchDao = new DatabaseDao();
		boolean deleteTable = softSwitchDao.truncateT_CompareColumnList();

		DatabaseDao softSwitchDao2 = new DatabaseDao();
		boolean deleteTableColumn = softSwitchDao2.truncateT_CompareTableList();

		// Same rule as removeTable: 0 only when neither truncate reports true.
		if (!deleteTable && !deleteTableColumn) {
			return 0;
		}
		return 1;
	}

	@ResponseBody
	@PostMapping("/tableReport/serverColumnData")
	public synchronized HashMap<String, Object> serverColumnData(@RequestBody String jsonData)
			throws JsonProcessingException, IOException {
		System.out.println("Call serverColumnData(@RequestBody String jsonData) method");
		logger.info("Call serverColumnData(@RequestBody String jsonData) method");

		String dbMessage = "* Database not found";
		String tblMessage = "* Table not found";
		String message = "Record count: ";
		// Starts at 1 so the result grid has at least one row even when every server returns no
		// rows.
		int highestDataLength = 1;

		HashMap<String, Object> hashMap = new HashMap<>();
		List<String> dataCountList = new ArrayList<String>();

		ObjectMapper objectMapper = new ObjectMapper();
		JsonNode jsonNode = objectMapper.readTree(jsonData);

		// tableData
		String database = jsonNode.get("database").asText();
		DbConnection.databaseName = database;

		String table = jsonNode.get("table").asText();
		String schema = jsonNode.get("schema").asText();
		String column = jsonNode.get("column").asText();

		// set url
		DbConnection.url = url;

		// local server
		JdbcTemplate db = new JdbcTemplate(dsSwitch);

		String _sql = "";
		// Each name is quoted so the client's column, schema and table are used as identifiers;
		// for example column a"b becomes "a""b".
		_sql = "select " + quoteIdentifier(column) + " from " + quoteIdentifier(schema) + "."
				+ quoteIdentifier(table);

		logger.info("getExtensionCount method() => " + _sql);

		int flag = 0;
		List<Map<String, Object>> resultSet = null;
		List<String> localServerDataList = new ArrayList<>();

		try {
			resultSet = db.queryForList(_sql);
			for (Map<String, Object> mapObject : resultSet) {
				// Only the first value of each row is kept, which is the single selected column.
				Object[] localServerValue = mapObject.values().toArray();
				String data = null;
				try {
					// A SQL NULL makes toString throw; the finally still adds null, so row
					// positions stay aligned across servers.
					data = localServerValue[0].toString();
				} catch (NullPointerException e) {
					logger.error("PSQLException", e);
				} finally {
					localServerDataList.add(data);
				}
			}
		} catch (Exception e) {
			logger.error("Exception", e);
			// Any query failure, such as a missing database, table or column, is reported with the
			// database message rather than an error response.
			flag = 1;
		}
		int localServerDataLength = 0;
		if (flag == 1) {
			// This key holds either the message text or an integer count, so clients must handle
			// both types.
			hashMap.put("localServerDataLength", dbMessage);
			dataCountList.add(dbMessage);
		} else {
			localServerDataLength = localServerDataList.size();
			dataCountList.add(message + localServerDataLength);
			hashMap.put("localServerDataLength", localServerDataLength);
			if(highestDataLength < localServerDataLength) {
				highestDataLength = localServerDataLength;
			}
		}

		// localServer Data add in first index of server data list
		List<List<String>> dataServerList = new ArrayList<List<String>>();
		// The local list sits at index 0, so node i from the IP list ends up at index i + 1 in
		// both dataServerList and dataCountList.
		dataServerList.add(localServerDataList);

		// get node ip list
		DbConnection.databaseName = databaseName;

		// The node list is read from the default database before the loop points DbConnection at
		// each node.
		List<String> ipNode = new DatabaseDao().getNodeIpListWithoutLocalhost();

		for (int index = 0; index < ipNode.size(); index++) {

			String nodeIp = ipNode.get(index);

			// database add
			DbConnection.databaseName = database;

			// database url
			DbConnection.url = "jdbc:postgresql://" + nodeIp + "/";
			
			DatabaseDao databaseDao = null;

			try {
				databaseDao = new DatabaseDao();
			} finally {
				// A null connection means the node's database could not be reached; an empty list
				// keeps the node's column position.
				if (databaseDao.connection == null) {
					List<String> serverDataList = new ArrayList<>();
					dataServerList.add(serverDataList);
					dataCountList.add(dbMessage);
				}else {
					List<String> columnData = databaseDao.getColumnData(table, schema, column);
					if(columnData == null) {
						// A null list is kept as a placeholder; the fill loop skips it, so that
						// node's column stays null and its count shows the table message.
						dataServerList.add(columnData);
						dataCountList.add(tblMessage);
					}else {
						dataServerList.add(columnData);
						int columnSize = columnData.size();
						dataCountList.add(message+columnSize);
						if(highestDataLength < columnSize) {
							highestDataLength = columnData.size();
						}
					}
				}
			}

		}

		// Restores the defaults so the node list below is read from the default database, and the
		// next request does not start on the last node's URL.
		DbConnection.url = url;
		DbConnection.databaseName = databaseName;
		// ipNode size
		int ipLenght = new DatabaseDao().getNodeIpListWithoutLocalhost().size();
		// Rows are the longest result, columns are local plus each node; for example local 3 rows,
		// node A 5 rows, node B table missing gives a 5 by 3 grid with null cells past each list's
		// end.
		String dataArray[][] = new String[highestDataLength][ipLenght + 1];
		for (int j = 0; j < dataServerList.size(); j++) {
			if (dataServerList.get(j) != null) {
				for (int k = 0; k < dataServerList.get(j).size(); k++) {
					try {
						String data = dataServerList.get(j).get(k);
						// The node list is read twice, so if it grows in between, j can exceed the
						// grid's width; the catch logs that and skips the cell.
						dataArray[k][j] = data;

					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
						logger.error("IndexOutOfBoundsException ", e);
					}
				}
			}
		}
		logger.info("put dataCountList in hashmap=" + dataCountList);
		hashMap.put("dataCountList", dataCountList);
		// Concatenating an array logs its type and identity, not its contents.
		logger.info("put serverData in hashmap=" + dataArray);
		hashMap.put("serverData", dataArray);

		return hashMap;
	}

	/**
	 * Wraps a name in double quotes and doubles any quote inside it, following PostgreSQL's rule
	 * for quoted identifiers.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
