package com.welrozo.web.app.systems;

import com.welrozo.app.config.classes.actionInfo;
import com.welrozo.app.config.classes.postInfo;
import com.welrozo.app.config.security.StringRequestParam;
import com.welrozo.web.app.billing.daobillingReport;
import com.welrozo.web.app.complaint.commandDialer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/app/systems")
public class controllerAppSystems {
	private static final Logger logger = Logger.getLogger(controllerAppSystems.class);

	private static String modulePath = "app/systems";
	private static String moduleId = "appSystems";
	private static String moduleTitle = "IRISIVDX Cloud";
	private static String moduleIcon = "zmdi-desktop-windows";
	private static List<String> excludefileext = null;
	private static List<String> excludefoldername = null;

	@RequestMapping("/oslogging")
	public String oslogging(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "id") String dirPath) {
		File directory = new File(dirPath);
		final  Properties prop = new Properties();
		InputStream input = null;
		String fileName = "/etc/coraltelecom/callserver.manager.conf";

		try {
			input = new FileInputStream(fileName);

			// load a properties file
			prop.load(input);

			// read the exclusion lists for file extensions and folders
			if (prop.getProperty("excludefileext") != null && prop.getProperty("excludefileext").length() > 0) {
				String[] excludefileextarray = prop.getProperty("excludefileext").split(",");
				if (excludefileextarray.length > 0) {
					excludefileext = Arrays.asList(excludefileextarray);
				}
			}
			if (prop.getProperty("excludelogfolder") != null && prop.getProperty("excludelogfolder").length() > 0) {
				String[] excludelogfolderarray = prop.getProperty("excludelogfolder").split(",");
				if (excludelogfolderarray.length > 0) {
					excludefoldername = Arrays.asList(excludelogfolderarray);
				}
			}

			FilenameFilter ZipFilter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (!name.isEmpty()) {
						if (name.lastIndexOf('.') > 0) {

							int lastIndex = name.lastIndexOf('.');
							String str = name.substring(lastIndex);

							if (excludefileext != null) {
								if (excludefileext.contains(str.toLowerCase().trim().replace(".", ""))) {
									return false;
								} else {
									return true;
								}
							}
				      }
						if (excludefoldername != null) {
						 	if (excludefoldername.contains(name.toLowerCase().trim())) {
								return false;
							} else {
								return true;
							}
						}
					}
					return true;
				}
			};


			model.addAttribute("parentofparentDirectory", directory.getParent());
			model.addAttribute("parentDirectory", dirPath);
			model.addAttribute("curDirectory", directory.listFiles(ZipFilter));
			model.addAttribute("modulePath", modulePath);
			model.addAttribute("moduleId", moduleId);
			model.addAttribute("moduleTitle", moduleTitle);
			model.addAttribute("moduleIcon", moduleIcon);
			model.addAttribute("pageTitle", "OS Logging");
		} catch (Exception ex) {
			logger.error("Exception at loading config Error:" + ex.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					logger.error("Exception at loading config Error:" + e.getMessage());
				}
			}
		}

		return "app/systems/oslogging";
	}



	@ResponseBody
	@RequestMapping("/deleteoslogging")
	public postInfo deleteoslogging(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "parent") String parent, @RequestParam(value = "filepath") String filepath) {
		logger.info("parent deleteoslogging :" + parent);
		postInfo _actionInfo = new postInfo();
		File directory = new File(filepath);
		try {
			File _tempfile = new File(filepath);
			if (!isInsideDirectory(new File("/var/log/"), _tempfile)) {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("Not a Valid File!!!!");
			} else if (_tempfile.exists()) {

				_tempfile.delete();
				_actionInfo.setStatus(0);
				_actionInfo.setMessage("File Deleted Successfully");

			} else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("File does not exists.");
			}

		} catch (Exception e) {
			logger.error("parent setStatus :");
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());

		}
		model.addAttribute("parentofparentDirectory", directory.getParent());
		model.addAttribute("parentDirectory", filepath);
		model.addAttribute("curDirectory", directory.listFiles());
		return _actionInfo;
	}


	@RequestMapping("/deleteosloggingSeletedFile")
	@ResponseBody
	public postInfo deleteosloggingSeletedFile(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "filepath") String filepath) {
		String[] items = filepath.split(",");
		postInfo _actionInfo = new postInfo();
		String dirPath = "/var/log/";
		File directory = new File(dirPath);
		try {
			for (String item : items) {
				File _tempfile = new File(item);
				if (!isInsideDirectory(directory, _tempfile)) {
					_actionInfo.setStatus(1);
					_actionInfo.setMessage("Not a Valid File!!!!");
				} else if (_tempfile.exists()) {
					_tempfile.delete();
					_actionInfo.setStatus(0);
					_actionInfo.setMessage("File Deleted Successfully");
				} else {
					_actionInfo.setStatus(1);
					_actionInfo.setMessage("File does not exists.");
				}
			}
		} catch (Exception e) {
			_actionInfo.setStatus(1);
			_actionInfo.setMessage(e.getMessage());
		}
		model.addAttribute("curDirectory", directory.listFiles());
		return _actionInfo;
	}

	private static boolean isInsideDirectory(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	@RequestMapping(value = "/readlogfiledata", method = RequestMethod.GET)
	public String readlogfiledata(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "path") String _path) {
		logger.info("path :" + _path);
		model.addAttribute("path", _path);
		return "app/systems/filedata";
	}

	@ResponseBody
	@RequestMapping("/pbxconfig/encrypt")
	public actionInfo encrpt(HttpServletRequest request, HttpSession session,@RequestParam(value = "filepath") String filepath) {
 	String input = filepath;

			char search = '/';// path separator to count
			int count = 0;

			for (int i = 0; i < input.length(); i++) {
					if (input.charAt(i) == search) {
							count++;
					}
		}
		actionInfo _actionInfo = new actionInfo();
		if(count==3 || count ==0 || count ==6 || count ==5) {
			EncryptFiledirectory _encryptfile = new EncryptFiledirectory();
				System.out.println(filepath);
				try {
					String _encryptfilepath=_encryptfile.encryptContainsforfiledirectory(filepath);

					_actionInfo.setStatus(0);
					_actionInfo.setMessage(_encryptfilepath);
				} catch (Exception e) {
					_actionInfo.setStatus(1);
					_actionInfo.setMessage(e.getMessage());
				}
			}else {
				_actionInfo.setStatus(1);
				_actionInfo.setMessage("Not a Valid File!!!!");
			}
			return _actionInfo;
		}


	@RequestMapping(value = "/readFile", method = RequestMethod.POST)
	@ResponseBody
	public postInfo readFile(@RequestParam(value = "filepath") String filepath,@RequestParam(value = "nooflines") String nooflines) {
		postInfo _acInfo = new postInfo();
		new EncryptFiledirectory();
		String _fileencrypt=EncryptFiledirectory.decryptContainsforfiledirectory(filepath);
		logger.info("filepath "+_fileencrypt);
		_acInfo = readFile1(_fileencrypt, nooflines);
		return _acInfo;
	}

	public postInfo readFile1(String filepath, String nooflines) {
		postInfo _acInfo = new postInfo();
		String data = "";
		String s = null;
		try {
			logger.info("read file cmd : tail -n " + nooflines + " " + filepath);
			// arguments passed separately so request values cannot add extra arguments
			Process p = Runtime.getRuntime().exec(new String[] { "tail", "-n", nooflines, filepath });
			p.waitFor();
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			while ((s = br.readLine()) != null) {
				data = s + "\n" + data;
			}

			p.destroy();

			_acInfo.setStatus(0);
			_acInfo.setMessage("command executed Sucessfully.");
			_acInfo.setData(data);
		} catch (Exception ex) {
			logger.error("Exception at loading config Error:" + ex.getMessage());
		}
		return _acInfo;
	}

		@RequestMapping("/registrationstatus")
	public String registrationstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Registration Status");
		List<rownodeconfig> nodelist = new ArrayList<>();
		List<rownodeconfig> nodedetail = null;
		List<rownodeconfig> nodedetail_local = null;
		String _localip = "";
		String _localipstr = "";
		rownodeconfig objnodeip = new rownodeconfig();
		daoregistrationstatus objregis = new daoregistrationstatus();
		commandDialer coDialer = new commandDialer();
		try {
			int _count = objregis.getcount();
			if (_count == 0) {
				objnodeip = new rownodeconfig();
				objnodeip.setNodeip("Server");
				objnodeip.setVertualip("127.0.0.1");
				nodelist.add(objnodeip);
			} else {
				_localipstr = coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
				nodedetail_local = objregis.getmanagementiplocal(_localipstr);
				for (rownodeconfig rownodeconfig_local : nodedetail_local) {
					objnodeip = new rownodeconfig();
					_localip = rownodeconfig_local.getNodeip();
					objnodeip.setNodeip(rownodeconfig_local.getNodeip());
					objnodeip.setVertualip("127.0.0.1");
					nodelist.add(objnodeip);
				}
				nodedetail = objregis.getmanagementip(_localip);
				for (rownodeconfig rownodeconfig1 : nodedetail) {
					objnodeip = new rownodeconfig();
					objnodeip.setNodeip(rownodeconfig1.getNodeip());
					objnodeip.setVertualip(rownodeconfig1.getNodeip());
					nodelist.add(objnodeip);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		model.addAttribute("managemantip", nodelist);

		return "app/systems/registrationstatus";
	}
	@RequestMapping(value = "/getdataonip", method = RequestMethod.GET)
	@ResponseBody
	public List<rowRegistrationstatus> getdataonip(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "_ip") String _ip) {
		logger.info("Registration Status Data For IP : " + _ip);
		daoregistrationstatus objdaoregistrationstatus = new daoregistrationstatus();
		List<rowRegistrationstatus> result = null;
		result = objdaoregistrationstatus.getdataonip(_ip);
		return result;
	}
@RequestMapping("/getregistrationstatus")
	@ResponseBody
	public List<rowRegistrationstatus> getregistrationstatus() {
			daoregistrationstatus objManufacturer = new daoregistrationstatus();
			return objManufacturer.getregistrationstatus();
	}

	@RequestMapping("/subscriptionstatus")
	public String subscriptionstatus(HttpSession session, ModelMap model, HttpServletRequest request) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Subscription Status");
		List<rownodeconfig> nodelist = new ArrayList<>();

		List<rownodeconfig> nodedetail = null;
		List<rownodeconfig> nodedetail_local = null;
		String _localip = "";
		String _localipstr = "";
		rownodeconfig objnodeip = new rownodeconfig();
		daoregistrationstatus objregis = new daoregistrationstatus();
		commandDialer coDialer = new commandDialer();
		try {
			int _count = objregis.getcount();
			if (_count == 0) {
				objnodeip = new rownodeconfig();
				objnodeip.setNodeip("Server");
				objnodeip.setVertualip("127.0.0.1");
				nodelist.add(objnodeip);
			} else {
				_localipstr = coDialer.getcurrentnodeip("ip -o -4 addr list | grep global |awk '{print $4}' | cut -d/ -f1");
				nodedetail_local = objregis.getmanagementiplocal(_localipstr);
				for (rownodeconfig rownodeconfig_local : nodedetail_local) {
					objnodeip = new rownodeconfig();
					_localip = rownodeconfig_local.getNodeip();
					objnodeip.setNodeip(rownodeconfig_local.getNodeip());
					objnodeip.setVertualip("127.0.0.1");
					nodelist.add(objnodeip);
				}
				nodedetail = objregis.getmanagementip(_localip);
				for (rownodeconfig rownodeconfig1 : nodedetail) {
					objnodeip = new rownodeconfig();
					objnodeip.setNodeip(rownodeconfig1.getNodeip());
					objnodeip.setVertualip(rownodeconfig1.getNodeip());
					nodelist.add(objnodeip);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		model.addAttribute("managemantip", nodelist);
		return "app/systems/subscriptionstatus";
	}
  @RequestMapping(value = "/getdataonipforsubscription", method = RequestMethod.GET)
	@ResponseBody
	public List<rowsubscriptionstatus> getdataonipforsuscription(HttpSession session, ModelMap model, HttpServletRequest request,
			@RequestParam(value = "_ip") String _ip) {
		logger.info("Subscription Status Data For IP : " + _ip);
		daoregistrationstatus objsubsc = new daoregistrationstatus();
		return objsubsc.getdataonipforsubscription(_ip);
	}

			@RequestMapping("/companydirectory")
	public String appAcdIndex(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "Company Directory");
		daobillingReport objbilling = new daobillingReport();
		model.addAttribute("departmentlist", objbilling.getdepartment());
		logger.info("Company Directory Page has been loaded..");
		return "app/systems/companydirectory";
	}

	@RequestMapping("/getcompanydirectory")
	@ResponseBody
	public List<rowCompanyDirectory> getcompanydirectory() {
			daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
			return objCompanyDirectory.getCompanyDirectory();
	}

	@RequestMapping("/addcompanydirectory")
	@ResponseBody
	public postInfo addcompanydirectory(HttpServletRequest request, Model model, HttpSession session,
		 @StringRequestParam("name") String name, @StringRequestParam("officeext") String officeext,
		 @StringRequestParam("phone") String phone,@StringRequestParam("designation") String designation,
		 @StringRequestParam("email") String email,@StringRequestParam("alternatenumber") String alternatenumber,
		 @StringRequestParam("departmentcode") String departmentcode,@StringRequestParam("gender") String gender,
		 @StringRequestParam("address1") String address1,@StringRequestParam("address2") String address2,
		 @StringRequestParam("address3") String address3)
	{
		postInfo _acInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setName(name);
		row.setOfficeext(officeext);
		row.setPhone(phone);
		row.setDesignation(designation);
		row.setEmail(email);
		row.setAlternatenumber(alternatenumber);
		row.setDepartmentcode(departmentcode);
		row.setGender(gender);
		row.setAddress1(address1);
		row.setAddress2(address2);
		row.setAddress3(address3);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_acInfo = objCompanyDirectory.addCompanyDirectory(row);
		return _acInfo;
	}

	@RequestMapping("/updateCompanyDirectory")
	@ResponseBody
	public postInfo updateCompanyDirectory(HttpServletRequest request, HttpSession session, Model model,
			@RequestParam(value = "id") Integer id,@StringRequestParam("name") String name, @StringRequestParam("officeext") String officeext,
 		 @StringRequestParam("phone") String phone,@StringRequestParam("designation") String designation,
 		 @StringRequestParam("email") String email,@StringRequestParam("alternatenumber") String alternatenumber,
 		 @StringRequestParam("departmentcode") String departmentcode,@StringRequestParam("gender") String gender,
 		 @StringRequestParam("address1") String address1,@StringRequestParam("address2") String address2,
 		 @StringRequestParam("address3") String address3) {
		postInfo _actionInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setId(id);
		row.setName(name);
		row.setOfficeext(officeext);
		row.setPhone(phone);
		row.setDesignation(designation);
		row.setEmail(email);
		row.setAlternatenumber(alternatenumber);
		row.setDepartmentcode(departmentcode);
		row.setGender(gender);
		row.setAddress1(address1);
		row.setAddress2(address2);
		row.setAddress3(address3);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_actionInfo = objCompanyDirectory.updateCompanyDirectory(row);
		return _actionInfo;
	}

	@RequestMapping("/deleteCompanyDirectory")
	@ResponseBody
	public postInfo deleteCompanyDirectory(@RequestParam(value = "id") Integer id,@RequestParam(value = "officeext") String officeext)
	{
		postInfo _actionInfo = new postInfo();
		rowCompanyDirectory row = new rowCompanyDirectory();
		row.setId(id);
		row.setOfficeext(officeext);

		daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
		_actionInfo = objCompanyDirectory.deleteCompanyDirectory(row);
		return _actionInfo;
	}



	@RequestMapping(value = "/savecontactcsvdata", method = RequestMethod.POST, headers = "content-type=multipart/form-data")
	@ResponseBody
	public actionInfo saveLocation(HttpServletRequest request, @RequestParam (value ="csvfile")final  MultipartFile multiPart,
	@RequestParam (value ="truncatemaintable") boolean _truncatemaintable
	) throws SQLException, IllegalStateException, IOException {
		actionInfo result = new actionInfo();
		try {
			System.out.println("Fetching file");
			MultipartFile multipartFile = multiPart;
			if (null == multipartFile || multipartFile.getSize() <= 0L) {
					System.out.println("file not found");
					throw new FileNotFoundException("file is not valid. Please check the CSV file.");
			}
			daoCompanyDirectory objCompanyDirectory = new daoCompanyDirectory();
			File convFile = new File(System.getProperty("java.io.tmpdir") + "/" + multipartFile.getOriginalFilename());
			multipartFile.transferTo(convFile);

			objCompanyDirectory.loadcsv(convFile, "pbx.tmp_contactcsvdata", true, _truncatemaintable);

			result.setStatus(0);
			result.setMessage("CSV Uploaded successfully");
		} catch (Exception e ) {
				result.setStatus(1);
				result.setMessage(e.getMessage());
		}
		return result;
	}

	@RequestMapping("/systemconfig")
	public String systemconfig(ModelMap model) {
		model.addAttribute("modulePath", modulePath);
		model.addAttribute("moduleId", moduleId);
		model.addAttribute("moduleTitle", moduleTitle);
		model.addAttribute("moduleIcon", moduleIcon);
		model.addAttribute("pageTitle", "System Config");
		logger.info("System Config Page has been loaded..");
		return "app/systems/systemconfig";
	}

}
