package priraro.ui;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.MainController;
import priraro.ui.dialog.DeviceAnalysisDialog;
import priraro.ui.dialog.EditorAnalysisDialog;
import priraro.ui.layout.SimpleWindowLayout;
import priraro.ui.layout.SimpleWindowText;

/**
 * This class is the listener for all five buttons. actionPerformed dispatches on button text, so
 * each button and its comparison take the same SimpleWindowText constant.
 */
public class SimpleWindow extends JFrame implements SimpleWindowLayout, SimpleWindowText, ActionListener {

	// logger
	private Logger logger = LogManager.getLogger("UI");

    // Main Class
	private MainController mainController;
    
    // UI Variables
    private JTextArea taFileInfo;
    private String fileName, dirName, fullFileName;    
    private JButton btnOneClickAnalysis;   
	private JLabel edlblResult; 
	private JLabel edlblResultValue; 
	private JTextArea edtaResult;
	private JButton btnDetailedInfo;
	private JButton btnDeviceAnalysis;
	private JButton btnEditingAnalysis;
	private StringBuilder resultMessage;

    /**
     * Constructor of SimpleWindow
     */
    public SimpleWindow(MainController mainClass) {
    	// Set Main Class
    	mainController = mainClass;
    	
    	// Set Default UI option
    	setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    	setResizable(false);
    	
    	// UI Layout
    	setLayout();
    	// The no-argument setLayout call above is this class's own builder, not the Container
    	// layout-manager setter.
    	setTitleBar();
    	
    	// Etc Part
    	resultMessage = new StringBuilder();
    }

