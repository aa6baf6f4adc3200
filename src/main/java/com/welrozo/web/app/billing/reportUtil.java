/*
 * Renders one tabular report into an iText PDF Document, chosen by the reportType entry of the
 * parameter map. createReport first sizes a PdfPTable for that type and writes a centred title. It
 * then runs the one block that matches the type: optional headline lines, a bold heading row and
 * the data rows, after which it adds the table to the document and flushes it. Billing rows come
 * from the caller's list, and every other type fetches its rows from a DAO using filter values
 * read from the same map. For every type, each data row supplies exactly as many entries as the
 * table has columns.
 */
package com.welrozo.web.app.billing;

import com.welrozo.web.app.acd.daoAcdMonitoring;
import com.welrozo.web.app.acd.rowagentrealtime;
import com.welrozo.web.app.acd.rowagentrealtimewithcount;
import com.welrozo.web.app.callcenter.daoAgents;
import com.welrozo.web.app.callcenter.daoCallCenter;
import com.welrozo.web.app.callcenter.rowAgent;
import com.welrozo.web.app.callcenter.rowservicewiseivrreport;
import com.welrozo.web.app.calls.daoCDR;
import com.welrozo.web.app.calls.daoTransitCDR;
import com.welrozo.web.app.calls.rowCDR;
import com.welrozo.web.app.calls.rowCDRListwithcount;
import com.welrozo.web.app.calls.rowCallsListwithcount;
import com.welrozo.web.app.calls.rowTansitCDR;
import com.welrozo.web.app.complaint.daoallcomplaintreport;
import com.welrozo.web.app.complaint.daoclosedcomplaint;
import com.welrozo.web.app.complaint.daopendingcomplaint;
import com.welrozo.web.app.complaint.daopendingforapproval;
import com.welrozo.web.app.complaint.daopendingforassignment;
import com.welrozo.web.app.complaint.rowComplaintListwithcount;
import com.welrozo.web.app.complaint.rowpendingcomplaint;
import com.welrozo.web.app.ldap.AgentForm;
import com.welrozo.web.app.nms.nmsReport;
import com.welrozo.web.app.nms.rowNMSListwithCount;
import com.welrozo.web.app.nms.rownmsReportData;
import com.welrozo.web.app.nms.settings.rowMacInventListwithcount;
import com.welrozo.web.app.nms.settings.rowMacInventory;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * createReport reads none of the three fields below, so a report's content depends only on the
 * arguments and on what the DAOs return. Each call builds its own PdfPTable and appends it, after
 * a title paragraph, to the Document passed in.
 */
public class reportUtil {

    /**
     * These three fields are plain values reachable only through the accessors at the end of the
     * class; no code in createReport reads or writes them.
     */
    private String recursiveHeading;
    private String controllingSessionFilter;
    private long lastColumnvalue;

