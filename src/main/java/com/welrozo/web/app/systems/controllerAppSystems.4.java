package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping({ "/app/systems" })
public class controllerAppSystems {
  private static final Logger logger = Logger.getLogger(controllerAppSystems.class);
  private static String modulePath = "app/systems";
  private static String moduleId = "appSystems";
  private static String moduleTitle = "IRISIVDX Cloud";
  private static String moduleIcon = "zmdi-desktop-windows";
  
  @RequestMapping(value={"/updatecrondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatecrondata(HttpServletRequest request, @RequestParam("crondata") String _crondata)
  {
    // The client encodes characters that would not survive the request; restore them here
    _crondata = _crondata.replace("!", "*");
    _crondata = _crondata.replace("`", "\"");
    _crondata = _crondata.replaceAll("AEIOU", "(");
    _crondata = _crondata.replaceAll("UOIEA", ")");
    _crondata = _crondata.replace("+", "\r\n");
    actionInfo _actioninfo = new actionInfo();
	commandDialer commandDialer = new commandDialer();
    String _cronfilename = "/tmp/coralcron.txt";
    String rtrval = "";
    String str = "";
    String pstr = "";
    
    
    try {
      System.out.println("CRON: " + _crondata);
      if (_crondata.isEmpty()) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("CRON is Empty. -> " + _crondata);
        logger.info("CRON is Empty. -> " + _crondata);
        return _actioninfo;
      }
      File file = new File(_cronfilename);
      if (file.exists())
        file.delete();

      BufferedWriter out = new BufferedWriter(new FileWriter(file));
      out.write(_crondata + "\n");
      out.close();

      if (!file.exists()) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Generated CRON File not found. -> " + _cronfilename);
        logger.info("Generated CRON File not found. -> " + _cronfilename);
        return _actioninfo;
      }

      String[] cronAdd = {"/bin/bash", "-c", "crontab " + file };
     

      Process proc;
      int success = 0;
      try {
        proc = Runtime.getRuntime().exec(cronAdd);
        success = proc.waitFor();
        BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));

        while ((str = outbuf.readLine()) != null) {
          pstr = pstr + str;
        }
        rtrval = pstr;
        
        commandDialer.executeservicecommand("service cron restart");
        _actioninfo.setStatus(success);
    
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        logger.info("CRON added sucessfully.-> " + _crondata);
        _actioninfo.setStatus(0);
        _actioninfo.setMessage("Cron Saved Successfully");
      }
      catch (IOException e) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error at updatecrondata");
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        logger.error("Error at add_update_CRONTAB" + e);
      }
      catch (InterruptedException e) {
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error at updatecrondata");
        logger.info("CRON Result: success ->" + success + ", Data -> " + rtrval);
        logger.error("Error at updatecrondata" + e);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while saving cron " + ex);
      logger.error("Error while saving cron ", ex);
    }
    return _actioninfo;
  }

  @RequestMapping({"/downloadsample/"})
  @ResponseBody
  public void downloadFiles(HttpServletRequest request, HttpServletResponse response)
    throws IllegalStateException, IOException, SQLException
  {
    Resource res = new ClassPathResource("/templates/Directoryupload.csv");
    
    InputStream inputStream = res.getInputStream();
    String headerKey = "Content-Disposition";
    String headerValue = String.format("attachment; filename=\"%s\"", "DirectoryUpload.csv");
    response.setHeader(headerKey, headerValue);
    response.setContentType("application/download");
    
    ServletOutputStream out = response.getOutputStream();
    
    byte[] bytes = IOUtils.toByteArray(inputStream);
    
    out.write(bytes);
    inputStream.close();
    out.close();
    out.flush();
  }
  
  @RequestMapping({"/autoprovisioning"})
  public String autoprovisioning(ModelMap model) {
    model.addAttribute("modulePath", modulePath);
    model.addAttribute("moduleId", moduleId);
    model.addAttribute("moduleTitle", moduleTitle);
    model.addAttribute("moduleIcon", moduleIcon);
    model.addAttribute("pageTitle", "Auto Provisioning");
    logger.info("Auto Provisioning Page has been loaded..");
    
    daoAutoProvision _objauto = new daoAutoProvision();
    model.addAttribute("extlist", _objauto.getextensionlist());
    model.addAttribute("modellist", _objauto.getmodellist());
    model.addAttribute("manufacturerlist", _objauto.getmanufacturerlist());
    
    return "app/systems/autoprovisioning";
  }
  
  @RequestMapping({"/getautoprovisiondata"})
  @ResponseBody
  public List<rowAutoProvision> getautoprovisiondata()
  {
    daoAutoProvision objAutoProvision = new daoAutoProvision();
    return objAutoProvision.getautoprovisiondata();
  }
  
  @RequestMapping(value={"/executescriptdata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo executescriptdata(HttpServletRequest request)
  {
    actionInfo _actioninfo = new actionInfo();
    String rtrval = "";
    String str = "";
    String pstr = "";
    try
    {
      logger.info("Executing navi.sh");
      
      String[] cmd = {
        "/bin/bash", 
        "-c", 
        "/etc/welrozo/dhcp_data.sh" };
      
      logger.info("DHCP cmd :" + Arrays.toString(cmd));
      Process proc;
      proc = Runtime.getRuntime().exec(cmd);
      proc.waitFor();
      BufferedReader outbuf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
      
      while ((str = outbuf.readLine()) != null) {
        pstr = pstr + str + "\n";
      }
      rtrval = pstr;
      logger.info("DHCP result :" + rtrval);
      
      daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
      _actioninfo = _daoautoAutoProvision.generateautoprovisiondata(rtrval);
    } catch (IOException e) {
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + e);
      logger.error("Error while executing Script ", e);
    } catch (InterruptedException e) {
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + e);
      logger.error("Error while executing Script ", e);
    } catch (Exception ex) {
      ex.printStackTrace();
      _actioninfo.setStatus(1);
      _actioninfo.setMessage("Error while executing Script " + ex);
      logger.error("Error while executing Script ", ex);
    }
    

    return _actioninfo;
  }
  
  @RequestMapping(value={"/updateautoprovisiondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updateautoprovisiondata(HttpServletRequest request, @RequestParam("tabledata") String _tabledata, @RequestParam("dssdata") String _dssdata, @RequestParam("accountdata") String _accountdata)
  {
    actionInfo _actioninfo = new actionInfo();
    daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
    _actioninfo = _daoautoAutoProvision.updateautoprovisiondata(_tabledata, _dssdata, _accountdata);
    
    return _actioninfo;
  }
  
  @RequestMapping(value={"/revokeautoprovisiondata"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo revokeautoprovisiondata(HttpServletRequest request, @RequestParam("tabledata") String _tabledata)
  {
    actionInfo _actioninfo = new actionInfo();
    daoAutoProvision _daoautoAutoProvision = new daoAutoProvision();
    _actioninfo = _daoautoAutoProvision.revokeautoprovisiondata(_tabledata);
    
    return _actioninfo;
  }
  
  @RequestMapping(value={"/getsiptrunkconfigData"}, method={RequestMethod.POST})
  @ResponseBody
  public Map<String, Object> getsiptrunkconfigData(HttpServletRequest request) {
    actionInfo _actioninfo = new actionInfo();
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    Scanner scanner = null;
    PrintWriter wirtter = null;
    String line = "";
    
    List<String> fileLines = new ArrayList<>();
    
    String _htmldata = "";
    
    int cnt = 0;
    
    Map<String, Object> _map = new LinkedHashMap<>();
    
    if (exists) {
      try {
        scanner = new Scanner(new FileInputStream(file));
        
        while (scanner.hasNextLine())
        {
          cnt++;
          line = scanner.nextLine();
          fileLines.add(line);
          line = line.trim();
          
          if (line.trim().startsWith("auto eth0:"))
          {
            // Keys are built as <eth>_<inet type>_<trunk name>_<line number>_<option>
            String[] arrline = line.trim().split(":");
            String siptrunkname = "";
            String ethvalue = "";
            String inettype = "";
            if (arrline.length > 0) {
              siptrunkname = arrline[1].trim();
              
              String[] etchtype = arrline[0].trim().split(" ");
              if (etchtype.length > 0) {
                ethvalue = etchtype[1].trim();
              }
            }
            while (scanner.hasNextLine()) {
              cnt++;
              line = scanner.nextLine();
              fileLines.add(line);
              line = line.trim();
              
              if (line.trim().startsWith("auto eth")) {
                arrline = line.trim().split(":");
                siptrunkname = "";
                ethvalue = "";
                inettype = "";
                if (arrline.length > 1) {
                  siptrunkname = arrline[1].trim();
                  
                  String[] etchtype = arrline[0].trim().split(" ");
                  if (etchtype.length > 0) {
                    ethvalue = etchtype[1].trim();
                  }
                }
              }
              else if (line.trim().startsWith("iface " + ethvalue + ":" + siptrunkname))
              {
                arrline = line.trim().split(" ");
                
                inettype = "";
                if (arrline.length > 0) {
                  inettype = arrline[2].trim();
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_sipline", siptrunkname);
                }
              }
              else if ((!line.isEmpty()) && (!line.startsWith("#")))
              {
                String[] arr = line.trim().split(" ");
                if (arr.length > 1) {
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0], arr[1]);
                }
              }
            }
          }
        }
        
        _actioninfo.setStatus(0);
        _actioninfo.setMessage("File Parsed Successfully");
        logger.info("File Parsed Successfully" + file.getAbsolutePath());
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while parsing file " + e);
        logger.error("Error while parsing file ", e);
      }
      finally
      {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _map;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found" + file.getAbsolutePath());
    
    return _map;
  }
  
  @RequestMapping(value={"/updatesiptrunkconfig"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatesiptrunkconfig(HttpServletRequest request, @RequestParam("listinterface") String _listinterface)
  {
    actionInfo _actioninfo = new actionInfo();
    ObjectMapper mapper = new ObjectMapper();
    Map<String, Object> _map = new LinkedHashMap<>();
    Scanner scanner = null;
    PrintWriter writer = null;
    String line = "";
    List<String> fileLines = new ArrayList<>();
    
    Map mapItems = null;
    int cnt = 0;
    String[][] _arrcode;
    try {
      _arrcode = (String[][])mapper.readValue(_listinterface, String[][].class);
      mapItems = ArrayUtils.toMap(_arrcode);
    } catch (JsonParseException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (JsonMappingException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (IOException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    }
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    
    if (exists)
    {
      try {
        scanner = new Scanner(new FileInputStream(file));
        while (scanner.hasNextLine())
        {
          cnt++;
          line = scanner.nextLine();
          fileLines.add(line);
          
          if (line.trim().startsWith("auto eth0:"))
          {
            String[] arrline = line.trim().split(":");
            String siptrunkname = "";
            String ethvalue = "";
            String inettype = "";
            if (arrline.length > 0) {
              siptrunkname = arrline[1].trim();
              
              String[] etchtype = arrline[0].trim().split(" ");
              if (etchtype.length > 0) {
                ethvalue = etchtype[1].trim();
              }
            }
            while (scanner.hasNextLine()) {
              cnt++;
              line = scanner.nextLine();
              fileLines.add(line);
              line = line.trim();
              
              if (line.trim().startsWith("auto eth")) {
                arrline = line.split(":");
                siptrunkname = "";
                ethvalue = "";
                inettype = "";
                if (arrline.length > 1) {
                  siptrunkname = arrline[1].trim();
                  
                  String[] etchtype = arrline[0].trim().split(" ");
                  if (etchtype.length > 0) {
                    ethvalue = etchtype[1].trim();
                  }
                }
                continue;
              }
              
              if (line.trim().startsWith("iface " + ethvalue + ":" + siptrunkname))
              {
                arrline = line.trim().split(" ");
                
                inettype = "";
                if (arrline.length > 0) {
                  inettype = arrline[2].trim();
                  _map.put(ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_sipline", siptrunkname);
                  continue;
                }
              }
              
              if ((!line.isEmpty()) && (!line.startsWith("#"))
                  && ((line.trim().startsWith("address")) || (line.trim().startsWith("netmask")))) {
                String[] arr = line.trim().split(" ");
                String key = ethvalue + "_" + inettype + "_" + siptrunkname + "_" + cnt + "_" + arr[0];
                String value = arr[1];
                String updatevalue = (String)mapItems.get(key);
                mapItems.remove(key);
                if ((updatevalue != null) && (!updatevalue.isEmpty())) {
                  // Replace the line just read with the updated value
                  String updateStr = "\t" + arr[0] + " " + updatevalue + "\t";
                  fileLines.remove(fileLines.size() - 1);
                  fileLines.add(updateStr);
                  
                  if (line.trim().startsWith("address")) {
                    writesiptrunkprofile(siptrunkname, updatevalue);
                  }
                }
              }
            }
          }
        }
        
        try
        {
          writer = new PrintWriter(file);
          for (String linew : fileLines) {
            writer.println(linew);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
          logger.error("Error while writing file " + file.getAbsolutePath(), ex);
        } finally {
          if (writer != null) {
            writer.close();
          }
        }
        
        _actioninfo.setStatus(0);
        _actioninfo.setMessage("Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
        logger.info("File Updated Successfully" + file.getAbsolutePath());
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      }
      finally
      {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _actioninfo;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found " + file.getAbsolutePath());
    

    return _actioninfo;
  }

  @RequestMapping(value={"/updatesiptrunkaddconfig"}, method={RequestMethod.POST})
  @ResponseBody
  public actionInfo updatesiptrunkaddconfig(HttpServletRequest request, @RequestParam("listinterface") String _listinterface)
  {
    actionInfo _actioninfo = new actionInfo();
    ObjectMapper mapper = new ObjectMapper();
    
    Scanner scanner = null;
    
    Map mapItems = null;
    String[][] _arrcode;
    try {
      _arrcode = (String[][])mapper.readValue(_listinterface, String[][].class);
      mapItems = ArrayUtils.toMap(_arrcode);
    } catch (JsonParseException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (JsonMappingException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    } catch (IOException e) {
      e.printStackTrace();
      logger.error("Error while Parsing List ");
    }
    
    File file = new File("/etc/network/interfaces");
    
    boolean exists = file.exists();
    
    if (exists) {
      String _sipline = (String)mapItems.get("sipline");
      String _address = (String)mapItems.get("address");
      String _netmask = (String)mapItems.get("netmask");
      try
      {
        if (!FileUtils.readFileToString(file).contains("auto eth0:" + _sipline)) {
          String _template = "\n auto eth0:" + _sipline;
          _template = _template + "\n iface eth0:" + _sipline + " inet static";
          _template = _template + "\n \t address " + _address;
          _template = _template + "\n \t netmask " + _netmask;
          

          FileWriter fr = null;
          try
          {
            fr = new FileWriter(file, true);
            fr.write(_template);
            fr.close();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            logger.error("Error while writing file " + file.getAbsolutePath(), ex);
          } finally {
            if (fr != null) {
              fr.close();
            }
          }
          
          _actioninfo = writesiptrunkprofile(_sipline, _address);
          if (_actioninfo.getStatus() == 0) {
            _actioninfo.setStatus(0);
            _actioninfo.setMessage("Interface File Saved Successfully .</br> Please Reboot the system to take effect the changes through Settings => System => Reboot ");
            logger.info("File Updated Successfully" + file.getAbsolutePath());
          } else {
            _actioninfo.setStatus(1);
            _actioninfo.setMessage("Interface File Saved Successfully .</br> SIP Profile Not Generated.");
            logger.info("Interface File Saved Successfully .</br> SIP Profile Not Generated." + file.getAbsolutePath());
          }
        }
        else {
          _actioninfo.setStatus(1);
          _actioninfo.setMessage("SIP Trunk eth0:" + _sipline + " already exist");
        }

      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        _actioninfo.setStatus(1);
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      } catch (IOException e) {
        e.printStackTrace();
        _actioninfo.setMessage("Error while updating file " + e);
        logger.error("Error while updating file " + file.getAbsolutePath(), e);
      } finally {
        if (scanner != null) {
          scanner.close();
        }
      }
      return _actioninfo;
    }
    _actioninfo.setStatus(1);
    _actioninfo.setMessage("File Not Found");
    logger.info("File Not Found " + file.getAbsolutePath());
    

    return _actioninfo;
  }
}
