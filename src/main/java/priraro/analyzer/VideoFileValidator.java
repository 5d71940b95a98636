package priraro.analyzer;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.MainController;
import priraro.parser.ParserUtil;
import priraro.parser.VideoChunkData;
import priraro.parser.VideoParser;
import priraro.ui.HeaderItem;

/**
 * 비디오 포렌식 정보 판단 클래스
 */
public class VideoFileValidator implements ValidatorCodes {	
	/** Logging */
	private Logger logger;

	/**
	 * Search result
	 */
	public enum FIND_RESULT {
		NO_EXIST, EXIST, NO_MATCH_NAME, MATCH_NAME
	}
	
	/** No information */
	final String NO_INFO = "Unknown";
	
	/** 값 조사 항목 */
	public static final String RULE_TYPE_EQUAL_VALUE = "equal_value";

	/** 값 조사 항목 */
	public static final String RULE_TYPE_CONTAIN_VALUE = "contain_value";
	
	/** 값 조사 항목 */
	public static final String RULE_TYPE_SIZE_VALUE = "size_value";
	
	/** 문자열 */
	public static final String VALUE_TYPE_STR = "STR";
	
	/** Number data type */
	public static final String VALUE_TYPE_INT = "INT";
	
	/** Number data type */
	public static final String VALUE_TYPE_LONG = "LONG";
	
	/** Byte data type */
	public static final String VALUE_TYPE_BYTE = "BYTE";
	
	public static final int SAME_ITEM_CHECK = -1;
	
	/**
	 * A pattern slot holding this literal accepts any header ID for which ParserUtil.isCharString
	 * is false.
	 */
	public static final String  ERROR_ITEM = "ERRO";

	/** 비교 헤더 아이템 리스트 */
	private String targetHeaderItemList;
	
	/** 비교될 헤더 아이템 리스트 */
	private ArrayList<String> targetHeaderItemArray;
	
	/** 비교 조사 결과 */
	private String checkedItemName;
	
	/** 비교 조사 결과 타입 */
	private String checkedItemType;
	
	/** MainController Instance */
	private MainController mainController;

	/** 디바이스 byname rule */
	protected RuleManager ruleManager;

	
	/**
	 * @param mainController main controller of VideoSignatureReader
	 */
	public VideoFileValidator(MainController mainController) {
		logger = LogManager.getLogger("Check");
		
		this.mainController = mainController;
		// Each validator owns one RuleManager, and every compare call reloads its rule list.
		ruleManager = new RuleManager();
	}
	
	/**
	 * 입력된 (패킷/박스)구조 정보를 이용해서 저장된 시그니처와 비교한다.
	 * 
	 * @param headerItemList 비교될 헤더 아이템 리스트
	 * @param deviceType 장비 룰의 리스트 종류
	 * @param deviceName 비교할 장비 이름
	 * @return matched name
	 */
	public ArrayList<String> compareDeviceSignature(ArrayList<HeaderItem> headerItemList, String deviceType, String deviceName) {
		ArrayList<String> foundDeviceNames = new ArrayList<>();
		ArrayList<ArrayList<String>> sequenceSet;
		// Header IDs in file order followed by "END", matched position by position against each
		// pattern.
		targetHeaderItemArray = getTargetIdSeqArray(headerItemList);
		
		int deviceIdx = 0;
		
		ruleManager.loadRuleByType(RuleManager.DEVICE_RULE, deviceType);
		
		mainController.writeLog("\n<< Check Signatures of Video Recording Devices >> \n");
		logger.debug("<< Check Signatures of Video Recording Devices >>");

		
		if (deviceName.equals(NO_INFO)) {
			// Starts at 1, so the first loaded entry is never scanned in this path.
			for (int devIdx = 1 ;devIdx < ruleManager.getRuleListSize(); devIdx++) {
				// Must run before the logging and compareHeaderSequence, because it sets the
				// loaded item name they read.
				sequenceSet = ruleManager.loadIdSequenceSetInRule(devIdx);
				mainController.writeLog(" => Check device: " + ruleManager.getLoadedItemName() + "\n");
				logger.debug(" => Check device: " + ruleManager.getLoadedItemName());
				
				for (int seqIdx = 0 ;seqIdx < sequenceSet.size(); seqIdx++) {
					// Every pattern of a device is tried, so a device matching several patterns is
					// added once per match.
					if (compareHeaderSequence(targetHeaderItemArray, sequenceSet.get(seqIdx))) {
						logger.debug("       -- Pass header sequence and check field value, Seq no: " + seqIdx + ", Size: " + sequenceSet.size());
						if (compareHeaderValue(headerItemList, devIdx, seqIdx)) {
							foundDeviceNames.add(ruleManager.getLoadedItemName());
							mainController.writeLog("       ++ Matched device: " + ruleManager.getLoadedItemName() + "\n");
							logger.debug("       ++ Matched device: " + ruleManager.getLoadedItemName() + ", Seq no: " + seqIdx);
						}
					}
				}	
			}
			
			return foundDeviceNames;
		} else {
			deviceIdx = ruleManager.getRuleIndexByDeviceName(mainController.getFileFormat(), deviceName);
			
			// No entry with this type and name; the result is empty.
			if (deviceIdx < 0) {
				return foundDeviceNames;
			}
			
			sequenceSet = ruleManager.loadIdSequenceSetInRule(deviceIdx);
			for (int seqIdx = 0 ;seqIdx < sequenceSet.size(); seqIdx++) {
				if (compareHeaderSequence(targetHeaderItemArray, sequenceSet.get(seqIdx))) {
					logger.debug("       -- Pass header sequence and check field value, Seq no: " + seqIdx);
					if (compareHeaderValue(headerItemList, deviceIdx, seqIdx)) {
						foundDeviceNames.add(ruleManager.getLoadedItemName());
						
						mainController.writeLog("       ++ Matched device: " + ruleManager.getLoadedItemName() + "\n");
						logger.debug("       ++ Matched device: " + ruleManager.getLoadedItemName() + ", Seq no: " + seqIdx);
					}
				}
			}	
			
			return foundDeviceNames;
		}
	}
	
