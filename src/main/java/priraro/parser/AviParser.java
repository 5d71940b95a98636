/*
 * Reads an AVI file opened as a RandomAccessFile and turns it into HeaderItems for display, and
 * decodes fixed-layout header structures into AviChunk objects. parseHeader and readItem work
 * together through the inherited offset field: parseHeader reads each 4-byte type and size, then
 * readItem decides how far to advance and what value to keep. The read* methods instead take an
 * explicit start offset and only move their own local copy, stepping through the field widths in
 * the AviStruct tables. setFile must be called before any read, and resetOffset before parsing the
 * same file a second time.
 */
package priraro.parser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import priraro.parser.avifile.AviChunk;
import priraro.parser.avifile.headerlist.AVStreamHeaderData;
import priraro.parser.avifile.headerlist.AviMainHeaderData;
import priraro.parser.avifile.headerlist.StreamFormatData;
import priraro.parser.avifile.structure.AviStruct;
import priraro.ui.HeaderItem;

/**
 * AVI Parser 클래스
 *
 */
public class AviParser extends VideoParser {
	public static final String MOVI = "movi";
	public static final String IDX = "idx1";
	/** AVI에서 chunk ID가 LIST인 경우의 fccType value 리스트 */
	public static final String[] LIST_ID = { "hdrl", "strl", "movi", "rec" };
	/**
	 * Width of a type field and of a size field, both four bytes.
	 */
	private static final int READ_SIZE = 4;	// 샘플의 타입, 크기를 읽기 위한 사이즈


	/**
	 * Starts at the beginning of the file so that the first parseHeader call reads the RIFF
	 * header.
	 */
	public AviParser() {
		resetOffset();
	}

	/**
	 * Only stores the file and leaves offset unchanged; a new file parsed after an earlier one
	 * needs resetOffset first.
	 */
	@Override
	public void setFile(RandomAccessFile raf) {
		this.raf = raf;
	}


	/**
	 * Header 정보 parsing
	 * @throws IOException
	 */
	@Override
	public ArrayList<HeaderItem> parseHeader() throws IOException {
		String typeValue = "";	// 타입의 값을 임시 저장하는 변수
		long totalSize = raf.length();	// 전체 파일 사이즈
		long size = 0;	// 섹션의 크기 값을 임시 저장하는 변수
		ArrayList<HeaderItem> idList = new ArrayList<>();	// 헤더 아이템 리스트
		int seq = 0;	// 헤더 아이템의 인덱스를 관리하는 순서 변수


		// The loop body always runs at least once. It stops when offset reaches the file length,
		// or when a negative size drives offset below zero. Example: a file starting with RIFF,
		// size, "AVI " gives type RIFF at 0 and size at 4. readItem then reads "AVI " at 8 and
		// moves to 12, so the next pass reads the first LIST inside the RIFF instead of skipping
		// it.
		do {
			// 헤더 아이템 생성
			HeaderItem item = new HeaderItem(seq++);

			// Type 정보 parsing
			typeValue = ParserUtil.byteToString(ParserUtil.readData(raf, offset, READ_SIZE));
			// Records where the type field starts, before offset moves past it.
			item.setItemOffset(offset);

			offset += READ_SIZE;

			// Data 크기 값 읽기: 다음에 읽어야 할 섹션의 offset을 계산하기 위한 값
			size = ParserUtil.byteToInt(ParserUtil.readData(raf, offset, READ_SIZE));
			// The stored size is the raw value read from the file, without the padding byte added
			// below.
			item.setDataSize(size);


			logger.debug("readValue: "+typeValue+" size: "+size);

			// sample size가 홀수인 경우 패딩 처리 되어있으므로 +1
			if ((size % 2) != 0) {
				// The extra byte is added before the data is read or skipped. A plain chunk of
				// size 9 at offset 0 therefore ends at 4 + 1 + 4 + 9 = 18, so the next type stays
				// on an even offset.
				offset += 1;
			}

			// 포인터를 다음 type값으로 이동
			offset += READ_SIZE;

			// item 정보 읽어오기
			item = readItem(item, typeValue, size);

			// Items are added in file order, and seq numbers them from 0.
			idList.add(item);

		} while(offset < totalSize && offset >= 0);

		return idList;
	}


