/*
 * A modal Swing dialog that lays out a parsed video file for inspection: file name and format, a
 * list of header fields, a table of header items, a value pane and a processing log. Callers fill
 * it through displayFileInfo, displayIdSequence, displayDetailedLogs and addHeaderTableRow.
 * Clicking a header row reads that row's offset, type and id, asks MainController for the item at
 * that offset, and draws it in the right pane. The pane shows either a two-column name/value table
 * or text, swapped by setViewportView on one scroll pane. currentChunkData links the text view to
 * the radio buttons so a format switch can redraw the same chunk.
 */
package priraro.ui.dialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.MainController;
import priraro.parser.ParserUtil;
import priraro.parser.VideoChunkData;
import priraro.parser.VideoItem;
import priraro.parser.avifile.StreamFormatItem;
import priraro.parser.avifile.headerlist.AVStreamHeaderData;
import priraro.parser.avifile.headerlist.AviMainHeaderData;
import priraro.parser.avifile.structure.AviStruct;
import priraro.parser.mp4file.structure.MP4BoxField;
import priraro.parser.mp4file.structure.Mp4Struct;
import priraro.ui.HeaderItem;
import priraro.ui.SimpleWindow;
import priraro.ui.layout.DetailedInfoDialogText;
import priraro.ui.layout.MainWindowLayout;

/**
 * @Description 상세정보창에 대한 UI 클래스
 */
public class DetailedInfoDialog extends JDialog implements MainWindowLayout, DetailedInfoDialogText {
    /** logger */
    private Logger logger;
    /** 빈 여백 */
    private final static String SPACE = "";
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    // header table values
    private static final int HEADER_TABLE_COLUMN_OFFSET = 1;
    /**
     * These two constants and the offset constant above are column indexes into the rows that
     * addHeaderTableRow builds (seq 0, offset 1, type 2, id 3, size 4). The click listener reads
     * cells by these indexes, so reordering that row array means changing them as well.
     */
    private static final int HEADER_TABLE_COLUMN_TYPE = 2;
    private static final int HEADER_TABLE_COLUMN_ID = 3;

    /** main controller */
    private MainController mainController;
    /** table의 각 컬럼명 벡터 */
    private Vector<String> headerColumnNames;
    /**
     * Column names of the right-hand value table, copied from DATA_TABLE_COL in
     * setDataDisplayLayout.
     */
    private Vector<String> dataColumnNames;
    /** 파일 포맷의 종류 정보 */
    private String fileType;
    /** 파일명의 프루네임 정보 */
    private String fullFileName;
    /** 선택한 파일의 경로 */
    private String targetDirName;
    /** 선택한 파일명 */
    private String targetFileName;
    /** directory명 */
    private String dirName;
    /** 파일의 오길 파일명 */
    private String fileName;
    /** UI 컴포넌트들 */
    private JTextArea taDirectoryInfo; // 디렉토리+파일명
    private JTextArea taFileInfo; // 파일포맷
    private JTextArea taIdSeq; // ID sequence
    private JTextArea dataTextArea; // 파일 데이터의 HEX
    private JTextArea taDetailedAnalysisInfo; // 파일 내부 데이터의 상세 설명
    // table
    private JTable headerTable, dataTable;
    private DefaultTableModel headerTableModel, dataTableModel;
    /**
     * dataDisplayPane holds either dataTable or dataTextArea; every add* method picks one with
     * setViewportView before filling it.
     */
    private JScrollPane headerTablePane, dataDisplayPane;
    // radiobuttons
    private JRadioButton rdbtnHex, rdbtnText;
    private DefaultTableCellRenderer cellAlignCenter, cellAlignRight;
    /**
     * The wrapping renderer for the value column; updateRowHeights relies on it reporting a taller
     * preferred size for long text.
     */
    private TableRowRenderer tableRowRenderer;

    /** 현재 선택된 chunk의 데이터 */
    private VideoChunkData currentChunkData = null;

    /**
     * Keeps the list last passed to displayDetailedLogs; only that method writes it.
     */
    private ArrayList<String> detailedLogs;

