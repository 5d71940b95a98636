/*
 * Declares shared UI text constants: labels, a warning and exit prompt, and the option lists for
 * device type, file type and editing tool.
 */
package priraro.ui.layout;

public interface DetailedInfoDialogText {
	final static String DETAILED_INFO_DIALOG_TITLE_TEXT = "Detailed Structure of File Header";
	final static String FILE_OPEN = "File Open";
	final static String EXIT = "Exit";
	final static String DEVICE_ANALYSIS = "녹화장치 일치 분석";
	final static String TOOL_ANALYSIS = "편집도구 사용 분석";
	final static String CONFIG_FILE_TYPE = "파일형식 설정";
	final static String CONFIG_ITEM_TYPE = "비교대상 녹화장치 설정";
	final static String PROGRAM_INFO = "프로그램 정보";
	final static String WARNING = "경고!!!";
	final static String FILE_NOT_SUPPORTED = "지원하지 않는 파일입니다.";
	final static String EXIT_MESSAGE = "종료하시겠습니까?";

	// default value
	final static String NO_INFO = "Unknown";

	/**
	 * Each array here puts NO_INFO at index 0, so the first entry is always the "Unknown"
	 * fallback; CCTV_NAMES holds only that entry.
	 */
	final static String[] ITEM_TYPES = { NO_INFO, "블랙박스", "CCTV", "스마트폰" };
	final static String[] CCTV_NAMES = { NO_INFO };
	final static String[] FILE_TYPES = { NO_INFO, "AVI", "MP4" };
	final static String[] ITEM_NAMES = { NO_INFO, "다음 팟인코더", "곰믹스", "Gilisoft 비디오 에디터" };
}
