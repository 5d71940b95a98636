package priraro.parser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import priraro.parser.mp4file.Mp4Chunk;
import priraro.parser.mp4file.structure.MP4BoxField;
import priraro.parser.mp4file.structure.Mp4Struct;
import priraro.ui.HeaderItem;

/**
 * MP4 파일 파싱 클래스
 * 
 * BOX:
 *   All fields from the beginning of the file are organized as hierarchy,
 *   and every field of it is named as a BOX.
 *   Each BOX starts with a 4 byte big endian size followed by a 4 byte type.
 */
public class Mp4Parser extends VideoParser {
	/**
	 * This field and offset below hide the raf and offset declared in VideoParser, so resetOffset
	 * and parseHeader act only on these.
	 */
	private RandomAccessFile file;

	/**
	 * 사용자 지정박스 리스트. mp4file.structure 패키지의 Mp4Struct 의 TARGET_BOX 참조
	 */
	public static final ArrayList<String> TARGET_BOX_LIST = new ArrayList<String>();

	/**
	 * file offset
	 */
	private long offset = 0;

	/**
	 * 파싱할 파일을 설정하고 TARGET_BOX_LIST 를 채운다.
	 * 
	 * @param raf RandomAccessFile instance 를 전달 받는다.
	 * 
	 */
	@Override
	public void setFile(RandomAccessFile raf) {
		this.file = raf;
		// TARGET_BOX_LIST is static and shared by every instance, so each call adds only the
		// Mp4Struct.TARGET_BOX names it does not hold yet.
		for (String type : Mp4Struct.TARGET_BOX) {
			if (!TARGET_BOX_LIST.contains(type))
				TARGET_BOX_LIST.add(type);
		}
	}

	/**
	 * 재파싱을 위해 offset 초기화
	 */
	@Override
	public void resetOffset() {
		// parseHeader starts from the current offset and leaves it past the last box read, so call
		// this before parsing the same file again.
		offset = 0;
	}

	/**
	 * MP4Parser 클래스 메소드
	 * MP4 파일의 Atom을 파싱하여 List<HeaderItem>을 반환.
	 * 
	 * @return List<HeaderItem *>
	 */
	@Override
	public ArrayList<HeaderItem> parseHeader() throws IOException {
		long originalSize = 0;
		long correctedSize = 0;
		long typeOffset = 0;

		int seq = 0;
		String type = "";

		ArrayList<HeaderItem> idList = new ArrayList<HeaderItem>();

		// Produces a flat list in file order, with each child box listed right after its parent.
		while (!ParserUtil.checkEOF(file)) {
			HeaderItem item = new HeaderItem(seq++);

			// Box size is the first 4 bytes at offset, read big endian. A size of 0 ends the walk
			// without adding an item.
			originalSize = ParserUtil.byteToLongBE(ParserUtil.readData(file, offset, 4L));

			if (originalSize == 0) {
				logger.debug("originalSize=0 ");
				break;
			}

			// The recorded offset is the start of the box header, not the start of its payload.
			item.setItemOffset(offset);
			item.setDataSize(originalSize);

			typeOffset = offset + 4L;
			type = ParserUtil.byteToString(ParserUtil.readData(file, typeOffset, 4L));

			// Only mdat sizes go through correction, and correctAbnormalSize returns every size
			// except 1 unchanged.
			if (type.equals("mdat")) {
				correctedSize = correctAbnormalSize(offset, originalSize);
				logger.debug("originalSize: " + originalSize + ", " + "correctedSize: " + correctedSize);
			} else {
				correctedSize = originalSize;
			}

			logger.debug(String.format("Type: %S, Size: %08X, Offset: %08X", type, correctedSize, offset));

			// Root boxes are containers. Stepping over only their 8-byte header makes the next
			// pass read their first child.
			if (isRootElement(type)) {
				item.setType("ROOT BOX");
				item.setId(type);

				// 하위 박스를 읽기 위해 size, type 만큼만 건너뛴다
				offset += 8L;

			} else if (isBox(type)) {
				item.setType("BOX");
				item.setId(type);

				offset += correctedSize;
			} else {
				// An unknown type is still listed and skipped by its own size, so it does not stop
				// the walk.
				logger.debug("Unknown TYPE");
				item.setType("BOX");
				item.setId(type);
				offset += correctedSize;
			}

			item.setValue("");

			idList.add(item);
		}

		return idList;
	}

