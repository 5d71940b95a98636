package priraro.parser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 파일에서 읽어들인 데이터를 담기 위한 인터페이스
 * 
 */
public interface VideoItem {
	/** Log4j2 */
	Logger logger = LogManager.getLogger("MY_LOGGER");

	/** 한번에 읽을 수 있는 최대 10KB */
	public static final int MAX_DATA_SIZE = 10 * 1024;

	/**
	 * Byte count of the item, where each implementation decides whether headers are included.
	 */
	public long getTotalSize();
}
