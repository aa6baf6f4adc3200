/*
 * Runs as a Quartz job that builds one scheduled billing report and records the outcome. execute
 * takes the trigger id and cron period from the merged job data map. It then loads that trigger's
 * schedule row from dataSourceBilling and turns the period into a from/to window. Next it runs the
 * stored report query against dataSourceBillingDB and writes the returned rows to a PDF file. A
 * single rowreportscheduler object is filled and handed from step to step, so each step sees what
 * earlier steps set. The schedule row in billing.t_reportschedule is updated as the run
 * progresses, and execute inserts a history row at its end; exceptions are logged and turned into
 * status codes, not rethrown.
 */
package com.welrozo.app.reportscheduler;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.billing.billingActionInfo;
import com.welrozo.web.app.billing.cursorBillingGatewayDetail;
import com.welrozo.web.app.billing.cursorBillingReport;
import com.welrozo.web.app.billing.entityColumns;
import com.welrozo.web.app.billing.entityDef;
import com.welrozo.web.app.billing.iFonts;
import com.welrozo.web.app.billing.modelTables;
import com.welrozo.web.app.billing.pdfConfig;
import com.welrozo.web.app.billing.print;
import com.welrozo.web.app.billing.rowBillingReport;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Spring component, so the three data sources below are injected by qualifier name; each helper
 * builds its own JdbcTemplate over one of them.
 */
@Component
public class jobbillingreport  implements Job {

    private static final Logger logger = Logger.getLogger(jobbillingreport.class);
    @Autowired
    @Qualifier("dataSourceScheduler")
    private DataSource dataSourceScheduler;

    /**
     * Holds billing.t_reportschedule and billing.t_reportschedulehistory; getreportparameters
     * reads from it and updatedb writes to it.
     */
    @Autowired
    @Qualifier("dataSourceBilling")
    private DataSource dataSourceBilling;

    /**
     * Target of the stored report SQL in performaction, kept apart from the schedule tables in
     * dataSourceBilling.
     */
    @Autowired
    @Qualifier("dataSourceBillingDB")
    private DataSource dataSourceBillingDB;

    /**
     * Quartz entry point for each fire. The steps must run in this order: the trigger name is set
     * first because getreportparameters looks the schedule row up by it, and performaction needs
     * both the loaded query and the derived date window. Only a status of 0 from performaction,
     * which comes from a successful dumpaspdf, marks the report as generated.
     */
    public void execute(JobExecutionContext jobContext) throws JobExecutionException {
        System.out.println("--------------------------------------------------------------------");
        System.out.println("BillingJob start: " + jobContext.getFireTime());
        JobDetail jobDetail = jobContext.getJobDetail();
        // The merged map combines the job's and the trigger's data maps, with trigger values
        // taking precedence, so each trigger can carry its own uuid.
        System.out.println("triggeruuid is: " + jobContext.getMergedJobDataMap().getString("triggeruuid"));
        System.out.println("job Description is: " + jobDetail.getJobDataMap().getString("description"));
        System.out.println("BillingJob Previous scheduled time: " + jobContext.getPreviousFireTime());
        System.out.println("BillingJob next scheduled time: " + jobContext.getNextFireTime());

        //log job start
        logger.info("BillingJob Start for job "+jobDetail.getJobDataMap().getString("description")+" , trigger_name : "+jobContext.getMergedJobDataMap().getString("triggeruuid")+" at " + jobContext.getFireTime());

        //Create model object
        rowreportscheduler _row = new rowreportscheduler();
        billingActionInfo actioninfo = new billingActionInfo();
        try{
            //set from job context to Pojo
            _row.setTrigger_name(jobContext.getMergedJobDataMap().getString("triggeruuid"));
            // The period comes from the job data, not from the schedule table, and selects the
            // window in getrelativedatetime; missing or unknown values fall back to the start of
            // today.
            _row.setCronperiod(jobContext.getMergedJobDataMap().getString("cronperiod"));
            _row=getreportparameters(_row);
            _row=getrelativedatetime(_row);
            actioninfo = performaction(_row);
            // On any other status the row keeps whatever status and description performaction left
            // on it, such as "Query Executed." or "No data found for export", and those are what
            // get saved below.
            if(actioninfo.getStatus()==0){
                logger.info("Update DB With Filename : "+actioninfo.getData());
                // data holds the full path that dumpaspdf wrote, directory plus generated file
                // name.
                _row.setReportfilepath(actioninfo.getData());
                _row.setReportstatus(2);
                if (_row.getReportfilepath() != null && !_row.getReportfilepath().isEmpty()){
                    _row.setReportstatusdesc("Report Generated");
                }
            }
            //update database
            updatedb(_row,true);
        }catch (Exception ex){
            // handle exception
            logger.error("Error at execute jobbillingreport : ",ex);
            // Logs the message again at info level so it also shows up in logs that only capture
            // info output.
            logger.info("Error at execute  jobbillingreport : "+ex.getMessage());
        }

        System.out.println("BillingJob end: " + jobContext.getJobRunTime() + ", key: " + jobDetail.getKey());
        logger.info("BillingJob end for job "+jobDetail.getJobDataMap().getString("description")+" , trigger_name : "+jobContext.getMergedJobDataMap().getString("triggeruuid")+" at " + jobContext.getJobRunTime());
        System.out.println("--------------------------------------------------------------------");
    }

