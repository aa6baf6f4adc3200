/*
 * Serves the pages of the sign-in flow and what can follow it: login, wrong verification code,
 * failed login, session limit, disabled, locked or expired account, logout, and expired or invalid
 * session. It also serves a password change form and the JSON submit for that form. Every GET
 * handler puts the same four module attributes and a page title into the model and returns a view
 * name under site/auth. The login-facing pages also create a new 200x50 captcha, store it in the
 * HTTP session under "captcha" and pass its Base64 image to the view. The POST handler decrypts
 * the submitted passwords with the class key, hands them to the signed-in principal and returns
 * the resulting postInfo as the response body.
 */
package com.welrozo.web.site.auth;

import com.welrozo.app.config.captcha.CaptchaGenerator;
import com.welrozo.app.config.captcha.CaptchaUtils;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.DataDecryptor;
import com.welrozo.app.config.security.user;

import java.io.IOException;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import nl.captcha.Captcha;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/site/auth")
public class controllerSiteAuth {

    private static final Logger logger = Logger.getLogger(controllerSiteAuth.class);
    /**
     * Key passed to DataDecryptor.decryptContains for each of the three password fields posted to
     * the change-password endpoint.
     */
    private static final String _secret = "<SECRET_KEY_PLACEHOLDER>";

    @Autowired
    DataSource dsUsers;

    @Autowired()   
    Environment env;

    @Autowired
    private CaptchaGenerator captchaGenerator;

    /**
     * These four values are copied into the model by every handler, so a change here reaches every
     * page under site/auth.
     */
    private static String modulePath = "site/auth";
    private static String moduleId = "siteAuth";
    private static String moduleTitle = "Authentication";
    private static String moduleIcon = "zmdi-apps";
    

    @RequestMapping(value = "/login", method = RequestMethod.GET)
    public String login(ModelMap model, HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Login");


        // Each render replaces any captcha an earlier page stored in this session, so only the
        // image from the most recently rendered page matches the session value.
        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/login";
    }

