/*
 * Builds and runs the PostgreSQL queries behind the call back report. The rows come from
 * callcenter.t_dynamicpopupdata records whose customer status is a call back, joined to campaign
 * and queue names and filtered by a scheduled day range, agents, queues, campaigns and optional
 * per-column JSON filters. The detail methods put the same derived table under count(*) for the
 * total and under the report column list, with order and paging, for the rows, and return both in
 * one rowcallbackreportwithcount. A mode flag picks one of two stores, or both; in that case
 * checkcdrdate_realtime_callcenter splits the range between them, and the two lists are merged,
 * sorted by orderByComparator and paged in memory. uploadpendingcallbackaslead turns chosen
 * callbacks into campaign leads and marks them so the detail reports show them as Lead Uploaded.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.billing.billingActionInfo;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.ListUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.beans.support.PropertyComparator;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daocallbackreport {
    /**
     * Supplies the two JdbcTemplates used below. In the merged mode, getCallcenterJdbcTemplate is
     * queried with the archived range and getCallcenterrealtimeJdbcTemplate with the realtime
     * range.
     */
    callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();
    
    /**
     * Returns the pending callbacks whose scheduled day falls within the given range, mapped by
     * cursorcallbackreport from getCallcenterJdbcTemplate. _agents, _queue and _campaign are comma
     * separated lists. An empty list adds no condition, and none of them may be null because
     * length() is called on each.
     */
    public List<rowcallbackreport> callbackreport(String _fromdate, String _todate,
            String _agents, String _queue, String _campaign) {
        // The inner query gives one row per call back record. callerid is the last 10 characters
        // of the phone number, and a null valuetype counts as 'q'. A 'q' row takes its queue id
        // from m_queue d, matched by systemname. An 'l' row treats a.queue as a campaign id and
        // takes its queue from that campaign's m_queue c. Only records whose recordlastmodifiedon,
        // used as the scheduled time, is not after now() get in. The outer query keeps Pending
        // rows only, and to_date drops the time of day, so both bounds compare whole days.
        String sql = "select callerid,"
                + " callbackactivatedby,"
                + " callbackactivatedon,"
                + " callbackscheduledon,"
                + "queue,"
                + "queuename ,"
                + " campaign ,"
                + "campaignname,"
                + " status,"
                + " cidname"
                + " from (select a.id,"
                + " right(a.phonenumber,10) callerid,"
                + " a.recordcreatedby callbackactivatedby,"
                + "a.recordcreatedon::timestamp(0) callbackactivatedon,"
                + " a.recordlastmodifiedon::timestamp(0) callbackscheduledon, "
                + " case when coalesce(a.valuetype,'q') = 'q' then"
                + " d.id::text else c.systemname::text end queue,"
                + " case when coalesce(a.valuetype,'q') = 'l' then"
                + " a.queue::text else ''::text end campaign,"
                + " a.valuetype queueorlead,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " 'Dialed' else case when coalesce(a.callback_isdialed,false) = false"
                + " and coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                + " 'Marked as Dialed' else 'Pending' end end status,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " '#dff0d8' else case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                + " '#fcf8e3' else case when (EXTRACT(EPOCH FROM (now()::timestamp(0)"
                + " - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then /*'#ecc1c1' */''"
                + " else '' end end end statuscolor,"
                + "a.callback_finalstatus,"
                + "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then "
                + "true else false end showdialingbtn,"
                + "coalesce(d.description,c.description) queuename,b.description campaignname,"
                + "case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue,0) else "
                + "'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname "
                + "from callcenter.t_dynamicpopupdata  a "
                + "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l'  "
                + "left join callcenter.m_queue c on b.queue::int = c.id "
                + "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
                + " where lower(coalesce(a.customerstatus,'')) in('call back','callback') and coalesce(a.recordcreatedby,'') <> '' "
                + " and coalesce(a.recordlastmodifiedon::text,'') <> '' and a.recordlastmodifiedon::timestamp <= now()::timestamp) a"
                + " where coalesce(a.status,'') = 'Pending' "
                + " and  to_date(a.callbackscheduledon::text,'YYYY-MM-DD HH24:MI:SS') between  to_date('" + escapeSqlLiteral(_fromdate) + "','YYYY-MM-DD HH24:MI:SS') and  to_date('" + escapeSqlLiteral(_todate) + "','YYYY-MM-DD HH24:MI:SS')";
        // Each list passes through quoteSqlList, so agent1, agent2 becomes 'agent1','agent2'
        // inside the IN clause. The condition refers to columns of the derived table alias a, not
        // of the base table.
        if (_agents.length() > 0) {
            sql = sql + " and a.callbackactivatedby in (" + quoteSqlList(_agents) + ") ";
        }
        if (_queue.length() > 0) {
            sql = sql + " and a.queue in (" + quoteSqlList(_queue) + ") ";
        }
        if (_campaign.length() > 0) {
            sql = sql + " and a.campaign in (" + quoteSqlList(_campaign) + ") ";
        }
        // After the outer where, every row is Pending, so the status key does not change the order
        // and rows come out by scheduled time, then by activation time.
        sql = sql + " order by a.status desc,a.callbackscheduledon,a.callbackactivatedon ";
        List<rowcallbackreport> returnValue = db
                .getCallcenterJdbcTemplate()
                .query(sql,
                        new cursorcallbackreport());
        return returnValue;
    }
    
    /**
     * Single-store form of callbackreportdetail: one count query and one paged row query, both on
     * getCallcenterJdbcTemplate whatever _realtimemode holds. The returned list holds one
     * rowcallbackreportwithcount carrying the total before paging and the page of rows.
     */
    public List<rowcallbackreportwithcount> callbackreportdetailOLD(String _fromdate, String _todate,
            String _agents, String _queue, String _campaign, String order, long limit, long offset, String sort, String search, String _filterjsondata, String _realtimemode) {
        List<rowcallbackreportwithcount> _rowcallbackreportwithcount = new ArrayList<rowcallbackreportwithcount>();
        String _sqlparam = "";
        Integer _totalCount = 0;
        // Outer column list. status gets ' - ' and callback_finalstatus appended when the row was
        // dialed and has a final status, so a dialed row with final status Busy shows Dialed -
        // Busy. The text ends with an open parenthesis that _sqlparam closes with ') a'.
        String sql = "select id,callerid,"
                + " callbackactivatedby,"
                + " callbackactivatedon,"
                + " callbackscheduledon,"
                + "queue,"
                + "queuename ,"
                + " campaign ,"
                + "campaignname,"
                + " status || case when coalesce(callback_finalstatus,'')<>'' and  coalesce(callback_isdialed,false)=true then ' - ' || coalesce(callback_finalstatus,'') else '' end status,"
                + " cidname,"
                + "callback_updatedby,"
                + "callback_updatedon"
                + " from ( ";
        // _sqlparam holds the derived table and every where condition, without select list, order
        // or paging. It can therefore follow either the report column list or 'select count(*)
        // from (' and give both the same set of rows. Here status adds Lead Uploaded for rows
        // marked by uploadpendingcallbackaslead. The outer where keeps a row that is Pending or
        // whose final status differs from the given literal. A non-Pending row with a null final
        // status compares to null and is dropped.
        _sqlparam = " select a.id, right(a.phonenumber,10) callerid,"
                + "a.recordcreatedby callbackactivatedby,"
                + "a.recordcreatedon::timestamp(0) callbackactivatedon,"
                + " a.recordlastmodifiedon::timestamp(0) callbackscheduledon, "
                + " case when coalesce(a.valuetype,'q') = 'q' then"
                + " d.id::text else c.systemname::text end queue,"
                + " case when coalesce(a.valuetype,'q') = 'l' then"
                + " a.queue::text else ''::text end campaign,"
                + " a.valuetype queueorlead,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " 'Dialed' else case when coalesce(a.callback_isdialed,false) = false"
                + " and coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')<>'Lead Uploaded' then"
                + " 'Marked as Dialed' when coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')='Lead Uploaded' then 'Lead Uploaded' else 'Pending' end end status,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " '#dff0d8' else case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                + " '#fcf8e3' else case when (EXTRACT(EPOCH FROM (now()::timestamp(0)"
                + " - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then /*'#ecc1c1' */''"
                + " else '' end end end statuscolor,"
                + "a.callback_finalstatus,coalesce(a.callback_isdialed,false) callback_isdialed,"
                + "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then "
                + "true else false end showdialingbtn,"
                + "coalesce(d.description,c.description) queuename,b.description campaignname,"
                + "case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue,0) else "
                + "'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname,"
                + "a.callback_updatedby,a.callback_updatedon::timestamp(0) "
                + "from callcenter.t_dynamicpopupdata  a "
                + "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l'  "
                + "left join callcenter.m_queue c on b.queue::int = c.id "
                + "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
                + " where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
                + " and coalesce(a.recordcreatedby,'') <> ''  "
                + " and coalesce(a.recordlastmodifiedon::text,'') <> '' and a.recordlastmodifiedon::timestamp <= now()::timestamp) a"
                + " where (coalesce(a.status,'') = 'Pending' or a.callback_finalstatus<>'resechdule') "
                + " and  to_date(a.callbackscheduledon::text,'YYYY-MM-DD HH24:MI:SS') between  to_date('" + escapeSqlLiteral(_fromdate) + "','YYYY-MM-DD HH24:MI:SS') and  to_date('" + escapeSqlLiteral(_todate) + "','YYYY-MM-DD HH24:MI:SS')";
        if (_agents.length() > 0) {
            _sqlparam = _sqlparam + " and a.callbackactivatedby in (" + quoteSqlList(_agents) + ") ";
        }
        if (_queue.length() > 0) {
            _sqlparam = _sqlparam + " and a.queue in (" + quoteSqlList(_queue) + ") ";
        }
        if (_campaign.length() > 0) {
            _sqlparam = _sqlparam + " and a.campaign in (" + quoteSqlList(_campaign) + ") ";
        }
        // Optional JSON object of column name to text, for example {"callerid":"987"}. It adds one
        // AND condition per entry against the derived table's columns.
        if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
            ObjectMapper mapper = new ObjectMapper();
            Map<String, String> _filtermap = null;
            try {
                _filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
                });
                for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
                    String key = entry.getKey();
                    // Keys go into the SQL unquoted, so any key that is not a plain identifier,
                    // optionally dotted, is skipped instead of being used.
                    if (!key.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
                        continue;
                    }
                    String value = escapeSqlLiteral(entry.getValue());
                    // The two schedule columns and end_stamp must match to the exact second
                    // through to_timestamp. Every other key is a case-insensitive substring match,
                    // so callerid with 987 becomes lower(callerid)::text like lower('%987%'). A %
                    // or _ inside the value keeps its LIKE meaning.
                    if(key.equalsIgnoreCase("callbackscheduledon")||key.equalsIgnoreCase("callbackactivatedon")||key.equalsIgnoreCase("end_stamp")){
                        _sqlparam = _sqlparam + " and (" + key + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
                    }
                    else{
                        _sqlparam = _sqlparam + " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
                    }
                }
            } catch (JsonParseException e) {
                // Malformed JSON throws inside readValue before the loop starts, so no JSON
                // condition is added and the report runs with the other conditions only.
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // _sqlparam already carries the derived table's closing ') a where ...', so this
            // prefix makes a complete count of the filtered rows, taken before order and paging.
            String _sqlcount = "select count(*) from (" + _sqlparam;
            // In this method, both values of _realtimemode count on getCallcenterJdbcTemplate.
            if (_realtimemode.equalsIgnoreCase("1")) {
                _totalCount = db.getCallcenterJdbcTemplate().queryForObject(_sqlcount, Integer.class);
            } else {
                _totalCount = db.getCallcenterJdbcTemplate().queryForObject(_sqlcount, Integer.class);
            }
        } catch (Exception ee) {
            // If the count fails, the stack trace is printed, _totalCount stays 0 and the rows are
            // still fetched.
            ee.printStackTrace();
            ee.getMessage();
        }
        // The row query wraps the outer column list around the same _sqlparam the count used, then
        // adds the order from orderByClause.
        sql = sql + _sqlparam;
        sql = sql + orderByClause(sort, order);
        // A limit of 0 or less fetches every row, and the offset is only sent together with a
        // positive limit.
        if (limit > 0) {
            sql = sql + " limit " + limit + " offset " + offset;
        }
        List<rowcallbackreport> returnValue = null;
        if (_realtimemode.equalsIgnoreCase("1")) {
            returnValue = db
                    .getCallcenterJdbcTemplate()
                    .query(sql,
                            new cursorcallbackdetailreport());
        } else {
            returnValue = db
                    .getCallcenterJdbcTemplate()
                    .query(sql,
                            new cursorcallbackdetailreport());
        }
        // Both results go into one wrapper, so the caller gets the unpaged total together with the
        // current page.
        _rowcallbackreportwithcount.add(new rowcallbackreportwithcount(_totalCount, returnValue));
        return _rowcallbackreportwithcount;
    }
    
    /**
     * Same report as callbackreportdetailOLD, with a choice of store. _realtimemode 1 reads
     * getCallcenterJdbcTemplate and 0 reads getCallcenterrealtimeJdbcTemplate. Any other value
     * reads both stores with ranges from checkcdrdate_realtime_callcenter and merges the results.
     * _realtimemode must not be null, and the returned list holds one rowcallbackreportwithcount.
     */
    public List<rowcallbackreportwithcount> callbackreportdetail(String _fromdate, String _todate,
            String _agents, String _queue, String _campaign, String order, long limit, long offset, String sort, String search, String _filterjsondata, String _realtimemode) {
        List<rowcallbackreportwithcount> _rowcallbackreportwithcount = new ArrayList<rowcallbackreportwithcount>();
        String _sqlparam = "";
        Integer _totalCount = 0;
        // These lists arrive with - in place of quotes and @ in place of commas. For example,
        // -agent1-@-agent2- turns into 'agent1','agent2', and quoteSqlList then strips and re-adds
        // the quotes, doubling any quote inside an item. The lists are quoted once here and used
        // as they are in every query below.
        _agents = quoteSqlList(_agents.replace("-", "'").replace("@", ","));
        _queue = quoteSqlList(_queue.replace("-", "'").replace("@", ","));
        _campaign = quoteSqlList(_campaign.replace("-", "'").replace("@", ","));
        String sql = "select id,callerid,"
                + " callbackactivatedby,"
                + " callbackactivatedon,"
                + " callbackscheduledon,"
                + "queue,"
                + "queuename ,"
                + " campaign ,"
                + "campaignname,"
                + " status || case when coalesce(callback_finalstatus,'')<>'' and  coalesce(callback_isdialed,false)=true then ' - ' || coalesce(callback_finalstatus,'') else '' end status,"
                + " cidname,"
                + "callback_updatedby,"
                + "callback_updatedon"
                + " from ( ";
        _sqlparam = " select a.id, right(a.phonenumber,10) callerid,"
                + "a.recordcreatedby callbackactivatedby,"
                + "a.recordcreatedon::timestamp(0) callbackactivatedon,"
                + " a.recordlastmodifiedon::timestamp(0) callbackscheduledon, "
                + " case when coalesce(a.valuetype,'q') = 'q' then"
                + " d.id::text else c.systemname::text end queue,"
                + " case when coalesce(a.valuetype,'q') = 'l' then"
                + " a.queue::text else ''::text end campaign,"
                + " a.valuetype queueorlead,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " 'Dialed' else case when coalesce(a.callback_isdialed,false) = false"
                + " and coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')<>'Lead Uploaded' then"
                + " 'Marked as Dialed' when coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')='Lead Uploaded' then 'Lead Uploaded' else 'Pending' end end status,"
                + " case when coalesce(a.callback_isdialed,false) = true then"
                + " '#dff0d8' else case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                + " '#fcf8e3' else case when (EXTRACT(EPOCH FROM (now()::timestamp(0)"
                + " - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then /*'#ecc1c1' */''"
                + " else '' end end end statuscolor,"
                + "a.callback_finalstatus,coalesce(a.callback_isdialed,false) callback_isdialed,"
                + "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then "
                + "true else false end showdialingbtn,"
                + "coalesce(d.description,c.description) queuename,b.description campaignname,"
                + "case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue,0) else "
                + "'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname,"
                + "a.callback_updatedby,a.callback_updatedon::timestamp(0) "
                + "from callcenter.t_dynamicpopupdata  a "
                + "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l'  "
                + "left join callcenter.m_queue c on b.queue::int = c.id "
                + "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
                + " where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
                + " and coalesce(a.recordcreatedby,'') <> ''  "
                + " and coalesce(a.recordlastmodifiedon::text,'') <> '' and a.recordlastmodifiedon::timestamp <= now()::timestamp) a"
                + " where (coalesce(a.status,'') = 'Pending' or a.callback_finalstatus<>'resechdule') "
                + " and  to_date(a.callbackscheduledon::text,'YYYY-MM-DD HH24:MI:SS') between  to_date('" + escapeSqlLiteral(_fromdate) + "','YYYY-MM-DD HH24:MI:SS') and  to_date('" + escapeSqlLiteral(_todate) + "','YYYY-MM-DD HH24:MI:SS')";
        // _filtersfrom marks where the filter conditions begin, so _filters below holds only the
        // agent, queue, campaign and JSON conditions, which the merged query reuses after its own
        // epoch range.
        int _filtersfrom = _sqlparam.length();
        if (_agents.length() > 0) {
            _sqlparam = _sqlparam + " and a.callbackactivatedby in (" + _agents + ") ";
        }
        if (_queue.length() > 0) {
            _sqlparam = _sqlparam + " and a.queue in (" + _queue + ") ";
        }
        if (_campaign.length() > 0) {
            _sqlparam = _sqlparam + " and a.campaign in (" + _campaign + ") ";
        }
        if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
            ObjectMapper mapper = new ObjectMapper();
            Map<String, String> _filtermap = null;
            
            try {
                _filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
                });
                
                for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
                    String key = entry.getKey();
                    // Keys rejected here are left out of _sqlparam and therefore also out of
                    // _filters, which the merged query reuses.
                    if (!key.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
                        continue;
                    }
                    String value = escapeSqlLiteral(entry.getValue());
                    // Same matching rules as in callbackreportdetailOLD: exact second for the
                    // schedule columns and end_stamp, substring match for any other key.
                    if(key.equalsIgnoreCase("callbackscheduledon")||key.equalsIgnoreCase("callbackactivatedon")||key.equalsIgnoreCase("end_stamp")){
                        _sqlparam = _sqlparam + " and (" + key + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
                    }
                    else{
                        _sqlparam = _sqlparam + " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
                    }
                    
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Taken after the JSON loop, so _filters ends where _sqlparam ends and contains every
        // condition added since _filtersfrom.
        String _filters = _sqlparam.substring(_filtersfrom);
        try {
            String _sqlcount = "select count(*) from (" + _sqlparam;
            // Mode 1 counts on getCallcenterJdbcTemplate and mode 0 on
            // getCallcenterrealtimeJdbcTemplate. Any other value, such as 2, goes to the merged
            // branch below.
            if (_realtimemode.equalsIgnoreCase("1")) {
                _totalCount = db.getCallcenterJdbcTemplate().queryForObject(_sqlcount, Integer.class);
            } else if (_realtimemode.equalsIgnoreCase("0")) {
                _totalCount = db.getCallcenterrealtimeJdbcTemplate().queryForObject(_sqlcount, Integer.class);
            } else {
               
                billingActionInfo _actioninfo = new billingActionInfo();
                _actioninfo = checkcdrdate_realtime_callcenter(_fromdate, _todate);
                Integer _realtimestartDate = Integer.valueOf(_actioninfo.getRealtimeStartDate());
                Integer _realtimeendDate = Integer.valueOf(_actioninfo.getRealtimeEndDate());
                Integer _archivedstartDate = Integer.valueOf(_actioninfo.getArchivedStartDate());
                Integer _archivedendDate = Integer.valueOf(_actioninfo.getArchivedEndDate());
                
                String sql1 = "";
                String _sqlparam1 = "";
                Integer _totalCount1 = 0;
                Integer _totalCount2 = 0;
                
                _sqlcount = "select count(*) from (" + _sqlparam;
                
                sql1 = "select id,callerid,"
                        + " callbackactivatedby,"
                        + " callbackactivatedon,"
                        + " callbackscheduledon,"
                        + "queue,"
                        + "queuename ,"
                        + " campaign ,"
                        + "campaignname,"
                        + " status || case when coalesce(callback_finalstatus,'')<>'' and  coalesce(callback_isdialed,false)=true then ' - ' || coalesce(callback_finalstatus,'') else '' end status,"
                        + " cidname,"
                        + "callback_updatedby,"
                        + "callback_updatedon"
                        + " from ( ";
                _sqlparam1 = " select a.id, right(a.phonenumber,10) callerid,"
                        + "a.recordcreatedby callbackactivatedby,"
                        + "a.recordcreatedon::timestamp(0) callbackactivatedon,"
                        + " a.recordlastmodifiedon::timestamp(0) callbackscheduledon, "
                        + " case when coalesce(a.valuetype,'q') = 'q' then"
                        + " d.id::text else c.systemname::text end queue,"
                        + " case when coalesce(a.valuetype,'q') = 'l' then"
                        + " a.queue::text else ''::text end campaign,"
                        + " a.valuetype queueorlead,"
                        + " case when coalesce(a.callback_isdialed,false) = true then"
                        + " 'Dialed' else case when coalesce(a.callback_isdialed,false) = false"
                        + " and coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')<>'Lead Uploaded' then"
                        + " 'Marked as Dialed' when coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')='Lead Uploaded' then 'Lead Uploaded' else 'Pending' end end status,"
                        + " case when coalesce(a.callback_isdialed,false) = true then"
                        + " '#dff0d8' else case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                        + " '#fcf8e3' else case when (EXTRACT(EPOCH FROM (now()::timestamp(0)"
                        + " - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then /*'#ecc1c1' */''"
                        + " else '' end end end statuscolor,"
                        + "a.callback_finalstatus,coalesce(a.callback_isdialed,false) callback_isdialed,"
                        + "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then "
                        + "true else false end showdialingbtn,"
                        + "coalesce(d.description,c.description) queuename,b.description campaignname,"
                        + "case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue,0) else "
                        + "'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname,"
                        + "a.callback_updatedby,a.callback_updatedon::timestamp(0) "
                        + "from callcenter.t_dynamicpopupdata  a "
                        + "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l'  "
                        + "left join callcenter.m_queue c on b.queue::int = c.id "
                        + "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
                        + " where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
                        + " and coalesce(a.recordcreatedby,'') <> ''  "
                        + " and coalesce(a.recordlastmodifiedon::text,'') <> '' and a.recordlastmodifiedon::timestamp <= now()::timestamp) a"
                        + " where (coalesce(a.status,'') = 'Pending' or a.callback_finalstatus<>'resechdule') "
                        + " and  to_date(a.callbackscheduledon::text,'YYYY-MM-DD HH24:MI:SS') between  to_date('" + escapeSqlLiteral(_fromdate) + "','YYYY-MM-DD HH24:MI:SS') and  to_date('" + escapeSqlLiteral(_todate) + "','YYYY-MM-DD HH24:MI:SS')";
                if (_agents.length() > 0) {
                    _sqlparam1 = _sqlparam1 + " and a.callbackactivatedby in (" + _agents + ") ";
                }
                if (_queue.length() > 0) {
                    _sqlparam1 = _sqlparam1 + " and a.queue in (" + _queue + ") ";
                }
                if (_campaign.length() > 0) {
                    _sqlparam1 = _sqlparam1 + " and a.campaign in (" + _campaign + ") ";
                }
                // Filter here
                if (null != _filterjsondata && !_filterjsondata.isEmpty()) {
                    ObjectMapper mapper = new ObjectMapper();
                    Map<String, String> _filtermap = null;
                    
                    try {
                        _filtermap = mapper.readValue(_filterjsondata, new TypeReference<HashMap<String, String>>() {
                        });
                        
                        for (Map.Entry<String, String> entry : _filtermap.entrySet()) {
                            String key = entry.getKey();
                            String value = escapeSqlLiteral(entry.getValue());
                            
                            if(key.equalsIgnoreCase("callbackscheduledon")||key.equalsIgnoreCase("callbackactivatedon")||key.equalsIgnoreCase("end_stamp")){
                        _sqlparam1 = _sqlparam1 + " and (" + key + "::TIMESTAMP  = to_timestamp('" + value + "','YYYY-MM-DD HH24:MI:SS')) ";
                    }
                    else{
                        _sqlparam1 = _sqlparam1 + " and (lower(" + key + ")::text like lower('%" + value + "%'::text)) ";
                    }
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                
                _totalCount = 0;
                _totalCount1 = 0;
                _totalCount2 = 0;
                
                // The same _sqlcount runs on both stores and the two counts are added. It is
                // filtered by the day range, not by the store ranges. When the merged rows are
                // fetched below, this total is replaced by the merged list size.
                _totalCount1 = db.getCallcenterrealtimeJdbcTemplate().queryForObject(_sqlcount, Integer.class);
                _totalCount2 = db.getCallcenterJdbcTemplate().queryForObject(_sqlcount, Integer.class);
                _sqlcount = "select count(*) from (" + _sqlparam1;
                _totalCount = _totalCount1 + _totalCount2;
            }
        } catch (Exception ee) {
            // Any exception in the count, including one from either store or from the range
            // lookup, leaves _totalCount at 0. The rows are still fetched, and in the merged mode
            // the total is set again from the merged list.
            ee.printStackTrace();
            ee.getMessage();
        }
        sql = sql + _sqlparam;
        sql = sql + orderByClause(sort, order);
        if (limit > 0) {
            sql = sql + " limit " + limit + " offset " + offset;
        }
        List<rowcallbackreport> returnValue = null;
        // Modes 1 and 0 run the full SQL on one store, with order, limit and offset applied by the
        // database.
        if (_realtimemode.equalsIgnoreCase("1")) {
            returnValue = db
                    .getCallcenterJdbcTemplate()
                    .query(sql,
                            new cursorcallbackdetailreport());
        } else if (_realtimemode.equalsIgnoreCase("0")) {
            returnValue = db
                    .getCallcenterrealtimeJdbcTemplate()
                    .query(sql,
                            new cursorcallbackdetailreport());
        } else {
            // The merged mode asks the database how the requested range splits into a realtime
            // part and an archived part. The bounds are compared below with the epoch seconds of
            // callbackscheduledon.
            billingActionInfo _actioninfo = new billingActionInfo();
            _actioninfo = checkcdrdate_realtime_callcenter(_fromdate, _todate);
            Integer _realtimestartDate = _actioninfo.getRealtimeStartDate();
            Integer _realtimeendDate = _actioninfo.getRealtimeEndDate();
            Integer _archivedstartDate = _actioninfo.getArchivedStartDate();
            Integer _archivedendDate = _actioninfo.getArchivedEndDate();
            
            String sql1 = "";
            String _sqlparam1 = "";
            String _sqlcount = "select count(*) from (" + _sqlparam1;
            
            sql1 = "select id,callerid,"
                    + " callbackactivatedby,"
                    + " callbackactivatedon,"
                    + " callbackscheduledon,"
                    + "queue,"
                    + "queuename ,"
                    + " campaign ,"
                    + "campaignname,"
                    + " status || case when coalesce(callback_finalstatus,'')<>'' and  coalesce(callback_isdialed,false)=true then ' - ' || coalesce(callback_finalstatus,'') else '' end status,"
                    + " cidname,"
                    + "callback_updatedby,"
                    + "callback_updatedon"
                    + " from ( ";
            _sqlparam1 = " select a.id, right(a.phonenumber,10) callerid,"
                    + "a.recordcreatedby callbackactivatedby,"
                    + "a.recordcreatedon::timestamp(0) callbackactivatedon,"
                    + " a.recordlastmodifiedon::timestamp(0) callbackscheduledon, "
                    + " case when coalesce(a.valuetype,'q') = 'q' then"
                    + " d.id::text else c.systemname::text end queue,"
                    + " case when coalesce(a.valuetype,'q') = 'l' then"
                    + " a.queue::text else ''::text end campaign,"
                    + " a.valuetype queueorlead,"
                    + " case when coalesce(a.callback_isdialed,false) = true then"
                    + " 'Dialed' else case when coalesce(a.callback_isdialed,false) = false"
                    + " and coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')<>'Lead Uploaded' then"
                    + " 'Marked as Dialed' when coalesce(a.callback_ismanualmarkedasdialed,false) = true and coalesce(a.callback_finalstatus,'')='Lead Uploaded' then 'Lead Uploaded' else 'Pending' end end status,"
                    + " case when coalesce(a.callback_isdialed,false) = true then"
                    + " '#dff0d8' else case when coalesce(a.callback_ismanualmarkedasdialed,false) = true then"
                    + " '#fcf8e3' else case when (EXTRACT(EPOCH FROM (now()::timestamp(0)"
                    + " - a.recordlastmodifiedon::timestamp(0))))::numeric > 0 then /*'#ecc1c1' */''"
                    + " else '' end end end statuscolor,"
                    + "a.callback_finalstatus,coalesce(a.callback_isdialed,false) callback_isdialed,"
                    + "case when (coalesce(a.callback_isdialed,false) = false and coalesce(a.callback_ismanualmarkedasdialed,false) = false) then "
                    + "true else false end showdialingbtn,"
                    + "coalesce(d.description,c.description) queuename,b.description campaignname,"
                    + "case when coalesce(a.valuetype,'q') = 'q' then 'qid:' || coalesce(a.queue,0) else "
                    + "'leadid:' || coalesce(a.queue::int,0) || '_dialid:' || coalesce(a.id::int,0) end cidname,"
                    + "a.callback_updatedby,a.callback_updatedon::timestamp(0) "
                    + "from callcenter.t_dynamicpopupdata  a "
                    + "left join callcenter.m_campaign b on a.queue::int = b.id and coalesce(a.valuetype,'q') = 'l'  "
                    + "left join callcenter.m_queue c on b.queue::int = c.id "
                    + "left join callcenter.m_queue d on a.queue::text = d.systemname and coalesce(a.valuetype,'q') = 'q' "
                    + " where lower(coalesce(a.customerstatus,'')) in('call back','callback') "
                    + " and coalesce(a.recordcreatedby,'') <> ''  "
                    + " and coalesce(a.recordlastmodifiedon::text,'') <> '' and a.recordlastmodifiedon::timestamp <= now()::timestamp) a"
                    + " where (coalesce(a.status,'') = 'Pending' or a.callback_finalstatus<>'resechdule') "
                    + " and ";
            // The day-range condition used by the other queries is replaced here by a bound epoch
            // range, followed by _filters, so each store returns only the rows within its own part
            // of the range.
            _sqlparam1 = _sqlparam1 + " extract(epoch from a.callbackscheduledon) between ? and ? " + _filters;
            sql1 = sql1 + _sqlparam1;
            // The SQL order sorts each store's list on its own, and no limit is added, because
            // paging has to wait until the two lists are joined.
            sql1 = sql1 + orderByClause(sort, order);
            // Prints the merged SQL, with its ? placeholders, to standard output on every call in
            // this mode.
            System.out.println("SQL :" + sql1);
            List<rowcallbackreport> returnValue1;
            List<rowcallbackreport> returnValue2;
            // One SQL text runs twice with different bind values: the realtime store with the
            // realtime bounds, and the getCallcenterJdbcTemplate store with the archived bounds.
            returnValue1 = db
                    .getCallcenterrealtimeJdbcTemplate()
                    .query(sql1, new Object[]{_realtimestartDate, _realtimeendDate}, new cursorcallbackdetailreport());
            returnValue2 = db
                    .getCallcenterJdbcTemplate()
                    .query(sql1, new Object[]{_archivedstartDate, _archivedendDate}, new cursorcallbackdetailreport());
            List<rowcallbackreport> returnValueFinal = null;
            // ListUtils.union builds a new list with the second list appended to the first and
            // keeps duplicates. A record returned by both stores therefore appears twice, and the
            // two orders are only concatenated, which is why the sort follows.
            returnValueFinal = ListUtils.union(returnValue1, returnValue2);
            // orderByComparator repeats the SQL order, so the joined list reads as one sorted
            // result.
            returnValueFinal.sort(orderByComparator(sort, order));
            // The total counts the merged rows before paging and replaces the summed count from
            // the count step.
            _totalCount = returnValueFinal.size();
            if (limit > 0) {
                // Paging happens in memory. With 25 rows, offset 20 and limit 10, the page is rows
                // 20 to 24. With offset 30, both ends clamp to 25, giving an empty page instead of
                // an exception.
                returnValueFinal = returnValueFinal.subList((int) Math.min(offset, returnValueFinal.size()), (int) Math.min(offset + limit, returnValueFinal.size()));
            }
            returnValue = returnValueFinal;
        }
        _rowcallbackreportwithcount.add(new rowcallbackreportwithcount(_totalCount, returnValue));
        return _rowcallbackreportwithcount;
    }
    
    /**
     * Turns selected pending callbacks into leads of campaign campaignid. phonenumberlist is a
     * JSON array of pairs, each holding the phone number first and the t_dynamicpopupdata id
     * second, for example [["<number>","42"]]. Returns status 0 with a success message, or status
     * 1 with the exception's message.
     */
    public actionInfo uploadpendingcallbackaslead(String phonenumberlist, Integer campaignid) {
        actionInfo _actionInfo = new actionInfo();
        Authentication auth = SecurityContextHolder.getContext()
                .getAuthentication();
        // The uploader is the authenticated user's name. This line runs outside the try, so with
        // no authentication the exception reaches the caller instead of the returned actionInfo.
        String _uploadedBy = auth.getName();
        String _description = "";
        // One uuid tags every row inserted in this call and is the only argument passed to
        // fn_uploadlead at the end.
        final String uuid = UUID.randomUUID().toString();
        String _callback_status = "Lead Uploaded";
        
        try {
            ObjectMapper mapper = new ObjectMapper();
            
            // Each inner array needs at least two entries. A shorter one throws
            // ArrayIndexOutOfBoundsException, which stops the loop and is reported as status 1.
            String[][] _phonenumber = mapper.readValue(phonenumberlist, String[][].class);
            for (int i = 0; i < _phonenumber.length; i++) {
                // Inserting into t_uploadleaddata to process by
                // fn_uploadlead
                String sql = "insert into callcenter.t_uploadleaddata (recordcreatedby,description,phonenumber,referid,uuid,valuetype,insertedreferenceid) values(?,?,?,?,?,?,?) ";
                
                // valuetype is the char 'l', the same code the report queries use for campaign
                // rows, and the callback record id goes into insertedreferenceid.
                Object[] param = {_uploadedBy, _description,
                    _phonenumber[i][0], campaignid, uuid, 'l',
                    _phonenumber[i][1]};
                
                // The types line up with param by position: VARCHAR for uploader, description and
                // phone, INTEGER for the campaign id, OTHER for the uuid, CHAR for 'l' and INTEGER
                // for the record id.
                int[] type = {java.sql.Types.VARCHAR, java.sql.Types.VARCHAR,
                    java.sql.Types.VARCHAR, java.sql.Types.INTEGER, // uuid
                    java.sql.Types.OTHER,
                    java.sql.Types.CHAR,
                    java.sql.Types.INTEGER};
                int row = db.getCallcenterJdbcTemplate().update(sql, param, type);
                // Update the t_dynamicpopupdata with callback_finalstatus to
                // "Lead Uploaded" and callback_ismanualmarkedasdialed to true
                sql = "update callcenter.t_dynamicpopupdata set callback_finalstatus=?,callback_ismanualmarkedasdialed=? where id=?";
                // Marking the record as manually dialed with final status Lead Uploaded makes the
                // detail reports show it as Lead Uploaded and drops it from callbackreport's
                // Pending rows.
                Object[] param1 = {_callback_status, true, _phonenumber[i][1]};
                
                int[] type1 = {java.sql.Types.VARCHAR, java.sql.Types.BOOLEAN,
                    java.sql.Types.INTEGER
                };
                row = db.getCallcenterJdbcTemplate().update(sql, param1, type1);
                
            }
            
            // fn_uploadlead runs once, with the batch uuid, after every pair has been inserted and
            // updated. An exception at any pair skips this call.
            db.getCallcenterJdbcTemplate().execute(new CallableStatementCreator() {
                @Override
                public CallableStatement createCallableStatement(Connection con)
                        throws SQLException {
                    CallableStatement cs = con
                            .prepareCall("{call callcenter.fn_uploadlead(?)}");
                    cs.setString(1, uuid);
                    return cs;
                }
            }, new CallableStatementCallback<Object>() {
                @Override
                public Object doInCallableStatement(CallableStatement cs)
                        throws SQLException {
                    cs.execute();
                    return null;
                }
            });
            _actionInfo.setStatus(0);
            _actionInfo.setMessage("Call Back Data Uploaded as Lead Successfully");
        } catch (Exception e) {
            _actionInfo.setStatus(1);
            _actionInfo.setMessage(e.getMessage());
        }
        
        return _actionInfo;
    }
    
    /**
     * Asks callcenter.fn_checkrealtimedate_callcenter3 how the given range maps onto the realtime
     * and archived stores, and copies its single result row into a billingActionInfo. queryForMap
     * requires exactly one row. Any exception sets status 1 and a fixed message, and this method
     * then sets no range field.
     */
    public billingActionInfo checkcdrdate_realtime_callcenter(String _fromdate, String _todate) {
        billingActionInfo _actioninfo = new billingActionInfo();
        String sql = "select status,message,realtimeStartDate,realtimeEndDate,archivedStartDate,archivedEndDate from callcenter.fn_checkrealtimedate_callcenter3(?,?)";
        try {
            // Spring's queryForMap returns a case-insensitive map, so the camel-case keys still
            // find the columns that PostgreSQL returns in lower case.
            Map<String, Object> out = db.getCallcenterJdbcTemplate().queryForMap(sql, new Object[]{_fromdate, _todate});
            // The casts require integer columns from the function. A bigint or numeric value would
            // throw ClassCastException and end in the catch.
            _actioninfo.setStatus((Integer) out.get("status"));
            _actioninfo.setMessage((String) out.get("message"));
            _actioninfo.setRealtimeStartDate((Integer) out.get("realtimeStartDate"));
            _actioninfo.setRealtimeEndDate((Integer) out.get("realtimeEndDate"));
            _actioninfo.setArchivedStartDate((Integer) out.get("archivedStartDate"));
            _actioninfo.setArchivedEndDate((Integer) out.get("archivedEndDate"));
        } catch (Exception ex) {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Error at checkcdrdate_realtime_callcenter");
        }
        
        return _actioninfo;
    }
    
    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // For example, O'Neil becomes O''Neil, which PostgreSQL reads back as O'Neil inside a
        // quoted literal. null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
    
    // Rebuilds a comma separated value list as single quoted SQL literals
    private static String quoteSqlList(String list) {
        // An empty list stays empty, and each caller then adds no IN condition.
        if (list.length() == 0) {
            return list;
        }
        StringBuilder sb = new StringBuilder();
        // Items are split on every comma, so a value containing a comma becomes two items, and
        // trailing empty items are dropped by split. An item already wrapped in quotes loses them
        // and has its doubled quotes undone first. So 'x''y' and x'y both end up as 'x''y', and
        // quoting a list twice gives the same output.
        for (String item : list.split(",")) {
            item = item.trim();
            if (item.length() > 1 && item.startsWith("'") && item.endsWith("'")) {
                item = item.substring(1, item.length() - 1).replace("''", "'");
            }
            sb.append(sb.length() > 0 ? "," : "").append("'").append(escapeSqlLiteral(item)).append("'");
        }
        return sb.toString();
    }
    
    // Builds an order by clause from a column name and a sort direction
    private static String orderByClause(String sort, String order) {
        // A sort value that is not a plain, optionally dotted identifier is replaced by the
        // default three-column order. The direction attaches only to the last column, so the
        // default with order desc gives order by a.status
        // desc,a.callbackscheduledon,a.callbackactivatedon desc. Any order other than desc, null
        // included, gives asc.
        String column = sort != null && sort.matches("[A-Za-z_][A-Za-z0-9_.]*") ? sort : "a.status desc,a.callbackscheduledon,a.callbackactivatedon";
        return " order by " + column + (order != null && "desc".equalsIgnoreCase(order.trim()) ? " desc" : " asc");
    }

    /** Orders the rows of both stores together as orderByClause orders the rows of one. */
    private static Comparator<rowcallbackreport> orderByComparator(String sort, String order) {
        // Starts from a comparator that ties every pair, so each term can be chained with
        // thenComparing. Each term drops any prefix up to the last dot and reads that property
        // from rowcallbackreport, ignoring case for strings, ascending unless the term ends in
        // desc. For the default order with order asc, this gives status descending, then
        // callbackscheduledon ascending, then callbackactivatedon ascending.
        Comparator<rowcallbackreport> comparator = (a, b) -> 0;
        for (String term : orderByClause(sort, order).substring(" order by ".length()).split(",")) {
            String[] words = term.trim().split(" ");
            comparator = comparator.thenComparing(new PropertyComparator<rowcallbackreport>(
                    words[0].substring(words[0].lastIndexOf('.') + 1), true, words.length == 1 || !words[1].equals("desc")));
        }
        return comparator;
    }
}
