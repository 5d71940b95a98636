/*
 * Holds a stream format as an ordered map from caller-given field names to raw bytes, and reports
 * its size as the sum of the caller-given field sizes.
 */
package priraro.parser.avifile.headerlist;

import java.util.LinkedHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.parser.avifile.StreamFormatItem;

public class StreamFormatData implements StreamFormatItem{
	// 로그
	Logger logger = LogManager.getLogger("MY_LOGGER");
	
	private LinkedHashMap<String, byte[]> streamFormatData;
	private String[] members;
	private int[] memberSize;
	
	/**
	 * fields and fieldSize are parallel arrays, and each name is logged with fieldSize[i], so a
	 * shorter fieldSize throws. Values start null. A repeated name yields one key, yet
	 * getTotalSize still adds both sizes; for example, sizes 2 and 3 give 5.
	 */
	public StreamFormatData(String[] fields, int[] fieldSize) {
		this.members = fields;
		this.memberSize= fieldSize;
		
		streamFormatData = new LinkedHashMap<>();
		for(int i=0; i<this.members.length; i++) {
			streamFormatData.put(members[i], null);
			logger.debug("key: " + members[i]+"\t" + "size: " + memberSize[i]);
		}
	}
	
	@Override
	public long getTotalSize() {
		// The sum of the field sizes: 40 for BITMAPINFOHEADER, 18 for WAVEFORMATEX.
		long totalSize = 0;
		for (int size : memberSize) {
			totalSize += size;
		}
		return totalSize;
	}

	@Override
	public LinkedHashMap<String, byte[]> getStreamFormatData() {
		return streamFormatData;
	}

	@Override
	public void setStreamFormatData(LinkedHashMap<String, byte[]> streamFormatData) {
		this.streamFormatData = streamFormatData;
	}

}