	/**
	 * Compare header item list to editor signatures
	 * 
	 * @param headerItemList header item list
	 * @param editorName editor target name to compare
	 * @return compare result
	 */
	public ArrayList<String> compareEditorSignature(ArrayList<HeaderItem> headerItemList, String editorName) {
		ArrayList<String> foundEditorNames = new ArrayList<>();
		ArrayList<ArrayList<String>> sequenceSet;
		targetHeaderItemArray = getTargetIdSeqArray(headerItemList);
		
		int editorIdx = 0;
		
		ruleManager.loadRuleByType(RuleManager.EDITOR_RULE, NO_INFO);
		
		mainController.writeLog("\n<< Check Signatures of Video Editing SW >> \n");
		logger.debug("<< Check Signatures of Video Editing SW >>");
		
		if (editorName.equals(NO_INFO)) {
			for (int swIdx = 1 ;swIdx < ruleManager.getRuleListSize(); swIdx++) {
				sequenceSet = ruleManager.loadIdSequenceSetInRule(swIdx);
				// Only SW entries whose file_type equals the current file format are compared.
				if (ruleManager.getLoadedItemFileType().equals(mainController.getFileFormat())) {
					mainController.writeLog(" => Check SW: " + ruleManager.getLoadedItemName() + "\n");
					logger.debug(" => Check SW: " + ruleManager.getLoadedItemName());
					for (int seqIdx = 0 ;seqIdx < sequenceSet.size(); seqIdx++) {
						if (compareHeaderSequence(targetHeaderItemArray, sequenceSet.get(seqIdx))) {
							logger.debug("       -- Pass header sequence and check field value, Seq no: " + seqIdx + ", Size: " + sequenceSet.size());		
							if (compareHeaderValue(headerItemList, swIdx, seqIdx)) {
								foundEditorNames.add(ruleManager.getLoadedItemName());
								mainController.writeLog("       ++ Matched SW: " + ruleManager.getLoadedItemName() + "\n");
								logger.debug("       ++ Matched SW: " + ruleManager.getLoadedItemName() + ", Seq no: " + seqIdx);
								// Stops at the first matching pattern, so each SW entry adds its
								// name at most once.
								break;
							}
						}
					}
				}
			}
			
			return foundEditorNames;
			
		} else {
			editorIdx = ruleManager.getRuleIndexByDeviceName(mainController.getFileFormat(), editorName);
			if (editorIdx < 0) {
				return foundEditorNames;
			}
			
			sequenceSet = ruleManager.loadIdSequenceSetInRule(editorIdx);
			for (int seqIdx = 0 ;seqIdx < sequenceSet.size(); seqIdx++) {
				if (compareHeaderSequence(targetHeaderItemArray, sequenceSet.get(seqIdx))) {
					logger.debug("       -- Pass header sequence and check field value, Seq no: " + seqIdx);
					if (compareHeaderValue(headerItemList, editorIdx, seqIdx)) {
						foundEditorNames.add(editorName);
						
						mainController.writeLog("       ++ Matched SW: " + ruleManager.getLoadedItemName() + "\n");
						logger.debug("       ++ Matched SW: " + ruleManager.getLoadedItemName() + ", Seq no: " + seqIdx);
					}
				}
			}	
			
			return foundEditorNames;
		}
	}
	
