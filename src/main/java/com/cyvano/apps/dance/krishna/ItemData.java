package com.cyvano.apps.dance.krishna;

import java.util.ArrayList;

/**
 * One app entry with name, author, link and image link, each empty by default. The static lists
 * are shared across the app; the setters replace them rather than filling them.
 */
public final class ItemData
{
	public static ArrayList items = new ArrayList(); 
	public static ArrayList entries = new ArrayList(); 
		
    public static void setItems(ArrayList objects) 
    {
        items = objects;
    }
    public static void setEntries(ArrayList objects) 
    {
        entries = objects;
    }
    String name = "";
    public final String getName() 
    {
        return name;
    }
    public final void setName(String name) 
    {
        this.name = name;
    }
    String author = "";
    public final String getAuthor() 
    {
        return author;
    }
    public final void setAuthor(String author) 
    {
        this.author = author;
    }
    String url = "";
    public final String getUrl() 
    {
        return url;
    }
    public final void setUrl(String url) 
    {
        this.url = url;
    }
    String imageUrl = "";
    public final String getImageUrl()
    {
        return imageUrl;
    }
    public final void setImageUrl(String imageUrl) 
    {
        this.imageUrl = imageUrl;
    }
}