	/**
	 * Mp4 파일을 다른 탭의 전용 메소드에서 읽기를 원하는 Chunk 단위로 나누어 읽는다.
	 * abnormal 길이의 Atom 에 대한 Chunk 읽기 지원 목적
	 * 
	 * @return Mp4Chunk
	 */
	public Mp4Chunk readMp4ChunkData(long itemOffset) throws IOException {
		// read mp4 chunk data (abnormal offset chunk)
		Mp4Chunk mp4Chunk = new Mp4Chunk();

		// Reads at the given offset and never moves the parser's own offset.
		long chunkSize = ParserUtil.byteToLongBE(ParserUtil.readData(file, itemOffset, 4L));
		
		itemOffset += 4L;
		String chunkId = ParserUtil.byteToString(ParserUtil.readData(file, itemOffset, 4L));
		itemOffset += 4L;

		// abnormal offset 처리
		if (chunkId.equals("mdat") && chunkSize == 1) {
			// A size of 1 on mdat is replaced with 1024 here, so this view reads at most that much
			// of it.
			chunkSize = 1024;
		}
		
		mp4Chunk.setChunkSize(chunkSize);
		mp4Chunk.setChunkId(chunkId);

		// VideoChunkData caps the buffer at MAX_DATA_SIZE. Any requested size above 10240 reads
		// only 10240 bytes.
		VideoChunkData mp4ChunkData = new VideoChunkData(mp4Chunk.getDataSize());
		// The read starts after the 8-byte size and type header.
		mp4ChunkData.setChunkData(ParserUtil.readData(file, itemOffset, mp4ChunkData.getTotalSize()));

		mp4Chunk.setData(mp4ChunkData);

		return mp4Chunk;
	}

	/**
	 * Mp4Chunk 단위를 구성하는 key-value field의 list를 반환한다.
	 * 
	 * ex) mvhd 전용테이블에서 field list 구성을 위해 Mp4Struct.ATOM_MVHD 를 참조하여
	 * list 를 구성한다.
	 * parsing table에서 보여주기 위해 아래의 필드를 생성한다.
	 * field: Size, Type 및 Box 에 따라 'Mp4Struct.ATOM' 에 도시되었다시피 고정된
	 *        필드 리스트를 구성한다.
	 * fieldSeq: 고정적 필드타입에 대해서 0으로 특정하고, 가변적인 필드타입에
	 *           대해서 순차번호를 부여한다.
	 * 
	 * @return ArrayList<MP4BoxField>
	 */
	
	// TODO chunk역할과 box field 리스트 구성 역할 2가지를 담당하고 있다. 어느 하나의 역할만 수행하도록 변경이 필요.
	public ArrayList<MP4BoxField> getAtomFields(Mp4Chunk chunk) {
		ArrayList<MP4BoxField> fieldList = new ArrayList<MP4BoxField>();
		String[] atomFieldList = null;
		int[] atomFieldSizeList = null;

		// Starts at index 2 because the Size and Type fields added below take the first two places
		// of the field table.
		int fieldSeq = 2;
		int readPos = 0;

		String chunkFieldName = chunk.getChunkId();
		long chunkDataSize = chunk.getDataSize();
		byte[] chunkData = ((VideoChunkData) chunk.getData()).getChunkData(); // 접근 편의를 위해 형변환 처리

		// Only ftyp, mvhd, tkhd and mdhd have field tables here.
		if (chunkFieldName.equals("ftyp")) {
			atomFieldList = Mp4Struct.ATOM_FTYP;
			atomFieldSizeList = Mp4Struct.ATOM_FTYP_SIZE;
		} else if (chunkFieldName.equals("mvhd")) {
			atomFieldList = Mp4Struct.ATOM_MVHD;
			atomFieldSizeList = Mp4Struct.ATOM_MVHD_SIZE;
		} else if (chunkFieldName.equals("tkhd")) {
			atomFieldList = Mp4Struct.ATOM_TKHD;
			atomFieldSizeList = Mp4Struct.ATOM_TKHD_SIZE;
		} else if (chunkFieldName.equals("mdhd")) {
			atomFieldList = Mp4Struct.ATOM_MDHD;
			atomFieldSizeList = Mp4Struct.ATOM_MDHD_SIZE;
		}

		fieldList.add(new MP4BoxField(0, "Size", ParserUtil.longBEToByte(chunk.getChunkSize())));
		fieldList.add(new MP4BoxField(0, "Type", chunkFieldName.getBytes()));

		MP4BoxField mp4BoxField = null;

		// 마지막 필드는 남은 데이터를 모두 읽을 때까지 반복된다
		while (readPos < chunkDataSize) {
			String atomField = atomFieldList[fieldSeq];
			// The sequence is the number of earlier fields with the same name: 0 the first time, 1
			// the next. Earlier matches are marked repeated.
			mp4BoxField = new MP4BoxField(countFieldRepetition(fieldList, atomField), atomField);
			
			byte[] atomFieldValue = new byte[atomFieldSizeList[fieldSeq]];

			for (int i = 0; i < atomFieldValue.length; i++, readPos++) {
				atomFieldValue[i] = chunkData[readPos];
			}
			
			mp4BoxField.setValue(atomFieldValue);
			fieldList.add(mp4BoxField);
			
			if (fieldSeq < atomFieldList.length-1) {
				fieldSeq++;
			}

		}
		
		return fieldList;
	}

