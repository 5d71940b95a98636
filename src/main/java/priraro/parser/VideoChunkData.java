package priraro.parser;

/**
 * 파일에서 읽어들인 데이터를 byte 단위로 저장하는 클래스
 * 
 */
public class VideoChunkData implements VideoItem {
	private byte[] chunkData;

	public VideoChunkData(long dataSize) {
		logger.debug("chunk size: " + dataSize);

		// Requests up to 10240 bytes are allocated as given, larger ones get exactly 10240. A
		// negative size throws.
		if (dataSize > MAX_DATA_SIZE) {
			this.chunkData = new byte[MAX_DATA_SIZE];
		} else {
			this.chunkData = new byte[(int) dataSize];
		}
	}

	/**
	 * 데이터 길이
	 * 
	 * @return 저장된 데이터의 byte 수
	 */
	public long getTotalSize() {
		return this.chunkData.length;
	}

	/**
	 * 파일에서 읽어들인 데이터를 반환.
	 * 
	 * @return 파일에서 읽어들인 데이터
	 */
	public byte[] getChunkData() {
		return chunkData;
	}

	/**
	 * 파일에서 읽어들인 데이터를 전달 받아 저장하는 메소드
	 * 
	 * @param avChunkData 파일에서 읽어 들인 데이터
	 */
	public void setChunkData(byte[] avChunkData) {
		// Stores a copy, and its length replaces the constructor's allocation, so getTotalSize
		// reports the new length.
		this.chunkData = avChunkData.clone();
	}

	/**
	 * Chunk 중 전체가 아닌 부분데이터를 읽어들이고자 할때 사용한다.
	 * 
	 * @param start
	 * @param length
	 * @return
	 */
	public byte[] getPartOfChunkData(int start, int length) {
		byte[] target = new byte[length];
		// Throws if start plus length runs past the stored data.
		System.arraycopy(chunkData, start, target, 0, length);

		return target;
	}

	/**
	 * dataBlock를 문자열 형태로 출력한다.
	 * 
	 * @return 데이터의 문자열 표현
	 */
	public String toString() {
		return ParserUtil.byteToString(this.chunkData);
	}

	public String toByte() {
		return ParserUtil.byteToHexString(this.chunkData, true);
	}

}