    /**
     * Appends one report to a Document that must already be open, as iText rejects additions
     * otherwise: a centred title, optional headline lines, a heading row and one row per record.
     * _reportParams must carry reportType and the keys the chosen report reads. Only the four
     * billing types use _objrowBillingReport; every other type queries its own rows. isHeadline
     * decides whether the print time and range lines are written above the table. Failures leave
     * as exceptions, either the declared DocumentException, JsonProcessingException or IOException
     * or unchecked ones such as NumberFormatException.
     */
    public billingActionInfo createReport(DataSource appDataSource, String report, JsonNode formData, Document document,
            Date parsedDate, boolean isBetweenDates, int count, boolean isHeadline,
            List<rowBillingReport> _objrowBillingReport, HashMap<String, String> _reportParams)
            throws DocumentException, JsonProcessingException, IOException {
        // Status is set to 0 here and never changed afterwards, so the single return at the end
        // always carries 0; a failing report leaves through an exception instead of a status
        // value.
        billingActionInfo returnValue = new billingActionInfo();
        returnValue.setStatus(0);
        // newMap is the caller's map object itself, not a copy; the method only reads from it with
        // get and never puts or removes anything, so the caller's parameters stay as they were.
        HashMap<String, String> newMap = (_reportParams);
        // reportType drives both the table shape in the switch below and which report block runs
        // later. A missing key gives null, and a switch over a null String throws
        // NullPointerException before anything is written.
        String _reportType = newMap.get("reportType");
        String _visibleColumnsField = newMap.get("visibleColumnsField");
        String _visibleColumnsTitle = newMap.get("visibleColumnsTitle");
        String _hiddenColumnsField = newMap.get("hiddenColumnsField");

        // A missing visible or hidden column list becomes an empty string here, so the String call
        // on _visibleColumnsField below never sees null.
        if (_visibleColumnsField == null) {
            _visibleColumnsField = "";
        }
        if (_visibleColumnsTitle == null) {
            _visibleColumnsTitle = "";
        }
        if (_hiddenColumnsField == null) {
            _hiddenColumnsField = "";
        }

        _visibleColumnsField.split(",");

        // table and colprops stay null unless a case matches. The switch compares exact,
        // case-sensitive labels, so a type outside these 27 labels, or one differing only in case,
        // reaches setWidths with a null table and throws NullPointerException before the title is
        // written.
        PdfPTable table = null;
        float[] colprops = null;
        // Each case pairs the PdfPTable column count with a relative-width array of the same
        // length; setWidths rejects an array of another length with a DocumentException, so the
        // two must be changed together. Widths are relative, not absolute: in the
        // SystemOutageReport case 20, 40, 30 and 20 sum to 110, giving the second column 40/110 of
        // the table width, about 36 percent.
        switch (_reportType) {
            case "BillingDetail":
                // 21 columns: the 19 headings shared by the billing types plus Feature Code and
                // Server Code, which the billing block adds for this type.
                table = new PdfPTable(21);
                colprops = new float[]{15f, 20f, 30f, 30f, 25f, 30f, 20f, 20f, 20f, 35f, 35f, 35f, 35f, 35f, 15f,
                    30f, 30f, 15f, 15f, 20f, 10f};
                break;
            case "BillingGatewayDetail":
                // Also 21 columns, made up differently: the 19 shared headings plus Gateway and
                // GWName, with no Feature Code or Server Code columns.
                table = new PdfPTable(21);
                colprops = new float[]{20f, 20f, 20f, 20f, 20f, 20f, 30f, 30f, 30f, 20f,
                    20f, 40f, 40f, 30f, 30f, 30f, 20f, 30f, 20f,
                    20f, 20f
                };
                break;
            case "BillingReportv2":
                // Same 21 headings as BillingDetail, only with a different spread of relative
                // widths.
                table = new PdfPTable(21);
                colprops = new float[]{15f, 30f, 25f, 30f, 30f,
                    30f, 30f, 35f, 35f, 35f,
                    35f, 35f, 25f, 30f, 30f,
                    25f, 25f, 20f, 20f, 30f, 30f
                };
                break;
            case "FeatureDetail":
                // Identical column count and width array to BillingDetail, and the billing block
                // gives it the same headings and cells.
                table = new PdfPTable(21);
                colprops = new float[]{15f, 20f, 30f, 30f, 25f, 30f, 20f, 20f, 20f, 35f, 35f, 35f, 35f, 35f, 15f,
                    30f, 30f, 15f, 15f, 20f, 10f};
                break;
            case "AllComplaint":
                // AllComplaint carries the widest complaint layout, 13 columns, including
                // assignment, closing and approval-date columns that the other complaint types
                // leave out.
                table = new PdfPTable(13);
                colprops = new float[]{20f, 30f, 30f, 30f, 20f, 40f, 40f, 30f, 30f, 20f, 20f, 30f, 30f};
                break;
            case "NewComplaint":
                // NewComplaint has 8 columns: the basic complaint fields plus Source, with no
                // assignment, closing or remarks columns.
                table = new PdfPTable(8);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f, 40f, 30f};
                break;
            case "PendingComplaintswithEngineer":
                // PendingComplaintswithEngineer and ClosedComplaints both have 10 columns with the
                // same widths, but the complaint block fills them differently: assignment and
                // pending location for the first, closing date and closer for the second.
                table = new PdfPTable(10);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f, 40f, 30f, 30f, 30f};
                break;
            case "ClosedComplaints":
                table = new PdfPTable(10);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f, 40f, 30f, 30f, 30f};
                break;
            case "PendingForApproval":
                // PendingForApproval has 9 columns: the basic complaint fields plus Source and
                // Agent Remarks.
                table = new PdfPTable(9);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f, 40f, 30f, 30f};
                break;
            case "TransitCDR":
                // TransitCDR reuses the 10-entry width array of the complaint reports for its own
                // 10 headings.
                table = new PdfPTable(10);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f, 40f, 30f, 30f, 30f};
                break;
            case "MacInventory":
                // Six columns for the MAC inventory listing: serial number plus five device
                // fields.
                table = new PdfPTable(6);
                colprops = new float[]{20f, 30f, 30f, 30f, 30f, 30f};
                break;
            case "NodeStatus":
                // NodeStatus, NodeOutageReport and SystemOutageReport share one block below; their
                // counts of 8, 7 and 4 must equal the heading lists that block builds for each.
                table = new PdfPTable(8);
                // The bare 25 is an int literal, which Java widens to 25f inside a float array
                // initializer, so it acts like the other entries.
                colprops = new float[]{20f, 40f, 30f, 20f, 20f, 25f, 25, 25f};
                break;
            case "NodeOutageReport":
                table = new PdfPTable(7);
                // NodeOutageReport keeps the first seven NodeStatus widths, again ending with an
                // int literal widened to float.
                colprops = new float[]{20f, 40f, 30f, 20f, 20f, 25f, 25};
                break;
            case "SystemOutageReport":
                table = new PdfPTable(4);
                colprops = new float[]{20f, 40f, 30f, 20f};
                break;
            case "CDR":
                // CDR uses 14 columns, one for each heading and value the CDR block writes.
                table = new PdfPTable(14);
                colprops = new float[]{20f, 20f, 30f, 40f, 30f, 30f, 20f, 20f, 30f, 30f, 20f, 30f, 30f, 30f};
                break;
            case "crmreport":
                // The label is lowercase, so the caller must send crmreport exactly in that case
                // for the switch to match.
                table = new PdfPTable(15);
                colprops = new float[]{20f, 25f, 30f, 30f, 30f, 30f, 30f, 20f, 40f, 40f, 40f, 40f, 20f, 40f, 40f};
                break;
            case "ServiceWiseIVR":
                // 16 columns: serial number, caller category, eleven service counts and three call
                // totals; the same 16 positions are reused for the totals row at the end of that
                // report.
                table = new PdfPTable(16);
                colprops = new float[]{30f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 40f, 45f, 30f, 30f, 20f, 30f, 30f, 30f};
                break;
            case "agentloginlogout":
                // Seven columns for the agent login and logout listing.
                table = new PdfPTable(7);
                colprops = new float[]{20f, 30f, 40f, 30f, 30f, 35f, 40f};
                break;
            case "monthlyreport":
                // monthlyreport has 16 columns against 14 for dailyreport: it adds Total Present
                // Days and a second Break Time column.
                table = new PdfPTable(16);
                colprops = new float[]{20f, 35f, 45f, 15f, 15f, 15f, 15f, 30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f};
                break;
            case "dailyreport":
                table = new PdfPTable(14);
                colprops = new float[]{20f, 35f, 45f, 15f, 15f, 15f, 30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f};
                break;
            case "agentcalldataanalysis":
                // agentcalldataanalysis and callercalldataanalysis share this exact shape; their
                // blocks write the same 14 headings and differ only in the DAO method.
                table = new PdfPTable(14);
                colprops = new float[]{20f, 35f, 45f, 30f, 30f, 25f, 30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f};
                break;
            case "callercalldataanalysis":
                table = new PdfPTable(14);
                colprops = new float[]{20f, 35f, 45f, 30f, 30f, 25f, 30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f};
                break;
            case "agentperformancequeuewise":
                // 24 columns: 17 agent and time figures followed by seven waiting-time buckets.
                table = new PdfPTable(24);
                colprops = new float[]{20f, 35f, 30f, 35f, 20f, 25f, 25f, 20f, 30f, 30f, 30f, 30f, 30f, 30f,
                    30f, 30f, 30f, 20f, 20f, 20f, 20f, 20f, 20f, 20f
                };
                break;
            case "queueabandonedreport":
                // Seven columns for abandoned queue calls.
                table = new PdfPTable(7);
                colprops = new float[]{20f, 35f, 45f, 30f, 30f, 35f, 30f};
                break;
            case "ACDDetail":
                // 12 columns for ACD call detail rows.
                table = new PdfPTable(12);
                colprops = new float[]{20f, 35f, 45f, 30f, 45f, 45f, 45f,
                    30f, 30f, 45f, 45f, 45f
                };
                break;
            case "IVRDetail":
                // 13 columns for IVR call detail rows, one more than ACDDetail for the IVR call
                // type.
                table = new PdfPTable(13);
                colprops = new float[]{20f, 20f, 20f, 20f, 40f, 45f, 45f,
                    30f, 30f, 30f, 45f, 45f, 45f
                };
                break;
            case "ExtensionPerformanceDetail":
                // 11 columns for per-extension call detail rows.
                table = new PdfPTable(11);
                colprops = new float[]{20f, 25f, 25f, 35f, 35f, 45f, 45f,
                    45f, 20f, 25f, 40f
                };
                break;

        }

        // Runs before anything is written, so an unknown type or a width array of the wrong length
        // fails before the title paragraph reaches the document.
        table.setWidths(colprops);

        // 100 makes the table span the whole width available between the page margins, so the
        // relative widths above divide that full width.
        table.setWidthPercentage(100);
        // Marks the first row as a header row, which iText repeats at the top of each page the
        // table spills onto. Every block therefore passes its heading entries to modelColumnList
        // before any data entry.
        table.setHeaderRows(1);

        // 12-hour pattern: hh with the a marker for AM or PM, and MMM for the month's short name
        // in the default locale. _Dt is taken once per call, so every headline line of this report
        // shows the same print time.
        SimpleDateFormat parseDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
        String _Dt = parseDate.format(new Date()).toString();

        // The title comes from the reporttitle key and is written for every report type, whether
        // or not isHeadline is set.
        Paragraph para = new Paragraph(newMap.get("reporttitle"), iFonts.fontBig);
        para.setAlignment(Element.ALIGN_CENTER);
        document.add(para);

        // Turns each '-' into an apostrophe and each '@' into a comma before the comparisons
        // below. After this first pass the string holds neither character, so each later repeat of
        // the same pair leaves it unchanged. The switch above ran on the value before replacement.
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // Billing block: the four billing types share one layout and take their rows from
        // _objrowBillingReport, not from a DAO. An empty list still produces the heading row and a
        // table with no data rows.
        if (_reportType.equalsIgnoreCase("BillingGatewayDetail") || _reportType.equalsIgnoreCase("BillingDetail") || _reportType.equalsIgnoreCase("BillingReportv2") || _reportType.equalsIgnoreCase("FeatureDetail")) {
            // The headline shows the print time and then the range from the fromdate and toDate
            // keys. Key lookup is case-sensitive, so toDate here is a different key from the
            // todate read by the call-centre reports.
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report From : " + newMap.get("fromdate") + " To " + newMap.get("toDate"));
                // This modelTables instance only writes the headline lines through
                // setTableHeadlines; the heading and data rows go through the separate
                // tableColumns instance created below, built over the same table.
                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);
            }
            // columns is reused: it first holds the heading entries, is cleared once they are
            // written, and then collects every data entry of the report.
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();

            // Heading order must match the order in which each data row adds its values in the
            // loop below. PdfPTable fills cells left to right and starts a new row after its
            // column count, so a value added out of order shifts every following cell.
            columnNames.add("SNo.");
            columnNames.add("Location");
            // Only BillingGatewayDetail inserts Gateway and GWName right after Location; the else
            // branch adds the same four caller and operator headings without them.
            if (_reportType.equalsIgnoreCase("BillingGatewayDetail")) {
                columnNames.add("Gateway");
                columnNames.add("GWName");
                columnNames.add("Caller Number");
                columnNames.add("Caller Name");
                columnNames.add("Operator");
                columnNames.add("Operator Name");
            } else {
                columnNames.add("Caller Number");
                columnNames.add("Caller Name");
                columnNames.add("Operator");
                columnNames.add("Operator Name");
            }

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
            // Feature Code and Server Code close the heading row for the three non-gateway billing
            // types. The same condition guards the two matching value cells at the end of each
            // data row, keeping headings and values at 21 each.
            if (_reportType.equalsIgnoreCase("BillingDetail") || _reportType.equalsIgnoreCase("BillingReportv2") || _reportType.equalsIgnoreCase("FeatureDetail")) {
                columnNames.add("Feature Code");
                columnNames.add("Server Code");
            }
            // Each heading becomes one entityColumns whose heading text is the cell content; data
            // cells below reuse the same type and setter.
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            // Bold heading pass: the 21 heading entries are written before any data entry, so they
            // make up the first row, the one setHeaderRows(1) repeats on each page.
            tableColumns.modelColumnList(document, table, columns);

            //build data table
            columns.clear();
            // _count supplies the SNo. column and is incremented after each use, so the rows read
            // 1, 2, 3 in list order, restarting at 1 on every call.
            Integer _count = 1;
            for (rowBillingReport rowBillingReport : _objrowBillingReport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowBillingReport.getCoral_rlucode());
                columns.add(columnValue);
                _reportType = _reportType.replace("-", "\'");
                _reportType = _reportType.replace("@", ",");
                if (_reportType.equalsIgnoreCase("BillingGatewayDetail")) {
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(rowBillingReport.getCoral_gateway());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(rowBillingReport.getCoral_gatewayname());
                    columns.add(columnValue);
                }
                columnValue = new entityColumns();
                // Only the caller number is turned from null into an empty string in this loop;
                // every other getter's value is passed to setColumnHeading as it is.
                columnValue.setColumnHeading(rowBillingReport.getCaller_id_number() == null ? "" : rowBillingReport.getCaller_id_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowBillingReport.getCaller_id_name());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowBillingReport.getOperator_a());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowBillingReport.getOperator_name());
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
                // The Talk Time heading is filled from the billsec value.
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
                _reportType = _reportType.replace("-", "\'");
                _reportType = _reportType.replace("@", ",");
                // Same three-type test as the heading list, so the two extra value cells appear
                // exactly where the Feature Code and Server Code headings are.
                if (_reportType.equalsIgnoreCase("BillingDetail") || _reportType.equalsIgnoreCase("BillingReportv2") || _reportType.equalsIgnoreCase("FeatureDetail")) {
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(rowBillingReport.getFeaturecodename());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(rowBillingReport.getServercode());
                    columns.add(columnValue);
                }
            }

            // The data pass reuses the heading's modelTables with smallNormal8Font set first; the
            // heading call above ran with smallBoldFont.
            tableColumns.set_font(iFonts.smallNormal8Font);
            // All data entries of the report go in one call in row-major order: with 21 columns,
            // three billing rows give 63 entries.
            tableColumns.modelColumnList(document, table, columns);
            // The table reaches the document only here, after the heading row and all data rows
            // are in place.
            document.add(table);
            // flushContent removes the body rows from the table object and keeps the header row,
            // now that the rows are in the document.
            table.flushContent();
        }
        // Sort, order, search and filter values are read once and passed unchanged to every DAO
        // call that takes them; a missing key passes null.
        String _sort = newMap.get("sortname");
        String _order = newMap.get("sortorder");
        String _search = newMap.get("search");
        String _filterjsondata = newMap.get("filter");

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");

        // Complaint block: one heading list is built for the five complaint types, then only the
        // data branch for the given type fills the rows.
        if (_reportType.equalsIgnoreCase("AllComplaint") || _reportType.equalsIgnoreCase("NewComplaint") || _reportType.equalsIgnoreCase("PendingForApproval") || _reportType.equalsIgnoreCase("PendingComplaintswithEngineer") || _reportType.equalsIgnoreCase("ClosedComplaints")) {
            //build header name
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                // The range line is written only for AllComplaint, and only if at least one bound
                // is not the empty string. A missing key returns null, which also counts as not
                // empty here. With both bounds empty the headline holds just the print time.
                if (_reportType.equalsIgnoreCase("AllComplaint") && (!"".equals(newMap.get("complainttimefrom")) || !"".equals(newMap.get("complainttimeto")))) {
                    headline.add("Report From : " + newMap.get("complainttimefrom") + " To " + newMap.get("complainttimeto"));
                }
                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = null;
            columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // Optional headings by type: Source for NewComplaint and PendingForApproval; Assigned
            // On for AllComplaint and PendingComplaintswithEngineer; Pending At only for
            // PendingComplaintswithEngineer; Assigned To and Pending For Approval Date only for
            // AllComplaint; Closed On and Closed By for AllComplaint and ClosedComplaints; Agent
            // Remarks for every type but NewComplaint. That gives 13, 8, 10, 10 and 9 headings,
            // the counts set in the switch.
            if (_reportType.equalsIgnoreCase("NewComplaint") || _reportType.equalsIgnoreCase("PendingForApproval")) {
                columnNames.add("Source");
            }
            columnNames.add("Complaint Type");
            columnNames.add("Complaint No.");
            columnNames.add("Complaint Time");
            columnNames.add("Extension");
            columnNames.add("Complaint Description");
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            if (_reportType.equalsIgnoreCase("AllComplaint") || _reportType.equalsIgnoreCase("PendingComplaintswithEngineer")) {
                columnNames.add("Assigned On");
            }
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            if (_reportType.equalsIgnoreCase("PendingComplaintswithEngineer")) {
                columnNames.add("Pending At");
            }
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            if (_reportType.equalsIgnoreCase("AllComplaint")) {
                columnNames.add("Assigned To");
            }
            columnNames.add("Current Status");
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            if (_reportType.equalsIgnoreCase("AllComplaint") || _reportType.equalsIgnoreCase("ClosedComplaints")) {
                columnNames.add("Closed On");
                columnNames.add("Closed By");
            }
            if (_reportType.equalsIgnoreCase("AllComplaint") || _reportType.equalsIgnoreCase("ClosedComplaints") || _reportType.equalsIgnoreCase("PendingComplaintswithEngineer") || _reportType.equalsIgnoreCase("PendingForApproval")) {
                columnNames.add("Agent Remarks");
            }
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            if (_reportType.equalsIgnoreCase("AllComplaint")) {
                columnNames.add("Pending For Approval Date");
            }

            for (int i = 0; i < columnNames.size(); i++) {

                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);

            }

            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            // The bold heading row is passed on before any complaint query runs. If a query then
            // throws, the table is never added to the document, so only the title and any headline
            // lines have been written.
            tableColumns.modelColumnList(document, table, columns);
            //build data table
            columns.clear();

            // _objrowComplaintReport and _complaintdata start as empty lists and are replaced by
            // whichever branch runs; each branch iterates only the list it filled.
            List<rowpendingcomplaint> _objrowComplaintReport = new ArrayList<>();
            rowpendingcomplaint row;
            List<rowpendingcomplaint> _complaintdata = new ArrayList<rowpendingcomplaint>();
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");

            // AllComplaint is the only complaint type that builds a filter object: each filter
            // value is copied from the map into a rowpendingcomplaint, which is then passed to
            // getallcomplaintreportfilter.
            if (_reportType.equalsIgnoreCase("AllComplaint")) {
                row = new rowpendingcomplaint();
                row.setComplainttype(newMap.get("complainttype"));

                // A missing complaintno becomes 0L. A present value must parse as a long, or
                // Long.parseLong throws NumberFormatException, for example on an empty string.
                if (newMap.get("complaintno") == null) {
                    row.setComplaintno(0L);
                } else {
                    row.setComplaintno(Long.parseLong(newMap.get("complaintno")));
                }

                // complainttimefrom must be present in the map, since isEmpty on a missing key
                // throws NullPointerException. An empty string becomes a null filter field, and
                // any other value is passed on as it is. The same rule holds for complainttimeto,
                // assignedon, closedon and pendingforapprovaldate below.
                if (newMap.get("complainttimefrom").isEmpty()) {
                    row.setComplainttimefrom(null);
                } else {
                    row.setComplainttimefrom(newMap.get("complainttimefrom"));
                }

                if (newMap.get("complainttimeto").isEmpty()) {
                    row.setComplainttimeto(null);
                } else {
                    row.setComplainttimeto(newMap.get("complainttimeto"));
                }

                // These five text filters are copied without the empty-to-null step, so an empty
                // string reaches the DAO as an empty string and a missing key as null.
                row.setExt(newMap.get("extension"));
                row.setComplaintdesc(newMap.get("complaintdesc"));
                row.setCurrentstatus(newMap.get("currentstatus"));
                row.setPendingat(newMap.get("pendingat"));
                row.setAgentremarks(newMap.get("agentremarks"));

                if (newMap.get("assignedon").isEmpty()) {
                    row.setAssignedon(null);
                } else {
                    row.setAssignedon(newMap.get("assignedon"));
                }

                row.setCc_record_filename(newMap.get("recording"));

                if (newMap.get("closedon").isEmpty()) {
                    row.setClosedon(null);
                } else {
                    row.setClosedon(newMap.get("closedon"));
                }
                row.setClosedby(newMap.get("closedby"));

                if (newMap.get("pendingforapprovaldate").isEmpty()) {
                    row.setPendingforapprovaldate(null);
                } else {
                    row.setPendingforapprovaldate(newMap.get("pendingforapprovaldate"));
                }

                // getallcomplaintreportfilter returns the rows directly rather than inside a
                // wrapper, so an empty result writes only the heading row.
                daoallcomplaintreport objcomplaint = new daoallcomplaintreport();
                //Get all complaint report
                _complaintdata = objcomplaint.getallcomplaintreportfilter(row);
                Integer _count = 1;
                // Each AllComplaint row fills 13 cells in heading order. Text fields other than
                // the complaint time are turned from null into an empty string.
                for (rowpendingcomplaint _rowdata : _complaintdata) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttype() == null ? "" : _rowdata.getComplainttype());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintno() + "" == null ? "" : _rowdata.getComplaintno() + "");
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttime());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getExt() == null ? "" : _rowdata.getExt());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintdesc() == null ? "" : _rowdata.getComplaintdesc());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAssignedon() == null ? "" : _rowdata.getAssignedon());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getPendingat() == null ? "" : _rowdata.getPendingat());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCurrentstatus() == null ? "" : _rowdata.getCurrentstatus());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getClosedon() == null ? "" : _rowdata.getClosedon());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getClosedby() == null ? "" : _rowdata.getClosedby());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAgentremarks() == null ? "" : _rowdata.getAgentremarks());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getPendingforapprovaldate() == null ? "" : _rowdata.getPendingforapprovaldate());
                    columns.add(columnValue);

                }

            }

            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // NewComplaint reads rows pending assignment. The complaint text and status fields go
            // through the same null-to-empty mapping as in AllComplaint.
            if (_reportType.equalsIgnoreCase("NewComplaint")) {

                List<rowComplaintListwithcount> _complaintdata2 = new ArrayList<rowComplaintListwithcount>();
                daopendingforassignment objcomplaint = new daopendingforassignment();
                //Get new complaint report
                _complaintdata2 = objcomplaint.getpendingforassignment(_order, 0L, 0L, _sort, _search, _filterjsondata);
                // The DAO returns a list of wrappers and only the first wrapper's rows are used;
                // an empty list makes get(0) throw IndexOutOfBoundsException.
                _objrowComplaintReport = _complaintdata2.get(0).getRows();
                Integer _count = 1;
                // Each row gives 8 cells with Source second, matching the NewComplaint headings.
                for (rowpendingcomplaint _rowdata : _objrowComplaintReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCompsource() == null ? "" : _rowdata.getCompsource());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttype() == null ? "" : _rowdata.getComplainttype());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintno() + "" == null ? "" : _rowdata.getComplaintno() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttime());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getExt() == null ? "" : _rowdata.getExt());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintdesc() == null ? "" : _rowdata.getComplaintdesc());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCurrentstatus() == null ? "" : _rowdata.getCurrentstatus());

                    columns.add(columnValue);

                }

            }

            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // PendingComplaintswithEngineer passes the level_name key as an extra first argument,
            // ahead of the order, the two 0L values, sort, search and filter that the other
            // complaint queries take.
            if (_reportType.equalsIgnoreCase("PendingComplaintswithEngineer")) {

                String level_name = newMap.get("level_name");
                List<rowComplaintListwithcount> _complaintdata3 = new ArrayList<rowComplaintListwithcount>();
                daopendingcomplaint objcomplaint = new daopendingcomplaint();
                _complaintdata3 = objcomplaint.getpendingcomplaint(level_name, _order, 0L, 0L, _sort, _search, _filterjsondata);
                // Again only the first wrapper's rows are used, and an empty wrapper list throws
                // at get(0).
                _objrowComplaintReport = _complaintdata3.get(0).getRows();
                Integer _count = 1;
                // 10 cells per row: Assigned On and Pending At follow the description, and Agent
                // Remarks comes last.
                for (rowpendingcomplaint _rowdata : _objrowComplaintReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttype() == null ? "" : _rowdata.getComplainttype());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintno() + "" == null ? "" : _rowdata.getComplaintno() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttime());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getExt() == null ? "" : _rowdata.getExt());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintdesc() == null ? "" : _rowdata.getComplaintdesc());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAssignedon() == null ? "" : _rowdata.getAssignedon());

                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getPendingat() == null ? "" : _rowdata.getPendingat());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCurrentstatus() == null ? "" : _rowdata.getCurrentstatus());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAgentremarks() == null ? "" : _rowdata.getAgentremarks());
                    columns.add(columnValue);

                }

            }

            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // ClosedComplaints takes the same order, sort, search and filter arguments as
            // NewComplaint, without a level.
            if (_reportType.equalsIgnoreCase("ClosedComplaints")) {

                List<rowComplaintListwithcount> _complaintdata4 = new ArrayList<rowComplaintListwithcount>();
                daoclosedcomplaint objcomplaint = new daoclosedcomplaint();
                //Get closed complaint report
                _complaintdata4 = objcomplaint.getclosedcomplaint(_order, 0L, 0L, _sort, _search, _filterjsondata);
                // First wrapper only; an empty wrapper list throws IndexOutOfBoundsException here.
                _objrowComplaintReport = _complaintdata4.get(0).getRows();
                Integer _count = 1;
                // 10 cells per row, with Closed On and Closed By after the status and Agent
                // Remarks last.
                for (rowpendingcomplaint _rowdata : _objrowComplaintReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttype() == null ? "" : _rowdata.getComplainttype());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintno() + "" == null ? "" : _rowdata.getComplaintno() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttime());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getExt() == null ? "" : _rowdata.getExt());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintdesc() == null ? "" : _rowdata.getComplaintdesc());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCurrentstatus() == null ? "" : _rowdata.getCurrentstatus());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getClosedon() == null ? "" : _rowdata.getClosedon());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getClosedby() == null ? "" : _rowdata.getClosedby());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAgentremarks() == null ? "" : _rowdata.getAgentremarks());
                    columns.add(columnValue);

                }

            }

            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // PendingForApproval also passes only the shared order, sort, search and filter
            // arguments.
            if (_reportType.equalsIgnoreCase("PendingForApproval")) {

                List<rowComplaintListwithcount> _complaintdata5 = new ArrayList<rowComplaintListwithcount>();
                daopendingforapproval objcomplaint = new daopendingforapproval();
                //Get pending for approval complaint report
                _complaintdata5 = objcomplaint.getpendingforapproval(_order, 0L, 0L, _sort, _search, _filterjsondata);
                // First wrapper only, as in the other wrapper-based complaint queries.
                _objrowComplaintReport = _complaintdata5.get(0).getRows();
                Integer _count = 1;
                // 9 cells per row: Source second and Agent Remarks last, matching the
                // PendingForApproval headings.
                for (rowpendingcomplaint _rowdata : _objrowComplaintReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCompsource() == null ? "" : _rowdata.getCompsource());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttype() == null ? "" : _rowdata.getComplainttype());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintno() + "" == null ? "" : _rowdata.getComplaintno() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplainttime());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getExt() == null ? "" : _rowdata.getExt());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getComplaintdesc() == null ? "" : _rowdata.getComplaintdesc());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCurrentstatus() == null ? "" : _rowdata.getCurrentstatus());

                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getAgentremarks() == null ? "" : _rowdata.getAgentremarks());
                    columns.add(columnValue);

                }

            }

            // All five complaint branches append to the same columns list; since only one branch
            // matches the type, the list holds just that type's rows when it is written here.
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // TransitCDR block. Its range line uses starttime and endtime, the same keys the query
        // below reads, so the headline shows the range that was queried.
        if (_reportType.equalsIgnoreCase("TransitCDR")) {

            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report From : " + newMap.get("starttime") + " To " + newMap.get("endtime"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Slot");
            columnNames.add("Channel");
            columnNames.add("Caller Number");
            columnNames.add("Destination Number");
            columnNames.add("Call Start Time");
            columnNames.add("Call Answer Time");
            columnNames.add("Call End Time");
            columnNames.add("Duration");
            columnNames.add("Remote IP");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);

            //build data table
            columns.clear();
            String starttime = newMap.get("starttime");
            String endtime = newMap.get("endtime");

            List<rowCallsListwithcount> _transitcdrdata = new ArrayList<>();
            daoTransitCDR objtransitcdr = new daoTransitCDR();
            // gettransitCDRreport takes search before sort, the reverse of the complaint queries;
            // keep each value in the position this call uses when editing it.
            _transitcdrdata = objtransitcdr.gettransitCDRreport(starttime, endtime, _order, 0L, 0L, _search, _sort, _filterjsondata);
            // First wrapper only; an empty wrapper list throws IndexOutOfBoundsException.
            List<rowTansitCDR> _objrowTransitCDRReport = _transitcdrdata.get(0).getRows();

            Integer _count = 1;
            for (rowTansitCDR rowTransitCDRReport : _objrowTransitCDRReport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);

                columnValue = new entityColumns();
                // Slot, channel and duration are converted with toString, so these three values
                // must be non-null on every row or a NullPointerException ends the report.
                columnValue.setColumnHeading(rowTransitCDRReport.getSlot().toString());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getChannel().toString());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getCaller_id_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getDestination_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getStart_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getAnswer_stamp());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getEnd_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getDuration().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowTransitCDRReport.getRemote_server_ip());
                columns.add(columnValue);

            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // MacInventory block: the headline holds only the print time, and the query takes no
        // filter, sort or search values.
        if (_reportType.equalsIgnoreCase("MacInventory")) {

            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Category");
            columnNames.add("Mac Address");
            columnNames.add("IP Address");
            columnNames.add("Modal Code");
            columnNames.add("Manufaturer Code");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            //build data table
            columns.clear();
            List<rowMacInventListwithcount> _inventdata = new ArrayList<rowMacInventListwithcount>();
            nmsReport objNMSReport = new nmsReport();
            try {
                // A failure here is printed and then passed over, leaving _inventdata as the empty
                // list created above; the get(0) that follows then throws
                // IndexOutOfBoundsException, so the report still stops.
                _inventdata = objNMSReport.getinventoryreportdata();
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<rowMacInventory> _objrowmacinventoryReport = _inventdata.get(0).getRows();
            Integer _count = 1;
            // Six cells per row in heading order, with the values passed as the getters return
            // them.
            for (rowMacInventory rowmacinventoryReport : _objrowmacinventoryReport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowmacinventoryReport.getCategory());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowmacinventoryReport.getMacaddress());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowmacinventoryReport.getIpaddress());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowmacinventoryReport.getModalcode());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowmacinventoryReport.getManufacturercode());
                columns.add(columnValue);

            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // Node block shared by three NMS reports; the headline, heading list and data branch are
        // each chosen by the type inside it.
        if (_reportType.equalsIgnoreCase("NodeStatus") || _reportType.equalsIgnoreCase("NodeOutageReport") || _reportType.equalsIgnoreCase("SystemOutageReport")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                // Headline: the fromtime to totime range for the two outage reports, plus the
                // selected category name for SystemOutageReport only; NodeStatus shows just the
                // print time.
                _reportType = _reportType.replace("-", "\'");
                _reportType = _reportType.replace("@", ",");
                if (_reportType.equalsIgnoreCase("NodeOutageReport") || _reportType.equalsIgnoreCase("SystemOutageReport")) {
                    headline.add("Report From : " + newMap.get("fromtime") + " To " + newMap.get("totime"));
                }
                _reportType = _reportType.replace("-", "\'");
                _reportType = _reportType.replace("@", ",");
                if (_reportType.equalsIgnoreCase("SystemOutageReport")) {
                    headline.add("Selected Category : " + newMap.get("categoryname"));
                }
                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);
            }
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Category Name");
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // All three types start with SNo. and Category Name; NodeStatus then adds six
            // headings, NodeOutageReport five and SystemOutageReport two, for 8, 7 and 4 in all.
            if (_reportType.equalsIgnoreCase("NodeStatus")) {
                columnNames.add("Node");
                columnNames.add("IP Address");
                columnNames.add("RLU Code");
                columnNames.add("Device MAC Address");
                columnNames.add("Node Status");
                columnNames.add("Inventory Status");
            } else if (_reportType.equalsIgnoreCase("NodeOutageReport")) {
                columnNames.add("Node Label");
                columnNames.add("IP Address");
                columnNames.add("Service Name");
                columnNames.add("Lost Date Time");
                columnNames.add("Regained Date Time");

            } else if (_reportType.equalsIgnoreCase("SystemOutageReport")) {
                columnNames.add("Down Count");
                columnNames.add("Total Down Time");
            }

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            _reportType = _reportType.replace("-", "\'");
            _reportType = _reportType.replace("@", ",");
            // Each branch below fills the same columns list with its own rows; only one branch
            // runs, picked by the same type tests as the headings.
            if (_reportType.equalsIgnoreCase("NodeStatus")) {
                nmsReport _nmsreport = new nmsReport();
                List<rowNMSListwithCount> _rowNMSListwithcount = new ArrayList<>();
                try {
                    // On failure the stack trace is printed and the list stays empty, so the
                    // get(0) below throws IndexOutOfBoundsException and the report stops there.
                    _rowNMSListwithcount = _nmsreport.getsystem_nodestatusdata(_order, 0L, 0L, _search, _sort, _filterjsondata);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                List<rownmsReportData> _objrownmsReport = _rowNMSListwithcount.get(0).getRows();
                Integer _count = 1;
                for (rownmsReportData _rowdata : _objrownmsReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCategoryname() == null ? "" : _rowdata.getCategoryname());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getChildnode() + "" == null ? "" : _rowdata.getChildnode() + "");
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getIpaddress() == null ? "" : _rowdata.getIpaddress());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getRlucode() == null ? "" : _rowdata.getRlucode());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getDevicemacaddress() == null ? "" : _rowdata.getDevicemacaddress());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    // The status cell starts empty and is set only by the code mapping below.
                    String _nodestatus = "";
                    // Node status codes are compared ignoring case: "Z" shows as UP, "W" as
                    // Partial Down and "E" as Down. A null, empty or other code leaves the cell empty.
                    if (_rowdata.getNodestatus() != null && !_rowdata.getNodestatus().isEmpty()) {
                        if (_rowdata.getNodestatus().equalsIgnoreCase("Z")) {
                            _nodestatus = "UP";
                        } else if (_rowdata.getNodestatus().equalsIgnoreCase("W")) {
                            _nodestatus = "Partial Down";
                        } else if (_rowdata.getNodestatus().equalsIgnoreCase("E")) {
                            _nodestatus = "Down";
                        }
                    }
                    columnValue.setColumnHeading(_nodestatus);
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    String _inventorystatus = "";
                    if (_rowdata.getInventorstatus() != null && !_rowdata.getInventorstatus().isEmpty()) {
                        if (_rowdata.getInventorstatus().equalsIgnoreCase("I")) {
                            _inventorystatus = "IN";
                        } else if (_rowdata.getInventorstatus().equalsIgnoreCase("O")) {
                            _inventorystatus = "OUT";
                        }
                    }
                    columnValue.setColumnHeading(_inventorystatus);
                    columns.add(columnValue);
                }
            } else if (_reportType.equalsIgnoreCase("NodeOutageReport")) {
                // The outage range comes from fromtime and totime, the same keys the headline
                // shows.
                String fromtime = newMap.get("fromtime");
                String totime = newMap.get("totime");
                nmsReport _nmsreport = new nmsReport();
                List<rowNMSListwithCount> _rowNMSListwithcount = new ArrayList<>();
                try {
                    _rowNMSListwithcount = _nmsreport.getnodeoutages_Report(fromtime, totime, _order, 0L, 0L, _search, _sort, _filterjsondata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // First wrapper only; the catch above leaves an empty list on failure, which makes
                // this get(0) throw.
                List<rownmsReportData> _objrownmsReport = _rowNMSListwithcount.get(0).getRows();
                Integer _count = 1;
                for (rownmsReportData _rowdata : _objrownmsReport) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCategoryname() == null ? "" : _rowdata.getCategoryname());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getNodelabel() + "" == null ? "" : _rowdata.getNodelabel() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getIpaddress() == null ? "" : _rowdata.getIpaddress());
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getServicename() == null ? "" : _rowdata.getServicename());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    // Lost Date Time and Regained Date Time come from the lost and regained
                    // service values, each turned from null into an empty string.
                    columnValue.setColumnHeading(_rowdata.getIflostservice() == null ? "" : _rowdata.getIflostservice());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getIfregainedservice() == null ? "" : _rowdata.getIfregainedservice());
                    columns.add(columnValue);
                }
            } else if (_reportType.equalsIgnoreCase("SystemOutageReport")) {
                // SystemOutageReport also reads the category key as a third filter. The DAO
                // returns a plain list, so an empty result simply gives no rows, and a query
                // failure is rethrown as IOException, which createReport declares.
                String fromtime = newMap.get("fromtime");
                String totime = newMap.get("totime");
                String category = newMap.get("category");
                nmsReport _nmsreport = new nmsReport();
                List<rownmsReportData> _returnList = new ArrayList<rownmsReportData>();
                try {
                    _returnList = _nmsreport.getsystemoutages_categorydata(fromtime, totime, category);
                } catch (Exception e) {
                    throw new IOException(e);
                }
                Integer _count = 1;
                for (rownmsReportData _rowdata : _returnList) {
                    entityColumns columnValue = new entityColumns();
                    columnValue.setColumnHeading("" + _count++);
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getCategoryname() == null ? "" : _rowdata.getCategoryname());
                    columns.add(columnValue);
                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getTotallostcount() + "" == null ? "" : _rowdata.getTotallostcount() + "");
                    columns.add(columnValue);

                    columnValue = new entityColumns();
                    columnValue.setColumnHeading(_rowdata.getTotaldowntime() == null ? "" : _rowdata.getTotaldowntime());
                    columns.add(columnValue);

                }

            }

            // One shared write for the three node types, after whichever branch ran has collected
            // its rows.
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();

        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // CDR block; the headline range shows starttime and endtime, the same keys the query below
        // reads.
        if (_reportType.equalsIgnoreCase("CDR")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report From : " + newMap.get("starttime") + " To " + newMap.get("endtime"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Type");
            columnNames.add("Caller Extension Number");
            columnNames.add("Dialed Number/CLI");
            columnNames.add("Call Start Time");
            columnNames.add("Call End Time");
            columnNames.add("Duration");
            columnNames.add("Pulse");
            columnNames.add("Account Code");
            columnNames.add("Hangup Cause");
            columnNames.add("PDD MS");
            columnNames.add("RTP Audio in MOS");
            columnNames.add("Caller IP");
            columnNames.add("Callee IP");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);

            //build data table
            columns.clear();

            String starttime = newMap.get("starttime");
            String endtime = newMap.get("endtime");
            // btnpressed must be present: the replace calls below throw NullPointerException on a
            // missing key. After the same '-' and '@' replacements it is compared with fetchAll
            // ignoring case; a match calls getCDRreportAll, anything else getCDRreport, both with
            // identical arguments.
            String _btnpressed = newMap.get("btnpressed");
            String cdrmode = newMap.get("cdrmode");

            List<rowCDRListwithcount> _cdrdata = new ArrayList<>();
            daoCDR objcdr = new daoCDR();
            if (_btnpressed.replace("-", "\'").replace("@", ",").equalsIgnoreCase("fetchAll")) {
                // cdrmode must hold an integer string; Integer.parseInt throws
                // NumberFormatException otherwise, for example on an empty string or a missing
                // key.
                _cdrdata = objcdr.getCDRreportAll(starttime, endtime, _order, 0L, 0L, _search, _sort, _filterjsondata, Integer.parseInt(cdrmode));
            } else {
                _cdrdata = objcdr.getCDRreport(starttime, endtime, _order, 0L, 0L, _search, _sort, _filterjsondata, Integer.parseInt(cdrmode));
            }
            // First wrapper only; an empty wrapper list throws IndexOutOfBoundsException.
            List<rowCDR> _objrowCDRReport = _cdrdata.get(0).getRows();

            Integer _count = 1;
            for (rowCDR rowCDRReport : _objrowCDRReport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);

                columnValue = new entityColumns();
                // The Type heading is filled from direction and the Caller Extension Number
                // heading from caller_id_name.
                columnValue.setColumnHeading(rowCDRReport.getDirection());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getCaller_id_name());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getDestination_number());
                columns.add(columnValue);

                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getStart_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getEnd_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getDuration());
                columns.add(columnValue);
                columnValue = new entityColumns();
                // Pulse, PDD and MOS are converted with toString, so each must be non-null on
                // every row.
                columnValue.setColumnHeading(rowCDRReport.getCoral_pulse().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getAccountcode());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getHangup_cause());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getPdd_ms().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getRtp_audio_in_mos().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getRemote_caller_ip());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCDRReport.getRemote_callee_ip());
                columns.add(columnValue);
            }
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // CRM block: the rows are maps rather than typed rows, and a BMI label is worked out per
        // row before the cells are written.
        if (_reportType.equalsIgnoreCase("crmreport")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report From : " + newMap.get("crmfromdate") + " To " + newMap.get("crmtodate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent Id");
            columnNames.add("Agent Name");
            columnNames.add("Patient Name");
            columnNames.add("Contact Number");
            columnNames.add("Mobile Number");
            columnNames.add("Alt. Contact Number");
            columnNames.add("Email Id");
            columnNames.add("Address");
            columnNames.add("BMI Details");
            columnNames.add("Referred Doctor");
            columnNames.add("Referred Hospital");
            columnNames.add("Transferred To");
            columnNames.add("Agent Remarks");
            columnNames.add("Consultant Remarks");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            //build data table
            columns.clear();

            // The range comes from crmfromdate and crmtodate, the same keys shown in the headline.
            String starttime = newMap.get("crmfromdate");
            String endtime = newMap.get("crmtodate");
            // This weightclassification comes from the request map and filters the CRM query; the
            // threshold maps read below carry their own weightclassification entry, which supplies
            // the band labels.
            String weightclassification = newMap.get("weightclassification");

            daoAgents objagents = new daoAgents();
            // Each CRM row is a map from column name to value. A null value below becomes an
            // empty cell instead of a NullPointerException from toString.
            List<Map<String, Object>> _objrowCRMReport = objagents.getCRMReportdata(starttime, endtime, weightclassification);

            // AgentForm is used here only to read the BMI threshold table.
            AgentForm objbmi = new AgentForm();
            // The thresholds are copied into three parallel arrays in the order this list returns
            // them. That order affects the result: the Extremely Obese fallback compares against
            // the fromrange of the last entry.
            List<Map<String, Object>> listbmi = objbmi.getbmithreshold();
            double[] fromrange = new double[listbmi.size()];
            double[] torange = new double[listbmi.size()];
            String[] weighttype = new String[listbmi.size()];
            // bmiarray has one slot per CRM row, filled in the same order as _objrowCRMReport. A
            // row whose bmi is null skips the inner loop and keeps a null slot, which the output
            // step never reads because it writes an empty BMI cell for such rows.
            String[] bmiarray = new String[_objrowCRMReport.size()];
            int index = 0;
            // lowestfrom starts at Double.MAX_VALUE so the first threshold always lowers it; after
            // the loop it holds the smallest fromrange. For bands starting at 18.5 and 25 it ends
            // at 18.5.
            double lowestfrom = Double.MAX_VALUE;
            for (Map<String, Object> map : listbmi) {
                // fromrange and torange must be present and numeric: toString on a missing value
                // throws NullPointerException, and text such as abc makes parseDouble throw
                // NumberFormatException.
                fromrange[index] = Double.parseDouble(map.get("fromrange").toString());
                torange[index] = Double.parseDouble(map.get("torange").toString());
                weighttype[index] = (String) map.get("weightclassification");
                lowestfrom = Math.min(lowestfrom, fromrange[index]);
                index++;
            }
            // key advances once per CRM row whether or not a label was set, keeping bmiarray
            // aligned with the row order.
            int key = 0;

            // classify each record's BMI against the configured thresholds
            for (Map<String, Object> mapcrm : _objrowCRMReport) {
                // Threshold bands are tested in order and the loop stops at the first matching
                // band. A band is half-open: fromrange is inclusive and torange exclusive. A BMI
                // below the lowest fromrange is labelled Underweight, and a BMI above the last
                // band's fromrange is labelled Extremely Obese unless a band matches it. Take
                // bands [18.5, 25) "Band A" and [25, 30) "Band B", in that order. BMI 27 is first
                // set to Extremely Obese at band A, because 27 > 25, and band B then sets it to
                // "Band B". BMI 32 stays Extremely Obese. BMI 25 misses band A, is not above 25,
                // and becomes "Band B". BMI 10 is below 18.5 and becomes Underweight.
                for (int i = 0; mapcrm.get("bmi") != null && i < fromrange.length; i++) {
                    // The bmi value is parsed again for each comparison; a non-numeric bmi throws
                    // NumberFormatException on the first one and ends the report.
                    if (Double.parseDouble(mapcrm.get("bmi").toString()) >= fromrange[i] && Double.parseDouble(mapcrm.get("bmi").toString()) < torange[i]) {
                        bmiarray[key] = weighttype[i];
                        break;
                    } else if (Double.parseDouble(mapcrm.get("bmi").toString()) < lowestfrom) {
                        bmiarray[key] = "Underweight";
                    } else if (Double.parseDouble(mapcrm.get("bmi").toString()) > fromrange[fromrange.length - 1]) {
                        bmiarray[key] = "Extremely Obese";
                    }
                }
                key++;
            }

            // getindex walks bmiarray in step with this loop; both loops run over _objrowCRMReport
            // in the same order, so slot n belongs to row n.
            int getindex = 0;
            Integer _count = 1;
            for (Map<String, Object> rowCRMReport : _objrowCRMReport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("recordcreatedby") == null ? "" : rowCRMReport.get("recordcreatedby").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("agentname") == null ? "" : rowCRMReport.get("agentname").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("name") == null ? "" : rowCRMReport.get("name").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("contactnumber") == null ? "" : rowCRMReport.get("contactnumber").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("phonenumber") == null ? "" : rowCRMReport.get("phonenumber").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("alternatecontactnumber") == null ? "" : rowCRMReport.get("alternatecontactnumber").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("emailid") == null ? "" : rowCRMReport.get("emailid").toString());
                columns.add(columnValue);

                columnValue = new entityColumns();
                // The Address cell joins address, city, state and pincode with single spaces, each
                // missing part becoming empty. With only the city present, the cell holds the city
                // with one space before it and two after it.
                columnValue.setColumnHeading((rowCRMReport.get("address") == null ? "" : rowCRMReport.get("address").toString()) + " "
                        + (rowCRMReport.get("city") == null ? "" : rowCRMReport.get("city").toString()) + " "
                        + (rowCRMReport.get("state") == null ? "" : rowCRMReport.get("state").toString()) + " "
                        + (rowCRMReport.get("pincode") == null ? "" : rowCRMReport.get("pincode").toString()));

                columns.add(columnValue);
                columnValue = new entityColumns();
                // The BMI cell shows the number, a dash and the label found above for the same
                // row, so BMI 27 with the bands from the classification comment reads 27 - Band B.
                // A null bmi gives an empty cell.
                columnValue.setColumnHeading(rowCRMReport.get("bmi") == null ? "" : rowCRMReport.get("bmi").toString() + " - " + bmiarray[getindex]);

                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("referreddoctor") == null ? "" : rowCRMReport.get("referreddoctor").toString());

                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("referredhospital") == null ? "" : rowCRMReport.get("referredhospital").toString());

                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("transferto") == null ? "" : rowCRMReport.get("transferto").toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("agentremarks") == null ? "" : rowCRMReport.get("agentremarks").toString());

                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowCRMReport.get("doctorremarks") == null ? "" : rowCRMReport.get("doctorremarks").toString());
                columns.add(columnValue);
                getindex++;
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // ServiceWiseIVR block: one row per caller category, followed by a totals row whose
        // figures come from the request map.
        if (_reportType.equalsIgnoreCase("ServiceWiseIVR")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report From : " + newMap.get("fromdate") + " To " + newMap.get("toDate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Caller Category");
            columnNames.add("For Request of Account Statement");
            columnNames.add("To Reset Login Details of Partner Desk");
            columnNames.add("For Request of Mutual Fund Brokerage Bills");
            columnNames.add("For Last 3 Payment Details");
            columnNames.add("For Request of MutualFund Application Image");
            columnNames.add("For Request of DP Holding Statement");
            columnNames.add("To Reset Login Details of your Trading Account");
            columnNames.add("For Request of Exchange Transaction Confirmation Note");
            columnNames.add("To Reset TPIN");
            columnNames.add("For Request of DDSD Activation");
            columnNames.add("CML");
            columnNames.add("Total Calls");
            columnNames.add("Actual Calls");
            columnNames.add("No. of Calls on Agent");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);

            //build data table
            columns.clear();
            // The range comes from fromdate and toDate, the same keys used in the headline.
            String fromdate = newMap.get("fromdate");
            String todate = newMap.get("toDate");

            daoCallCenter _objservice = new daoCallCenter();
            // getservicewiseivrreport returns the rows directly, so an empty result still writes
            // the heading row and the totals row.
            List<rowservicewiseivrreport> _objservicewiseivr = _objservice.getservicewiseivrreport(fromdate, todate);

            Integer _count = 1;
            for (rowservicewiseivrreport rowServiceWiseIVRReport : _objservicewiseivr) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getCallercategory());
                columns.add(columnValue);
                columnValue = new entityColumns();
                // Every count is converted with toString, so each of the fourteen count getters
                // must return non-null on every row.
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofaccountstatement().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getToresetlogindetailsofpartnerdesk().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofmutualfundbrokeragebills().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForlast3paymentdetails().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofmutualfundapplicationimage().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofdpholdingstatement().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getToresetlogindetailsofyourtradingaccount().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofexchangetransactionconfirmationnote().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getToresettpin().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getForrequestofddsdactivation().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getCml().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getTotalcalls().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getActualcalls().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(rowServiceWiseIVRReport.getTrfrtoagent().toString());
                columns.add(columnValue);
            }
            // totals row
            entityColumns columnValue = new entityColumns();
            // The totals row continues the serial count, so after three data rows it is numbered
            // 4. Its second cell is the fixed label Total : and the 14 remaining cells come from
            // total keys in the parameter map, not from summing the rows here.
            columnValue.setColumnHeading("" + _count++);
            columns.add(columnValue);

            columnValue = new entityColumns();
            columnValue.setColumnHeading("Total : ");

            columns.add(columnValue);

            columnValue = new entityColumns();
            // A missing total key passes null as that cell's value; nothing here checks that the
            // 14 keys are present.
            columnValue.setColumnHeading(newMap.get("totalforrequestofaccountstatement"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totaltoresetlogindetailsofpartnerdesk"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforrequestofmutualfundbrokeragebills"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforlast3paymentdetails"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforrequestofmutualfundapplicationimage"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforrequestofdpholdingstatement"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totaltoresetlogindetailsofyourtradingaccount"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforrequestofexchangetransactionconfirmationnote"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totaltoresettpin"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalforrequestofddsdactivation"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalnoofcml"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalnoofcalls"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalactualcalls"));
            columns.add(columnValue);
            columnValue = new entityColumns();
            columnValue.setColumnHeading(newMap.get("totalnoofcallsonagent"));
            columns.add(columnValue);

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // agentloginlogout block: the headline shows a single date, the fromdate key, with no
        // range.
        if (_reportType.equalsIgnoreCase("agentloginlogout")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent ID");
            columnNames.add("Agent Name");
            columnNames.add("Extension");
            columnNames.add("Log Date");
            columnNames.add("Status");
            columnNames.add("Log Time");
            
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String fromdate = newMap.get("fromdate");
            String listagent = newMap.get("listagent");
            String _realtimemode = newMap.get("realtimemode");
            
            daoCallCenter _objcallcenter = new daoCallCenter();
            // listagent and realtimemode pass straight from the map, and the DAO returns the rows
            // directly, so an empty result writes only the heading row.
            List<rowAgent> _listagentloginlogout = _objcallcenter.getAgentLoginLogoutAll(fromdate, listagent, _realtimemode);
            Integer _count = 1;
            for (rowAgent row : _listagentloginlogout) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // Extension is converted with toString and must be non-null; the other six values
                // are passed as they are.
                columnValue.setColumnHeading(row.getExtension().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getLogdate());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStatus());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getLogtime());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // monthlyreport block: the headline shows the fromdate value, which holds a month and year
        // rather than a day.
        if (_reportType.equalsIgnoreCase("monthlyreport")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent");
            columnNames.add("Agent Name");
            columnNames.add("Calls Offered");
            columnNames.add("No Answer");
            columnNames.add("Answered");
            columnNames.add("Total Present Days");
            columnNames.add("Login Time");
            columnNames.add("Break Time");
            columnNames.add("Net Login Time");
            columnNames.add("Ring Time");
            columnNames.add("Talk Time");
            columnNames.add("Avg. Talk Time");
            columnNames.add("Break Time");
            columnNames.add("Dispose Time");
            columnNames.add("Idle Time");
            

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String fromdate = newMap.get("fromdate");
            String _foryear = "";
            // fromdate is given as month/year
            String _arr[] = fromdate.split("/");
            // A value without a slash leaves _arr with one element, so _arr[1] throws
            // ArrayIndexOutOfBoundsException; with more than one slash, only the first two parts
            // are used and the rest are ignored.
            String _formonth = _arr[0];
            _foryear = _arr[1];
            daoCallCenter _objcallcenter = new daoCallCenter();
            // Month and year are passed as the two text parts of fromdate, not parsed to numbers
            // here.
            List<rowAgent> _listmonthlyreport = _objcallcenter.getMonthlyAgentSummary(_formonth, _foryear);
            Integer _count = 1;
            for (rowAgent row : _listmonthlyreport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getOffercall().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNoanswer().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswered().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getPresentdays().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getLogintime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // Both Break Time headings, the 9th and 14th columns, are filled from
                // getBreaktime.
                columnValue.setColumnHeading(row.getBreaktime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNetlogintime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getRingtime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAvgtime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getBreaktime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDisposetime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // The Idle Time heading is filled from waittime, as in the daily report.
                columnValue.setColumnHeading(row.getWaittime().toString());
                columns.add(columnValue);
                
            }
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // dailyreport block: the same agent summary as the monthly one for a single date, without
        // the present-days and second break columns.
        if (_reportType.equalsIgnoreCase("dailyreport")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent");
            columnNames.add("Agent Name");
            columnNames.add("Calls Offered");
            columnNames.add("No Answer");
            columnNames.add("Answered");
            columnNames.add("Login Time");
            columnNames.add("Break Time");
            columnNames.add("Net Login Time");
            columnNames.add("Ring Time");
            columnNames.add("Talk Time");
            columnNames.add("Avg. Talk Time");
            columnNames.add("ACW Time");
            columnNames.add("Idle Time");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            //create the header row of the table
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String fromdate = newMap.get("fromdate");
            String _realtimemode = newMap.get("realtimemode");
            String _foryear = "";

            daoCallCenter _objcallcenter = new daoCallCenter();
            // fromdate and realtimemode come from the map, with an empty string as the second
            // argument.
            List<rowAgent> _listdailyreport = _objcallcenter.getDailyAgentSummary(fromdate,"", _realtimemode);

            Integer _count = 1;
            for (rowAgent row : _listdailyreport) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getOffercall().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNoanswer().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswered().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getLogintime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getBreaktime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNetlogintime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getRingtime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAvgtime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // The ACW Time heading is filled from disposetime and Idle Time from waittime.
                columnValue.setColumnHeading(row.getDisposetime().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getWaittime().toString());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // agentcalldataanalysis block: its range uses fromdate and the lowercase todate key,
        // unlike the billing and IVR service reports, which read toDate.
        if (_reportType.equalsIgnoreCase("agentcalldataanalysis")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent");
            columnNames.add("Agent Name");
            columnNames.add("Queue Name");
            columnNames.add("Campaign Name");
            columnNames.add("Caller ID");
            columnNames.add("Destination");
            columnNames.add("hangup Cause");
            columnNames.add("Start Stamp");
            columnNames.add("Answer Stamp");
            columnNames.add("End Stamp");
            columnNames.add("Talk Time");
            columnNames.add("Duration");
            columnNames.add("Call Status");
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            // Eight filter values pass straight from the map; missing keys pass null to the DAO.
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            String _abandoned = newMap.get("abandoned");
            String _answered = newMap.get("answered");
            String _agents = newMap.get("listagent");
            String _queue = newMap.get("listqueue");
            String _campaign = newMap.get("listcampaign");
            String _realtimemode = newMap.get("realtimemode");

            daoCallCenter _objcallcenter = new daoCallCenter();
            // Rows use the callcenter rowCDR type, written with its full package name because the
            // calls package's rowCDR is imported under the simple name.
            List<com.welrozo.web.app.callcenter.rowCDR> _listagentcalldata = _objcallcenter.getAgentCDRAnalysis(_fromdate, _todate, _abandoned, _answered, _agents, _queue, _campaign, _realtimemode);

            Integer _count = 1;
            for (com.welrozo.web.app.callcenter.rowCDR row : _listagentcalldata) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getQueuename());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCampaignname());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDestination_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getHangup_cause());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswer_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getEnd_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                // Talk Time is filled from billsec with toString, so billsec must be non-null;
                // duration is passed as it is.
                columnValue.setColumnHeading(row.getBillsec().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCallstatus());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // callercalldataanalysis uses the same headline, headings, filters and cell mapping as
        // agentcalldataanalysis.
        if (_reportType.equalsIgnoreCase("callercalldataanalysis")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Agent");
            columnNames.add("Agent Name");
            columnNames.add("Queue Name");
            columnNames.add("Campaign Name");
            columnNames.add("Caller ID");
            columnNames.add("Destination");
            columnNames.add("hangup Cause");
            columnNames.add("Start Stamp");
            columnNames.add("Answer Stamp");
            columnNames.add("End Stamp");
            columnNames.add("Talk Time");
            columnNames.add("Duration");
            columnNames.add("Call Status");
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            String _abandoned = newMap.get("abandoned");
            String _answered = newMap.get("answered");
            String _agents = newMap.get("listagent");
            String _queue = newMap.get("listqueue");
            String _campaign = newMap.get("listcampaign");
            String _realtimemode = newMap.get("realtimemode");

            daoCallCenter _objcallcenter = new daoCallCenter();
            // The only difference from the agent analysis is the DAO method: getCDRAnalysis
            // instead of getAgentCDRAnalysis.
            List<com.welrozo.web.app.callcenter.rowCDR> _listagentcalldata = _objcallcenter.getCDRAnalysis(_fromdate, _todate, _abandoned, _answered, _agents, _queue, _campaign, _realtimemode);

            Integer _count = 1;
            for (com.welrozo.web.app.callcenter.rowCDR row : _listagentcalldata) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getQueuename());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCampaignname());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDestination_number());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getHangup_cause());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswer_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getEnd_stamp());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getBillsec().toString());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCallstatus());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // agentperformancequeuewise block: one row per queue and agent, with a range taken from
        // fromdate and todate.
        if (_reportType.equalsIgnoreCase("agentperformancequeuewise")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Queue");
            columnNames.add("Agent ID");
            columnNames.add("Agent Name");
            columnNames.add("Offered");
            columnNames.add("No Answer");
            columnNames.add("Answered");
            columnNames.add("No. Of Days");
            columnNames.add("Total Ring Time");
            columnNames.add("Total Talk Time");
            columnNames.add("Avg. Talk Time");
            columnNames.add("ACW Time");
            columnNames.add("Avg. ACW Time");
            columnNames.add("Total Idle Time");
            columnNames.add("Total Break Time");
            columnNames.add("Total Login Time");
            columnNames.add("Net Login Time");
            // The seven bucket headings are filled in order from sec10 through sec60, and then
            // sec70, which sits under the > 60 Sec heading.
            columnNames.add("10 Sec");
            columnNames.add("20 Sec");
            columnNames.add("30 Sec");
            columnNames.add("40 Sec");
            columnNames.add("50 Sec");
            columnNames.add("60 Sec");
            columnNames.add("> 60 Sec");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            String _realtimemode = newMap.get("realtimemode");

            daoCallCenter _objcallcenter = new daoCallCenter();
            // Only the two dates and realtimemode filter this query; the rows come back directly,
            // with no wrapper.
            List<rowAgent> _listagentdata = _objcallcenter.getAgentPerformanceQueueWise(_fromdate, _todate, _realtimemode);
            
            Integer _count = 1;
            for (rowAgent row : _listagentdata) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getQueue());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getOffercall().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNoanswer().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswered().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getPresentdays().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // Ring, talk and dispose times, their averages, wait, break, login and net login
                // are set without toString, while the counts and the seven buckets use toString
                // and must be non-null.
                columnValue.setColumnHeading(row.getRingtime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAvgtime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDisposetime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAvgdisposetime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getWaittime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getBreaktime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getLogintime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getNetlogintime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec10().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec20().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec30().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec40().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec50().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec60().toString());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getSec70().toString());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // queueabandonedreport block: it reads the same eight filter keys as the call-data
        // analysis reports, though its headline shows only the dates.
        if (_reportType.equalsIgnoreCase("queueabandonedreport")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("Queue Name");
            columnNames.add("Agent ID");
            columnNames.add("Date Time");
            columnNames.add("Duration");
            columnNames.add("CLI");
            columnNames.add("Status");
            
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            String _abandoned = newMap.get("abandoned");
            String _answered = newMap.get("answered");
            String _agents = newMap.get("listagent");
            String _queue = newMap.get("listqueue");
            String _campaign = newMap.get("listcampaign");
            String _realtimemode = newMap.get("realtimemode");

            daoCallCenter _objcallcenter = new daoCallCenter();
            // Rows come back directly; an empty result writes only the heading row.
            List<com.welrozo.web.app.callcenter.rowCDR> _listqueuedata = _objcallcenter.getQueueAbandonedReport(_fromdate, _todate, _abandoned, _answered, _agents, _queue, _campaign, _realtimemode);

            Integer _count = 1;
            for (com.welrozo.web.app.callcenter.rowCDR row : _listqueuedata) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getQueuename());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentid());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // The Date Time heading is filled from start_stamp.
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCallstatus());
                columns.add(columnValue);
                
            }

            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // ACDDetail block, the first of three reports served by daoAcdMonitoring with a wrapper
        // around the rows.
        if (_reportType.equalsIgnoreCase("ACDDetail")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);;
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("ACDNo");
            columnNames.add("ACDName");
            columnNames.add("CallType");
            columnNames.add("CallerNumber");
            columnNames.add("StartDateTime");
            columnNames.add("EndDateTime");
            columnNames.add("Duration");
            columnNames.add("TalkTime");
            columnNames.add("AgentName");
            columnNames.add("AgentExtension");
            columnNames.add("Status");
            
            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            // This report reads the agents key, not the listagent key the call-centre reports use.
            String agents = newMap.get("agents");
            String abandoned = newMap.get("abandoned");
            String answered = newMap.get("answered");
            String cdrmode = newMap.get("cdrmode");

            List<rowagentrealtime> _objACDlist = new ArrayList<>();
            daoAcdMonitoring objAgents = new daoAcdMonitoring();
            List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<>();

            // getacdreportdetail_data takes answered before abandoned and sort before search; keep
            // each value in its position when editing. cdrmode must parse as an integer.
            _Listagentrealtimewithcount = objAgents.getacdreportdetail_data(_fromdate, _todate, agents, answered, abandoned, Integer.parseInt(cdrmode), _order, 0L, 0L, _sort, _search, _filterjsondata);

            // First wrapper only; an empty wrapper list throws IndexOutOfBoundsException.
            _objACDlist = _Listagentrealtimewithcount.get(0).getRows();
            Integer _count = 1;
            for (rowagentrealtime row : _objACDlist) {
                
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAcdno());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAcdname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCalltype());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getEnd_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentextension());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStatus());
                columns.add(columnValue);
            }
            
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }

        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // IVRDetail block: the same source and argument layout as ACDDetail, filtered by an
        // auto-attendant number instead of agents.
        if (_reportType.equalsIgnoreCase("IVRDetail")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("IVRNo");
            columnNames.add("CallType");
            columnNames.add("IVRCallType");
            columnNames.add("CallerNumber");
            columnNames.add("StartDateTime");
            columnNames.add("EndDateTime");
            columnNames.add("Duration");
            columnNames.add("TalkTime");
            columnNames.add("ACDNo");
            columnNames.add("AgentName");
            columnNames.add("AgentExtension");
            columnNames.add("Status");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            // The IVR number filter comes from the autoattendantno key.
            String autoattendantno = newMap.get("autoattendantno");
            String abandoned = newMap.get("abandoned");
            String answered = newMap.get("answered");
            String cdrmode = newMap.get("cdrmode");
            List<rowagentrealtime> _objACDlist = new ArrayList<>();
            daoAcdMonitoring objAgents = new daoAcdMonitoring();
            List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<>();
            // Same argument order as the ACD query, with autoattendantno where that call takes
            // agents; cdrmode must again parse as an integer.
            _Listagentrealtimewithcount = objAgents.getivrreportdetail_data(_fromdate, _todate, autoattendantno, answered, abandoned, Integer.parseInt(cdrmode), _order, 0L, 0L, _sort, _search, _filterjsondata);

            _objACDlist = _Listagentrealtimewithcount.get(0).getRows();
            Integer _count = 1;
            for (rowagentrealtime row : _objACDlist) {
                entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAutoattendantno());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCalltype());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getIvrcalltype());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getEnd_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // The ACDNo heading is filled from oc_group.
                columnValue.setColumnHeading(row.getOc_group());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentname());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAgentextension());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStatus());
                columns.add(columnValue);
                
            }
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        
        _reportType = _reportType.replace("-", "\'");
        _reportType = _reportType.replace("@", ",");
        // ExtensionPerformanceDetail block: the same source as ACDDetail, filtered by one
        // extension, with no answered or abandoned filters.
        if (_reportType.equalsIgnoreCase("ExtensionPerformanceDetail")) {
            if (isHeadline) {
                List<String> headline = new ArrayList<>();
                headline.add("Print Date Time:  " + _Dt);
                headline.add("Report For : " + newMap.get("fromdate") + " TO " + newMap.get("todate"));

                modelTables tableLayout = new modelTables(1, 0, 0, iFonts.smallNormalFont, table);
                tableLayout.setTableHeadlines(document, headline);
            }
            //Heading column Start
            List<entityColumns> columns = new ArrayList<>();
            List<String> columnNames = new ArrayList<>();
            columnNames.add("SNo.");
            columnNames.add("CallType");
            columnNames.add("Received/Dialed");
            columnNames.add("Extension");
            columnNames.add("Number");
            columnNames.add("StartDateTime");
            columnNames.add("AnswerDateTime");
            columnNames.add("EndDateTime");
            columnNames.add("Duration");
            columnNames.add("TalkTime");
            columnNames.add("Status");

            for (int i = 0; i < columnNames.size(); i++) {
                entityColumns column = new entityColumns();
                column.setColumnHeading(columnNames.get(i));
                columns.add(column);
            }
            modelTables tableColumns = new modelTables(1, 1, 0, iFonts.smallBoldFont, table);
            tableColumns.modelColumnList(document, table, columns);
            columns.clear();
            String _fromdate = newMap.get("fromdate");
            String _todate = newMap.get("todate");
            // The extension filter comes from the extension key.
            String extension = newMap.get("extension");
            String cdrmode = newMap.get("cdrmode");
            List<rowagentrealtime> _objACDlist = new ArrayList<>();
            
            daoAcdMonitoring objAgents = new daoAcdMonitoring();
            List<rowagentrealtimewithcount> _Listagentrealtimewithcount = new ArrayList<>();
            // First wrapper only after the call; cdrmode must parse as an integer.
            _Listagentrealtimewithcount = objAgents.getextensionperformance_detail(_fromdate, _todate, extension, Integer.parseInt(cdrmode), _order, 0L, 0L, _sort, _search, _filterjsondata);
           
            _objACDlist = _Listagentrealtimewithcount.get(0).getRows();
            Integer _count = 1;
            for (rowagentrealtime row : _objACDlist) {
                 entityColumns columnValue = new entityColumns();
                columnValue.setColumnHeading("" + _count++);
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCalltype());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                // The Received/Dialed heading is filled from ivrcalltype and the Number heading
                // from caller_id_number.
                columnValue.setColumnHeading(row.getIvrcalltype());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getExtension());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getCaller_id_number());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStart_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getAnswer_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getEnd_stamp());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getDuration());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getTalktime());
                columns.add(columnValue);
                
                columnValue = new entityColumns();
                columnValue.setColumnHeading(row.getStatus());
                columns.add(columnValue);
                
            }
            tableColumns.set_font(iFonts.smallNormal8Font);
            tableColumns.modelColumnList(document, table, columns);
            document.add(table);
            table.flushContent();
        }
        
        // Status is still 0 here; the report content has already been written into the document
        // passed in.
        return returnValue;
    }

    /**
     * Only the field name shortcode yields a non-empty value; any other name returns an empty
     * string, and a null name makes the String switch throw NullPointerException.
     */
    private String getSessionFieldValue(String fieldName) {
        String returnValue = "";
        SecurityContextHolder.getContext().getAuthentication();
        switch (fieldName) {
            case "shortcode":
                returnValue = "G1002";
                break;
        }
        return returnValue;
    }

    public String getRecursiveHeading() {
        return recursiveHeading;
    }

    public void setRecursiveHeading(String recursiveHeading) {
        this.recursiveHeading = recursiveHeading;
    }

    public String getControllingSessionFilter() {
        return controllingSessionFilter;
    }

    public void setControllingSessionFilter(String controllingSessionFilter) {
        this.controllingSessionFilter = controllingSessionFilter;
    }

    /**
     * lastColumnvalue is a primitive long, so it reads 0 until the setter is called.
     */
    public long getLastColumnvalue() {
        return lastColumnvalue;
    }

    public void setLastColumnvalue(long lastColumnvalue) {
        this.lastColumnvalue = lastColumnvalue;
    }

}
