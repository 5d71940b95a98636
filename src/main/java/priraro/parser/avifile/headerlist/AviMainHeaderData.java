/*
 * Holds the main header both as a map of raw byte buffers, one per name in
 * AviStruct.MAIN_HEADER_DATA, and as decoded int fields plus a reserved byte array. Nothing in the
 * class copies values between the map and the fields, so callers set each side themselves.
 * getTotalSize is derived from the ten int fields and the length of the reserved array. toString
 * prints only the decoded fields, one line per name, each ending in AviStruct.NEW_LINE.
 */
package priraro.parser.avifile.headerlist;

import java.util.HashMap;

import priraro.parser.ParserUtil;
import priraro.parser.VideoItem;
import priraro.parser.avifile.structure.AviStruct;

public class AviMainHeaderData implements VideoItem {
	/**
	 * Raw buffers keyed by header name; after creating them, the class never writes into them.
	 */
	private HashMap<String, byte[]> mainHeaderData;
	private int microSecPerFrame;			// 1프레임 간격 마이크로 초 단위
	private int maxBytesPerSec;				// 초당 최대 바이트 수
	private int paddingGranularity;		// byte 단위 사용안함
	private int flags;
	private int totalFrames;					// 총 프레임 수(프레임 단위)
	private int initialFrames;
	private int streams;
	private int suggestedBufferSize;
	private int width;
	private int height;
	/**
	 * Starts as 16 zero bytes, and its length feeds getTotalSize.
	 */
	private byte[] reserved;
	
	/**
	 * Each name gets a zero-filled buffer sized by the same index in MAIN_HEADER_DATA_SIZE, so
	 * that array must be at least as long as MAIN_HEADER_DATA. The reserved field is its own array
	 * and is not shared with any map buffer.
	 */
	public AviMainHeaderData() {
		mainHeaderData = new HashMap<>();
		reserved = new byte[16];
		
		for(int i=0; i<AviStruct.MAIN_HEADER_DATA.length; i++) {
			mainHeaderData.put(AviStruct.MAIN_HEADER_DATA[i], new byte[AviStruct.MAIN_HEADER_DATA_SIZE[i]]);
		}
	}
	
	public HashMap<String, byte[]> getMainHeaderData() {
		return mainHeaderData;
	}

	public void setMainHeaderData(HashMap<String, byte[]> mainHeaderData) {
		this.mainHeaderData = mainHeaderData;
	}

	/**
	 * With the default reserved array this is 10*4 + 16 = 56. A setReserved call with a different
	 * length changes the result, and a null reserved makes this method throw.
	 */
	@Override
	public long getTotalSize() {
		return 10*4 + reserved.length;	// 10개 리스트  * int 4 byte + 예약된 공간
	}

	public int getMicroSecPerFrame() {
		return microSecPerFrame;
	}

	public void setMicroSecPerFrame(int microSecPerFrame) {
		this.microSecPerFrame = microSecPerFrame;
	}

	public int getMaxBytesPerSec() {
		return maxBytesPerSec;
	}

	public void setMaxBytesPerSec(int maxBytesPerSec) {
		this.maxBytesPerSec = maxBytesPerSec;
	}

	public int getPaddingGranularity() {
		return paddingGranularity;
	}

	public void setPaddingGranularity(int paddingGranularity) {
		this.paddingGranularity = paddingGranularity;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getTotalFrames() {
		return totalFrames;
	}

	public void setTotalFrames(int totalFrames) {
		this.totalFrames = totalFrames;
	}

	public int getInitialFrames() {
		return initialFrames;
	}

	public void setInitialFrames(int initialFrames) {
		this.initialFrames = initialFrames;
	}

	public int getStreams() {
		return streams;
	}

	public void setStreams(int streams) {
		this.streams = streams;
	}

	public int getSuggestedBufferSize() {
		return suggestedBufferSize;
	}

	public void setSuggestedBufferSize(int suggestedBufferSize) {
		this.suggestedBufferSize = suggestedBufferSize;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public byte[] getReserved() {
		return reserved;
	}

	/**
	 * Stores the caller's array reference as given; its length then drives getTotalSize and the
	 * hex line in toString.
	 */
	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}
	
	/**
	 * Uses the names at indexes 0 to 10 of MAIN_HEADER_DATA, so that array needs at least eleven
	 * entries. reserved is rendered through ParserUtil.byteToHexString, and the other values print
	 * as decimal ints.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(AviStruct.MAIN_HEADER_DATA[0] + ": " + microSecPerFrame + " frames" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[1] + ": " + maxBytesPerSec + " frames" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[2] + ": " + paddingGranularity + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[3] + ": " + flags + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[4] + ": " + totalFrames  + " frames" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[5] + ": " + initialFrames + " frames" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[6] + ": " + streams + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[7] + ": " + suggestedBufferSize + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[8] + ": " + width + " px" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[9] + ": " + height + " px" + AviStruct.NEW_LINE);
		sb.append(AviStruct.MAIN_HEADER_DATA[10] + ": " + ParserUtil.byteToHexString(reserved, true) + AviStruct.NEW_LINE);
		
		return sb.toString();
	}

	
}
