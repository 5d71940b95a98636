package priraro.ui.layout;

import java.awt.Color;

/**
 * The SimpleWindow layout definitions Interface
 */
public interface SimpleWindowLayout {
	
	// 화면 시작 위치 정의 
	final static int SIMPLE_WINDOW_POSX = 100 ; // MainWindow의 기본값과 같음 
	/**
	 * Has the same value as MAIN_WINDOW_POSY but is not derived from it.
	 */
	final static int SIMPLE_WINDOW_POSY  = 100 ;
	
	// 화면 크기를 정의한다. 
	final static int SIMPLE_WINDOW_WIDTH = 400 ;
	final static int SIMPLE_WINDOW_HEIGHT  = 300 ;
	
	// 텍스트 표시를 위한 마진 크기 
	final static int SIMPLE_WINDOW_PADDING = 10;
	/**
	 * Has the same value as MainWindowLayout.WINDOW_RIGHT_PADDING but is set separately.
	 */
	final static int SIMPLE_WINDOW_RIGHT_PADDING  = 40;
	
	// 윈도우의 기본 색상을 지정한다 (회색)
	final static Color WINDOW_COLOR = new Color(112, 112, 112);
	
	
	// 아이콘 표시를 위한 경로 정의 
	final static String ICON_IMAGE_PATH = "./icon/main_titlebar_icon.png";
}
