/*
 * Reads and writes the alert SMS receiver table through the switch JDBC template. It reads user
 * groups and users from the users database and categories from the NMS database in order to build
 * and label receivers. Listing fetches the receivers and then fills in each one's category name
 * from getcategory. Adding expands the chosen user groups into member contacts, merges in users
 * sent as a JSON array, and inserts one receiver per contact number not yet present for the
 * category. Update and delete act on one row by id or on the whole table, and every writer returns
 * an actionInfo.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.nms.databaseUtilities;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoalertsmsreceivers {
  /**
   * Supplies the switch, users and NMS JDBC templates used below; each DAO instance builds its
   * own.
   */
  databaseUtilities db = new databaseUtilities();
 
   /**
    * Returns every receiver ordered by id, with active rendered as Yes/No, and then labels each
    * receiver with the category name whose id matches.
    */
   public List<rowalertsmsreceivers> getreceiversdata() {
        List<rowalertsmsreceivers> alertsmsreceiver = new ArrayList<>(); 
        
      List<rowalertsmsreceivers> returnValue;
      // coalesce(active,'f') maps a null flag to No, and any non-false value gives Yes.
      returnValue = db.getSwitchJdbcTemplate().query("select id,destinationname,destinationnumber,rank,categoryid,case when coalesce(active,'f')<> 'f' then 'Yes' else 'No' end as active,email_id from m_alertsmsreceivers order by id", new cursoralertsmsreceivers()); 
          
        if (returnValue != null && returnValue.size() > 0) {
            alertsmsreceiver.addAll(returnValue);
        }
        
        // Nested scan: for each receiver, the first category with an equal id supplies the name
        // and ends the inner loop; a receiver with no matching category gets no name set.
        List<NMSaddCategory> _categoeylist = getcategory();
        // The names are set on the objects in returnValue, which are the same objects addAll put
        // into alertsmsreceiver, so the returned list carries them.
        for (rowalertsmsreceivers _rowalertsmsreceivers : returnValue) {
            for (NMSaddCategory nmSaddCategory : _categoeylist) {
            
                if (_rowalertsmsreceivers.getCategoryid().equals(nmSaddCategory.getCategoryid())) {
                
                    _rowalertsmsreceivers.setCategoryname(nmSaddCategory.getCategoryname());
                    
                    break;
                }
            
            }
        
        }
        
        return alertsmsreceiver;
    }
   /**
    * Collects the contacts to register for row's category, then inserts each contact whose number
    * is not yet a receiver in that category; status 0 on success, 1 with the exception message on
    * any failure.
    */
   public  actionInfo addalertsmsreceivers(rowalertsmsreceivers row)
   {
      String _sql = "";
        actionInfo _ActionInfo = new actionInfo();
        try{
           
        String _createdby="";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        // anonymous users leave the creator empty
        if (!(auth instanceof AnonymousAuthenticationToken)) {
            _createdby=SecurityContextHolder.getContext().getAuthentication().getName();
            
        }
           List<rowalertsmsreceivers> usergroupcontact = new ArrayList<>();
          // Splits each user's comma-separated usergroup text into one row per group, keeps the
          // rows whose group is in the requested list and whose contact number has at least ten
          // characters, and distinct drops repeated rows.
          _sql="select distinct contactno,description,username,emailid from (select contactno,description,username,emailid,unnest(string_to_array(usergroup::text,','::text)) usergroup from m_user) a" +" "+ " where a.usergroup=any(?::text[]) and length(coalesce(a.contactno,''))>=10";
      // The comma-separated group codes are wrapped in braces to form an array literal, e.g. "a,b"
      // becomes "{a,b}", which the query casts to text[] for = any.
      List<rowalertsmsreceivers> returnusergroupcontact = db.getUsersJdbcTemplate().query(_sql, new cursorgroupcontact(), "{" + row.getUsergroup() + "}");
      if (returnusergroupcontact != null && returnusergroupcontact.size() > 0)
          usergroupcontact.addAll(returnusergroupcontact);
      
     // users is JSON text for an array of string arrays, each inner array read as contactno,
     // description, username, emailid in that order; an inner array with fewer than four entries
     // throws and ends in status 1.
     if (row.getUsers() != null && row.getUsers().length() > 0) {
                ObjectMapper mapper = new ObjectMapper();

                String[][] _userscontact;
                _userscontact = mapper.readValue(row.getUsers(), String[][].class);
               

                for (int i = 0; i < _userscontact.length; i++) {
                    rowalertsmsreceivers _rowuser = new rowalertsmsreceivers();
                    _rowuser.setContactno(_userscontact[i][0]);
                    _rowuser.setDescription(_userscontact[i][1]);
                    _rowuser.setUsername(_userscontact[i][2]);
                    _rowuser.setEmail_id(_userscontact[i][3]);
                    if (returnusergroupcontact != null && returnusergroupcontact.size() > 0) {
                        for (rowalertsmsreceivers _usergroupcontact : returnusergroupcontact) {
                            if (!_usergroupcontact.getContactno().equalsIgnoreCase(_userscontact[i][0])) {
                                usergroupcontact.add(_rowuser);
                            }
                            if (!_usergroupcontact.getUsername().equalsIgnoreCase(_userscontact[i][2])) {
                                usergroupcontact.add(_rowuser);
                            }

                        }
                    } else {
                        usergroupcontact.add(_rowuser);
                    }

                }
            }
    // Nothing to insert: the method returns status 1 with a message before any statement runs.
    if(usergroupcontact != null && usergroupcontact.size()==0)
             {
                 
                _ActionInfo.setStatus(1);
                _ActionInfo.setMessage("No Contact Number Found for Submission. => ");
                return _ActionInfo; 
            }
          for (rowalertsmsreceivers rowalertsmsreceivers1 : usergroupcontact) {
                
             // Counts the existing receivers with this number in the target category, and only a
             // zero count inserts. Re-submitting a contact for the same category therefore adds
             // nothing. A number repeated in usergroupcontact is stored once, because the later
             // count sees the earlier insert.
             _sql="select count(*) from m_alertsmsreceivers  where destinationnumber=? and categoryid=?";
        
        Object[] params = {rowalertsmsreceivers1.getContactno(),row.getCategoryid()};
        int[] type = {Types.VARCHAR,Types.INTEGER};
        int result = db.getSwitchJdbcTemplate().queryForObject(_sql,params,type, Integer.class);
        if(result==0)
        {
          System.out.print(rowalertsmsreceivers1.getDescription());  
        _sql="insert into m_alertsmsreceivers (createdby,destinationname,destinationnumber,rank,categoryid,active,email_id,username ) values(?,?,?,?,?,?,?,?)";
        // Rank, category and active come from the request row and the rest from the contact;
        // Boolean.parseBoolean gives true only for "true" in any letter case, so null or any other
        // text stores false.
        Object[] param = { _createdby,rowalertsmsreceivers1.getDescription(), rowalertsmsreceivers1.getContactno(), row.getRank(), row.getCategoryid(),Boolean.parseBoolean(row.getActive()),rowalertsmsreceivers1.getEmail_id(),rowalertsmsreceivers1.getUsername()};
        int[] types = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,Types.INTEGER,Types.BOOLEAN,Types.VARCHAR,Types.VARCHAR};

        db.getSwitchJdbcTemplate().update(_sql, param, types);
        }
      }
          _ActionInfo.setStatus(0);
         _ActionInfo.setMessage("Data Submitted Successfully");
      }
      catch (Exception e) {
                // Any exception from the group lookup, the JSON parsing or the inserts becomes
                // status 1 with its message.
                _ActionInfo.setStatus(1);
                _ActionInfo.setMessage("Error at insert alerts sms receiver => "+ e.getMessage());
            }

      
      return _ActionInfo;
   }
   /**
    * Changes only the category, active flag and email of the receiver with row's id, while name,
    * number and rank stay as stored; an id that matches no row updates nothing and still reports
    * success.
    */
   public actionInfo updatealertsmsreceivers(rowalertsmsreceivers row)
   {
    String _sql = "";
    actionInfo _ActionInfo = new actionInfo();
    try{
        _sql="update  m_alertsmsreceivers set categoryid=?,active=?,email_id=? where id=?";
            Object[] param = {row.getCategoryid(),Boolean.parseBoolean(row.getActive()),row.getEmail_id(),row.getId()};
            int[] types = {Types.INTEGER,Types.BOOLEAN,Types.VARCHAR,Types.INTEGER};

            db.getSwitchJdbcTemplate().update(_sql, param, types);

            _ActionInfo.setStatus(0);
            _ActionInfo.setMessage("Data Updated Successfully");
      }
    catch (Exception e) {
                _ActionInfo.setStatus(1);
                _ActionInfo.setMessage("Error at update :"+e.getMessage());
            } 
    return _ActionInfo;
   }
   /**
    * Removes one receiver by id; status 0 is set only after the delete statement returns.
    */
   public actionInfo deletealertsmsreceivers(Integer id)
   {
    String _sql = "";
    actionInfo _ActionInfo = new actionInfo();
    try{
        _sql="delete from  m_alertsmsreceivers where id=?";
            Object[] param = {id};
            int[] types = {Types.INTEGER};

            db.getSwitchJdbcTemplate().update(_sql, param, types);

            _ActionInfo.setStatus(0);
            _ActionInfo.setMessage("Data Deleted Successfully");
      }
    catch (Exception e) {
                
            } 
    return _ActionInfo;
   }
   /**
    * Deletes every row of m_alertsmsreceivers, with no condition.
    */
   public actionInfo deletealertsmsreceiversall()
   {
    String _sql = "";
    actionInfo _ActionInfo = new actionInfo();
    try{
        _sql="delete  from  m_alertsmsreceivers ";

            db.getSwitchJdbcTemplate().update(_sql);

            _ActionInfo.setStatus(0);
            _ActionInfo.setMessage(" All Data Deleted Successfully");
      }
    catch (Exception e) {
                
            } 
    return _ActionInfo;
   }
   /**
    * Lists active user groups ordered by id from the users database; the query emits an empty
    * username column because cursorusergroup reads one.
    */
   public List<rowusergroup> getusergroup(){
        List<rowusergroup> returnValue;
       
        
        returnValue = db.getUsersJdbcTemplate().query("Select id,code,description,''username from m_usergroup where active=true order by id", new cursorusergroup());
        
        return returnValue;
    }
     public List<rowusers> getuser() {
        List<rowusers> returnValue;
        // Only users whose contact number has at least ten characters are returned, which already
        // excludes empty numbers.
        returnValue = db.getUsersJdbcTemplate().query("Select username,description,contactno,usergroup,emailid from m_user where coalesce(contactno,'')<>'' and length(coalesce(contactno,''))>=10 order by id", new cursorusers());
        return returnValue;
    }
     public List<NMSaddCategory> getcategory() {
        
        // Categories come from the NMS database, ordered by id; getreceiversdata scans this list
        // to name each receiver's category.
        String _sql = "select categoryid,categoryname from public.categories order by categoryid";
        List<NMSaddCategory> returnValue = db.getNMSJdbcTemplate().query(_sql, new cursorcategory());
        return returnValue;
    }
}
