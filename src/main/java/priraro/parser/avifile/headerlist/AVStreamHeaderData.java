/*
 * Holds one stream header in two separate forms: a map of raw byte buffers, one per name in
 * AviStruct.STREAM_HEADER, and a set of decoded values in their own fields. The two forms are not
 * linked. Setting a field leaves the map unchanged, and replacing the map changes no field, so
 * callers must fill each side themselves. toString reads only the decoded fields, and getTotalSize
 * gives a fixed size whatever either side holds.
 */
package priraro.parser.avifile.headerlist;

import java.util.HashMap;

import priraro.parser.ParserUtil;
import priraro.parser.VideoItem;
import priraro.parser.avifile.structure.AviStruct;

public class AVStreamHeaderData implements VideoItem{
	/**
	 * Raw buffers keyed by header name; after creating them, the class never writes into them.
	 */
	private HashMap<String, byte[]> streamHeaderData;

	private int fccType;
	private int fccHandler;
	private int flags;
	/**
	 * Priority and language are kept as raw bytes rather than decoded. toString prints the first
	 * two bytes of each as hex, so both must hold at least two bytes before toString is called.
	 */
	private byte[] priority;
	private byte[] language;
	private int initialFrames;
	private int scale;
	private int rate;
	private int start;
	private int length;
	private int suggestedBufferSize;
	private int quality;
	private int sampleSize;
	private long frame;
	
	/**
	 * Gives each name a zero-filled buffer whose length is taken from the same index of
	 * STREAM_HEADER_SIZE, so that array must be at least as long as STREAM_HEADER. If a name
	 * repeats, only the last buffer is kept.
	 */
	public AVStreamHeaderData() {
		streamHeaderData = new HashMap<>();
		
		for(int i=0; i<AviStruct.STREAM_HEADER.length; i++) {
			streamHeaderData.put(AviStruct.STREAM_HEADER[i], new byte[AviStruct.STREAM_HEADER_SIZE[i]]);
		}
	}
	
	public HashMap<String, byte[]> getStreamHeaderData() {
		return streamHeaderData;
	}

	/**
	 * Replaces the whole map, dropping the buffers the constructor made; the decoded fields are
	 * not touched.
	 */
	public void setStreamHeaderData(HashMap<String, byte[]> streamHeaderData) {
		this.streamHeaderData = streamHeaderData;
	}

	/**
	 * Returns the constant 54, whatever the map or the fields hold.
	 */
	@Override
	public long getTotalSize() {
		return 54;
	}

	public int getFccType() {
		return fccType;
	}

	public void setFccType(int fccType) {
		this.fccType = fccType;
	}

	public int getFccHandler() {
		return fccHandler;
	}

	public void setFccHandler(int fccHandler) {
		this.fccHandler = fccHandler;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public byte[] getPriority() {
		return priority;
	}

	public void setPriority(byte[] priority) {
		this.priority = priority;
	}

	public byte[] getLanguage() {
		return language;
	}

	public void setLanguage(byte[] language) {
		this.language = language;
	}

	public int getInitialFrames() {
		return initialFrames;
	}

	public void setInitialFrames(int initialFrames) {
		this.initialFrames = initialFrames;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getSuggestedBufferSize() {
		return suggestedBufferSize;
	}

	public void setSuggestedBufferSize(int suggestedBufferSize) {
		this.suggestedBufferSize = suggestedBufferSize;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	public long getFrame() {
		return frame;
	}

	public void setFrame(long frame) {
		this.frame = frame;
	}
	
	/**
	 * Prints fourteen lines labelled by STREAM_HEADER[0] to [13], so that array needs at least
	 * fourteen names. fccType and fccHandler go through ParserUtil.intToString, while the other
	 * ints print as decimal. A null priority or language throws a NullPointerException.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(AviStruct.STREAM_HEADER[0] + ": " + ParserUtil.intToString(fccType) + "\n");
		sb.append(AviStruct.STREAM_HEADER[1] + ": " + ParserUtil.intToString(fccHandler) + "\n");
		sb.append(AviStruct.STREAM_HEADER[2] + ": " + flags + "\n");
		// For byte arguments, %02X prints the unsigned form, so (byte)-1 shows as FF rather than a
		// negative number.
		sb.append(AviStruct.STREAM_HEADER[3] + ": " + String.format("%02X %02X", priority[0], priority[1]) + "\n");
		sb.append(AviStruct.STREAM_HEADER[4] + ": " + String.format("%02X %02X", language[0], language[1]) + "\n");
		sb.append(AviStruct.STREAM_HEADER[5] + ": " + initialFrames + "\n");
		sb.append(AviStruct.STREAM_HEADER[6] + ": " +scale + "\n");
		sb.append(AviStruct.STREAM_HEADER[7] + ": " +rate + "\n");
		sb.append(AviStruct.STREAM_HEADER[8] + ": " +start + "\n");
		sb.append(AviStruct.STREAM_HEADER[9] + ": " +length + "\n");
		sb.append(AviStruct.STREAM_HEADER[10] + ": " +suggestedBufferSize + "\n");
		sb.append(AviStruct.STREAM_HEADER[11] + ": " +quality + "\n");
		sb.append(AviStruct.STREAM_HEADER[12] + ": " +sampleSize + "\n");
		sb.append(AviStruct.STREAM_HEADER[13] + ": " +frame + "\n");
		
		return sb.toString();
	}

}
