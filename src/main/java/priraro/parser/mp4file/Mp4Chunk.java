package priraro.parser.mp4file;

import priraro.parser.VideoItem;

/**
 * Mp4Chunk 클래스
 * 
 * 구조 :
 * size(4), type(4), data
 * 
 * chunkSize 는 box 헤더의 size 값 (헤더 8 byte 포함)
 */
public class Mp4Chunk {

	/** box 헤더 크기: size 4 byte + type 4 byte */
	private static final int HEADER_SIZE = 8;

	/** box type */
	private String chunkId;

	/** box size */
	private long chunkSize;

	/** 데이터 블록 */
	private VideoItem data;

	public String getChunkId() {
		return chunkId;
	}

	public void setChunkId(String chunkId) {
		this.chunkId = chunkId;
	}

	public long getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(long chunkSize) {
		this.chunkSize = chunkSize;
	}

	/** 헤더 8 byte 를 뺀 데이터 구역의 길이 */
	public long getDataSize() {
		return chunkSize - HEADER_SIZE;
	}

	public VideoItem getData() {
		return data;
	}

	public void setData(VideoItem data) {
		this.data = data;
	}
}