    private void setTitleBar() {
		setTitle(MAIN_TITLE);
    	try {
			// The path is relative to the working directory. If the read fails, the trace is
			// printed and the default icon stays.
			setIconImage(ImageIO.read(new File(ICON_IMAGE_PATH)));
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * UI 기본 설정에 대한 부분
     * 1. 기본 layout
     * 2. 버튼
     */
    private void setLayout() {

    	// 기본 layout 설정
     	setBounds(SIMPLE_WINDOW_POSX, SIMPLE_WINDOW_POSY, 450, 480);    	
    	// With no layout manager, every component needs explicit bounds. They stay in place
    	// because the frame is fixed at 450 × 480 and not resizable.
    	getContentPane().setLayout(null);
    	
    	// Title 설정
    	JLabel label = new JLabel(PROGRAM_TITLE);
    	label.setHorizontalAlignment(SwingConstants.CENTER);
    	label.setFont(new Font(MY_FONT, Font.BOLD, 20));
    	label.setBounds(12, 10, 420, 30);
		getContentPane().add(label);
    	
		// 왼쪽 파일선택 버튼 추가
		JButton btnFileOpen = new JButton(FILE_OPEN);
		btnFileOpen.setFont(new Font(MY_FONT, Font.BOLD, 14));
		btnFileOpen.setBounds(10, 55, 110, 55);
		btnFileOpen.setContentAreaFilled(false);
		btnFileOpen.addActionListener(this);
		getContentPane().add(btnFileOpen);
		
		// File 정보를 표시할 input UI 추가, 활성 및 스크롤바 생성
		JLabel lblFileLocation = new JLabel(LOCATION);
		lblFileLocation.setBounds(350, 35, 130, 15);
		getContentPane().add(lblFileLocation);

		// Text Area Default Option
		taFileInfo = new JTextArea();
		taFileInfo.setLineWrap(true);
		taFileInfo.setEditable(false);

		// Set Scroll to text area
		JScrollPane scrollPane = new JScrollPane(taFileInfo);
		// Line wrapping plus no horizontal bar makes long paths wrap instead of scroll.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(130, 55, 300, 55);
		getContentPane().add(scrollPane);

		// One-Click Analysis 기능 (중간부)
		btnOneClickAnalysis = new JButton(ONE_ANALYSIS);
		btnOneClickAnalysis.setFont(new Font(MY_FONT, Font.BOLD, 20));
		btnOneClickAnalysis.setBounds(15, 130, 410, 50);
		btnOneClickAnalysis.addActionListener(this);
		getContentPane().add(btnOneClickAnalysis);
		
		// 구분선
		JSeparator separator = new JSeparator();
		separator.setBounds(0, 200, 444, 1);
		getContentPane().add(separator);
		
		// Result 라벨
		edlblResult = new JLabel("Result:");
		edlblResult.setFont(new Font(MY_FONT, Font.BOLD, 16));
		edlblResult.setBounds(12, 210, 60, 30);
		getContentPane().add(edlblResult);
		
		// Analysis Result Value
		edlblResultValue = new JLabel();
		edlblResultValue.setFont(new Font(MY_FONT, Font.BOLD, 16));
		edlblResultValue.setBounds(80, 210, 300, 30);
		getContentPane().add(edlblResultValue);
		
		// Analysis Result Log area
		edtaResult = new JTextArea();
		edtaResult.setEditable(false);
		JScrollPane edscrollPane = new JScrollPane(edtaResult);
		edscrollPane.setBounds(12, 250, 420, 120);
		getContentPane().add(edscrollPane);
		
		// 상세정보 창 여는 버튼
		btnDetailedInfo = new JButton(DETAILED);
		btnDetailedInfo.addActionListener(this);
		btnDetailedInfo.setBounds(320, 210, 110, 30);
		getContentPane().add(btnDetailedInfo);
		
		// 녹화장치 분석, 편집 프로그램 분석 창을 여는 버튼
		btnDeviceAnalysis = new JButton(DEVICE_ANALYSIS);
		btnDeviceAnalysis.addActionListener(this);
		btnDeviceAnalysis.setBounds(12, 380, 205, 30);
		getContentPane().add(btnDeviceAnalysis);
		
		btnEditingAnalysis = new JButton(EDITING_ANALYSIS);
		btnEditingAnalysis.addActionListener(this);
		btnEditingAnalysis.setBounds(227, 380, 205, 30);
		getContentPane().add(btnEditingAnalysis);
    }
       
    public void showFullFileInfo(String dir, String name) {
    	dirName = dir;
    	fileName = name;
    	// The parts are joined with no separator, so dir must already end in one.
    	fullFileName = dirName + fileName;
    	taFileInfo.setText(fullFileName);
    }
    
    /**
     * The null parent leaves the dialog unowned by this window.
     */
    public void showWarningDlg() {
    	JOptionPane.showMessageDialog(null, FILE_NOT_SUPPORTED, WARNING, JOptionPane.WARNING_MESSAGE);
    }
    
    // Event Handler ==========================================
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// get button object
		String btnText = ((JButton)e.getSource()).getText();

		// 파일 열기 버튼 클릭 이벤트 처리
		if(btnText.equals(FILE_OPEN)) {
			// get file dialog box instance
			FileDialog fileDlg = new FileDialog(this, FILE_OPEN, FileDialog.LOAD);
			// FileDialog is modal, so this blocks until the user picks or cancels.
			fileDlg.setVisible(true);

			// 파일 정보 가져오기
			fileName = fileDlg.getFile();
			// Both values are null when the dialog is cancelled, which the check below skips.
			dirName = fileDlg.getDirectory();

			// 파일이 유효하지 않는 경우는 제외
			if (fileName != null && dirName != null) {
				// Reset result area
				resetDialog();
				
				// 선택된 파일 정보 화면에 표시
				showFullFileInfo(dirName, fileName);
				
				// The target must be set before readVideoFile, which reads the file the controller
				// holds.
				mainController.setTargetFileInfo(dirName, fileName);

				if (mainController.readVideoFile()) {
					// 정상적으로 업로드되면 버튼 활성화
					btnOneClickAnalysis.setEnabled(true);
					// The analysis and detail buttons are enabled only after a successful read.
					btnDetailedInfo.setEnabled(true);
					btnDeviceAnalysis.setEnabled(true);
					btnEditingAnalysis.setEnabled(true);
				} else {
					String title = "Unsupported Format";
					edlblResultValue.setText(title);
					edlblResultValue.setForeground(Color.BLACK);
				}
			}
		}
		// Analysis START Button Handler
		else if(btnText.equals(ONE_ANALYSIS)) {
			mainController.oneclickAnalysis(this);
		}
		// Open DetailedInfo Dialog
		else if(btnText.equals(DETAILED)) {
			mainController.openDetailedInfoDialog();
		}
		else if(btnText.equals(DEVICE_ANALYSIS)) {
			new DeviceAnalysisDialog(mainController, this).setVisible(true);
		}
		else if(btnText.equals(EDITING_ANALYSIS)) {
			new EditorAnalysisDialog(mainController, this).setVisible(true);
		}
	}
	
	public void resetWindow() {
		btnOneClickAnalysis.setEnabled(false);
		btnDetailedInfo.setEnabled(false);
		btnDeviceAnalysis.setEnabled(false);
		btnEditingAnalysis.setEnabled(false);
		taFileInfo.setText("");
	}
	
	/**
	 * The checks run in this order: both empty gives "No Decision", and both non-empty gives
	 * "Analysis Error". The mixed case must come before the editor-only case, or it would report
	 * "Edited Video". Null lists throw.
	 */
	public void showComparisonResult(ArrayList<String> editorNames, ArrayList<String> deviceNames) {
		String title = "";
		Color bcolor = Color.BLUE;
		Color rcolor = Color.RED;

    	// Case: Unknown tools
    	if( editorNames.isEmpty() && deviceNames.isEmpty() ) {
    		title = "No Decision";
    		edlblResultValue.setText(title);
    		edlblResultValue.setForeground(Color.BLACK);
    		setAnalysisLogs(" This video header format has not been registered yet in our database. \n");
    		return;
    	}
    	
    	// Case: Editor and Device are both
    	if( !editorNames.isEmpty() && !deviceNames.isEmpty() ) {
    		title = "Analysis Error";
    		edlblResultValue.setText(title);
    		edlblResultValue.setForeground(Color.BLACK);
    		setAnalysisLogs(" Sorry! Please contact with our assistant. \n");
    		return;
    	}

    	// Case: Editing tools
    	if( !editorNames.isEmpty() ) {
        	title = "Edited Video";
    		edlblResultValue.setText(title);
    		edlblResultValue.setForeground(rcolor);
    		for(String name : editorNames) {
    			setAnalysisLogs(" \u2192 Candidate Editing SW: " + name + "\n");	    			
    		}
    		return;
    	}
    	
    	// Case: Recording Device
    	title = "Original Video";
		edlblResultValue.setText(title);
		edlblResultValue.setForeground(bcolor);
		for(String name : deviceNames) {
			setAnalysisLogs(" \u2192 Candidate Recording Device: " + name + "\n");
		}
	}
	
	/**
	 * Clearing resultMessage is required, since setAnalysisLogs redraws the whole buffer and would
	 * otherwise bring old logs back.
	 */
	public void resetDialog() {
		edlblResultValue.setText("");
		edtaResult.setText("");
		if(resultMessage.length() > 0) {
			resultMessage.delete(0, resultMessage.length());
		}
	}
	
	/**
	 * Appends to the buffer, then replaces the area text with the full accumulated buffer.
	 */
	public void setAnalysisLogs(String msg) {
		resultMessage.append(msg);
		edtaResult.setText(resultMessage.toString());
	}
}
