/*
 * Renders the 403, 404 and 500 error pages for both GET and POST, each with the same four module
 * attributes and a page title. The 500 handler also logs the exception that led to the error
 * before returning its view.
 */
package com.welrozo.web.site.errors;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/site/errors")
public class controllerSiteErrors {
    
    private static final Logger logger = Logger.getLogger(controllerSiteErrors.class);
    
    /**
     * These module values are put into the model by all three handlers.
     */
    private static String modulePath = "site/errors";
    
    private static String moduleId = "siteErrors";
    
    private static String moduleTitle = "Error";
    
    private static String moduleIcon = "zmdi-alert-polygon";
    
    @RequestMapping(value = "/403", method = {RequestMethod.GET, RequestMethod.POST})
    public String error403(HttpServletRequest request, ModelMap model) {
        
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "403");
        
        return "site/errors/403";
    }
    
    @RequestMapping(value = "/404", method = {RequestMethod.GET, RequestMethod.POST})
    public String error404(HttpServletRequest request, ModelMap model) {
        
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "404");
        
        return "site/errors/404";
        
    }
    
    @RequestMapping(value = "/500", method = {RequestMethod.GET, RequestMethod.POST})
    public String error500(HttpServletRequest request, ModelMap model, Exception e) {
        
        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);        
        model.addAttribute("pageTitle", "500");
        
        // The servlet container stores this request attribute when it forwards to an error page;
        // if it is absent or not a Throwable, the exception passed to the method is used instead.
        Object error = request.getAttribute("javax.servlet.error.exception");
        Throwable t = (error instanceof Throwable) ? (Throwable) error : e;
        
        logger.error(t.getMessage(), t);
        
        // The second entry logs the same message with only the cause attached.
        logger.error(t.getMessage(), t.getCause());
        return "site/errors/500";
        
    }
    
}
