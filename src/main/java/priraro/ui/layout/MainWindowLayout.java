/*
 * Fixes the main window's pixel position and size, control sizes and the column headers of its two
 * tables.
 */
package priraro.ui.layout;

public interface MainWindowLayout {

    final static int MAIN_WINDOW_POSX = 100;
    final static int MAIN_WINDOW_POSY = 100;
    final static int MAIN_WINDOW_WIDTH = 900;
    final static int MAIN_WINDOW_HEIGHT = 600;

    final static int WINDOW_PADDING = 10;
    final static int WINDOW_RIGHT_PADDING = 40;
    /**
     * With the 900-pixel window and 40-pixel right padding this comes to 860 pixels, and it
     * changes whenever either of those values changes.
     */
    final static int TEXT_FIELD_WIDTH = MAIN_WINDOW_WIDTH - WINDOW_RIGHT_PADDING; // 오른쪽에 Padding을 둠
    final static int TEXT_FIELD_HEIGHT = 15;
    final static int BUTTON_WIDTH = 100;
    final static int BUTTON_HEIGHT = 25;
    final static int TABLE_WIDTH = 400;
    final static int TABLE_HEIGHT = 200;

    final static String[] DATA_TABLE_COL = {"NAME","VALUE"};
    final static String[] HEADER_TABLE_COL = {"SEQ.","OFFSET","TYPE", "ID", "SIZE" };
}
