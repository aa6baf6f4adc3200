/*
 * Lists the files in /home/backup together with their sizes by running a bash pipeline and parsing
 * each output line into an instance of this class. The command's standard error is read only after
 * standard output has been consumed, and each error line is both logged and printed. Each new
 * instance configures log4j, the same as the other classes in this package.
 */
package com.welrozo.web.app.nms;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class RestoreDatabase {

    private static final Logger logger = Logger.getLogger(RestoreDatabase.class);

	private String backupfile;
	
	private String size;

	public RestoreDatabase() 
	{	
			Log4jPropertyConfigurator("nms1log4j.xml");
	}
	public static void Log4jPropertyConfigurator(String PropertyName)
	{
		try
		{
        ClassLoader _classLoader = Thread.currentThread().getContextClassLoader();
        URL _logprops = _classLoader.getResource(PropertyName);
		if(_logprops == null)
			_logprops = _classLoader.getResource("nms1log4j.xml");
		DOMConfigurator.configure(_logprops);
		}
		catch (Exception ex){ }
	}
	public static String Log4jPrintStackTrace(Exception ex)
	{
		String _ret = "";

		try
		{
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			_ret = sw.toString();
		}
		catch (Exception e)
		{
			_ret = e.getMessage();
		}

		return _ret;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getBackupfile() {
		return backupfile;
	}
	public void setBackupfile(String backupfile) {
		this.backupfile = backupfile;
	}
	/**
	 * Returns one entry per output line, in the order ls printed them. If the command cannot start
	 * or parsing throws, the list holds the entries gathered so far, possibly none.
	 */
	public ArrayList<RestoreDatabase> databaserestore()
	{
		ArrayList<RestoreDatabase> noderel = new ArrayList<RestoreDatabase>();
		String s = null;
        try {
 
            // list size and name of the files in the backup directory through bash
            Runtime run = Runtime.getRuntime();
            // ls -lrh gives long listings with human-readable sizes in reverse name order. grep
            // 'r' keeps only lines containing an r, which drops the leading "total" line. awk
            // prints field 5, the size, and field 9, the name. Example: a listing line ending in
            // "1.2M <date> db.backup" becomes "1.2M db.backup".
            Process p = run.exec(new String[] {"/bin/bash", "-c", "ls -lrh /home/backup |grep 'r' |awk '{print $5,$9}'"});
            // Blocks until the process exits, before any of its output is read.
            p.waitFor();
 
            BufferedReader stdInput = new BufferedReader(new 
                 InputStreamReader(p.getInputStream()));
 
            BufferedReader stdError = new BufferedReader(new 
                 InputStreamReader(p.getErrorStream()));
 
            
            while ((s = stdInput.readLine()) != null) {
            	RestoreDatabase returnValue = new RestoreDatabase();
            	if(s!=null)
            	{
	            	// parts[0] is the size and parts[1] is the name. A line with no space throws
	            	// ArrayIndexOutOfBoundsException, which the outer catch logs, and the method
	            	// then returns the entries built so far.
	            	String[] parts = s.split(" ");     // To create Part from String separated by space.
	            String size_Of_File = parts[0];			//It Is size Of file stored in Backup.
	            String backup_Name = parts[1];		//It Is Name of Backup stored in Database backup.
	            
	            returnValue.setSize(size_Of_File);
	            returnValue.setBackupfile(backup_Name);
	            logger.info(" Cammand Execute Successfully For Retrieve data from database backup ");
	            noderel.add(returnValue);
            	}
            }
            // read any errors from the attempted command
            System.out.println("Here is the standard error of the command (if any):\n");
            while ((s = stdError.readLine()) != null) {
            	logger.error("error in databaserestore:" +s);
                System.out.println(s);
            }
        }
        catch (Exception e) {
            System.out.println("exception happened - here's what I know: ");
        logger.error(" Exception in IOException in databaserestore :" +e);
            e.printStackTrace();
        }
			
		return noderel;

	}


	
	
}
