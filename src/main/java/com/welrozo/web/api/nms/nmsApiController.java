/*
 * Spring controller mapped under /api/nms with one POST handler for /reports/{appId}. The handler
 * echoes a single field of the posted JSON as a plain response body, which @ResponseBody writes
 * out directly. The appId path segment is not read.
 */
package com.welrozo.web.api.nms;

import java.io.IOException;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api/nms")
public class nmsApiController {

    private static final Logger logger = Logger.getLogger(nmsApiController.class);
    
    // Reads the posted JSON body, logs its "name" field and returns it.
    @RequestMapping(value="/reports/{appId}", method = RequestMethod.POST)
    public  @ResponseBody String dashBoard(ModelMap model,HttpServletRequest request)  throws NamingException, SQLException,IOException {
    ObjectMapper mapper = new ObjectMapper();
    // IOUtils.toString drains the request stream using the platform default charset, and the
    // stream cannot be read a second time afterwards.
    String jsonbody=IOUtils.toString(request.getInputStream());
    JsonNode formData = mapper.readTree(jsonbody);
    // The name node is looked up twice, once for the log and once for the reply. When the body has
    // no name field, get returns null and asText throws a NullPointerException, so the request
    // fails instead of answering.
    logger.info(formData.get("name").asText());
    return formData.get("name").asText();
    }
}
