package priraro.ui;

/**
 * 파일 헤더 구조의 한 항목 (AVI chunk/LIST, MP4 box)
 * 
 * 파서가 채우고, 상세정보 창의 header table 과 시그니처 비교가 읽는다.
 */
public class HeaderItem {
	/** 헤더 아이템의 순서 */
	private int seq;
	/** 파일에서 항목이 시작되는 위치 */
	private long itemOffset;
	/** 항목의 size 필드 값 */
	private long dataSize;
	/** 항목 종류 (chunk, index, RIFF, LIST, BOX, ROOT BOX) */
	private String type;
	/** 항목 ID */
	private String id;
	/** 항목 값 */
	private String value;

	public HeaderItem(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}

	public long getItemOffset() {
		return itemOffset;
	}

	public void setItemOffset(long itemOffset) {
		this.itemOffset = itemOffset;
	}

	public long getDataSize() {
		return dataSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