    @RequestMapping(value = "/invalidcaptcha", method = RequestMethod.GET)
    public String invalidcaptcha(ModelMap model,HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Wrong Verification Code");
        // Same captcha steps as the login page: a new session value and a new image for the form
        // shown on this page.
        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/invalidcaptcha";
    }
    @RequestMapping(value = "/loginerror", method = RequestMethod.GET)
    public String loginError(ModelMap model,HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);        
        model.addAttribute("pageTitle", "Authentication Failed");

        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/loginerror";
    }

    @RequestMapping(value = "/maxsessions", method = RequestMethod.GET)
    public String maxSessions(ModelMap model,HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);      
        model.addAttribute("pageTitle", "Session limit reached");

        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/maxsessions";
    }

    
    /**
     * This page and the next three take no session and create no captcha, so any captcha already
     * stored in the session is left as it is.
     */
    @RequestMapping(value = "/disabled", method = RequestMethod.GET)
    public String disabled(ModelMap model) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Account disabled");

        return "site/auth/disabled";
    }
    
    @RequestMapping(value = "/accountlocked", method = RequestMethod.GET)
    public String accountLocked(ModelMap model) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);     
        model.addAttribute("pageTitle", "Account Locked");
        return "site/auth/accountlocked";
    }

    @RequestMapping(value = "/accountexpired", method = RequestMethod.GET)
    public String accountExpired(ModelMap model) throws NamingException, SQLException {
        
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);     
        model.addAttribute("pageTitle", "Account Expired");
        return "site/auth/accountexpired";
    }

    @PreAuthorize("hasRole('TEMP') or hasRole('USERS')")
    @RequestMapping(value = "/changepassword/{id:[\\d]+}", method = RequestMethod.GET)    
    public String changePassword(ModelMap model,@PathVariable("id") long id) throws NamingException, SQLException {
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        // Ids 0, 1 and 2 each set a message and a page title; any other id gets neither a title
        // nor a specific reason.
        if(id==0){
            model.addAttribute("changeReasonMessage", "First time use. Please change the password.");
            model.addAttribute("pageTitle", "First time use");
        }else if(id==1){
            model.addAttribute("changeReasonMessage", "Your password expired. Please change the password.");
            model.addAttribute("pageTitle", "Password expired");
        }else if(id==2){
            model.addAttribute("changeReasonMessage", "You are about to change your password");
            model.addAttribute("pageTitle", "Change password");
        }else{
            // For example, id 7 becomes 4 here, and the line below then turns it into
            // changeReasonId 1.
            id=4;            
            model.addAttribute("changeReasonMessage", "Action not defined");            
        }        
        // Only an unknown id gives 1; ids 0, 1 and 2 all give 2, so the view cannot tell these
        // three apart by this value.
        model.addAttribute("changeReasonId", id==4?1:2);
        return "site/auth/changepassword";
    }

    @ResponseBody
    @PreAuthorize("hasRole('TEMP') or hasRole('USERS')")
    @RequestMapping(value = "/changepassword", method = RequestMethod.POST)    
    public postInfo passwordexpiredUpdate(ModelMap model, HttpServletRequest request,Authentication auth)
            throws NamingException, SQLException {
        postInfo returnValue = new postInfo();
        try{
        // The policy value comes from the environment with "5" as its default; a non-numeric value
        // throws NumberFormatException, which the IOException handler below does not catch.
        int maxAttempts = Integer.parseInt(env.getProperty("security.policy.password.maxattempts", "5"));
        ObjectMapper mapper = new ObjectMapper();
        // The whole request body is read as one JSON object with the encrypted fields oldPassword,
        // newPassword1 and newPassword2.
        String jsonbody = IOUtils.toString(request.getInputStream());
        JsonNode formData = mapper.readTree(jsonbody);   
        String oldpassword="";
        String newpassword1="";
        String newpassword2="";
        // Fields are decrypted in order, and the first failure is logged and stops the rest, so
        // fields not yet decrypted stay as empty strings and are still passed on.
        try {   
            
            oldpassword = DataDecryptor.decryptContains(formData.get("oldPassword").asText(),_secret);
            newpassword1 = DataDecryptor.decryptContains(formData.get("newPassword1").asText(),_secret);
            newpassword2 = DataDecryptor.decryptContains(formData.get("newPassword2").asText(),_secret);
        } catch (Exception ex) {
            logger.error("Error in Parsing Change Password Form Data " + ex.getMessage(), ex);
        }

        // The principal must be this application's user type; it performs the actual change
        // against the users data source.
        user curentUser=(user)auth.getPrincipal();
            
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Password Expired");
            
        // Status starts at 0 and returnValue is passed to changePassword, which can write its own
        // status and message into it.
        returnValue.setStatus(0);    
        curentUser.changePassword(this.dsUsers, maxAttempts,oldpassword,newpassword1,newpassword2, returnValue);
        // This checks the raw encrypted text, not the decrypted value, and when it is empty it
        // overwrites whatever result changePassword recorded with status 1.
        if(formData.get("oldPassword").asText().isEmpty())        {
             returnValue.setStatus(1);
             returnValue.setMessage("Old Password not defined");
        }
        
        
        }catch (IOException e){
            // IOException covers failures reading the body and, with Jackson, malformed JSON; both
            // report status -1 with a generic message.
            returnValue.setStatus(-1);
            returnValue.setMessage("Unable to change the password");
            e.printStackTrace();
        }
        return returnValue;
    }
    
    @RequestMapping(value = "/logout", method = RequestMethod.GET)
    public String logout(ModelMap model) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Log Out");

        return "site/auth/logout";
    }

    @RequestMapping(value = "/sessionexpired", method = RequestMethod.GET)
    public String sessionexpired(ModelMap model,HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Session Expired");
        // Same captcha steps as the login page, so a login form shown on this page gets its own
        // code.
        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/sessionexpired";
    }
    @RequestMapping(value = "/invalidsession", method = RequestMethod.GET)
    public String invalidsession(ModelMap model,HttpSession session) throws NamingException, SQLException {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Logout");
        Captcha captcha = captchaGenerator.createCaptcha(200, 50);
        session.setAttribute("captcha", captcha);
        model.addAttribute("captchaEnc", CaptchaUtils.encodeBase64(captcha));

        return "site/auth/invalidsession";
    }

}