    /**
     * @Description 생성자
     */
    public DetailedInfoDialog(MainController mainController, SimpleWindow parent) {
	// Passing true makes the dialog modal, so setVisible(true) blocks its caller until the dialog
	// closes.
	super(parent, true);
	logger = LogManager.getLogger("Detail");
	this.mainController = mainController;
	// UI 초기 설정
	getContentPane().setFont(new Font("Arial", Font.PLAIN, 12));
	// Both renderers must exist before setLayout runs below, because setHeaderTableLayout and
	// setDataDisplayLayout install them on columns; a null renderer there would quietly fall back
	// to the default look.
	cellAlignCenter = new DefaultTableCellRenderer(); // center
	cellAlignRight = new DefaultTableCellRenderer(); // right
	cellAlignCenter.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
	cellAlignRight.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

	setResizable(false); // resizable 옵션
	setTitleBar(); // title bar 설정
	setLayout();
    }

    /**
     * @Description title bar 설정
     */
    private void setTitleBar() {
	setTitle(DETAILED_INFO_DIALOG_TITLE_TEXT); // title
	try {
	    // The relative path resolves against the process working directory; if the read fails, the
	    // stack trace is printed and the dialog still opens, only without an icon.
	    setIconImage(ImageIO.read(new File("./icon/main_titlebar_icon.png"))); // icon
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    /**
     * @Description UI 레이아웃
     */
    private void setLayout() {
	setBounds(100, 100, 850, 650);
	// With a null layout every component is placed by setBounds in absolute pixels. That fits the
	// fixed 850x650 size, since the constructor turns off resizing.
	getContentPane().setLayout(null);

	JLabel lblDirectory = new JLabel("File Name");
	lblDirectory.setBounds(10, 10, 95, 20);
	getContentPane().add(lblDirectory);

	taDirectoryInfo = new JTextArea();
	taDirectoryInfo.setLineWrap(true);
	taDirectoryInfo.setEditable(false);

	JScrollPane dirScrollPane = new JScrollPane(taDirectoryInfo);
	dirScrollPane.setBounds(105, 10, 720, 20);
	getContentPane().add(dirScrollPane);

	JLabel lblFileInfo = new JLabel("Video Format");
	lblFileInfo.setBounds(10, 43, 95, 15);
	getContentPane().add(lblFileInfo);

	taFileInfo = new JTextArea();
	taFileInfo.setLineWrap(true);
	taFileInfo.setEditable(false);

	JScrollPane fileScrollPane = new JScrollPane(taFileInfo);
	fileScrollPane.setBounds(105, 40, 720, 20);
	getContentPane().add(fileScrollPane);

	JLabel lblIdSequence1 = new JLabel("List of ");
	lblIdSequence1.setBounds(10, 73, 95, 15);
	getContentPane().add(lblIdSequence1);

	JLabel lblIdSequence2 = new JLabel("Header Field");
	lblIdSequence2.setBounds(10, 88, 95, 15);
	getContentPane().add(lblIdSequence2);

	taIdSeq = new JTextArea();
	taIdSeq.setLineWrap(true);
	taIdSeq.setEditable(false);

	JScrollPane idScrollPane = new JScrollPane(taIdSeq);
	idScrollPane.setBounds(105, 70, 720, 75);
	getContentPane().add(idScrollPane);

	JLabel lblIdList = new JLabel("Detailed Header Structure");
	lblIdList.setBounds(10, 158, 150, 15);
	getContentPane().add(lblIdList);

	JLabel lblDetailedData = new JLabel("Value of Header Field");
	lblDetailedData.setBounds(422, 158, 120, 15);
	getContentPane().add(lblDetailedData);

	rdbtnHex = new JRadioButton("HEX");
	// READABLE starts selected, so the first chunk shown by addChunkToDataView appears as text
	// rather than hex.
	rdbtnText = new JRadioButton("READABLE", true);
	rdbtnHex.addItemListener(radioBtnClickListener);
	rdbtnText.addItemListener(radioBtnClickListener);
	rdbtnHex.setBounds(672, 155, 57, 23);
	rdbtnText.setBounds(733, 155, 89, 23);
	getContentPane().add(rdbtnHex);
	getContentPane().add(rdbtnText);

	// The group makes the buttons exclusive. One click therefore fires SELECTED on one button and
	// DESELECTED on the other, and the listener acts only on SELECTED, so it redraws once.
	ButtonGroup group = new ButtonGroup();
	group.add(rdbtnHex);
	group.add(rdbtnText);

	// table 데이터 설정
	setHeaderTableLayout();
	// Both tables must be built here, before the last step of this method attaches the click
	// listener to headerTable.
	setDataDisplayLayout();

	// 상세분석정보 표시
	JLabel lblDetailedAnalysisData = new JLabel("Detailed Processing Steps");
	lblDetailedAnalysisData.setBounds(10, 400, 200, 15);
	getContentPane().add(lblDetailedAnalysisData);

	taDetailedAnalysisInfo = new JTextArea();
	taDetailedAnalysisInfo.setLineWrap(true);
	taDetailedAnalysisInfo.setEditable(false);

	JScrollPane daiScrollPane = new JScrollPane(taDetailedAnalysisInfo);
	daiScrollPane.setBounds(10, 420, 815, 160);
	getContentPane().add(daiScrollPane);

	headerTable.addMouseListener(mouseTableClickListener);
    }

    /**
     * @Description 초기에 파일의 포맷 정보 동작
     */
    public void displayFileInfo(String fileType, String targetDirName, String targetFileName) {
	// fileType is kept for the click listener, which picks its AVI or MP4 path from it.
	this.fileType = fileType;
	this.targetDirName = targetDirName;
	this.targetFileName = targetFileName;
	// The directory and file name are joined with nothing in between, e.g. "/videos/" + "a.mp4"
	// gives "/videos/a.mp4".
	fullFileName = targetDirName + targetFileName;

	taDirectoryInfo.setText("  " + targetFileName);
	// 포맷명 표시
	if (fileType.equals("MP4")) {
	    if (targetFileName.contains(".mp4")) {
		taFileInfo.setText("  MP4  format");
	    } else if (targetFileName.contains(".MOV")) {
		taFileInfo.setText("  MOV  format");
	    } else if (targetFileName.contains(".3gp")) {
		taFileInfo.setText("  3gp  format");
	    } else if (targetFileName.contains(".k3g")) {
		taFileInfo.setText("  k3g  format");
	    }
	}
    }

    /**
     * @Description ID 시퀸스를 화면에 표시
     */
    public void displayIdSequence(String idSeq) {
	taIdSeq.setText(idSeq);
    }

    /**
     * Entries are joined with no separator, so line breaks come only from the log strings
     * themselves.
     */
    public void displayDetailedLogs(ArrayList<String> detailedLogs) {
	this.detailedLogs = detailedLogs;
	StringBuilder logs = new StringBuilder();
	taDetailedAnalysisInfo.setText("");
	for (String log : detailedLogs) {
	    logs.append(log);
	}

	taDetailedAnalysisInfo.setText(logs.toString());
    }

    /**
     * @Description 테이블 UI를 초기값으로 reset
     */
    public void clearTable() {
	// Both models are created during construction; the null checks only guard a call made before
	// that.
	if (headerTableModel != null) {
	    headerTableModel.setRowCount(0);
	}

	if (dataTableModel != null) {
	    dataTableModel.setRowCount(0);
	}
    }

    /**
     * @Description file header 테이블에 데이터 표시
     */
    public void addHeaderTableRow(HeaderItem item) {
	// Every cell is stored as a String, including numbers, which is why the click listener casts
	// cells to String and parses the offset back with Long.valueOf.
	String[] rowData = new String[] { Integer.valueOf(item.getSeq()).toString(),
		Long.valueOf(item.getItemOffset()).toString(), item.getType(), item.getId(),
		Long.valueOf(item.getDataSize()).toString() };
	headerTableModel.addRow(rowData);
    }

    /**
     * @Description file dataVector table에 데이터 표시
     */
    private void addMainHeaderToDataTableRow(VideoItem videoItem) {
	// The caller must pass an AviMainHeaderData; any other VideoItem ends in a ClassCastException
	// here.
	AviMainHeaderData data = (AviMainHeaderData) videoItem;

	dataDisplayPane.setViewportView(dataTable);

	// Clearing the chunk stops a later radio-button change from replacing this table with the
	// previous chunk's text.
	currentChunkData = null;

	// One array is reused for every row; this works because DefaultTableModel.addRow(Object[])
	// copies the values into a new Vector.
	String[] rowData = new String[2];
	// -- 1
	rowData[0] = AviStruct.MAIN_HEADER_DATA[0];
	rowData[1] = Integer.toString(data.getMicroSecPerFrame());
	dataTableModel.addRow(rowData);
	// -- 2
	rowData[0] = AviStruct.MAIN_HEADER_DATA[1];
	rowData[1] = Integer.toString(data.getMaxBytesPerSec());
	dataTableModel.addRow(rowData);
	// -- 3
	rowData[0] = AviStruct.MAIN_HEADER_DATA[2];
	rowData[1] = Integer.toString(data.getPaddingGranularity());
	dataTableModel.addRow(rowData);
	// -- 4
	rowData[0] = AviStruct.MAIN_HEADER_DATA[3];
	rowData[1] = Integer.toString(data.getFlags());
	dataTableModel.addRow(rowData);
	// -- 5
	rowData[0] = AviStruct.MAIN_HEADER_DATA[4];
	rowData[1] = Integer.toString(data.getTotalFrames());
	dataTableModel.addRow(rowData);
	// -- 6
	rowData[0] = AviStruct.MAIN_HEADER_DATA[5];
	rowData[1] = Integer.toString(data.getInitialFrames());
	dataTableModel.addRow(rowData);
	// -- 7
	rowData[0] = AviStruct.MAIN_HEADER_DATA[6];
	rowData[1] = Integer.toString(data.getStreams());
	dataTableModel.addRow(rowData);
	// -- 8
	rowData[0] = AviStruct.MAIN_HEADER_DATA[7];
	rowData[1] = Integer.toString(data.getSuggestedBufferSize());
	dataTableModel.addRow(rowData);
	// -- 9
	rowData[0] = AviStruct.MAIN_HEADER_DATA[8];
	rowData[1] = Integer.toString(data.getWidth());
	dataTableModel.addRow(rowData);
	// -- 10
	rowData[0] = AviStruct.MAIN_HEADER_DATA[9];
	rowData[1] = Integer.toString(data.getHeight());
	dataTableModel.addRow(rowData);
	// -- 11
	rowData[0] = AviStruct.MAIN_HEADER_DATA[10] + " (HEX)";
	rowData[1] = ParserUtil.byteToHexString(data.getReserved(), true);
	dataTableModel.addRow(rowData);

	// updateRowHeights sizes only the last row, so here only the reserved hex row can grow taller
	// than the default.
	updateRowHeights(1, 200, dataTable);
    }

    /**
     * @Description file dataVector table에 데이터 표시
     */
    private void addStreamHeaderToDataTableRow(VideoItem videoItem) {
	// The caller must pass an AVStreamHeaderData, or the cast throws.
	AVStreamHeaderData data = (AVStreamHeaderData) videoItem;

	dataDisplayPane.setViewportView(dataTable);

	String[] rowData = new String[2];
	rowData[0] = AviStruct.STREAM_HEADER[0];
	// fccType is shown as text through ParserUtil.intToString instead of as a number.
	rowData[1] = ParserUtil.intToString(data.getFccType());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[1] + " (HEX)";
	// The handler code appears twice in one cell: as hex bytes, then in parentheses as text.
	rowData[1] = ParserUtil.byteToHexString(ParserUtil.intToByte(data.getFccHandler()), true) + " ("
		+ ParserUtil.intToString(data.getFccHandler()) + ")";
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[2];
	rowData[1] = Integer.toString(data.getFlags());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[3];
	// Each priority byte becomes two hex digits. Formatter treats a negative Byte as unsigned, so
	// {0x04, (byte) 0xFF} gives "04FF".
	rowData[1] = String.format("%02X%02X", data.getPriority()[0], data.getPriority()[1]);
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[4];
	// The language field uses the same two-byte hex layout as priority, e.g. {0x00, 0x00} gives
	// "0000".
	rowData[1] = String.format("%02X%02X", data.getLanguage()[0], data.getLanguage()[1]);
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[5];
	rowData[1] = Integer.toString(data.getInitialFrames());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[6];
	rowData[1] = Integer.toString(data.getScale());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[7];
	rowData[1] = Integer.toString(data.getRate());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[8];
	rowData[1] = Integer.toString(data.getStart());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[9];
	rowData[1] = Integer.toString(data.getLength());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[10];
	rowData[1] = Integer.toString(data.getSuggestedBufferSize());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[11];
	rowData[1] = Integer.toString(data.getQuality());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[12];
	rowData[1] = Integer.toString(data.getSampleSize());
	dataTableModel.addRow(rowData);
	rowData[0] = AviStruct.STREAM_HEADER[13];
	// The frame value is a long, hence Long.toString rather than Integer.toString.
	rowData[1] = Long.toString(data.getFrame());
	dataTableModel.addRow(rowData);

	updateRowHeights(1, 200, dataTable);
    }

    /**
     * @Description file dataVector table에 데이터 표시
     */
    private void addStreamFormatToDataTableRow(VideoItem videoItem) {
	// Casting null succeeds in Java, so a null from readStreamFormat still reaches the check
	// below.
	StreamFormatItem data = (StreamFormatItem) videoItem;

	logger.debug("data: " + data);
	if (data == null) {
	    dataDisplayPane.setViewportView(dataTextArea);
	    // With no data, the text view replaces the table so the pane doesn't show an empty grid.
	    dataTextArea.setText(" ※ no data");
	    return;
	}

	dataDisplayPane.setViewportView(dataTable);

	String[] rowData = new String[2];

	// LinkedHashMap iterates in insertion order, so rows appear in the order the parser stored the
	// fields.
	LinkedHashMap<String, byte[]> fields = data.getStreamFormatData();
	Iterator<String> keys = fields.keySet().iterator();
	while (keys.hasNext()) {
	    rowData[0] = keys.next();
	    rowData[1] = ParserUtil.byteToHexString(fields.get(rowData[0]), true);
	    dataTableModel.addRow(rowData);
	    // Called after each addRow, so every row gets its height measured, not only the last one
	    // as in the AVI header methods.
	    updateRowHeights(1, 200, dataTable);
	}
    }

    /**
     * @Description 선택된 chunk의 data를 표시
     */
    public void addChunkToDataView(VideoItem videoItem) {
	// The caller must pass a VideoChunkData; the radio listener passes currentChunkData, which
	// already is one.
	VideoChunkData data = (VideoChunkData) videoItem;

	dataDisplayPane.setViewportView(dataTextArea);

	dataTextArea.setText(data.toString());
	// Stored so the radio listener can redraw this same chunk when the format changes.
	currentChunkData = data;
	logger.debug("chunk data: " + data.toString());

	// The radio state picks the final text, hex from toByte or readable from toString. If neither
	// button is selected, the toString text set above remains.
	if (rdbtnHex.isSelected()) {
	    dataTextArea.setText(data.toByte());
	} else if (rdbtnText.isSelected()) {
	    dataTextArea.setText(data.toString());
	}

	logger.debug("change view");
    }

    /**
     * @Description 선택된 data를 화면의 테이블에 표시
     */
    public void addChunkToDataTable(ArrayList<MP4BoxField> data, Mp4Struct.DATA_TYPE[] types) {
	// index walks types alongside the fields. With types {INT, STR} and four fields the
	// conversions are INT, STR, STR, STR, and an empty types array fails on the first field.
	int index = 0;
	dataDisplayPane.setViewportView(dataTable);

	String[] rowData = new String[2];
	for (MP4BoxField field : data) {
	    String fieldName = field.getFieldName();
	    if (field.isRepeated()) {
		// Repeated fields get their sequence number appended, e.g. "entry" with seq 2 becomes
		// "entry2", so the copies stay apart.
		fieldName += field.getSeq();
	    }

	    rowData[0] = fieldName;
	    // If convertValue returns null, StringBuilder.append writes the text "null", so the cell
	    // shows that word and not an empty string.
	    rowData[1] = new StringBuilder().append(convertValue(types[index], field.getValue())).toString();
	    // the last type is reused for all remaining fields
	    if (index < types.length - 1)
		index++;
	    dataTableModel.addRow(rowData);
	    updateRowHeights(1, 200, dataTable);
	}
    }

    /**
     * Turns one MP4 field's bytes into display text by its declared type: INT through byteToIntBE
     * printed in decimal, STR through byteToString, BYTE as hex. Any other type yields null.
     */
    private String convertValue(Mp4Struct.DATA_TYPE type, byte[] bytes) {
	String convertedString = null;
	switch (type) {
	case INT:
	    convertedString = Integer.valueOf(ParserUtil.byteToIntBE(bytes)).toString();
	    break;
	case STR:
	    convertedString = ParserUtil.byteToString(bytes);
	    break;
	case BYTE:
	    convertedString = ParserUtil.byteToHexString(bytes, true);
	    break;
	default:
	    break;
	}
	return convertedString;
    }

    private void setHeaderTableLayout() {
	headerColumnNames = new Vector<String>();
	for (String colName : HEADER_TABLE_COL) {
	    headerColumnNames.addElement(colName);
	}
	headerTableModel = new DefaultTableModel(headerColumnNames, 0);
	headerTable = new JTable(headerTableModel);
	headerTable.setRowSelectionAllowed(false);
	headerTablePane = new JScrollPane(headerTable);
	// TABLE_WIDTH and TABLE_HEIGHT come from MainWindowLayout and are shared with the value pane,
	// so both panes have the same size.
	headerTablePane.setBounds(10, 180, TABLE_WIDTH, TABLE_HEIGHT);
	// getColumn looks columns up by their header text, so the names in HEADER_TABLE_COL must all
	// differ.
	headerTable.getColumn(HEADER_TABLE_COL[0]).setPreferredWidth(20);
	headerTable.getColumn(HEADER_TABLE_COL[0]).setCellRenderer(cellAlignCenter);
	headerTable.getColumn(HEADER_TABLE_COL[1]).setPreferredWidth(50);
	headerTable.getColumn(HEADER_TABLE_COL[1]).setCellRenderer(cellAlignRight);
	headerTable.getColumn(HEADER_TABLE_COL[2]).setCellRenderer(cellAlignCenter);
	headerTable.getColumn(HEADER_TABLE_COL[3]).setCellRenderer(cellAlignCenter);
	headerTable.getColumn(HEADER_TABLE_COL[4]).setCellRenderer(cellAlignCenter);
	getContentPane().add(headerTablePane);
    }

    private void setDataDisplayLayout() {
	dataTextArea = new JTextArea();
	dataTextArea.setForeground(Color.BLACK);
	dataTextArea.setLineWrap(true);
	dataTextArea.setEditable(false);

	dataColumnNames = new Vector<String>();
	for (String colName : DATA_TABLE_COL) {
	    dataColumnNames.addElement(colName);
	}
	tableRowRenderer = new TableRowRenderer();
	dataTableModel = new DefaultTableModel(dataColumnNames, 0);
	dataTable = new JTable();
	dataTable.setModel(dataTableModel);
	// With auto-resize off, the 197 and 200 pixel widths set below stay fixed, and the scroll pane
	// shows a horizontal bar when they exceed the viewport.
	dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	dataTable.setRowSelectionAllowed(true);

	dataTable.getColumn(DATA_TABLE_COL[0]).setPreferredWidth(197);
	dataTable.getColumn(DATA_TABLE_COL[0]).setCellRenderer(cellAlignCenter);
	dataTable.getColumn(DATA_TABLE_COL[1]).setPreferredWidth(200);
	// Long values such as hex strings wrap in this column instead of being cut off, and
	// updateRowHeights then grows the row to fit.
	dataTable.getColumn(DATA_TABLE_COL[1]).setCellRenderer(tableRowRenderer);
	dataDisplayPane = new JScrollPane();
	dataDisplayPane.setBounds(424, 180, TABLE_WIDTH, TABLE_HEIGHT);
	// The table is the starting view; the add* methods switch between it and dataTextArea later.
	dataDisplayPane.setViewportView(dataTable);
	getContentPane().add(dataDisplayPane);
    }

    /**
     * @Description 메시지창 표시 (지원하지 않는 파일일 경우)
     */
    public void showWarningDlg() {
	// With a null parent, JOptionPane centres the message on the screen rather than over this
	// dialog.
	JOptionPane.showMessageDialog(null, "\uc9c0\uc6d0\ud558\uc9c0 \uc54a\ub294 \ud30c\uc77c\uc785\ub2c8\ub2e4.",
		"\uacbd\uace0!!!", JOptionPane.WARNING_MESSAGE);
    }

    /** Radiobutton 속성 클릭 리스너 */
    private ItemListener radioBtnClickListener = new ItemListener() {
	// Instance field initializers run after super(...) and before the constructor body, so this
	// listener already exists when setLayout registers it.
	@Override
	public void itemStateChanged(ItemEvent e) {
	    // Redraws the chunk on show in the newly chosen format.
	    if (e.getStateChange() == ItemEvent.SELECTED && currentChunkData != null) {
		addChunkToDataView(currentChunkData);
	    }
	}
    };

    /**
     * @Description Table의 한개의 row를 클릭하면 호출되는 메소드
     */
    private MouseListener mouseTableClickListener = new MouseListener() {
	// Like the radio listener, this is created before the constructor body runs, so setLayout can
	// attach it. Only mouseClicked does anything.
	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseClicked(MouseEvent e) {

	    // Cells come from the selected row and are cast to String because addHeaderTableRow stored
	    // every value as text.
	    String id = (String) headerTable.getValueAt(headerTable.getSelectedRow(), HEADER_TABLE_COLUMN_ID);
	    String type = (String) headerTable.getValueAt(headerTable.getSelectedRow(), HEADER_TABLE_COLUMN_TYPE);
	    long offset = Long
		    .valueOf((String) headerTable.getValueAt(headerTable.getSelectedRow(), HEADER_TABLE_COLUMN_OFFSET));
	    logger.debug(id + " " + offset);
	    // The value table is emptied on every click so rows from the previously shown item don't
	    // pile up.
	    dataTableModel.setRowCount(0);
	    currentChunkData = null;
	    // fileType is null until displayFileInfo runs, so that call must come before any click
	    // reaches this line.
	    if (fileType.equals("AVI")) {
		if (id.equals("avih")) { // Main Header
		    addMainHeaderToDataTableRow(mainController.readAviHeader(offset)); // 해당 데이터
		} else if (id.equals("strh")) { // Stream Header
		    addStreamHeaderToDataTableRow(mainController.readStreamHeader(offset)); // 해당 데이터
		} else if (id.equals("strf")) { // Stream Format
		    addStreamFormatToDataTableRow(mainController.readStreamFormat(offset)); // 해당 포맷 데이터
		} else if (id.equals("idx1")) { // index chunk
		    addChunkToDataView(mainController.readIndex(offset));
		} else if (id.equals("movi")) { // movi
		    addChunkToDataView(mainController.readMoviChunkData(offset));
		} else {
		    // 나머지는 모두 chunk 영역
		    for (String chunkId : AviStruct.AVI_CHUNK_ID) {
			if (chunkId.equals(id)) {
			    addChunkToDataView(mainController.readChunkData(offset)); // 해당 포맷 데이터
			}
		    }
		}
	    } else if (fileType.equals("MP4") || fileType.equals("MOV")
		    || fileType.equals("3gp")
		    || fileType.equals("k3g")) {
		// Rows typed "ROOT BOX" read nothing; every other MP4-family row passes its offset to the
		// controller's viewMp4Box.
		if (!type.equals("ROOT BOX")) {
		    mainController.viewMp4Box(offset);
		}
	    }
	}
    };

    /**
     * Fits the last row's height to its wrapped text in the given column and width, so it needs at
     * least one row. It renders the cell and fixes the component to the width. Reading the
     * preferred size again then gives the wrapped height: if the text wraps to three lines of
     * about 16 pixels, the row becomes about 48 pixels tall.
     */
    private void updateRowHeights(int column, int width, JTable table) {
	int row = table.getRowCount() - 1;
	int rowHeight = table.getRowHeight();

	Component comp = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
	Dimension d = comp.getPreferredSize();
	comp.setSize(new Dimension(width, d.height));
	d = comp.getPreferredSize();
	// Taking the maximum keeps a row from shrinking below the table's default row height when the
	// text is short.
	rowHeight = Math.max(rowHeight, d.height);
	table.setRowHeight(row, rowHeight);
    }

    /**
     * One JTextArea instance draws every cell of the value column in turn, wrapping at word
     * boundaries so long values span several lines.
     */
    class TableRowRenderer extends JTextArea implements TableCellRenderer {
	private static final long serialVersionUID = 1L;

	public TableRowRenderer() {
	    setOpaque(true);
	    setWrapStyleWord(true);
	    setLineWrap(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
		int row, int column) {
	    // A plain JTextArea has no selection colouring of its own, so the table's colours are
	    // copied in on each call.
	    if (isSelected) {
		setBackground(table.getSelectionBackground());
	    } else
		setBackground(table.getBackground());

	    // A null cell renders as empty text instead of throwing.
	    setText((value == null) ? "" : value.toString());

	    return this;
	}

    }

    public void setEditorAnalysisLogs(String msg) {

    }

}
