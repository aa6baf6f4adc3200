/*
 * Manages per-user tagging of rlu codes and of nodes, stored in coralnms.m_user_rlu_node_tagging
 * in the NMS database. Lookups supply the candidate users from v_getuserinfo by role code, the rlu
 * codes from the switch database, and the nodes. The data queries list the tagging rows whose
 * rlulist or nodelist is non-empty. Both add methods count any existing row for the user and
 * insert only when the count is zero, while update and delete act on one row by id. Each writer
 * returns status 0 on success, or status 1 with the exception message.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.complaint.rowuserlist;
import com.welrozo.web.app.nms.databaseUtilities;

import java.sql.Types;
import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daouserrlutagging{
     /**
      * Supplies the users, switch and NMS JDBC templates; each DAO instance builds its own.
      */
     databaseUtilities db = new databaseUtilities();
     public List<rowuserlist> getuserlist()
     {
       List<rowuserlist> returnValue;
       // Users whose role codes contain ROLE_RLULOGVIEWER: nulls become empty text, description is
       // built as "description (username)", e.g. Ops Desk and ops give "Ops Desk (ops)", and
       // username is returned as id.
       returnValue=db.getUsersJdbcTemplate().query("select COALESCE(COALESCE(description::text, ''::text),''::text) || ' ('::text || COALESCE(username, ''::text) || ')'::text AS description,username id from v_getuserinfo where  rolecode like '%ROLE_RLULOGVIEWER%'", new cursoruserlist()); 
     return returnValue;
     }
     public List<rowrlulist> getrlulist()
     {
       List<rowrlulist> returnValue;
       // Every rlu code from the switch database, with no filter and no ordering.
       returnValue=db.getSwitchJdbcTemplate().query("select rlucode from pbx.m_control_rluserver", new cursorrlulist()); 
       return returnValue;  
     }
     public List<rowuserrlutagging> getrludata()
     {
       List<rowuserrlutagging> returnValue;
       // Only rows with a non-empty rlulist, ordered by id; a null active counts as No.
       returnValue=db.getNMSJdbcTemplate().query("select case when coalesce(active,'f')<>'f' then 'Yes' else 'No' end as active,id,rlulist,userid from coralnms.m_user_rlu_node_tagging where coalesce(rlulist,'')<>'' order by id", new cursorrludata()); 
       return returnValue;  
     }
     /**
      * The creator is the authenticated name, and getName is called outside the try, so the
      * security context must hold an authentication or the exception reaches the caller.
      */
     public actionInfo addrlulist(rowuserrlutagging _rowrlulist)
     {
         actionInfo _actioninfo = new actionInfo();
         Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String _createdby = auth.getName();
        String _sql="";
        Integer result=0;
        try{
         
        // Counts any row for the user, whether it carries rlus or nodes, so a user already tagged
        // with nodes is refused here as well.
        _sql="select count(*) from coralnms.m_user_rlu_node_tagging  where userid=?";
        
        Object[] params = {_rowrlulist.getUserid()};
        int[] types = {Types.VARCHAR};
        result = db.getNMSJdbcTemplate().queryForObject(_sql,params,types, Integer.class);
         if(result==0){
          _sql="INSERT INTO coralnms.m_user_rlu_node_tagging(createdby,userid,rlulist,active) values (?,?,?,?) ";
        
           Object[] params1 = {_createdby,_rowrlulist.getUserid(),_rowrlulist.getRlulist(),_rowrlulist.getActive()};
            int[] types1 = {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.BOOLEAN};
            db.getNMSJdbcTemplate().update(_sql,params1,types1);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("RLU Tagged Successfully");
         }
         else
         { 
             _actioninfo.setStatus(1);
             _actioninfo.setMessage("User Already tagged!!");
         }
      }
        catch(Exception EX)
        {
          
           _actioninfo.setStatus(1);
           _actioninfo.setMessage(EX.getMessage());
        }
         
         return _actioninfo;
     }
     /**
      * Rewrites the user, rlulist and active values of the row with the given id, without the
      * per-user check that addrlulist makes; success is reported even when no row matches.
      */
     public actionInfo updaterlulist(rowuserrlutagging _rowrlulist)
     {
        actionInfo _actioninfo = new actionInfo();
        String _sql="";
        try{
            _sql="update coralnms.m_user_rlu_node_tagging set userid=?, rlulist=?, active=? where id=?";
            
            Object[] params = {_rowrlulist.getUserid(),_rowrlulist.getRlulist(),_rowrlulist.getActive(),_rowrlulist.getId()};
            int[] types = {Types.VARCHAR,Types.VARCHAR,Types.BOOLEAN,Types.INTEGER};
            db.getNMSJdbcTemplate().update(_sql,params,types);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Data Updated Successfully");
        }
        catch(Exception EX)
        {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
         return _actioninfo;
     }
    /**
     * Deletes the whole tagging row by id, including any nodelist it carries.
     */
    public actionInfo deletecode(rowuserrlutagging _rowrlulist)
    {
        actionInfo _actioninfo = new actionInfo();
        String _sql="";
        try{
            _sql="delete  from coralnms.m_user_rlu_node_tagging where id=?";
            
            Object[] params = {_rowrlulist.getId()};
            int[] types = {Types.INTEGER};
            db.getNMSJdbcTemplate().update(_sql,params,types);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Data Deleted Successfully");
        }
        catch(Exception EX)
        {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
         return _actioninfo;
     }     
     public List<rowuserlist> getuserlistnode()
     {
       List<rowuserlist> returnValue;
       // Same shape as getuserlist, for users whose role codes contain ROLE_NODELOGVIEWER.
       returnValue=db.getUsersJdbcTemplate().query("select COALESCE(COALESCE(description::text, ''::text),''::text) || ' ('::text || COALESCE(username, ''::text) || ')'::text AS description,username id from v_getuserinfo where  rolecode like '%ROLE_NODELOGVIEWER%'", new cursoruserlist()); 
     return returnValue;
     }
     public List<rowrlulist> getnodelist()
     {
       List<rowrlulist> returnValue;
       // All nodes, with id and label, from the NMS node table, unordered.
       returnValue=db.getNMSJdbcTemplate().query("select nodeid,nodelabel from node", new cursornodelist()); 
       return returnValue;  
     }
     public List<rowuserrlutagging> getnodedata()
     {
       List<rowuserrlutagging> returnValue;
       // Only rows with a non-empty nodelist, ordered by id, with the same Yes/No active mapping
       // as getrludata.
       returnValue=db.getNMSJdbcTemplate().query("select case when coalesce(active,'f')<>'f' then 'Yes' else 'No' end as active,id,nodelist,userid from coralnms.m_user_rlu_node_tagging where coalesce(nodelist,'')<>'' order by id", new cursornodedata()); 
       return returnValue;  
     }
     /**
      * Mirror of addrlulist for nodelist: it uses the same creator lookup and the same per-user
      * count, so a user who already has an rlu row is refused.
      */
     public actionInfo addnodelist(rowuserrlutagging _rowrlulist)
     {
         actionInfo _actioninfo = new actionInfo();
         Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String _createdby = auth.getName();
        String _sql="";
        Integer result=0;
        try{
         
        _sql="select count(*) from coralnms.m_user_rlu_node_tagging  where userid=?";
        
        Object[] params = {_rowrlulist.getUserid()};
        int[] types = {Types.VARCHAR};
        result = db.getNMSJdbcTemplate().queryForObject(_sql,params,types, Integer.class);
         if(result==0){
          _sql="INSERT INTO coralnms.m_user_rlu_node_tagging(createdby,userid,nodelist,active) values (?,?,?,?) ";
        
          Object[] params1 = {_createdby,_rowrlulist.getUserid(),_rowrlulist.getNodelist(),_rowrlulist.getActive()};
         
          int[] types1 = {Types.VARCHAR,Types.VARCHAR,Types.VARCHAR,Types.BOOLEAN};
          db.getNMSJdbcTemplate().update(_sql,params1,types1);
           _actioninfo.setStatus(0);
           _actioninfo.setMessage("NODE Tagged Successfully");
         }
         else
         { 
             _actioninfo.setStatus(1);
             _actioninfo.setMessage("User Already tagged!!");
         }
      }
        catch(Exception EX)
        {
          
           _actioninfo.setStatus(1);
           _actioninfo.setMessage(EX.getMessage());
        }
         
         return _actioninfo;
     } 
     /**
      * Like updaterlulist, but writes nodelist, and the row's rlulist is left untouched.
      */
     public actionInfo updatenodelist(rowuserrlutagging _rowrlulist)
     {
        actionInfo _actioninfo = new actionInfo();
        String _sql="";
        try{
            _sql="update coralnms.m_user_rlu_node_tagging set userid=?, nodelist=?, active=? where id=?";
            
            Object[] params = {_rowrlulist.getUserid(),_rowrlulist.getNodelist(),_rowrlulist.getActive(),_rowrlulist.getId()};
            int[] types = {Types.VARCHAR,Types.VARCHAR,Types.BOOLEAN,Types.INTEGER};
            db.getNMSJdbcTemplate().update(_sql,params,types);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Data Updated Successfully");
        }
        catch(Exception EX)
        {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
         return _actioninfo;
     } 
     /**
      * Same statement as deletecode, so the row is removed together with both of its lists.
      */
     public actionInfo deletenode(rowuserrlutagging _rowrlulist)
    {
        actionInfo _actioninfo = new actionInfo();
        String _sql="";
        try{
            _sql="delete  from coralnms.m_user_rlu_node_tagging where id=?";
            
            Object[] params = {_rowrlulist.getId()};
            int[] types = {Types.INTEGER};
            db.getNMSJdbcTemplate().update(_sql,params,types);
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Data Deleted Successfully");
        }
        catch(Exception EX)
        {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage(EX.getMessage());
        }
         return _actioninfo;
     }
}
