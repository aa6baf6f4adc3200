/*
 * Quartz job that, on each firing, rebuilds a synthetic HTTP check from the JSON text in its job
 * data and sends it through HttpURLConnections, splitting GET from every other method the same way
 * submittaskData does. Any exception, from unreadable JSON to a failed request, is caught and
 * logged, so execute does not rethrow and Quartz sees a normal completion.
 */
package com.welrozo.web.app.scheduler;

import com.welrozo.app.config.classes.postInfo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Makes the HTTP request saved with the task: userParameters is the JSON of the synthetic check's
 * form (str, url, username, password, methodtype, rawtextarea), sent as /submittaskData sends it.
 */
public class jobHttpSynthetic implements Job {
    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(jobHttpSynthetic.class);
    public void execute(JobExecutionContext context) throws JobExecutionException {
        logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** fired @ "+ context.getFireTime());

        try {
            // taskAdd stores userParameters with asText, so this only parses when the form sent it
            // as a string containing the check's JSON.
            JsonNode check = new ObjectMapper().readTree(context.getJobDetail().getJobDataMap().getString("userParameters"));
            HttpURLConnections objhttp = new HttpURLConnections();
            // path gives a missing node for an absent key, so a check without a username or body
            // still runs instead of failing on null.
            String methodtype = check.path("methodtype").asText();
            postInfo answer;
            if (methodtype.equalsIgnoreCase("GET")) {
                answer = objhttp.sendingGetRequest(check.path("str").asText(), methodtype, check.path("url").asText(), check.path("username").asText(), check.path("password").asText());
            } else {
                answer = objhttp.sendingPostRequest(check.path("str").asText(), methodtype, check.path("url").asText(), check.path("username").asText(), check.path("password").asText(), check.path("rawtextarea").asText());
            }
            // Only the status of the returned postInfo is logged, not its message.
            logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** " + check.path("url").asText() + " answered " + answer.getStatus());
        } catch (Exception e) {
            logger.error("Job ** " + context.getJobDetail().getKey().getName() + " ** request failed", e);
        }

        logger.info("Job ** " + context.getJobDetail().getKey().getName() + " ** Next scheduled time @ "+ context.getNextFireTime());
    }
}
