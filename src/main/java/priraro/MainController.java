/*
 * Loads a chosen video file, picks a parser from its detected container type, and keeps the parsed
 * header items that the analysis and detail views work from. Calls must come in order:
 * setTargetFileInfo stores the path, then readVideoFile opens the file and fills headerItemList
 * and the id sequence. Only after that can the analysis methods, openDetailedInfoDialog or the
 * per-offset readers be used. Each per-offset reader delegates to aviParser, mp4Parser or
 * etcParser, so it works only for the file type that created that parser. Log lists are filled
 * through writeLog and writeDetailedLog and are cleared at the start of a one-click analysis.
 */
package priraro;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.analyzer.VideoFileValidator;
import priraro.parser.AviParser;
import priraro.parser.EtcParser;
import priraro.parser.Mp4Parser;
import priraro.parser.ParserUtil;
import priraro.parser.VideoChunkData;
import priraro.parser.VideoItem;
import priraro.parser.VideoParser;
import priraro.parser.avifile.AviChunk;
import priraro.parser.avifile.headerlist.AVStreamHeaderData;
import priraro.parser.avifile.headerlist.AviMainHeaderData;
import priraro.parser.etcfile.EtcChunk;
import priraro.parser.mp4file.Mp4Chunk;
import priraro.parser.mp4file.structure.MP4BoxField;
import priraro.parser.mp4file.structure.Mp4Struct;
import priraro.ui.HeaderItem;
import priraro.ui.SimpleWindow;
import priraro.ui.dialog.DetailedInfoDialog;
import priraro.ui.dialog.DeviceAnalysisDialog;
import priraro.ui.dialog.EditorAnalysisDialog;
import priraro.ui.dialog.OneClickAnalysisDialog;

public class MainController {
	
	// [ Constant ]
	// 분석 시 모르는 정보를 나타내는 용어
	public static final int NO_DATA = 0;
	/**
	 * oneclickAnalysis passes this as both device type and target name, while the dialog-driven
	 * analyses pass their caller's values.
	 */
	public static final String NO_INFO = "Unknown";
	
	public static final String BLACKBOX = "DashCam";
	public static final String CCTV = "CCTV";
	public static final String PHONE = "SmartPhone";
	
	public static final String AVI_EDITOR = "AVI_EDITOR";
	public static final String MP4_EDITOR = "MP4_EDITOR";
	
	// log4j logger
	Logger logger;
	
	// UI
	private SimpleWindow simpleWindow;
	/**
	 * Receives this controller and compares headerItemList against device and editor signatures.
	 */
	private VideoFileValidator validator = null;
	private DetailedInfoDialog detailedInfoDialog;
	private OneClickAnalysisDialog oneClickAnalysisDialog;
	
	// file info
	private String targetFileName = null;
	private String targetDirName = null;
	private String fileType = null;

	// Parser
	private VideoParser parser = null;
	private AviParser aviParser = null;
	private Mp4Parser mp4Parser = null;
	private EtcParser etcParser = null;

	/**
	 * Holds the header item ids joined in parse order; readVideoData rebuilds it for each file.
	 */
	private StringBuilder sbIdSeq;

	private ArrayList<String> logMessages = null;
	private ArrayList<String> detailedLogMessages = null;

	/**
	 * Stays null until a file has been read, and is replaced for each new file.
	 */
	private ArrayList<HeaderItem> headerItemList = null;
	/**
	 * Starts at 0 and holds nothing else until readStreamHeader runs; each stream header read
	 * overwrites it.
	 */
	private long currentStrhFccType; // 현재 읽은 stream data의 fcc_type
	
	public MainController() {

		// Logger Creation
		logger = LogManager.getLogger("Main");

		// UI 생성 및 initial setting
		simpleWindow = new SimpleWindow(this);
		// The window is shown, then centred on screen (null reference), then reset. The detail
		// dialog takes the window instance, so it is built after the window.
		simpleWindow.setVisible(true);
		simpleWindow.setLocationRelativeTo(null);
		simpleWindow.resetWindow();
		detailedInfoDialog = new DetailedInfoDialog(this, simpleWindow);

		validator = new VideoFileValidator(this);
		logMessages = new ArrayList<String>();
		detailedLogMessages = new ArrayList<String>();

		currentStrhFccType = 0x0;
	}

