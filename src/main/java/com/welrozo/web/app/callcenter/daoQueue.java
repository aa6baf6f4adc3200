/*
 * Reads the call-center queue, campaign and lead lists and narrows them to the queues a team
 * leader is assigned. Each list method calls isTeamLeader and one of the getTeamLeaderQueue
 * helpers, which read the logged-in user from the Spring Security context and build a
 * comma-separated list of quoted values that is pasted into an IN clause. Admins and other users
 * get the full list, and a team leader with no assigned queues gets an empty one.
 * getTeamLeaderQueueAgents and getAgentsQueue build similar quoted lists for agents and for the
 * logged-in agent's own queues.
 */
package com.welrozo.web.app.callcenter;

import com.welrozo.app.config.security.user;

import java.util.List;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class daoQueue {
	
     /**
      * Each daoQueue creates its own callcenterDatabaseUtilities, and every query here goes
      * through its call-center JdbcTemplate.
      */
     callcenterDatabaseUtilities db = new callcenterDatabaseUtilities();
    private static boolean _isTeamLeader = false;
    private static String _teamLeaderqueue ="";
    private static String _teamLeaderQueueAgents ="";
    
    /**
     * Returns m_queue ids and descriptions; for a team leader the list is limited to queues whose
     * systemname is in getTeamLeaderQueue's list, for example "Where coalesce(systemname,'-1') in
     * ('-1','sales','support')".
     */
    public List<rowQueue> getAllQueue(){
      String _sql = "";
      String _teamLeaderqueue ="";
      boolean _isTeamLeader = false;
      _isTeamLeader = this.isTeamLeader();
      _teamLeaderqueue = this.getTeamLeaderQueue();
         _sql = _sql +  "select id as queueid, description as queuename from callcenter.m_queue";
            if(_isTeamLeader){
                if(!_teamLeaderqueue.isEmpty()){
                _sql = _sql + " Where coalesce(systemname,'-1') in (";
                _sql = _sql + _teamLeaderqueue;
                _sql = _sql + ")";
                }else{
                    // 1=2 is never true, so a team leader with no assigned queues gets an empty
                    // list instead of every queue.
                    _sql = _sql + " Where 1=2";
                }
            }
       List<rowQueue> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new cursorQueue()); 
       return returnValue; 
   }
    
     /**
      * Same role filter as getAllQueue, but systemname is returned as the queue id, so callers get
      * system queue names rather than numeric ids.
      */
     public List<rowQueue> getSystemQueue(){
      String _sql = "";
      String _teamLeaderqueue ="";
      _teamLeaderqueue = this.getTeamLeaderQueue();
      boolean _isTeamLeader = false;
      _isTeamLeader = this.isTeamLeader();
      _sql = _sql + "select systemname as queueid, description as queuename from callcenter.m_queue";
            if(_isTeamLeader){
                if(!_teamLeaderqueue.isEmpty()){
                 _sql = _sql + " Where coalesce(systemname,'-1') in (";
                _sql = _sql + _teamLeaderqueue;
                _sql = _sql + ")";
                }else{
                    _sql = _sql + " Where 1=2";
                }
            }
       List<rowQueue> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new cursorQueue()); 
       return returnValue; 
   } 
    
    /**
     * No role filter is applied here; rows are ordered by id and then by flag, highest first.
     */
    public List<rowQueueLead> getAllQueueLead(){
       List<rowQueueLead> returnValue = db.getCallcenterJdbcTemplate().query("select queueid,queuename,id,flag from callcenter.view_queueandlead order by id,flag desc", new cursorQueueLead()); 
       return returnValue; 
   }
    
    /**
     * Filters m_campaign by its queue column, which is compared with m_queue ids, so the list
     * comes from getTeamLeaderQueueIds rather than the system-name list.
     */
    public List<rowLead> getAllLeads(){
      String _sql = "";
      String _teamLeaderqueue ="";
      _teamLeaderqueue = this.getTeamLeaderQueueIds();
      boolean _isTeamLeader = false;
      _isTeamLeader = this.isTeamLeader();
      _sql = _sql + "select id leadid,description leadname from callcenter.m_campaign";
            if(_isTeamLeader){
                if(!_teamLeaderqueue.isEmpty()){
                 _sql = _sql + " Where coalesce(queue,'-1') in (";
                _sql = _sql + _teamLeaderqueue;
                _sql = _sql + ")";
                }else{
                    _sql = _sql + " Where 1=2";
                }
            }
       List<rowLead> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new cursorLead()); 
       return returnValue;    
    }
    
    /**
     * True only for a principal with ROLE_TEAMLEADER and without ROLE_ADMIN; the admin check runs
     * second, so admin wins when a user has both roles. The principal must be a user instance, or
     * the cast throws ClassCastException.
     */
    public boolean isTeamLeader(){
        boolean _return = false;
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String loggeduserrole = "";
        boolean isTeamLeader = false;
        user currentuser = (user) auth.getPrincipal();
        if(currentuser!=null){
        if(currentuser.hasRole("ROLE_TEAMLEADER")){
            isTeamLeader = true;
        }
         if(currentuser.hasRole("ROLE_ADMIN")){
             isTeamLeader = false;
         }
        }
        _return = isTeamLeader;
        return isTeamLeader;
       
    }
    
    /**
     * Looks up the logged-in team leader's queues in m_queueteamleader by username and builds a
     * quoted list seeded with '-1'. For example, rows sales and support give
     * "'-1','sales','support'". Non-team-leaders and leaders without rows return "", so callers
     * can test with isEmpty.
     */
    public String getTeamLeaderQueue(){
        String _return = "";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String loggeduser = "";
        boolean isTeamLeader = false;       
        String _queueid = "'-1'";
        isTeamLeader = this.isTeamLeader();
        loggeduser = auth.getName();
        if(isTeamLeader){
            String _sql="";
             _sql  = "select queue queueid,'' queuename from callcenter.m_queueteamleader where teamleaderid = ?";
             List<rowQueue> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new Object[]{loggeduser}, new cursorQueue()); 
             if(returnValue.size()>0){
                 for (int i=0;i<=returnValue.size()-1;i++){
                  _queueid = _queueid + ",'" + returnValue.get(i).getQueueid() + "'";   
                 }
             }
        }
        
       // The result equals the bare seed only when no queue was appended, which is how the empty
       // case is detected.
       if( _queueid.contentEquals("'-1'")){
           _return = "";
       }else{
            _return = _queueid;
       }
        return _return;
       
    }
    
 /**
  * Feeds getTeamLeaderQueue's list into an IN on tiers.queue and collects the distinct agents as a
  * quoted list seeded with '-'. Returns "" when the caller is not a team leader, has no queues, or
  * the queues have no agents.
  */
 public String getTeamLeaderQueueAgents(){
        String _return = "";
        String _teamLeaderQueue="";
        String _agentid = "'-'";
        _teamLeaderQueue = this.getTeamLeaderQueue();
       
        if(!_teamLeaderQueue.isEmpty()){
            String _sql="";
            _sql = _sql + "select distinct agent as agentid, '' agentname, true isdisabled from tiers";
            _sql = _sql + " where queue in("  ;
            _sql = _sql + _teamLeaderQueue;
            _sql = _sql + " )";
             List<rowAgent> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new cursorAgents()); 
             if(returnValue.size()>0){
                 for (int i=0;i<=returnValue.size()-1;i++){
                  _agentid = _agentid + ",'" + returnValue.get(i).getAgentid() + "'";   
                 }
             }
        }
       if( _agentid.contentEquals("'-'")){
           _return = "";
       }else{
            _return = _agentid;
       }
        return _return;
       
    }   
 
    /**
     * Treats the logged-in user as an agent, joins tiers to m_queue on systemname and collects the
     * m_queue ids. For example, ids 3 and 7 give "'-1','3','7'". Any exception is swallowed and ""
     * is returned.
     */
    public String getAgentsQueue(){
        String _return = "";        
        String _queueid = "'-1'";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String loggeduser = auth.getName();
        try{
            if(!loggeduser.isEmpty()){
            String _sql="";
                 _sql  = _sql + "select distinct b.id::int queueid,'' queuename from tiers a  inner join callcenter.m_queue b on a.queue = b.systemname" ;
               
                _sql  = _sql + " where a.agent = ?"  ;
                  
             List<rowQueue> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new Object[]{loggeduser}, new cursorQueue()); 
             if(returnValue.size()>0){
                 for (int i=0;i<=returnValue.size()-1;i++){
                  _queueid = _queueid + ",'" + returnValue.get(i).getQueueid() + "'";   
                 }
             }
        
        }
         if( _queueid.contentEquals("'-1'")){
           _return = "";
            }else{
             _return = _queueid;
            }
        }catch(Exception e){
              // errors leave the result empty
        }     
        return _return;
    }   
    
     /**
      * Works like getTeamLeaderQueue but returns m_queue.id values through a join. The join casts
      * systemname to int, so every compared systemname must be numeric text or the database
      * rejects the query.
      */
     public String getTeamLeaderQueueIds(){
        String _return = "";
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        String loggeduser = "";
        boolean isTeamLeader = false;       
        String _queueid = "'-1'";
        isTeamLeader = this.isTeamLeader();
        loggeduser = auth.getName();
        if(isTeamLeader){
            String _sql="";
            _sql  = "select b.id queueid,'' queuename from callcenter.m_queueteamleader a  inner join callcenter.m_queue b on a.queue = b.systemname::int  where teamleaderid = ?";
             List<rowQueue> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new Object[]{loggeduser}, new cursorQueue()); 
             if(returnValue.size()>0){
                 for (int i=0;i<=returnValue.size()-1;i++){
                  _queueid = _queueid + ",'" + returnValue.get(i).getQueueid() + "'";   
                 }
             }
        }
        
       if( _queueid.contentEquals("'-1'")){
           _return = "";
       }else{
            _return = _queueid;
       }
        return _return;
       
    }
    
    /**
     * A second daoQueue supplies the role and queue list; it reads the same security context, so
     * the result is the same as calling this instance. The filter uses b.systemname because
     * getTeamLeaderQueue returns system names, and "where 1=1" lets it be appended with "and".
     */
    public List<rowCampaign> getAllCampaigns(){
     String _teamLeaderQueue = "";
     boolean _isTeamLeader = false;   
     daoQueue objQueue = new   daoQueue();
     _teamLeaderQueue = objQueue.getTeamLeaderQueue();
     _isTeamLeader = objQueue.isTeamLeader();
     String _sql = "select a.id as campaignid,a.description as campaignname,b.systemname queue from callcenter.m_campaign a inner join callcenter.m_queue b on a.queue = b.id where 1=1 " ;
            if(_isTeamLeader){
                if(!_teamLeaderQueue.isEmpty()){
                        _sql = _sql + " and b.systemname in(";
                        _sql = _sql + _teamLeaderQueue;
                        _sql = _sql + ")";
                    }else{
                        _sql = _sql + " and 1=2";
                    }
            }
               _sql = _sql + " order by a.id asc"; 
        List<rowCampaign> returnValue = db.getCallcenterJdbcTemplate().query(_sql, new cursorCampaign());
        return returnValue;
    }
 
}