    /**
     * Copies one schedule row's settings into the row object and returns the same object. If no
     * row matches, none of the setters run and the fields keep their prior values. Any error is
     * logged and the row is returned as it stands, so the caller never sees an exception.
     */
    private rowreportscheduler  getreportparameters(rowreportscheduler _row){
        try{

            logger.info("get Report Parameters");

            //Create connection
            JdbcTemplate db = new JdbcTemplate(dataSourceBilling);

            // limit 1 means that if the trigger name is duplicated, only whichever row the
            // database returns first is used; the loop below therefore runs at most once.
            List<Map<String, Object>> info =db.queryForList("select * from billing.t_reportschedule where trigger_name=? limit 1", _row.getTrigger_name());

            for( Map<String, Object> map : info) {

                //set value in pojo object
                _row.setCronexpression(map.get("trigger_schedule")!=null?map.get("trigger_schedule").toString():"");
                _row.setReporttype(map.get("reporttype")!=null?map.get("reporttype").toString():"");
                _row.setReportname(map.get("reportname")!=null?map.get("reportname").toString():"");
                _row.setReportquery(map.get("reportquery")!=null?map.get("reportquery").toString():"");
                _row.setReportfilter(map.get("reportfilter")!=null?map.get("reportfilter").toString():"");
                _row.setReportformat(map.get("reportformat")!=null?map.get("reportformat").toString():"");
                _row.setEmailrecepient(map.get("emailrecepient")!=null?map.get("emailrecepient").toString():"");
                _row.setEmailcc(map.get("emailcc")!=null?map.get("emailcc").toString():"");
                _row.setEmailbcc(map.get("emailbcc")!=null?map.get("emailbcc").toString():"");

            }
        }catch (Exception ex){
            //handle exception in debug logs
            logger.error("Error at getreportparameters : ",ex);
        }
        return _row;
    }

