package com.welrozo.web.app.systems;

/**
 * A FreeSWITCH module of moduleconfiguration/module.conf.json (and of the list the module page
 * posts back): its name, description, whether modules.conf.xml loads it, and whether the switch
 * has it loaded now.
 */
public class rowModuleConf {
	private String modulename;
	private String description;
	/**
	 * Boolean, so a module without the key reads null, not false.
	 */
	private Boolean enabled;
	/**
	 * The accessors keep the underscore, so the bean property stays load_unload.
	 */
	private Boolean load_unload;

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Boolean getLoad_unload() {
		return load_unload;
	}

	public void setLoad_unload(Boolean load_unload) {
		this.load_unload = load_unload;
	}
}
