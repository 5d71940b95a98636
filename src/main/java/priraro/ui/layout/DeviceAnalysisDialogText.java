/*
 * Defines the Korean text for the recording-device matching dialog: its title, field labels,
 * buttons and result texts. Most outcomes pair a short title ending in INFO_TEXT with a longer
 * message ending in a newline, so several messages can be joined into multi-line text.
 */
package priraro.ui.layout;

public interface DeviceAnalysisDialogText {
	/**
	 * Same wording as DEVICE_ANALYSIS in DetailedInfoDialogText, but it is a separate constant, so
	 * changing one leaves the other as it is.
	 */
	final static String DEVICE_ANALYSIS_DIALOG_TITLE_TEXT = "녹화장치 일치 분석";
	final static String DEVICE_FILE_INFO_TITLE = "파일 정보: ";
	final static String DEVICE_FILE_DETAILED_INFO_TITLE = "파일 상세 정보";
	final static String ITEM_TYPE_TITLE = "녹화장치 유형:";
	final static String DEVICE_TITLE = "녹화장치 :";
	final static String ANALYSIS_BTN_TEXT = "분석 시작";
	final static String ANALYSIS_RESULT_TITLE  = "분석 결과";

	final static String VIEW_LOG_BTN_TEXT = "로그 보기";
	final static String DETAILED_INFO_BTN_TEXT = "세부 정보";

	// 결과 문자열
	final static String RESULT_TITLE_BLACKBOX_INFO_TEXT = "블랙박스 파일";
	final static String RESULT_TITLE_CCTV_INFO_TEXT = "CCTV 파일";

	/**
	 * From here, the result pairs come in blackbox and CCTV variants whose wording differs only in
	 * the device word, so a change to one usually belongs in its twin too.
	 */
	final static String RESULT_DETAILED_BLACKBOX_TEXT = "파일 구조가 일치하는 블랙박스 장치가 존재합니다.\n";
	final static String RESULT_DETAILED_CCTV_TEXT = "파일 구조가 일치하는 CCTV 장치가 존재합니다.\n";

	final static String RESULT_BLACKBOX_NO_MATCH_NAME_INFO_TEXT = "블랙박스 종류 불일치";
	final static String RESULT_BLACKBOX_NO_MATCH_NAME_TEXT = "선택한 블랙박스 장치에서 생성한 파일이 아닙니다.\n";

	final static String RESULT_CCTV_NO_MATCH_NAME_INFO_TEXT = "CCTV 종류 불일치";
	final static String RESULT_CCTV_NO_MATCH_NAME_TEXT = "선택한 CCTV 장치에서 생성한 파일이 아닙니다.\n";

	/**
	 * One title covers both full-match messages below, blackbox and CCTV alike.
	 */
	final static String RESULT_DEVICE_FULL_MATCH_INFO_TEXT = "장치 파일 확인";

	final static String RESULT_DEVICE_FULL_MATCH_BLACKBOX_TEXT = "선택한 블랙박스 장치에서 생성한 파일입니다.\n";
	final static String RESULT_DEVICE_FULL_MATCH_CCTV_TEXT = "선택한 CCTV 장치에서 생성한 파일입니다.\n";

	/**
	 * Unlike the messages around them, these two have no blackbox or CCTV variant and no INFO_TEXT
	 * title of their own.
	 */
	final static String RESULT_DEVICE_FULL_DATA_MATCH_TEXT = "파일 구조 항목의 데이터 값이 일치합니다.\n";
	final static String RESULT_DEVICE_FULL_DATA_NOT_MATCH_TEXT = "파일 구조 항목의 데이터 값이 일치하지 않습니다.\n";


	final static String RESULT_NO_BLACKBOX_INFO_TEXT = "블랙박스 파일 정보에서 찾을 수 없음";
	final static String RESULT_NO_BLACKBOX_TEXT = "파일 구조가 블랙박스 장치의 파일구조와 일치하지 않습니다.\n";

	final static String RESULT_NO_CCTV_INFO_TEXT = "CCTV 파일 정보에서 찾을 수 없음";
	final static String RESULT_NO_CCTV_TEXT = "파일 구조가 CCTV 장치의 파일구조와 일치하지 않습니다.\n";

	/**
	 * This outcome names no device type, only video file information in general.
	 */
	final static String RESULT_NO_VIDEO_INFO_TEXT = "영상 파일 정보에서 찾을 수 없음";
	final static String RESULT_NO_VIDEO_TEXT = "파일 구조를 영상 파일 정보에서 확인할 수 없습니다.\n";
}