    /**
     * Sets fromdate and todate as "yyyy-MM-dd HH:mm:ss" strings from cronperiod and the current
     * clock in the JVM's default time zone. For example, at 14:30:05, "minute" gives 14:29:05 to
     * 14:30:05, "hour" gives 13:30:05 to 14:30:05, and "day" gives 00:00:00 of today to 14:30:05.
     * The formatters are local to the call and never shared.
     */
    public rowreportscheduler getrelativedatetime(rowreportscheduler row){

        try {
            logger.info("get Relative Date Time");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            // The null guard matters because a switch on a null String throws
            // NullPointerException.
            String cronperiod = row.getCronperiod()!=null?row.getCronperiod().toString():"";
            // These defaults stay in place for an empty or unrecognised period, since the switch
            // has no default branch.
            String fromdate=simpleDateFormat2.format(new Date()).toString()+ " 00:00:00";
            String todate=simpleDateFormat.format(new Date()).toString();
            Calendar cal = Calendar.getInstance();
            switch (cronperiod){
                case "minute":
                    cal.add(Calendar.MINUTE,-1);
                    fromdate=simpleDateFormat.format(cal.getTime());
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
                case "hour":
                    // Calendar.add carries across midnight, so running at 00:20:00 gives a start
                    // of 23:20:00 on the previous day.
                    cal.add(Calendar.HOUR,-1);
                    fromdate=simpleDateFormat.format(cal.getTime());
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
                case "day":
                    fromdate=simpleDateFormat2.format(new Date()).toString()+ " 00:00:00";
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
                case "week":
                    cal.add(Calendar.DATE,-7);
                    // Only the week case cuts the start back to midnight; it runs from seven days
                    // earlier at 00:00:00 until now.
                    fromdate=simpleDateFormat2.format(cal.getTime())+ " 00:00:00";
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
                case "month":
                    // Keeps the time of day. If the earlier month is shorter, Calendar clamps the
                    // day to that month's last day.
                    cal.add(Calendar.MONTH,-1);
                    fromdate=simpleDateFormat.format(cal.getTime());
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
                case "year":
                    cal.add(Calendar.YEAR,-1);
                    fromdate=simpleDateFormat.format(cal.getTime());
                    todate=simpleDateFormat.format(new Date()).toString();
                    break;
            }
            // These strings are later pasted into the report SQL and bound as TIMESTAMP values in
            // the history insert.
            row.setFromdate(fromdate);
            row.setTodate(todate);
            System.out.println("CRON Period : "+row.getCronperiod()+"==>  From Date : "+fromdate + ",To Date : "+todate);
        }
        catch (Exception ex){
            //handle exception in debug logs
            logger.error("Error at getrelativedatetime",ex);

        }
        return  row;
    }
    /**
     * Writes the row's state back to the database. When ishistoryupdate is true it first inserts a
     * history record and then always updates the schedule row matched by trigger name. Both
     * statements run as separate updates. Any exception is caught and returned as status 1 with
     * its message; success is status 0.
     */
    private actionInfo updatedb(rowreportscheduler row,boolean ishistoryupdate) {
        actionInfo _actioninfo = new actionInfo();
        JdbcTemplate db = new JdbcTemplate(dataSourceBilling);
        String _sql = "";
        try {

            //insert history record
            if(ishistoryupdate) {
                _sql = "insert into billing.t_reportschedulehistory (createdby,trigger_name,reporttype,reportname,reportfrom,reportto,emailrecepient,reportfilepath,emailcc,emailbcc,reportstatusdesc) " +
                        " values (?,?,?,?,?,?,?,?,?,?,?)";
                // Positions must line up with both the column list and the types array; for
                // example, entries five and six are reportfrom and reportto and are bound as
                // TIMESTAMP, so the driver has to convert the date strings.
                Object[] params = {
                        "trigger", row.getTrigger_name(), row.getReporttype(), row.getReportname(),
                        row.getFromdate(), row.getTodate(), row.getEmailrecepient(), row.getReportfilepath(),
                        row.getEmailcc(), row.getEmailbcc(), row.getReportstatusdesc()
                };
                int[] types = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.TIMESTAMP, Types.TIMESTAMP, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR};
                db.update(_sql, params, types);
            }
            //update reportschedule
            _sql = "update billing.t_reportschedule set updatedby=?,updatedon=now(),reportstatus=?,reportfilepath=?,reportstatusdesc=?,isqueryexecuted=?  where trigger_name=?";
            Object[] params = {
                    "trigger",row.getReportstatus(),row.getReportfilepath(),row.getReportstatusdesc(),row.getIsqueryexecuted(),row.getTrigger_name()
            };
            // isqueryexecuted is bound as CHAR; performaction sets it to 'Y' before its first call
            // here.
            int[] types = {Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,Types.CHAR,Types.VARCHAR};
            db.update(_sql, params, types);
            //set status
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Data updated sucessfully.");
        } catch (Exception EX) {
            //Set error in result
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }

