package priraro.parser.avifile;

import java.util.LinkedHashMap;

import priraro.parser.VideoItem;

/**
 * StreamFormat
 * 
 */
public interface StreamFormatItem extends VideoItem {

	/**
	 * LinkedHashMap
	 * Tag Name -> Tag Value 순으로 구성한다.
	 */
	public LinkedHashMap<String,byte[]> getStreamFormatData();

	/**
	 * StreamFormat Data를 집어넣는다.
	 * 
	 * @param streamFormatData
	 * 
	 */
	public void setStreamFormatData( LinkedHashMap<String,byte[]> streamFormatData);
	
}