	public void setTargetFileInfo(String dirName, String fileName) {
		logger.debug("Directory: " + dirName);
		logger.debug("File Name: " + fileName);
		
		// 저장
		targetFileName = fileName;
		targetDirName = dirName;
	}
	
	public boolean readVideoFile() {
		
		if(targetFileName == null) {
			return false;
		}

		// The path is joined by plain concatenation, so dirName must already end with a path
		// separator.
		String fullFileName = targetDirName + targetFileName;
		RandomAccessFile file = null;
		
		try {
			file = new RandomAccessFile(fullFileName, "r");

			// Yields one of the type strings tested below, or null when the container is not
			// recognised.
			fileType = ParserUtil.checkFileType(file);

			if(fileType == null) {
				logger.debug("Warning!!! Not a AVI or MP4 file");
				// The file is closed only on rejection; otherwise the open handle goes to the
				// parsers and stays open for later per-offset reads.
				file.close();
				return false;
			}
			
			// file type 종류에 따라서 파서를 적용
			if(fileType.equals("AVI")) {
				// AVI 파일인 경우 
				aviParser = new AviParser();
				parser = aviParser;
				
			} else if(fileType.equals("MP4") || fileType.equals("MOV") || fileType.equals("3gp") || fileType.equals("k3g")) {
				// MP4 파일인 경우 또는 MOV
				mp4Parser = new Mp4Parser();
				parser = mp4Parser;
				// 3gp, k3g 의 box 는 readEtcChunkData 가 etcParser 로 읽는다
				etcParser = new EtcParser();
				etcParser.setFile(file);
			}

			// For MP4-family types, mp4Parser and etcParser share this one RandomAccessFile and so
			// share its single file pointer.
			parser.setFile(file);
			readVideoData();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	private void readVideoData() {

		// Read header items from a video file
		try {

			// offset 초기화
			parser.resetOffset();
			headerItemList = parser.parseHeader();

		} catch (IOException e) {
			e.printStackTrace();
			// A file that can't be read shows no header items, not the previous file's.
			headerItemList = new ArrayList<>();
		}

		// header item id 순서 문자열 생성
		sbIdSeq = new StringBuilder();

		// Example: ids A and B give A, separator, B, separator, then END_OF_ID_SEQ; an empty list
		// gives only the end marker.
		for (HeaderItem item : headerItemList) {
			sbIdSeq.append(item.getId());
			sbIdSeq.append(VideoParser.ID_SEQ_SEPARATOR);
		}
		sbIdSeq.append(VideoParser.END_OF_ID_SEQ);

	}

	public void oneclickAnalysis(SimpleWindow simWindow) {
		// console panel 초기화
		clearLogMessages();
		clearDetailedLogs();
		// Both log lists are emptied first, so they hold only what is written during this
		// analysis.
		simWindow.resetDialog();
		
		//============== Time Measurement - Start
		long startTime = System.currentTimeMillis();
		logger.debug("*** Time Measurement ***");
		logger.debug("Start Time: " + getCurrentTime(startTime));

		// One Click Analysis
		ArrayList<String> foundDeviceNames = validator.compareDeviceSignature(headerItemList, NO_INFO, NO_INFO);
		ArrayList<String> foundEditorNames = validator.compareEditorSignature(headerItemList, NO_INFO);
		simWindow.showComparisonResult(foundEditorNames, foundDeviceNames);
		
		//============== Time Measurement - End
		long endTime = System.currentTimeMillis();
		logger.debug("End Time: " + getCurrentTime(endTime));
		logger.debug(String.format("Elapsed Time(ms): %d ms", (endTime - startTime)));

	}

	/**
	 * Needs a prior readVideoFile, because sbIdSeq and headerItemList are null before then. The
	 * table is cleared before rows are added, so reopening the dialog does not stack rows.
	 */
	public void openDetailedInfoDialog() {

		// file info display
		detailedInfoDialog.displayFileInfo(fileType, targetDirName, targetFileName);

		// Id sequence
		detailedInfoDialog.displayIdSequence(sbIdSeq.toString());

		// Header table Reset
		detailedInfoDialog.clearTable();
		
		// 새창에 테이블을 생성한다.
		for (HeaderItem item : headerItemList) {
			detailedInfoDialog.addHeaderTableRow(item);
		}

		// get logs and display them
		ArrayList<String> logs = getLogMessages();
		detailedInfoDialog.displayDetailedLogs(logs);

		detailedInfoDialog.setVisible(true);
	}

	public void editorAnalysis(EditorAnalysisDialog edDialog, String targetName) {
		
		// The comparison runs before the dialog is cleared, and its result then replaces the
		// dialog's data.
		ArrayList<String> foundEditorNames = validator.compareEditorSignature(headerItemList, targetName);
		// 분석창 초기화
		edDialog.clearData();

		edDialog.showComparisonResult(foundEditorNames);
	}

	public void deviceAnalysis(DeviceAnalysisDialog dvDialog, String deviceType, String targetName) {

		ArrayList<String> foundDeviceNames = validator.compareDeviceSignature(headerItemList, deviceType, targetName);
		
		// 분석창 초기화
		dvDialog.clearData();

		dvDialog.showComparisonResult(foundDeviceNames);
	}

	public void clearLogMessages() {
		logMessages.clear();
	}

	public void clearDetailedLogs() {
		detailedLogMessages.clear();
	}

	public void writeLog(String log) {
		logMessages.add(log);
	}

	public void writeDetailedLog(String log) {
		detailedLogMessages.add(log);
	}

	/**
	 * Returns the live list, so a later clearLogMessages also empties what the caller holds.
	 */
	public ArrayList<String> getLogMessages() {
		return logMessages;
	}

	public ArrayList<String> getDetailedLogs() {
		return detailedLogMessages;
	}

	public String getFileFormat() {
		return fileType;
	}

	private String getCurrentTime(long time) {
		StringBuffer strBuffer = new StringBuffer();
		// A new formatter is built on each call. The pattern gives 19 characters of local time.
		SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		strBuffer.append(dayTime.format(new Date(time)));

		return strBuffer.toString();
	}

	/**
	 * Works only after an AVI file was read, since aviParser is set only then. The cast assumes
	 * the chunk at offset is the main header. Returns null after an IOException.
	 */
	public VideoItem readAviHeader(long offset) {
		AviChunk aviMainHeader = null;

		try {
			aviMainHeader = aviParser.readAviMainHeader(offset);
			logger.debug("Chunk data size: " + aviMainHeader.getDataSize());

			AviMainHeaderData aviMainData = (AviMainHeaderData) aviMainHeader.getData();
			logger.debug(aviMainData.toString());

			return aviMainData;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public VideoItem readStreamHeader(long offset) {

		AviChunk aviStreamHeader = null;

		try {
			aviStreamHeader = aviParser.readStreamHeader(offset);
			AVStreamHeaderData streamData = (AVStreamHeaderData) aviStreamHeader.getData();

			// Replaces the value kept from the previous stream header.
			currentStrhFccType = streamData.getFccType();

			logger.debug("Chunk data size: " + aviStreamHeader.getDataSize());
			logger.debug(streamData.toString());

			return streamData;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	public VideoItem readStreamFormat(long offset) {
		AviChunk streamFormat = null;
		String fccType = null;

		try {
			// 먼저 stream의 종류를 파악한다.
			fccType = aviParser.readFccType(offset);

			// 인코딩 정보를 읽는다(video).
			if (fccType.equals("vids")) {
				streamFormat = aviParser.readVideoStreamFormat(offset);
			} else if (fccType.equals("auds")) { // 인코딩 정보를 읽는다(audio).
				streamFormat = aviParser.readAudioStreamFormat(offset);
			} else if (fccType.equals("txts")) { // subtitle 은 읽지 않음
			}

			return streamFormat.getData();

		} catch (NullPointerException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Ignores offset and always returns the same fixed 32-byte message wrapped as chunk data.
	 */
	public VideoItem readIndex(long offset) {

		String chunkData = "This video has Index information";
		byte[] chunkArray = chunkData.getBytes();
		VideoChunkData data = new VideoChunkData(chunkArray.length);
		data.setChunkData(chunkArray);
		return data;
	}

	public VideoItem readChunkData(long offset) {
		AviChunk aviChunk = null;
		try {
			aviChunk = aviParser.readChunkData(offset);

			return aviChunk.getData();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public VideoItem readEtcChunkData(long offset, String fileType) {
		EtcChunk etcChunk = null;
		VideoItem result = null;

		// Switches on the parameter, not the field. Any value other than 3gp or k3g returns null.
		// Both cases read through etcParser, which is created only for MP4-family files.
		switch (fileType) {

		case "3gp":
			try {
				etcChunk = etcParser.readEtcChunkData(offset);
			} catch (IOException e) {
				e.printStackTrace();
			}
			result = etcChunk.getData();
			break;

		case "k3g":
			try {
				etcChunk = etcParser.readEtcChunkData(offset);

			} catch (IOException e) {
				e.printStackTrace();
			}
			result = etcChunk.getData();
			break;
		}

		return result;
	}

	public VideoItem readMoviChunkData(long offset) {
		AviChunk aviChunk = null;

		try {
			aviChunk = aviParser.readMoviChunkData(offset);

			return aviChunk.getData();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Requires mp4Parser, which exists only for MP4, MOV, 3gp or k3g files. A failed read only
	 * prints the stack trace.
	 */
	public VideoItem readMp4BoxData(long offset) {

		Mp4Chunk mp4Chunk = null;

		try {
			mp4Chunk = mp4Parser.readMp4ChunkData(offset);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mp4Chunk.getData();
	}
	
	public void viewMp4Box(long offset) {

		Mp4Chunk mp4Chunk = null;

		try {
			
			mp4Chunk = mp4Parser.readMp4ChunkData(offset);
			VideoItem data = mp4Chunk.getData();
			
			// chunk id
			String chunkId = mp4Chunk.getChunkId();
			// Boxes in TARGET_BOX_LIST are split into fields and shown as table rows. A type
			// constant is given only for ftyp, mvhd, tkhd and mdhd, so other listed ids add
			// nothing. Boxes outside the list are shown as raw data.
			if (Mp4Parser.TARGET_BOX_LIST.contains(chunkId)) {
				
				ArrayList<MP4BoxField> list = mp4Parser.getAtomFields(mp4Chunk);
				
				if(chunkId.equals("ftyp")) {
					
					detailedInfoDialog.addChunkToDataTable(list, Mp4Struct.ATOM_FTYP_DATA_TYPE);
					
				} else if(chunkId.equals("mvhd")) {
					
					detailedInfoDialog.addChunkToDataTable(list, Mp4Struct.ATOM_MVHD_DATA_TYPE);
				
				} else if(chunkId.equals("tkhd")) {
					
					detailedInfoDialog.addChunkToDataTable(list, Mp4Struct.ATOM_TKHD_DATA_TYPE);
					
				} else if(chunkId.equals("mdhd")) {
					
					detailedInfoDialog.addChunkToDataTable(list, Mp4Struct.ATOM_MDHD_DATA_TYPE);
				}
				
				
				
			} else {
				
				// 해당 chunk 내용을 보여준다.
				detailedInfoDialog.addChunkToDataView(data);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// The constructor builds and shows the window. All further work comes from calls made by
		// the window.
		new MainController();
	}

}
