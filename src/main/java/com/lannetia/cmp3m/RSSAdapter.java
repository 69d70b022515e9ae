/*
 * Fills a caller-supplied RSSItem list from the song catalogue XML, doing all the work inside the
 * constructor on the calling thread. A cached copy under General.XmlFile is used when present.
 * Only when it is missing is the URL fetched, written to the cache and the download time saved in
 * preferences. Either text then goes to retrieveFile for a SAX parse by an RSSParser holding the
 * list.
 */
package com.lannetia.cmp3m;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RSSAdapter {
 
 Context c;
 FileCache fileCache;
 
 public RSSAdapter(Context context, String url, ArrayList<RSSItem> rssItemList){
 c = context;
 fileCache = new FileCache(context);
 
 try{	
 
	 File myFile = fileCache.getFile(General.XmlFile);
	 
	 if( myFile.exists() ) 
	   {
	     FileInputStream fIn = new FileInputStream(myFile);
	     BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));

	     String aDataRow = "";
	     String aBuffer = "";

	     while ((aDataRow = myReader.readLine()) != null)
	     {
	       aBuffer += aDataRow + "\n";
	     }
	     retrieveFile(aBuffer, rssItemList);
	     myReader.close();
	   }
	 else{
	 
	 String xmlfile = getXMLFromURL(url);	
	 
	 SharedPreferences loginPreferences = General.loginPreferences(context.getApplicationContext());
	 SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();	  
	 
	 if(xmlfile!=null){
	  // The cache is written only after a successful download, so a failed fetch leaves no file
	  // and the next construction tries the network again.
	  myFile.createNewFile();
      FileOutputStream fOut = new FileOutputStream(myFile);
      OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
      myOutWriter.append(xmlfile);
      myOutWriter.close();
      fOut.close();
      // Day-first timestamp with seconds, stored as text.
      SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	  String currentDateandTime = sdf.format(new Date());
      loginPrefsEditor.putString("currentDateandTime", currentDateandTime);
      loginPrefsEditor.commit();
	 }
	 else{
	  // With the stored version reset to "0", the next version check treats any positive server
	  // version as newer.
	  loginPrefsEditor.putString("version", "0");
	  loginPrefsEditor.commit();
	  // The empty text is still parsed; that failure is caught and printed inside retrieveFile.
	  xmlfile = ""; 
	 }
	 
	 retrieveFile(xmlfile, rssItemList);
	 }
 } catch (IOException e) {
	    e.printStackTrace();
	  }

 }
  
 /**
  * Field initializers run before the constructor body, so this is set by the time the constructor
  * calls getXMLFromURL.
  */
 String eol = System.getProperty("line.separator");
 
 private String getXMLFromURL(String fileurl){
	 
	 String out = null;
	 try {
		  URL url = new URL(fileurl);
		  InputStream is = url.openStream();
		  BufferedReader input =  new BufferedReader(new InputStreamReader(is));
		  StringBuffer buffer = new StringBuffer();
		  String line = "";
		  
		  while ((line = input.readLine()) != null) {
		        buffer.append(line + eol);
		      }
		  input.close();
		  // out is set only after the whole stream is read, so any failure returns null, never
		  // partial text.
		  out = buffer.toString();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	 	return out;
 }
  
 private void retrieveFile(String xml, ArrayList<RSSItem> rssItemList)
 {
   try
   { 
    /* Get a SAXParser from the SAXParserFactory. */
    SAXParserFactory spf = SAXParserFactory.newInstance();
    SAXParser sp = spf.newSAXParser();
  
    /* Get the XMLReader of the SAXParser we created. */
    XMLReader xr = sp.getXMLReader();
    /* Do not resolve external entities; ignored if the parser does not support these features. */
    try
    {
     xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
     xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception e)
    { }
    /* Create a new ContentHandler and apply it to the XML-Reader*/
    RSSParser theRssHandler = new RSSParser(rssItemList);
    xr.setContentHandler(theRssHandler); 
    
    /* Parse the xml data. */
    InputSource is = new InputSource();
    
    // getBytes uses the default charset, matching the default-charset readers that produced the
    // text.
    ByteArrayInputStream bain = new ByteArrayInputStream(xml.getBytes());
    is.setByteStream(bain);

    // Parse events go to the handler built on the constructor's list; a malformed document ends up
    // in the catch below.
    xr.parse(is);
    /* Parsing has finished. */

   }
   catch (Exception e)
   { e.printStackTrace(); }
   
 }
}