	/**
	 * Return ID sequence of header item list
	 * 
	 * @param headerItemList header item list
	 * @return ArrayList of ID sequence
	 */
	private ArrayList<String> getTargetIdSeqArray(ArrayList<HeaderItem> headerItemList) {
		// For example, header IDs [A, B, C] give [A, B, C, END].
		ArrayList<String> idSeq = new ArrayList<>();
		
		for (HeaderItem item : headerItemList) {
			idSeq.add(item.getId());
		}
		idSeq.add(VideoParser.END_OF_ID_SEQ);
		
		return idSeq;
	}
	
	/**
	 * Compare signature name and tartget sequence name
	 * 
	 * @param targetList target sequence name
	 * @param idSeq signature sequence name
	 * @return if sequence names are matched return true
	 */
	private boolean compareHeaderSequence(ArrayList<String> targetList, ArrayList<String> idSeq) {
		// Reads the entry last loaded by RuleManager. Entries named "Unknown" never match.
		if (ruleManager.getLoadedItemName().equals(NO_INFO)) {
			return false;
		}

		// Since both lists end in "END", a pattern can match a longer target only through SKIP.
		// For example, pattern [A,B,END] against [A,B,C,END] fails at index 2, where END meets C.
		if (targetList.size() < idSeq.size()) {
			return false;
		}
		
		
		for (int i = 0; i < idSeq.size(); i++) {
			
			// Accepts the rest of the target once every earlier slot has matched.
			if (idSeq.get(i).equals("SKIP")) {
				return true;
			} else if (idSeq.get(i).equals(ERROR_ITEM)) {
				if (ParserUtil.isCharString(targetList.get(i))) {
					return false;
				}
			} else {
				// Spaces are removed on both sides, so "AVI " equals "AVI".
				if (!(idSeq.get(i).replace(" ", "")).equals(targetList.get(i).replace(" ", "")))
					return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Compare header field with check rule
	 * 
	 * @param headerItemList header 영역 정보를 담고 있는 해더 아이템들의 집합
	 * @param dbIdx the DB index of rule
	 * @param seqNo the index of the check rule list
	 * @return 일치하면 true 아니면 false
	 */
	public boolean compareHeaderValue(ArrayList<HeaderItem> headerItemList, int dbIdx, int seqNo) {
		// For each rule, seq picks which occurrence of the rule's ID is checked: seq 0 is the
		// first item with that ID, seq 2 the third. A failed value returns false at once. If the
		// ID occurs fewer than seq+1 times, the rule also fails. An empty rule list returns true.
		int ruleCheckCount = 0;
		boolean isPassed = false;
		ArrayList<CheckRule> checkRuleList;
		String loadedDeviceFileType = ruleManager.getLoadedItemFileType();
		String loadedDeviceName = ruleManager.getLoadedItemName();
		
		// Skipped only when both the file type and the name are "Unknown".
		if (loadedDeviceFileType.equals(NO_INFO) && loadedDeviceName.equals(NO_INFO)) {
			return false;
		}
		
		// Read before loadValueCheckRule, which does not refresh the type.
		checkedItemType = ruleManager.getLoadedItemType();
		
		// dbIdx must be the entry whose patterns were just loaded, so the value rules and
		// getLoaded* describe the same item.
		ruleManager.loadValueCheckRule(dbIdx);
		checkRuleList = ruleManager.getCheckRules(seqNo);
		
		for (CheckRule rule : checkRuleList) {
			isPassed = false;
			ruleCheckCount = rule.getSeq();
			
			for (HeaderItem item : headerItemList) {										
				if (item.getId().equals(rule.getId())) {
					if (ruleCheckCount > 0) {
						ruleCheckCount--;
						continue;
					}
					String targetValue = getItemDataValue(mainController.getFileFormat(), item, rule); 						
					
					if (checkItemByRuleType(rule, targetValue)) {
						isPassed = true;
						break;
					} else {
						return false;
					}
				}
			}
			
			if (isPassed) {
				if (ruleCheckCount != 0) {
					logger.debug(">>> Seq Value Error in JSON ");
					return false;
				}
			} else {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Check item value by value type rule
	 * <ul>
	 * <li> Check equal : return true if value is equal with item value, or return false</li>
	 * <li> Find value : return true if value exists in item value, or return false</li>
	 * <li> Equal ID : always return true</li>
	 * </ul>
	 * 
	 * @param rule check rule of file
	 * @param itemValue item value of file
	 * @return result of check item value
	 */
	protected boolean checkItemByRuleType(CheckRule rule, String itemValue) {									
		// An INT rule on an entry whose file type is neither AVI nor MP4 converts to null. A null
		// value passes without comparison.
		itemValue = convertTypeByValueType(rule.getValueType(), itemValue);
		
		if (itemValue == null) {
			return true;
		}
		
			if (rule.getRuleType().equals(RULE_TYPE_EQUAL_VALUE) || rule.getRuleType().equals(RULE_TYPE_SIZE_VALUE)) {
				// size_value is compared as a string, like equal_value. With a LONG value type the
				// item size 1024 becomes "1024".
				return itemValue.equals(rule.getValue());
			} else if (rule.getRuleType().equals(RULE_TYPE_CONTAIN_VALUE)) {				
				return itemValue.contains(rule.getValue());
			} else if (rule.getRuleType().equals("equal_id")) {
				return true;
			} else {
				// Unrecognised rule types fail.
				return false;
			}
	}
	
	/**	
	 * Get data value of item by field size and offset
	 * 
	 * @param fileType file type(AVI or MP4)
	 * @param item header item 
	 * @param rule check rule
	 * @return data value of the item; whole chunk data if the field size of rule is -1, item data size for LONG value type
	 */
	private String getItemDataValue(String fileType, HeaderItem item, CheckRule rule) {						
		String targetValue = null;						
		VideoChunkData chunk = null;								
		String valueType = rule.getValueType();
		
		// The format of the file that was read, not the rule's file_type, picks the parser.
		if (fileType.equals("AVI")) {
			chunk = (VideoChunkData) mainController.readChunkData(item.getItemOffset());
		} else if (fileType.equals("MP4") || fileType.equals("MOV") || fileType.equals("3gp") || fileType.equals("k3g")) {
			chunk = (VideoChunkData) mainController.readMp4BoxData(item.getItemOffset());
		}
		
		byte[] readBytes = null;
		
		// A field_size of -1 takes the whole chunk. Otherwise field_offset and field_size select a
		// slice.
		if (rule.getFieldSize() == -1) {																							
			readBytes = chunk.getChunkData();								
		} else {								
			readBytes = chunk.getPartOfChunkData(rule.getFieldOffset(), rule.getFieldSize());
		}
		
		
		if (rule.getValueType().equals(VALUE_TYPE_BYTE)) {									
			targetValue = ParserUtil.byteToHexString(readBytes, false);
		} else if (rule.getValueType().equals(VALUE_TYPE_LONG)) {
			// LONG ignores the read bytes and reports the item's data size in decimal.
			targetValue = Long.valueOf(item.getDataSize()).toString();
		} else {									
			targetValue = ParserUtil.byteToString(readBytes);
		}	
		
		return targetValue;
	}
	
	/**
	 * Convert String item value to value type
	 * 
	 * @param valueType value type of check rule
	 * @param itemValue item value from header item
	 * @return converted item value by value type
	 */
	private String convertTypeByValueType(String valueType, String itemValue) {
		String convertString = null;
		
		if (valueType.equals(VALUE_TYPE_INT)) {
			if (ruleManager.getLoadedItemFileType().equals("AVI")) {
				// AVI and MP4 use different ParserUtil integer readers. Only these two file types
				// produce a value.
				convertString = Integer.valueOf(ParserUtil.byteToInt(itemValue.getBytes())).toString();
			} else if (ruleManager.getLoadedItemFileType().equals("MP4")) {
				convertString = Integer.valueOf(ParserUtil.byteToIntBE(itemValue.getBytes())).toString();
			}
		} else {
			convertString = itemValue;
		}
		
		return convertString;
	}
	
	public String getCheckedItemName() {											
		return checkedItemName;								
	}	
	
	/**
	 * Set by compareHeaderValue from the entry loaded before its value check.
	 */
	public String getCheckedItemType() {											
		return checkedItemType;								
	}
}
