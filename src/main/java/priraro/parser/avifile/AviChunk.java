package priraro.parser.avifile;

import priraro.parser.ParserUtil;
import priraro.parser.VideoItem;
import priraro.parser.avifile.structure.AviStruct;

/**
 * AviChunk 클래스
 * 
 * 구조 :
 * id, chunkSize, data
 * 
 * data :
 * Chunk 내의 데이터는 VideoItem 형태로 보관한다.
 *
 */
public class AviChunk implements VideoItem {

	/**
	 * 데이터 사용되는 Chunk Id
	 */
	private int chunkId;

	/**
	 * 데이터 구역의 총길이
	 */
	private long chunkSize;

	/**
	 * 데이터 블록 Block
	 */
	private VideoItem data;

	/** ID */
	public int getChunkId() {
		return chunkId;
	}

	/** ID를 전달 받는 메소드 */
	public void setChunkId(int chunkId) {
		this.chunkId = chunkId;
	}

	/** 데이터 나머지 구역의 길이 */
	public long getDataSize() {
		// Payload length only. The id and size fields are added in getTotalSize.
		return this.chunkSize;
	}

	/** 데이터 나머지 구역의길이를 전달 받는 메소드 */
	public void setChunkSize(long chunkSize) {
		
		
		
		this.chunkSize = chunkSize;
	}

	/** 데이터 블록 */
	public VideoItem getData() {
		return data;
	}

	/** 데이터 블록 */
	public void setData(VideoItem data) {
		this.data = data;
	}

	/**
	 * AviChunk 데이터 블록을 형식에 맞춰서 출력한다
	 * 
	 * [참고]
	 * 스트링 형식이 바뀌면 AviStruct.java에 AVI_CHUNK 등을 함께 체크해서
	 * 둘이 일치 시켜야 함을 잊지 말도록 한다.
	 * 
	 * @return string format의 데이터 블록
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// Labels come from AVI_CHUNK[0] and [1] in that order, so the two must change together.
		sb.append(AviStruct.AVI_CHUNK[0]).append(": ")
				.append(ParserUtil.intToString(chunkId)).append(AviStruct.NEW_LINE)
				.append(AviStruct.AVI_CHUNK[1]).append(": ").append(chunkSize)
				.append(" bytes").append(AviStruct.NEW_LINE);

		return sb.toString();
	}

	/**
	 * 아비 파일 청크 전체 사이즈
	 */
	@Override
	public long getTotalSize() {
		// Header field sizes from AVI_CHUNK_SIZE plus the payload length. No pad byte is added for
		// odd payload sizes.
		return AviStruct.AVI_CHUNK_SIZE[0] + AviStruct.AVI_CHUNK_SIZE[1] + this.chunkSize;
	}
}
