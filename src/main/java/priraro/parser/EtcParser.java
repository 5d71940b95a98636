package priraro.parser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import priraro.parser.etcfile.EtcChunk;
import priraro.parser.etcfile.structure.EtcBoxField;
import priraro.parser.etcfile.structure.EtcStruct;
import priraro.ui.HeaderItem;

/**
 * Etc(MP4, 기타) Parser 클래스
 *
 */
public class EtcParser extends VideoParser {

	/**
	 * This list is static and shared by every instance; setFile adds the EtcStruct.TARGET_BOX
	 * names it does not hold yet.
	 */
	public static final ArrayList<String> TARGET_BOX_LIST = new ArrayList<>(); // Box List

	private long offset = 0;
	private RandomAccessFile file;


	@Override
	public void setFile(RandomAccessFile file) {
		this.file = file;
		for(String type: EtcStruct.TARGET_BOX) {
			if (!TARGET_BOX_LIST.contains(type))
				TARGET_BOX_LIST.add(type);
		}

	}
	@Override
	public void resetOffset() {
		offset = 0;
	}

	@Override
	public ArrayList<HeaderItem> parseHeader() throws IOException{
		long size = 0;
		String type= "";
		long typeOffset = 0;
		int seq = 0;
		ArrayList<HeaderItem> idList = new ArrayList<>();

		// Reads a 4-byte big-endian size, then a 4-byte type, for each box. Root boxes advance
		// only 8 bytes, so their children become the next items; other boxes are skipped whole.
		while (!ParserUtil.checkEOF(this.file)) {
			HeaderItem item = new HeaderItem(seq++);

			size = ParserUtil.byteToLongBE(ParserUtil.readData(this.file, offset, 4));
			if(size==0)
				break;	// 빈 cluster인 경우 포맷 기반의 파일이 아닌 것으로 판단
			// The item keeps the raw size; only the offset step uses the corrected one.
			long correctedSize = correctAbnormalSize(offset, size);
			item.setItemOffset(offset);
			item.setDataSize(size);

			typeOffset = offset + Integer.BYTES;
			type = ParserUtil.byteToString(ParserUtil.readData(this.file, typeOffset, 4));
			logger.debug(String.format("Type: %-10s size: %-10d offset: %-10d", type, correctedSize, offset));
			// Box가 root가 되는 값인지 판별
			if (isRootElement(type)) {
				item.setType("ROOT BOX");
				item.setId(type);
				offset += Integer.BYTES*2;
			} else {// Root가 아닌 경우 Box로 확인
				if (!isBox(type))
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


	public EtcChunk readEtcChunkData(long offset) throws IOException {
		EtcChunk chunk = new EtcChunk();
		long size = ParserUtil.byteToLongBE(ParserUtil.readData(this.file, offset, Integer.BYTES));
		offset += Integer.BYTES;
		String id = ParserUtil.byteToString(ParserUtil.readData(this.file, offset, Integer.BYTES));
		offset += Integer.BYTES;
		// A size of 1 on mdat is replaced by 1024, so only a fixed preview is read.
		if(id.equals("mdat")&& size==1) {
			size = 1024;
		}
		chunk.setChunkSize(size);
		chunk.setChunkId(id);

		VideoChunkData chunkData = new VideoChunkData(chunk.getDataSize());
		chunkData.setChunkData(ParserUtil.readData(this.file, offset, limitToFile(offset, chunkData.getTotalSize())));

		chunk.setData(chunkData);
		return chunk;
	}


	/**
	 * ATOM 타입의 필드 정보 파싱
	 */
	public ArrayList<EtcBoxField> getAtomFields(EtcChunk chunk) {
		ArrayList<EtcBoxField> fieldList = new ArrayList<>();
		String[] atomFieldList = null;	// Atom의 필드 항목 리스트
		int[] fieldSizeList = null;	// Atom의 필드 크기 리스트
		// Field names 0 and 1 are skipped because Size and Type are added by hand below.
		int fieldSeq = 2;
		int readPos = 0;

		String chunkFieldName = chunk.getChunkId();
		long chunkDataSize = chunk.getDataSize();
		byte[] chunkData = ((VideoChunkData)chunk.getData()).getChunkData();

		if (chunkFieldName.equals("ftyp")) {
			atomFieldList = EtcStruct.ATOM_FTYP;
			fieldSizeList = EtcStruct.ATOM_FTYP_SIZE;
		}else if (chunkFieldName.equals("mvhd")) {
				atomFieldList = EtcStruct.ATOM_MVHD;
				fieldSizeList = EtcStruct.ATOM_MVHD_SIZE;
		}else if (chunkFieldName.equals("tkhd")) {
			atomFieldList = EtcStruct.ATOM_TKHD;
			fieldSizeList = EtcStruct.ATOM_TKHD_SIZE;
		}else if (chunkFieldName.equals("mdhd")) {
			atomFieldList = EtcStruct.ATOM_MDHD;
			fieldSizeList = EtcStruct.ATOM_MDHD_SIZE;
		}

		// Size, Type 값 먼저 추가
		fieldList.add(new EtcBoxField(0, "Size", ParserUtil.longBEToByte(chunk.getChunkSize())));
		fieldList.add(new EtcBoxField(0, "Type", chunkFieldName.getBytes()));
		EtcBoxField etcBoxField = null;
		// Other boxes have no field table and keep only Size and Type.
		while(atomFieldList != null && readPos < chunkDataSize && readPos < chunkData.length) {
			String fieldName = atomFieldList[fieldSeq];
			etcBoxField = new EtcBoxField(countFieldRepetition(fieldList, fieldName), fieldName);
			byte[] fieldData = new byte[fieldSizeList[fieldSeq]];
			// A field cut short by the end of the data keeps zero bytes in its tail.
			for (int i = 0; i < fieldData.length && readPos < chunkData.length; i++) {
				fieldData[i] = chunkData[readPos++];
			}
			etcBoxField.setValue(fieldData);
			fieldList.add(etcBoxField);
			// Once the list runs out, the last field name repeats for the remaining bytes,
			// numbered by countFieldRepetition.
			if (fieldSeq < atomFieldList.length - 1) {
				fieldSeq++;
			}
		}

		return fieldList;
	}

	private long limitToFile(long start, long length) throws IOException {
		long remaining = Math.max(0, this.file.length() - start);
		return Math.max(0, Math.min(length, remaining));
	}

	/**
	 * Only size 1 is corrected; the step then becomes the distance to the moov box found by
	 * foundBox.
	 */
	private long correctAbnormalSize(long offset, long size) throws IOException {
		// ATOM 사이즈 1인 경우 비정상으로 판단
		if (size != 1)
			return size;

		String searchTargetBox = "moov";
		long foundOffset = foundBox(offset, searchTargetBox);

		return foundOffset;
	}
	/**
	 * Box 위치 찾기
	 *
	 * @param offset 현재 offset
	 * @param targetBox 찾고자 하는 박스 타입
	 * @return Box가 존재하는 offset 값 반환
	 * @throws IOException
	 */
	private long foundBox(long offset, String targetBox) throws IOException {
		long loc = 0; // 파일 마지막 위치
		int dataLen = 128; // 읽을 데이터 크기, moov box 찾기 위함.
		boolean isFound = false; // 원하는 크기 박스를 찾았는지 체크
		long foundOffset = 0; // 찾았을 때 위치

		// 파일의 offset
		loc = this.file.length() - dataLen;

		String buf = "";

		while (true) {
			// 파일 끝까지 확인할 때까지 or 원하는 Box 찾을때까지 반복
			if (offset >= loc || isFound)
				break;

			// moov box 찾기
			buf = ParserUtil.byteToString(ParserUtil.readData(this.file, loc, dataLen));
			if (buf.contains(targetBox)) {
				isFound = true;
				foundOffset = loc + buf.indexOf(targetBox);
				logger.debug("loc: " + foundOffset + " found: " + buf);
				break;
			}
			loc -= dataLen - Integer.BYTES;// 왼쪽으로 moov box 찾기 위한 offset 이동 (box 이름이 잘리지 않도록 4 byte 겹침)
		}

		// box 찾았는지 체크
		if (!isFound) {
			// If nothing is found, the step covers the rest of the file from offset.
			return this.file.length() - offset;
		}

		// The step runs from this.offset to 4 bytes before the name, where the box's size field
		// sits. Example: a name at 5000 with this.offset 1000 gives 3996.
		return foundOffset - this.offset - Integer.BYTES;
	}

	/**
	 * 같은 필드가 있는지 판별하고 있으면 그 개수 세기
	 *
	 * @return 중복 개수
	 */
	private int countFieldRepetition(ArrayList<EtcBoxField> list, String field) {
		// Marks every earlier entry with the same name as repeated. The count, 0 for the first,
		// becomes the new field's index.
		int repeatedCount = 0;
		// 필드 중복 횟수 체크
		for (EtcBoxField boxField : list) {
			if (field.equals(boxField.getFieldName())) {
				boxField.setRepeated(true);
				repeatedCount++;
			}
		}
		return repeatedCount;
	}

	/**
	 * Root 값 판별
	 *
	 * @param type 비교할 타입 값
	 * @return Root 타입인지 여부 (boolean 값)
	 */
	private boolean isRootElement(String type) {
		for (String e : EtcStruct.ROOT_ELEMENT) {
			if (e.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Box 값 판별
	 *
	 * @param type 비교할 타입 값
	 * @return Box 타입인지 여부 (boolean 값)
	 */
	private boolean isBox(String type) {
		for (String e : EtcStruct.BOX_LIST) {
			if (e.equals(type)) {
				return true;
			}
		}
		return false;
	}
}
