/*
 * Prints the int that ParserUtil.byteToInt builds from a four-byte array. It then prints each key
 * of a new AviMainHeaderData's main-header map with the length of its byte array.
 */
package test;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import priraro.parser.ParserUtil;
import priraro.parser.avifile.headerlist.AviMainHeaderData;

public class ValueTest {
	
	public static void main(String[] args) {
		
		byte[] addr = new byte[4];
		
		// Only the first two bytes are set; the other two keep Java's default of zero.
		addr[0] = 100;
		addr[1] = 73;
		int value = ParserUtil.byteToInt(addr);
		
		System.out.println(value);
		
		AviMainHeaderData mainHeader = new AviMainHeaderData();
		
		HashMap<String, byte[]> mainHashmap = mainHeader.getMainHeaderData();
		Set<String> keySet = mainHashmap.keySet();
		// HashMap iteration order is unspecified, so the keys print in no fixed order.
		Iterator<String> iterator = keySet.iterator();
		
		while(iterator.hasNext()) {
			String key = iterator.next();
			byte[] value1 = mainHashmap.get(key);
			System.out.println(key + " [" + value1.length + "]"); 
		}
		
		
	}
}
