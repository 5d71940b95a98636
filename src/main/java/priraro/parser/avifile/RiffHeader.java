package priraro.parser.avifile;

import priraro.parser.avifile.structure.AviStruct;

/**
 * RiffHeader 클래스
 * 
 * 구조 :
 * groupId, groupSize, riffType 
 *  
 */
public class RiffHeader {

	/**
	 * RIFF 대표 이름의 길이
	 */
	public static final int GROUP_ID_SIZE = 4;

	/**
	 * 자신을 제외한 데이터 길이 필드의 길이
	 */
	public static final int GROUP_SIZE = 4;

	/**
	 * RIFF 타입 필드의 길이
	 */
	public static final int RIFF_TYPE_SIZE = 4;

	/**
	 * RIFF 대표 이름
	 */
	private String groupId;

	/**
	 * 자신을 제외한 데이터 길이
	 */
	private int groupSize;

	/**
	 * RIFF 타입
	 */
	private String riffType;

	/**
	 * RIFF 대표 이름 groupId 불러오는 메소드
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * 데이터 블록 groupId를 전달 받는 메소드
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/** 데이터 길이 groupSize 불러오는 메소드 */
	public int getGroupSize() {
		return groupSize;
	}

	/** 데이터 블록 groupSize를 전달 받는 메소드 */
	public void setGroupSize(int groupSize) {
		// Stored as given. The value excludes the groupId and groupSize fields themselves.
		this.groupSize = groupSize;
	}

	/** RIFF 타입 불러오는 메소드 */
	public String getRiffType() {
		return riffType;
	}

	/** 데이터 블록 riffType를 전달 받는 메소드 */
	public void setRiffType(String riffType) {
		this.riffType = riffType;
	}

	/**
	 * RIFF Header 전체 사이즈
	 */
	public static int getSize() {
		// Always 4 + 4 + 4 = 12 bytes, the fixed header before the RIFF payload.
		return GROUP_ID_SIZE + GROUP_SIZE + RIFF_TYPE_SIZE;
	}

	/**
	 * RIFF Header 데이터 블록을 형식에 맞춰서 출력한다
	 * 
	 * @return string format의 데이터 블록
	 */
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		
		// Fields are already strings and are printed as is. The riffType line ends without
		// NEW_LINE, unlike the AVI classes.
		sb.append("GroupId: ").append(groupId).append(AviStruct.NEW_LINE)
				.append("GroupSize: ").append(groupSize).append(" bytes").append(AviStruct.NEW_LINE)
				.append("riffType: ").append(riffType);

		return sb.toString();
	}
}
