package com.cyvano.apps.dance.krishna;

import java.util.ArrayList;

/**
 * One app entry: description, icon, name and package name, each empty by default. The static lists
 * are shared across the app; the setters replace them rather than filling them.
 */
public final class AppModel
{
	public static ArrayList items = new ArrayList(); 
	public static ArrayList entries = new ArrayList(); 
		
    public static void setAppList(ArrayList objects) 
    {
        items = objects;
    }
    public static void setExitAppList(ArrayList objects) 
    {
        entries = objects;
    }
    String appDesc = "";
    public final String getAppDesc() 
    {
        return appDesc;
    }
    public final void setAppDesc(String appDesc) 
    {
        this.appDesc = appDesc;
    }
    String appIcon = "";
    public final String getAppIcon() 
    {
        return appIcon;
    }
    public final void setAppIcon(String appIcon) 
    {
        this.appIcon = appIcon;
    }
    String appName = "";
    public final String getAppName() 
    {
        return appName;
    }
    public final void setAppName(String appName) 
    {
        this.appName = appName;
    }
    String packageName = "";
    public final String getPackageName()
    {
        return packageName;
    }
    public final void setPackageName(String packageName) 
    {
        this.packageName = packageName;
    }
}
