/*
 * Serves the Code Blue report page and two JSON endpoints under /app/codeblue, all limited to the
 * ADMIN role. The page handler only fills the model with the module constants and returns a view
 * name. Each data handler creates a new daoCodebluereports per request and returns its list as the
 * response body. Because the DAO returns null when a query fails, both JSON endpoints can answer
 * with null instead of an empty list.
 */
package com.welrozo.app.codeblue;

import com.welrozo.app.config.security.PreventHTMLInjection;
import com.welrozo.app.config.security.StringRequestParam;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The class-level check applies to every handler method below.
 */
@PreAuthorize("hasRole('ADMIN')")
@RequestMapping("/app/codeblue")
@Controller
public class controllerCodeBlue {

    private static final Logger logger = Logger.getLogger(controllerCodeBlue.class);

    /**
     * Static values shared by all requests; the page handler copies them into the model for the
     * page layout.
     */
    private static String modulePath = "app/codeblue";
    private static String moduleId = "appCODEBLUE";
    private static String moduleTitle = "IRISIVDX Cloud";
    private static String moduleIcon = "zmdi-plus";

    @RequestMapping("/codebluereport")
    public String appAcdIndex(ModelMap model) {

        model.addAttribute("modulePath", modulePath);
        model.addAttribute("moduleId", moduleId);
        model.addAttribute("moduleTitle", moduleTitle);
        model.addAttribute("moduleIcon", moduleIcon);
        model.addAttribute("pageTitle", "Code Blue Report");

        logger.info("Code Blue Report Page has been loaded..");
        // Logical view name, resolved by the configured view resolver.
        return "app/codeblue/codebluereport";
    }

    /**
     * Returns the code-blue types, where only accesscode and codebluetype are filled in each row.
     */
    @RequestMapping(value = "/getcodebluetype")
    public @ResponseBody List<rowCodeblueReports> getcodebluetype(HttpSession session, ModelMap model, HttpServletRequest request) {

        daoCodebluereports objcodeblue = new daoCodebluereports();
        return objcodeblue.getCodebluetypes();
    }

    /**
     * fromdate and todate pass through as text and are cast to timestamps in SQL; codeblue is the
     * -name-@-name- list, and an empty value means no type filter; cdrmode 1 reads the archived
     * CDR table and any other value reads the live one.
     */
    @RequestMapping(value = "/getcodebluereport")
     public @ResponseBody List<rowCodeblueReports> getcodebluereport(HttpSession session, ModelMap model, HttpServletRequest request,
                                                                @StringRequestParam(value="fromdate") @PreventHTMLInjection String  _fromdate ,
                                                                @StringRequestParam(value="todate") @PreventHTMLInjection String  _todate,
                                                                @StringRequestParam(value="codeblue") @PreventHTMLInjection String  _codebluetype,
                                                                @RequestParam(value="cdrmode") Integer cdrmode)
    {

        daoCodebluereports objcodeblue = new daoCodebluereports();
        return objcodeblue.getCodeblueReports(_fromdate,_todate,_codebluetype,cdrmode);

    }
}
