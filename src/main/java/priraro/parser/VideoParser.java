package priraro.parser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.ui.HeaderItem;

/**
 * VideoParser 클래스.
 * 
 */
public abstract class VideoParser {

	/** Log4j2 */
	public static final Logger logger = LogManager.getLogger("MY_LOGGER");

	/** File extensions */
	public static final String MP4 = "MP4";
	/**
	 * Extension names are kept in upper case, like MP4. Compare file extensions against them in
	 * that case.
	 */
	public static final String MOV = "MOV";
	public static final String AVI = "AVI";

	/** Item ID 시퀀스 Separator */
	public static final String ID_SEQ_SEPARATOR = " - ";
	
	/** Item ID 문자열 시퀀스 끝 */
	public static final String END_OF_ID_SEQ = "END";

	/**
	 * 파일 읽을 파일 원본
	 */
	protected RandomAccessFile raf;

	/**
	 * file offset
	 */
	protected long offset;
	
	/**
	 * 파싱할 파일을 설정한다.
	 * 
	 * @param raf
	 */
	public abstract void setFile(RandomAccessFile raf);
	
	/**
	 * file의 offset을 초기화
	 */
	public abstract void resetOffset();

	/**
	 * 파일 구조를 parsing하자.
	 * 
	 * @return 파싱된 HeaderItem 리스트
	 */
	public abstract ArrayList<HeaderItem> parseHeader() throws IOException;

}
