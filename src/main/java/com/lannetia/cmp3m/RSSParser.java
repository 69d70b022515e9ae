/*
 * A SAX handler that adds one RSSItem to the given list per item element, filling its public
 * fields by reflection from the text of its child elements. text is cleared at every start tag and
 * collected by characters, so at an end tag it holds that element's text.
 */
package com.lannetia.cmp3m;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//Each <item> becomes an RSSItem; its child elements fill the fields of the same name
public class RSSParser extends DefaultHandler {

	ArrayList<RSSItem> list;
	RSSItem item;
	StringBuilder text = new StringBuilder();

	public RSSParser(ArrayList<RSSItem> list){
		this.list = list;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		if (qName.equals("item")) item = new RSSItem();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("item")) {
			list.add(item);
			item = null;
		}
		else if (item != null) {
			try {
				// Outside an item, for example the channel's own title, item is null and nothing
				// is set.
				RSSItem.class.getField(qName).set(item, text.toString().trim());
			} catch (Exception e) {
				//an element that RSSItem has no field for
			}
		}
	}
}