        return _actioninfo;

    }

    /**
     * Runs the stored report query and, when rows come back and the format is pdf, hands them to
     * dumpaspdf. An empty or missing query returns status 1 at once. Any exception, including one
     * from an unset report type, is caught and returned as status 1 with its message. The schedule
     * row is updated mid-run so its description tracks progress.
     */
    private billingActionInfo performaction(rowreportscheduler row) {
        // initial variables
        billingActionInfo _actioninfo = new billingActionInfo();

        try {

            //create database connection
            JdbcTemplate db = new JdbcTemplate(dataSourceBillingDB);

            //initialize variables
            String _sql = "";

            // check for Query
            if (null == row.getReportquery() || row.getReportquery().isEmpty()) {
                _actioninfo.setStatus(1);
                _actioninfo.setMessage("No Query to execute");
                logger.info("No Query to execute");
                return _actioninfo;
            }

            //create query
            _sql = row.getReportquery();
            // String.replace swaps every occurrence of the bare value into the query text, so any
            // quoting around a placeholder has to be in the stored query itself.
            _sql = _sql.replace("#fromdate", row.getFromdate());
            _sql = _sql.replace("#todate", row.getTodate());
            // #cdrmode is always filled with 0.
            _sql = _sql.replace("#cdrmode", "0");
            if (null != row.getReportfilter() && !row.getReportfilter().isEmpty()) {
                // The filter is appended with no separator, so it must begin with its own space or
                // keyword.
                _sql = _sql + row.getReportfilter();
            }

            //List of rows
            List<rowBillingReport> _listrow = new ArrayList<>();

            //filter for report type
            switch (row.getReporttype()) {
                case "BillingDetail":
                    _listrow = db.query(_sql, new cursorBillingReport());
                    break;
                case "BillingGatewayDetail":
                    _listrow = db.query(_sql, new cursorBillingGatewayDetail());
                    break;
                case "BillingReportv2":
                    _listrow = db.query(_sql, new cursorBillingReport());
                    break;
            }
            //Print Query for debugging
            System.out.print(_sql);

            // update query executed
            row.setIsqueryexecuted('Y');
            row.setReportstatusdesc("Query Executed.");
            logger.info("Query Executed.");
            updatedb(row,false);

            // check for list
            if (_listrow != null && _listrow.size() > 0) {
                // Any format other than pdf, compared ignoring case, leaves _actioninfo as the
                // fresh object created above.
                if(row.getReportformat().equalsIgnoreCase("pdf")) {
                    //dump as pdf
                    _actioninfo = dumpaspdf(_listrow,row);
                }
            } else {
                //Set NoData
                logger.info("No data found for export");
                row.setReportstatusdesc("No data found for export");
                // The row object is shared with execute, so this description is also what the
                // final history insert records.
                updatedb(row,false);
            }

        }catch (Exception ex){

            //handle the exception
            logger.error("Error at performaction : ",ex);
            logger.info("Error at performaction"+ex.getMessage());
            // A non-zero status makes execute skip the success branch and keep the earlier status
            // fields.
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(ex.getMessage());
        }
        return  _actioninfo;
    }

    /**
     * Writes the rows to a PDF in a fixed directory and returns status 0 with the full path in
     * data, or status 1 with the error. The three types that performaction queries are handed to
     * print.generatePdfContentschedule. "billingdetailreport" builds a 20-column iText table in
     * this method. Any other type writes no file yet still returns status 0 with the initial file
     * name.
     */
    private billingActionInfo dumpaspdf(List<rowBillingReport> _objrowBillingReport,rowreportscheduler row){
        billingActionInfo _actionInfo = new billingActionInfo();
        try {

            // The pattern joins year, month abbreviation, day and time with underscores, so names
            // differ per second.
            DateFormat dateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss");
            String FILELOCATION = "/var/log/coralswitch/schedulerreports/";
            String filename = "test.pdf";

            //Create PDF variables
            PdfPTable table = null;
            float[] columnWidths = null;

            //Check and create DIR
            File dir = new File(FILELOCATION);
            // mkdirs also creates any missing parent directories.
            if (!dir.exists()){
                dir.mkdirs();
            }

            // check the report type
            switch (row.getReporttype()){
                case "BillingDetail":
                case "BillingGatewayDetail":
                case "BillingReportv2":
                    //Print formatted PDF
                    filename = row.getReportname()+"_"+dateFormat.format(new Date())+".pdf";
                    HashMap<String, String> _reportParams = new HashMap<String, String>();
                    _reportParams.put("fromdate", row.getFromdate());
                    _reportParams.put("toDate", row.getTodate());
                    _reportParams.put("reporttitle", row.getReportname());
                    _reportParams.put("reportType", row.getReporttype());
                    // print receives the full output path here, and the same path is returned in
                    // data for execute to store.
                    _reportParams.put("pdffilename",FILELOCATION+filename);
                    // The totals are passed as the string "0".
                    _reportParams.put("totalpulse", "0");
                    _reportParams.put("totalcallcost", "0");
                    _reportParams.put("totalbillsec", "0");

                    // Get Table Property from Annotation
                    Object modelObject = Class.forName("com.welrozo.web.app.billing.userReport").newInstance();

                    //Define properties of Annotations
                    entityDef entityParameters = null;
                    pdfConfig modelConfig = new pdfConfig();

                    // Checks every declared field. Each entityDef with printDocument set
                    // overwrites the same modelConfig, so if several fields qualify, the last one
                    // processed wins.
                    for (Field field : modelObject.getClass().getDeclaredFields()) {
                        //Iterate through all the fields
                        Annotation[] annotations = field.getDeclaredAnnotations();
                        for (Annotation annotation : annotations) {
                            //Check only for the class entityDef
                            Class<? extends Annotation> type = annotation.annotationType();
                            // Matches the annotation by class name rather than by an instanceof
                            // test.
                            if (type.getName().equals("com.welrozo.web.app.billing.entityDef")) {
                                //this is entityDef Annotations, process the field
                                // build the parameters
                                entityParameters = (entityDef) annotation;
                                if (entityParameters.printDocument()) {
                                    // Set Model Config
                                    modelConfig.setHeaderHeight(entityParameters.headerHeight());
                                    modelConfig.setIsHeader(entityParameters.isHeader());
                                    modelConfig.setPageWithoutHeader(entityParameters.pageWithoutHeader());
                                    modelConfig.setIsMultiHeader(entityParameters.isMultiHeader());
                                    modelConfig.setHeaderleft(entityParameters.headerleft());
                                    modelConfig.setHeaderright(entityParameters.headerright());
                                    modelConfig.setIsfooter(entityParameters.isfooter());
                                    modelConfig.setFooterHeight(entityParameters.footerHeight());
                                    modelConfig.setFootertext(entityParameters.footertext());
                                    modelConfig.setImageInFooter(entityParameters.imageInFooter());
                                    modelConfig.setFooterImages(entityParameters.footerImage());
                                }
                            }
                        }
                    }
                    print printModel = new print();
                    printModel.generatePdfContentschedule(modelConfig, null, _objrowBillingReport, _reportParams);
                    break;
                // Case matters here: this lowercase type is a separate case from "BillingDetail".
                case "billingdetailreport":
                    Document document = new Document(PageSize.A4.rotate());
                    filename = "BillingDetailReport"+ dateFormat.format(new Date())+".pdf";
                    // The writer is attached before document.open, which iText requires before any
                    // content is added.
                    PdfWriter.getInstance(document, new FileOutputStream(FILELOCATION + filename));
                    document.open();
                    document.setMargins(-10,0,0,0);
                    // The table needs exactly 20 cells per row, which matches the 20 headings and
                    // the 20 values added for each record below.
                    table = new PdfPTable(20);
                    columnWidths = new float[]{15, 20, 30, 30, 30, 20, 20, 20, 35, 35, 35, 35, 35, 15, 30, 30, 15, 15, 20, 10};
                    table.setWidthPercentage(100);
                    // Marks the first row as a header row, which iText repeats on each new page.
                    table.setHeaderRows(1);
                    //Set Date
                    SimpleDateFormat parseDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                    String _Dt = parseDate.format(new Date()).toString();

                    //Header - Paragraph
                    Paragraph para = new Paragraph("Billing Detail Report", iFonts.fontBig);
                    para.setAlignment(Element.ALIGN_CENTER);
                    document.add(para);

                    //List of Header for Sub Header
                    List<String> headline = new ArrayList<>();
                    headline.add("Print Date Time:  " + _Dt);
                    headline.add("Report From : " + row.getFromdate() +" To "+ row.getTodate());

                    //Sub Header
                    modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                    tableLayout.setTableHeadlines(document, headline);
                    // List of Columns for Column Headings
                    List<entityColumns> columns = new ArrayList<>();
                    List<String> columnNames = new ArrayList<>();
                    columnNames.add("SNo.");
                    columnNames.add("Location");
                    columnNames.add("Operator");
                    columnNames.add("Caller Number");
                    columnNames.add("Caller Name");
                    columnNames.add("DID Number");
                    columnNames.add("DOD Number");
                    columnNames.add("Direction");
                    columnNames.add("Initial Destination");
                    columnNames.add("Destination Number");
                    columnNames.add("Start Time");
                    columnNames.add("Answer Time");
                    columnNames.add("End Time");
                    columnNames.add("Talk Time");
                    columnNames.add("Status");
                    columnNames.add("Call Type");
                    columnNames.add("Pulse");
                    columnNames.add("Call Cost");
                    columnNames.add("Feature Code");
                    columnNames.add("Server Code");
                    //getting headers
                    for (int i = 0; i < columnNames.size(); i++) {
                        entityColumns column = new entityColumns();
                        column.setColumnHeading(columnNames.get(i));
                        columns.add(column);
                    }
                    //Column Heading
                    modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFontNormal, table);
                    tableColumns.modelColumnList(document, table, columns);

                    // reuse the list for row values
                    columns.clear();

                    // Adding List of CDR in Table/
                    Integer _count = 1;
                    // Each record adds its 20 values in the same order as the headings, and the
                    // flat list is filled into the 20-column table row by row.
                    for (rowBillingReport rowBillingReport : _objrowBillingReport) {
                        entityColumns columnValue = new entityColumns();
                        columnValue.setColumnHeading(_count++ + "");
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getCoral_rlucode());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getOperator_a());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getCaller_id_number());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getCaller_id_name());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getDid_number());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getDod_number());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getDirection());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getInitial_dest());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getDestination_number());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getStart_stamp());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getAnswer_stamp());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getEnd_stamp());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getBillsec());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getStatus());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getCall_type());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getPulse());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getCall_cost());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getFeaturecodename());
                        columns.add(columnValue);
                        columnValue = new entityColumns();
                        columnValue.setColumnHeading(rowBillingReport.getServercode());
                        columns.add(columnValue);
                    }

                    //Adding Columns and Rows
                    tableColumns.set_font(iFonts.smallNormal8Font);
                    tableColumns.modelColumnList(document, table, columns);
                    document.add(table);
                    table.flushContent();
                    document.close();
                    break;
               default:
                   break;
           }
            // Reached after every case, including default, as long as no exception was thrown.
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("File saved as PDF. FileName: "+FILELOCATION + filename);
            _actionInfo.setData(FILELOCATION + filename);
            logger.info(_actionInfo.getMessage());

        }catch (Exception ex){
            // On failure data stays unset and status is 1, so execute records no file path.
            logger.error("Error at dumpaspdf", ex);
            logger.info("Error at dumpaspdf.=> " + ex.getMessage());
            _actionInfo.setStatus(1);
            _actionInfo.setMessage("PDF Generation Failed."+ ex.getMessage());
        }
        return _actionInfo;
    }

}
