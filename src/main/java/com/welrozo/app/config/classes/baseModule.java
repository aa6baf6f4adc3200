/*
 * Abstract controller base that shares the injected application context and three
 * DriverManagerDataSource beans with its subclasses. Each subclass must supply a header menu
 * option and a list of menu options.
 */
package com.welrozo.app.config.classes;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Controller;

@Controller
public abstract class baseModule {
    @Autowired protected ApplicationContext appContext;
    @Autowired protected DriverManagerDataSource appDataSource;
	@Autowired protected DriverManagerDataSource coralappsDS;
	@Autowired protected DriverManagerDataSource switchDS;
	
	/**
	 * The autowired fields are still null while this constructor runs, because field injection
	 * happens after construction.
	 */
	public baseModule(){
	}
		
	protected abstract menuOption getHeaderMenu();
	protected abstract ArrayList<menuOption> getMenus();

}