	/**
	 * abnormal 사이즈 보정 함수.
	 * size 가 1 이면 파일 끝에서부터 moov 를 찾아 보정된 크기를 구한다.
	 * moov를 찾지 못하면 파일 끝까지의 길이를 return한다.
	 * 
	 * @param offset 현재 박스의 위치
	 * @param currentSize 박스 헤더에 기록된 크기
	 * @return 보정된 크기
	 * @throws IOException
	 */
	private long correctAbnormalSize(long offset, long currentSize) throws IOException {
		// Only a recorded size of exactly 1 is corrected.
		if (currentSize != 1) // 정상여부
			return currentSize;

		long foundPos = 0;

		// TODO leaf에 대한 예외처리 고려 필요
		String searchTargetBox = "moov";

		// 파일 끝에서부터 128 byte 단위로 검색한다.
		foundPos = foundBox(offset, searchTargetBox);

		// The result is measured from this.offset. For example, mdat at 1000 and "moov" text at
		// 5004 give a moov box at 5000 and a size of 4000.
		return foundPos;
	}

	/**
	 * 사용자가 원하는 박스를 찾아서 현재 offset 기준의 크기를 반환한다
	 * 
	 * @param offset 검색을 멈출 시작 위치
	 * @param searchTargetBox 찾을 박스 타입
	 * @return 박스를 찾으면 현재 offset 부터 해당 박스 헤더까지의 길이, 못 찾으면 파일 끝까지의 길이
	 * @throws IOException
	 */
	private long foundBox(long offset, String searchTargetBox) throws IOException {
		long foundPos = 0;
		long index = 0;
		long fileLength = 0;
		byte[] data = null;
		String tempStr = null;

		int bufferSize = 128;
		boolean isFound = false;

		fileLength = file.length();
		// The first window is the last 128 bytes. Each step moves back 124 bytes, so windows
		// overlap by 4 bytes and a box name is never cut, and the search stops once a window
		// start is no longer past offset. A file shorter than 128 bytes is never searched.
		index = fileLength - bufferSize;
		while (offset < index && !isFound) {

			data = ParserUtil.readData(file, index, bufferSize);
			tempStr = ParserUtil.byteToString(data);
			if (tempStr.contains(searchTargetBox)) {
				isFound = true;
				// The match is the first occurrence inside the latest window that contains the
				// name. It points at the type field, 4 bytes after the box start.
				foundPos = index + tempStr.indexOf(searchTargetBox);
				logger.debug("loc: " + foundPos + " found: " + tempStr);
				break;
			}

			index -= (bufferSize - 4);
		}

		// 검색 실패시
		if (!isFound) {
			// Without a match, the size runs to the end of the file: a file of 8000 bytes with
			// offset 1000 gives 7000.
			foundPos = file.length() - offset;
		} else {
			foundPos = foundPos - this.offset - 4L;
		}
		return foundPos;
	}

	/**
	 * Mp4Chunk단위의 필드 'Size, Type'외에 가변적 필드타입(동일한 chunk 내에서
	 * repeated가능한 field)에 대해서 개수 값을 반환한다.
	 * 필드(field) 이름 리스트(field name list)에 주어진 field name에 대해
	 * 해당 리스트가 repeated 처리된 field 개수를 조사해서 그 값을 반환한다.
	 * 이와 함께 리스트 내 repeated field의 isRepeated 값은 true로 설정한다.
	 * 
	 * @param fieldList
	 * @param fieldName
	 * @return
	 */
	private int countFieldRepetition(ArrayList<MP4BoxField> fieldList, String fieldName) {
		int count = 0;
		for (MP4BoxField fld : fieldList) {
			if (fieldName.equals(fld.getFieldName())) {
				fld.setRepeated(true);
				count++;
			}
		}
		return count;
	}

	/**
	 * Atom 타입이 최상위 Atom 에 해당하는지 점검 (ROOT_ELEMENT 참고)
	 * 
	 * @param type non parsed atom type
	 * @return ROOT_ELEMENT 이면 true, 아니면 false
	 */
	private boolean isRootElement(String type) {
		for (String e : Mp4Struct.ROOT_ELEMENT) {
			if (e.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Atom 타입이 중간 Atom (Box)에 해당하는지 점검 (BOX_LIST 참고)
	 * 
	 * @param type non parsed atom type
	 * @return BOX_LIST 이면 true, 아니면 false
	 */
	private boolean isBox(String type) {
		for (String e : Mp4Struct.BOX_LIST) {
			if (e.equals(type)) {
				return true;
			}
		}
		return false;
	}

}