	/**
	 * 별도 타입으로 처리할 아이템의 정보 읽어오기 위한 처리
	 * @param item 읽어온 헤더 정보를 저장할 변수
	 * @param typeValue type 값
	 * @param size 해당 데이터의 섹션 크기
	 * @return HeaderItem 변수
	 * @throws IOException
	 */
	private HeaderItem readItem(HeaderItem item, String typeValue, long size) throws IOException {
		// Works on the shared offset, which already points past the size field. Each branch moves
		// offset to the next type field, and the branch order decides precedence: RIFF/LIST, then
		// strh, then idx1, then any other id.
		String dataValue = "";	// 데이터 값 임시 저장 변수

		// AVI 타입이 RIFF 또는 LIST인 경우 처리
		if (checkAnotherField(typeValue)) {
			// 다음 4byte 읽어와서 타입 확인
			dataValue = ParserUtil.byteToString(ParserUtil.readData(raf, offset, READ_SIZE));
			// The movi size covers the list type, so offset + size skips the whole list and its
			// sub-chunks are never listed. Only the first 1024 bytes after the list type, or fewer
			// at the end of the file, are kept as the value.
			if (dataValue.equals(MOVI)) {
				item.setValue(ParserUtil.byteToString(ParserUtil.readData(raf, offset + READ_SIZE, limitToFile(offset + READ_SIZE, 1024))));
				// 포인터를 다음 타입값으로 이동
				offset += size;
			}else {
				// 포인터를 다음 타입값으로 이동
				offset += READ_SIZE;
				// Lists other than movi are entered rather than skipped: only the 4-byte list type
				// is passed, so their sub-chunks become the following items.
				item.setValue("-");
			}
			// For container items the type holds RIFF or LIST and the id holds the list type read
			// after the size.
			item.setType(typeValue);
			item.setId(dataValue);

		// header 정보
		} else if (checkHeaderField(typeValue)) {
			// The whole strh payload is kept as a string value, clamped so that a size larger than
			// the remaining file reads only what is left.
			dataValue = ParserUtil.byteToString(ParserUtil.readData(raf, offset, limitToFile(offset, size)));

			// 포인터를 다음 타입값으로 이동
			offset += size;
			item.setType("chunk");
			item.setId(typeValue);
			item.setValue(dataValue);

		}else if (checkIndexField(typeValue)) {
			// The index chunk is skipped by its size, and only a fixed message is stored instead
			// of its contents.
			offset += size;
			item.setType("index");
			item.setId(typeValue);
			dataValue = "This video has an index";
			item.setValue(dataValue);
		} else {
			// Every unrecognised id, including strf and data chunks, is skipped by its size with
			// no value stored.
			offset += size;
			item.setType("chunk");
			item.setId(typeValue);
			item.setValue("-");
		}

		return item;
	}


	/**
	 * LIST 타입인 경우, 그룹핑하기 위한 fccType 값 읽기
	 * @param curOffset 현재의 offset
	 * @return String
	 * @throws IOException
	 */
	public String readFccType(long curOffset) throws IOException {
		// Reads the four bytes found 56 bytes before the given offset. This does not touch the
		// shared offset, and a curOffset below 56 gives a negative position.
		curOffset = curOffset - 56; // fccType가 있어야 할 위치로 뒤로 이동
		return ParserUtil.byteToString(ParserUtil.readData(raf, curOffset, READ_SIZE));
	}


	/**
	 * The match is exact and case-sensitive; only "RIFF" and "LIST" mark containers.
	 */
	public boolean checkAnotherField(String id) {
		if (id.equals("RIFF") || id.equals("LIST"))
			return true;

		return false;
	}

	/**
	 * Only strh chunks get their payload read in readItem.
	 */
	public boolean checkHeaderField(String id) {
		if (id.equals("strh"))
			return true;

		return false;
	}

	/**
	 * Compares against IDX ("idx1").
	 */
	public boolean checkIndexField(String id) {
		if (id.equals(IDX))
			return true;
		return false;
	}


