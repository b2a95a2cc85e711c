/*
 * Holds a file together with a title, a description and a count, each set and read through its own
 * accessor. A new item starts with no file, an empty description and a count of zero, and its
 * title starts null.
 */
package com.sytatia.thinkdiff.erudite;

import java.io.File;

public class DownloadItem {
    private File file =null;
    private String description="";
    private int count=0;
    private String title;

    DownloadItem(){
    }

    public void setFile(File file){
        this.file=file;
    }

    public void setCount(int count){
        this.count=count;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public int getCount(){
        return count;
    }

    public String getDescription(){
        return description;
    }

    public String getTitle(){
        return title;
    }

    public File getFile(){
        return file;
    }
}
