/*
 * Serves an admin settings screen that tags users to RLU codes and a second screen that tags users
 * to nodes, both backed by one DAO class and one row class. Each page handler fills the model with
 * the shared module fields plus a user list and a code list, then returns a view name. The JSON
 * endpoints either load rows, or copy request parameters into a fresh rowuserrlutagging and pass
 * it to the matching DAO call, returning that call's actionInfo as the response body. Every
 * request builds its own DAO, and the controller keeps no state between calls other than its
 * static module fields.
 */
package com.welrozo.web.app.nms.settings;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.security.PreventHTMLInjection;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The role check sits on the class, so it covers every handler below; with the class-level path,
 * each mapping resolves under /app/nms/settings, e.g. /app/nms/settings/userrlutagging/getrludata.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/nms/settings")
@Controller
public class userrlutagging {   
	/**
	 * These fields are static and not final, and both pages use them, so the RLU and node screens
	 * get the same modulePath, moduleId, title and icon.
	 */
	private static String modulePath = "app/nms/settings";
    private static String moduleId = "appUserRlutagging";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-pin";

    /**
     * Renders the RLU tagging page, with userlist and rlucode taken from the DAO; the returned
     * string names the view to render.
     */
    @RequestMapping(value = {"/UserRluTagging"}, method = RequestMethod.GET)
    public String UserRluTagging(ModelMap model, HttpServletRequest request, HttpServletResponse response)
            throws java.sql.SQLException {
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
        model.addAttribute("modulePath", this.modulePath);
        model.addAttribute("moduleId", this.moduleId);
        model.addAttribute("moduleTitle", this.moduleTitle);
        model.addAttribute("moduleIcon", this.moduleIcon);
        model.addAttribute("pageTitle", "User RLU Tagging");
        model.addAttribute("userlist", objdaouserrlutagging.getuserlist());
        model.addAttribute("rlucode", objdaouserrlutagging.getrlulist());
        return "app/nms/settings/userrlutagging";
    }
    /**
     * No HTTP method is set on this mapping, so any method reaches it; Spring's message converters
     * write the returned list straight to the response body.
     */
    @RequestMapping(value = {"/userrlutagging/getrludata"})
    public @ResponseBody List<rowuserrlutagging> getrludata() {
    	daouserrlutagging objrludata = new daouserrlutagging();
	   return objrludata.getrludata();
    }
    @RequestMapping(value = {"/userrlutagging/addrlulist"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo addrlulist(HttpSession session,ModelMap model,
			HttpServletRequest request,@RequestParam("rlutype") @PreventHTMLInjection String rlulist,
			@RequestParam("userid") @PreventHTMLInjection String userid, @RequestParam("active") @PreventHTMLInjection String active) {
    	actionInfo _actionInfo = new actionInfo();
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	objrowrlulist.setRlulist(rlulist);
    	objrowrlulist.setUserid(userid);
    	objrowrlulist.setActive(active);
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
    	// The DAO's actionInfo becomes the response as it is; nothing here inspects it.
    	_actionInfo =  objdaouserrlutagging.addrlulist(objrowrlulist);
    	 return _actionInfo;
    }
    /**
     * Takes the same fields as the add call plus id, which picks the row to change; a non-numeric
     * id fails Spring's parameter conversion, so this method is never called.
     */
    @RequestMapping(value = {"/userrlutagging/updaterlulist"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo updaterlulist(HttpSession session,ModelMap model,
    		    HttpServletRequest request,@RequestParam("rlutype") @PreventHTMLInjection String rlulist,
    		    @RequestParam("userid") @PreventHTMLInjection String userid, @RequestParam("id") Integer id,
    		    @RequestParam("active") @PreventHTMLInjection String active) {
    	actionInfo _actionInfo = new actionInfo();
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	objrowrlulist.setRlulist(rlulist);
    	objrowrlulist.setUserid(userid);
    	objrowrlulist.setId(id);
    	objrowrlulist.setActive(active);
        	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
        	_actionInfo =  objdaouserrlutagging.updaterlulist(objrowrlulist);
        	return _actionInfo;
    }
    /**
     * Only id is set, so the DAO receives an otherwise empty row that serves to identify the
     * record to delete.
     */
    @RequestMapping(value = {"/userrlutagging/deletecode"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo deletecode(@RequestParam("id") Integer id) 
    {
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	actionInfo _actionInfo = new actionInfo();
    	objrowrlulist.setId(id);
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
    	_actionInfo = objdaouserrlutagging.deletecode(objrowrlulist);
    	return _actionInfo;
    	}
    
    //Node Tagging Pages
    
    @RequestMapping(value = {"/UserNodeTagging"}, method = RequestMethod.GET)
    public String UserNodeTagging(ModelMap model, HttpServletRequest request, HttpServletResponse response)
            throws java.sql.SQLException {
    	// Mirrors the RLU page, but fills userlist from getuserlistnode, exposes the codes as
    	// nodecode and renders usernodetagging.
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
        model.addAttribute("modulePath", this.modulePath);
        model.addAttribute("moduleId", this.moduleId);
        model.addAttribute("moduleTitle", this.moduleTitle);
        model.addAttribute("moduleIcon", this.moduleIcon);
        model.addAttribute("pageTitle", "User Node Tagging");
        model.addAttribute("userlist", objdaouserrlutagging.getuserlistnode());
        model.addAttribute("nodecode", objdaouserrlutagging.getnodelist());
        return "app/nms/settings/usernodetagging";
    }
    /**
     * The node endpoints keep the /userrlutagging/ prefix and reuse rowuserrlutagging, filling
     * nodelist in place of rlulist; like getrludata, this mapping takes any HTTP method.
     */
    @RequestMapping(value = {"/userrlutagging/getnodedata"})
    public @ResponseBody List<rowuserrlutagging> getnodedata() {
    	daouserrlutagging objrludata = new daouserrlutagging();
	   return objrludata.getnodedata();
    }
    /**
     * The nodetype form field fills the row's nodelist; otherwise this works like addrlulist.
     */
    @RequestMapping(value = {"/userrlutagging/addnodelist"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo addnodelist(HttpSession session,ModelMap model,
			HttpServletRequest request,@RequestParam("nodetype") @PreventHTMLInjection String nodelist,
			@RequestParam("userid") @PreventHTMLInjection String userid, @RequestParam("active") @PreventHTMLInjection String active) {
    	actionInfo _actionInfo = new actionInfo();
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	objrowrlulist.setNodelist(nodelist);
    	objrowrlulist.setUserid(userid);
    	objrowrlulist.setActive(active);
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
    	_actionInfo =  objdaouserrlutagging.addnodelist(objrowrlulist);
    	 return _actionInfo;
    }
    /**
     * Sets the same node fields as addnodelist plus id to select the row, and sends them to
     * updatenodelist.
     */
    @RequestMapping(value = {"/userrlutagging/updatenodelist"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo updatenodelist(HttpSession session,ModelMap model,
    		    HttpServletRequest request,@RequestParam("nodetype") @PreventHTMLInjection String nodelist,
    		    @RequestParam("userid") @PreventHTMLInjection String userid, @RequestParam("id") Integer id,
    		    @RequestParam("active") @PreventHTMLInjection String active) {
    	actionInfo _actionInfo = new actionInfo();
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	objrowrlulist.setNodelist(nodelist);
    	objrowrlulist.setUserid(userid);
    	objrowrlulist.setId(id);
    	objrowrlulist.setActive(active);
        	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
        	_actionInfo =  objdaouserrlutagging.updatenodelist(objrowrlulist);
        	return _actionInfo;
    }
    /**
     * Works like deletecode but routes the id to the DAO's deletenode.
     */
    @RequestMapping(value = {"/userrlutagging/deletenode"}, method = RequestMethod.POST)
    public @ResponseBody  actionInfo deletenode(@RequestParam("id") Integer id) 
    {
    	rowuserrlutagging objrowrlulist = new rowuserrlutagging();
    	actionInfo _actionInfo = new actionInfo();
    	objrowrlulist.setId(id);
    	daouserrlutagging objdaouserrlutagging = new daouserrlutagging();
    	_actionInfo = objdaouserrlutagging.deletenode(objrowrlulist);
    	return _actionInfo;
    	}
}