	/**
	 * The chunk id is stored as an int, not as text. Each of the eleven main header fields is read
	 * at the running position and then stepped over by its width from MAIN_HEADER_DATA_SIZE, so
	 * the table order must match the on-disk order. The reserved field is kept as raw bytes.
	 */
	public AviChunk readAviMainHeader(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		aviChunk.setChunkId(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[0])));
		offset += AviStruct.AVI_CHUNK_SIZE[0];

		aviChunk.setChunkSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[1])));
		offset += AviStruct.AVI_CHUNK_SIZE[1];

		AviMainHeaderData headerData = new AviMainHeaderData();

		headerData.setMicroSecPerFrame(
				ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[0])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[0];

		headerData.setMaxBytesPerSec(
				ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[1])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[1];

		headerData.setPaddingGranularity(
				ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[2])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[2];

		headerData.setFlags(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[3])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[3];

		headerData
				.setTotalFrames(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[4])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[4];

		headerData.setInitialFrames(
				ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[5])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[5];

		headerData.setStreams(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[6])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[6];

		headerData.setSuggestedBufferSize(
				ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[7])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[7];

		headerData.setWidth(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[8])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[8];

		headerData
				.setHeight(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[9])));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[9];

		headerData.setReserved(ParserUtil.readData(raf, offset, AviStruct.MAIN_HEADER_DATA_SIZE[10]));
		offset += AviStruct.MAIN_HEADER_DATA_SIZE[10];

		aviChunk.setData(headerData);
		return aviChunk;
	}

	/**
	 * The bitmap-info layout is read field by field in BITMAP_INFO_HEADER order. Map.replace only
	 * sets keys already in the map, so a name that StreamFormatData did not create is dropped, but
	 * the position still advances past its bytes.
	 */
	public AviChunk readVideoStreamFormat(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		aviChunk.setChunkId(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[0])));
		offset += AviStruct.AVI_CHUNK_SIZE[0];

		aviChunk.setChunkSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[1])));
		offset += AviStruct.AVI_CHUNK_SIZE[1];

		StreamFormatData streamFormatData = new StreamFormatData(AviStruct.BITMAP_INFO_HEADER,
				AviStruct.BITMAP_INFO_HEADER_SIZE);
		LinkedHashMap<String, byte[]> strf = streamFormatData.getStreamFormatData();

		for (int i = 0; i < AviStruct.BITMAP_INFO_HEADER.length; i++) {
			strf.replace(AviStruct.BITMAP_INFO_HEADER[i],
					ParserUtil.readData(raf, offset, AviStruct.BITMAP_INFO_HEADER_SIZE[i]));
			offset += AviStruct.BITMAP_INFO_HEADER_SIZE[i];
		}

		aviChunk.setData(streamFormatData);
		return aviChunk;
	}

	/**
	 * Same procedure as the video format, but driven by the WAVE_FORMAT_EX name and size tables.
	 */
	public AviChunk readAudioStreamFormat(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		aviChunk.setChunkId(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[0])));
		offset += AviStruct.AVI_CHUNK_SIZE[0];

		aviChunk.setChunkSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[1])));
		offset += AviStruct.AVI_CHUNK_SIZE[1];

		StreamFormatData streamFormatData = new StreamFormatData(AviStruct.WAVE_FORMAT_EX,
				AviStruct.WAVE_FORMAT_EX_SIZE);
		LinkedHashMap<String, byte[]> strf = streamFormatData.getStreamFormatData();

		for (int i = 0; i < AviStruct.WAVE_FORMAT_EX.length; i++) {
			strf.replace(AviStruct.WAVE_FORMAT_EX[i],
					ParserUtil.readData(raf, offset, AviStruct.WAVE_FORMAT_EX_SIZE[i]));
			offset += AviStruct.WAVE_FORMAT_EX_SIZE[i];
		}

		aviChunk.setData(streamFormatData);
		return aviChunk;
	}

	/**
	 * Reads fourteen stream header fields in STREAM_HEADER_SIZE order. Priority and language stay
	 * raw byte arrays, and every other field becomes an int.
	 */
	public AviChunk readStreamHeader(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		aviChunk.setChunkId(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[0])));
		offset += AviStruct.AVI_CHUNK_SIZE[0];

		aviChunk.setChunkSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[1])));
		offset += AviStruct.AVI_CHUNK_SIZE[1];

		AVStreamHeaderData headerData = new AVStreamHeaderData();

		headerData.setFccType(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[0])));

		offset += AviStruct.STREAM_HEADER_SIZE[0];

		headerData.setFccHandler(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[1])));
		offset += AviStruct.STREAM_HEADER_SIZE[1];

		headerData.setFlags(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[2])));
		offset += AviStruct.STREAM_HEADER_SIZE[2];

		headerData.setPriority(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[3]));
		offset += AviStruct.STREAM_HEADER_SIZE[3];

		headerData.setLanguage(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[4]));
		offset += AviStruct.STREAM_HEADER_SIZE[4];

		headerData.setInitialFrames(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[5])));
		offset += AviStruct.STREAM_HEADER_SIZE[5];

		headerData.setScale(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[6])));
		offset += AviStruct.STREAM_HEADER_SIZE[6];

		headerData.setRate(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[7])));
		offset += AviStruct.STREAM_HEADER_SIZE[7];

		headerData.setStart(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[8])));
		offset += AviStruct.STREAM_HEADER_SIZE[8];

		headerData.setLength(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[9])));
		offset += AviStruct.STREAM_HEADER_SIZE[9];

		headerData.setSuggestedBufferSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[10])));
		offset += AviStruct.STREAM_HEADER_SIZE[10];

		headerData.setQuality(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[11])));
		offset += AviStruct.STREAM_HEADER_SIZE[11];

		headerData.setSampleSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[12])));
		offset += AviStruct.STREAM_HEADER_SIZE[12];

		headerData.setFrame(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.STREAM_HEADER_SIZE[13])));
		offset += AviStruct.STREAM_HEADER_SIZE[13];

		aviChunk.setData(headerData);
		return aviChunk;
	}

	/**
	 * After the 8-byte id and size, the payload length comes from getDataSize and is clamped to
	 * the bytes left in the file, so a truncated chunk gives a shorter array rather than a read
	 * past the end.
	 */
	public AviChunk readChunkData(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		aviChunk.setChunkId(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[0])));
		offset += AviStruct.AVI_CHUNK_SIZE[0];

		aviChunk.setChunkSize(ParserUtil.byteToInt(ParserUtil.readData(raf, offset, AviStruct.AVI_CHUNK_SIZE[1])));
		offset += AviStruct.AVI_CHUNK_SIZE[1];

		VideoChunkData avChunkData = new VideoChunkData(aviChunk.getDataSize());
		avChunkData.setChunkData(ParserUtil.readData(raf, offset, limitToFile(offset, aviChunk.getDataSize())));

		aviChunk.setData(avChunkData);
		return aviChunk;
	}

	/**
	 * The 12 skipped bytes are the LIST type, size and "movi" fields that parseHeader reads at a
	 * movi item's offset, so the preview starts at the first sub-chunk.
	 */
	public AviChunk readMoviChunkData(long offset) throws IOException {
		AviChunk aviChunk = new AviChunk();
		// Id 0 and a fixed size of 10 * 1024 = 10240 bytes give a preview, not the whole movi
		// list. The read stops at the end of the file.
		aviChunk.setChunkId(0);
		aviChunk.setChunkSize(AviStruct.MOVI_DATAPART_SIZE);

		VideoChunkData avChunkData = new VideoChunkData(aviChunk.getDataSize());
		avChunkData.setChunkData(ParserUtil.readData(raf, offset+12, limitToFile(offset+12, aviChunk.getDataSize())));

		aviChunk.setData(avChunkData);
		return aviChunk;
	}

	/**
	 * Clears the shared position that parseHeader continues from.
	 */
	@Override
	public void resetOffset() {
		offset = 0;
	}

	/**
	 * Returns the number of bytes that can be read from start, never below zero. Example: with a
	 * 100-byte file, start 90 and length 1024 give 10; start 120 gives 0; a negative length gives
	 * 0.
	 */
	private long limitToFile(long start, long length) throws IOException {
		long remaining = Math.max(0, raf.length() - start);
		return Math.max(0, Math.min(length, remaining));
	}


}
