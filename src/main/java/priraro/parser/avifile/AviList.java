package priraro.parser.avifile;

import java.util.ArrayList;

import priraro.parser.ParserUtil;
import priraro.parser.VideoItem;
import priraro.parser.avifile.structure.AviStruct;

/**
 * AviList 클래스
 * 
 * 구조 :
 * groupId, listSize, listType, listData
 *  
 */
public class AviList implements VideoItem {

	/**
	 * RIFF 대표 이름
	 */
	protected int groupId;

	/**
	 * 자신을 제외한 데이터 길이
	 */
	protected int listSize;

	/**
	 * LIST 의 타입
	 */
	protected int listType;

	/**
	 * LIST 에 포함된 하위 항목들
	 */
	protected ArrayList<VideoItem> listData;

	/** AviList 기본 생성자 */
	public AviList() {
		this.listData = new ArrayList<VideoItem>();
	}

	/** AviList 생성자 dataListSize */
	public AviList(int dataListSize) {
		// dataListSize is only the initial capacity and the list starts empty. A negative value
		// makes ArrayList throw.
		this.listData = new ArrayList<VideoItem>(dataListSize);
	}

	/**
	 * groupId: RIFF 대표 이름
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * groupId: RIFF 대표 이름
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/** listSize: 자신을 제외한 데이터 길이 */
	public int getListSize() {
		return listSize;
	}

	/** listSize: 자신을 제외한 데이터 길이 */
	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	/** listType: LIST chunk의 listType */
	public int getListType() {
		return listType;
	}

	/** listType: LIST chunk의 listType */
	public void setListType(int listType) {
		this.listType = listType;
	}

	/** listData: chunk list 형태로 된 listData 부분 */
	public ArrayList<VideoItem> getListData() {
		return listData;
	}

	/** listData 를 설정하는 메소드 */
	public void setListData( ArrayList<VideoItem> listData ) {
		// Keeps the given list itself, so later addListData calls also change the caller's list.
		this.listData = listData;
	}
	
	/**
	 * LIST 헤더 전체 사이즈
	 */
	@Override
	public long getTotalSize() {
		// Counts only the three LIST header fields. listSize and the items in listData are not
		// included, and each child reports its own size.
		return AviStruct.AVI_LIST_SIZE[0] + AviStruct.AVI_LIST_SIZE[1] + AviStruct.AVI_LIST_SIZE[2];
	}
	
	/**
	 * listData에 VideoItem 형태로 items를 담는다.
	 * 
	 * @param item 추가할 하위 항목
	 */
	public void addListData( VideoItem item ) {
		listData.add(item);
	}
	
	/**
	 * List Data 중에 하나를 빼내고 그것 가지고 작업하도록 한다
	 */
	public VideoItem getListData( int index ){
		// An index outside the list throws IndexOutOfBoundsException.
		return listData.get(index);
	}

	/**
	 * AviList 데이터 블록을 형식에 맞춰서 출력한다
	 * 
	 * @return string format의 데이터 블록
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();

		// groupId and listType are ints rendered through intToString, while listSize is printed as
		// a plain number.
		sb.append("groupId: ").append(ParserUtil.intToString(groupId)).append(AviStruct.NEW_LINE).append("listSize: ")
				.append(listSize).append(" bytes").append(AviStruct.NEW_LINE).append("listType: ")
				.append(ParserUtil.intToString(listType)).append(AviStruct.NEW_LINE);

		return sb.toString();
	}
}
