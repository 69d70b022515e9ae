/*
 * Plain holder for one song entry, with public string fields that are each null until set.
 */
package com.lannetia.cmp3m;

//For Song Information  
public class RSSItem {
	
 public String category;
 public String mp3;
 public String title; 
 public String url; 
 public String youtubeID; 
 public String duration; 
 public String size; 
 
}
