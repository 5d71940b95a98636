package priraro.ui.layout;

/**
 * The SimpleWindow text definitions Interface
 */

public interface SimpleWindowText {
	
	// 인터페이스 사용자 글로스터리 
	
	// Title Bar에 표시되는 텍스트에 해당
	final static String MAIN_TITLE = "Video Analysis" ;
	
	final static String PROGRAM_TITLE = "Video Integrity Analyzer" ;
	
	// 파일 위치 정의하는 Label 텍스트 
	final static String LOCATION = "File Location:";
	
	// 파일 오픈버튼 텍스트
	final static String FILE_OPEN = "File Open";
	
	// 폰트 정의 
	final static String MY_FONT = "Arial";
	
	// 단독 분석 버튼 텍스트
	final static String ONE_ANALYSIS = "Analysis Start";
	
	// 녹화장치 분석 버튼 텍스트
	final static String DEVICE_ANALYSIS = "Device  Detection";
	
	// 편집 프로그램 분석 버튼 텍스트
	final static String EDITING_ANALYSIS = "Editing SW Detection";
	
	// 세부 정보 버튼 텍스트
	final static String DETAILED = "Detailed Info.";
	
	// 사용자 권한 설정 버튼 텍스트
	final static String AUTHENTICATION = "User Login";
	
	// 과금생성 버튼 텍스트
	final static String PAYMENT = "Payment";
	
	/**
	 * These three and FILE_OPEN are also declared in DetailedInfoDialogText. A class implementing
	 * both interfaces must qualify them or it will not compile.
	 */
	final static String WARNING = "Warning!!!";
	final static String FILE_NOT_SUPPORTED = "This file format is not supported.";
	final static String EXIT_MESSAGE = "Do you want to stop?";
}
