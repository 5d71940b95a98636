/*
 * Lets the user pick an editing program from the editor rule names that RuleManager provides, or
 * "Unknown", and starts an editor analysis through MainController, passing this dialog and the
 * chosen name. Results come in through showComparisonResult, which sets a coloured headline and
 * appends lines through setEditorAnalysisLogs into one shared StringBuilder that is mirrored into
 * the read-only text area. clearData empties the headline, the text area and that buffer; it runs
 * on every new selection and before every analysis, so each run starts with empty output.
 */
package priraro.ui.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.MainController;
import priraro.analyzer.RuleManager;
import priraro.ui.SimpleWindow;

public class EditorAnalysisDialog extends JDialog implements ActionListener {
	private Logger logger;
	
	private MainController mainController;
	private RuleManager ruleManager;
	
	private JComboBox<String> cbEditorName;	
	
	private JLabel edlblResultValue;
	private JTextArea edtaResult;
	/**
	 * Editor rule names loaded once in setLayout; the combo box items are copied from this list.
	 */
	private ArrayList<String> editorNames;
	/**
	 * Starts as "Unknown", which showComparisonResult reads as "no specific editor chosen" and
	 * answers by listing every candidate found.
	 */
	private String selectedName;			// Selected editor name
	/**
	 * Holds all text shown in edtaResult; every append rewrites the whole area from it.
	 */
	private StringBuilder resultMessage;
	
	public EditorAnalysisDialog(MainController mainController, SimpleWindow parent) {		
		super(parent);
		logger = LogManager.getLogger("UI");
		
		this.mainController = mainController;
		ruleManager = new RuleManager();
		resultMessage = new StringBuilder();
		selectedName = "Unknown";
		
		setSize(400, 320);
		setTitle("편집 SW 사용 분석");
		setLayout();
		setLocationRelativeTo(null);
		setResizable(false);
	}
	
	private void setLayout() {
		getContentPane().setLayout(null);
		setModal(true);
		
		JLabel lbEditorTypeLabel = new JLabel("편집 SW");
		lbEditorTypeLabel.setBounds(10, 16, 65, 15);
		getContentPane().add(lbEditorTypeLabel);
		
		// Get pre-defined editor names and add them to the combo box
		editorNames = ruleManager.getRuleItemNames(RuleManager.EDITOR_RULE, "Unknown"); 
		cbEditorName = new JComboBox<>();
		for (String ename : editorNames) 
			cbEditorName.addItem(ename);

		cbEditorName.setBounds(77, 13, 305, 20);
		// The listener is attached only after the items are added, so filling the box neither
		// clears output nor changes selectedName; selectedName stays "Unknown" until the user
		// picks an entry.
		cbEditorName.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {              
            	// Clearing on each pick keeps results for one editor from staying on screen under
            	// another editor's name.
            	clearData();
            	selectedName = cbEditorName.getSelectedItem().toString();
            }
        });
		getContentPane().add(cbEditorName);
		
		JButton btnAnalyzing = new JButton("분석 시작");
		btnAnalyzing.setBounds(77, 43, 95, 23);
		getContentPane().add(btnAnalyzing);
		btnAnalyzing.addActionListener(this);
		
		JLabel lblResult = new JLabel("분석 결과");
		lblResult.setBounds(10, 76, 65, 35);
		getContentPane().add(lblResult);
		
		edlblResultValue = new JLabel();
		edlblResultValue.setFont(new Font("굴림", Font.BOLD, 12));
		edlblResultValue.setBounds(77, 76, 294, 35);
		getContentPane().add(edlblResultValue);
		
		edtaResult = new JTextArea();
		edtaResult.setEditable(false);
		JScrollPane edscrollPane = new JScrollPane(edtaResult);
		edscrollPane.setBounds(10, 121, 375, 160);
		getContentPane().add(edscrollPane);
		
		JButton btnViewLog = new JButton("로그 보기");
		btnViewLog.setBounds(183, 43, 95, 23);
		getContentPane().add(btnViewLog);
		btnViewLog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList<String> logs = mainController.getLogMessages();
				// The log heading and entries are appended after whatever result text is already
				// in the buffer, so pressing this after an analysis shows the result first and the
				// logs below it.
				setEditorAnalysisLogs("\n*** Detailed Logs ***\n\n");
				for (String log : logs)
					setEditorAnalysisLogs(log);
			}
		});
		
		JButton btnDetailedInfo = new JButton("세부 정보");
		btnDetailedInfo.setBounds(290, 43, 95, 23);
		getContentPane().add(btnDetailedInfo);
		btnDetailedInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainController.openDetailedInfoDialog();
			}
		});
		
	}
	
	// Call editor identification, <Begin Analyze>
	public void actionPerformed(ActionEvent event) {
		// Emptying the buffer first means the messages of this run are not appended to those of
		// the last run.
		clearData();
		logger.debug("Selected SW: " + cbEditorName.getSelectedItem());	
		mainController.editorAnalysis(this, selectedName);		
	}	
	
	// Show analysis result for editing software
	public void showComparisonResult(ArrayList<String> foundEditorNames) {		
		String title = "";
		Color bcolor = Color.BLUE;
		Color rcolor = Color.RED;
		
		// Found traces mean an edited file, so the headline is red; no traces gives blue. With
		// "Unknown" and two names found, the area shows the candidate heading followed by two
		// arrow lines, one per name.
		if (!foundEditorNames.isEmpty()) {
			// User selected "Unknown": list all candidate editors found
			if (selectedName.equals("Unknown")) {				
				title = "편집 프로그램 사용 흔적 확인";		
				edlblResultValue.setText(title);
				edlblResultValue.setForeground(rcolor);
				setEditorAnalysisLogs("** 일치하는 영상 편집 프로그램 후보 발견 \n");
				for (String name : foundEditorNames) {
					setEditorAnalysisLogs(" → 대상 파일 편집 프로그램 후보: " + name + "\n");
				}			
			} 
			// The user has selected a specific editor and its traces were found
			else {
				title = "선택된 편집 프로그램 흔적 확인";		
				edlblResultValue.setText(title);
				edlblResultValue.setForeground(rcolor);
				setEditorAnalysisLogs("** " + selectedName + " 사용 흔적 확인 \n");
			}
		}
		// If no editing evidence exists for any editor
		else {
			// User selected "Unknown", and no editing evidence was found
			if (selectedName.equals("Unknown")) {
				title = "편집 프로그램 사용 흔적 없음";
				edlblResultValue.setText(title);
				edlblResultValue.setForeground(bcolor);
				setEditorAnalysisLogs("** 편집 프로그램 사용 흔적 없음 \n");
			}
			else {
				title = "선택된 편집 프로그램 흔적 없음";
				edlblResultValue.setText(title);
				edlblResultValue.setForeground(bcolor);
				setEditorAnalysisLogs("** " + selectedName + " 흔적 없음 \n");
			}
		}
	}
	
	// Display message in the edtaResult
	public void setEditorAnalysisLogs(String msg) {
		// Each call copies the entire buffer into the text area, so the area always equals the
		// buffer's full contents.
		resultMessage.append(msg);
		edtaResult.setText(resultMessage.toString());
    }
	
	public void clearData() {
		edlblResultValue.setText("");
		edtaResult.setText("");
		// Deleting from 0 to length empties the builder in place, so later appends still go to the
		// same object.
		if (resultMessage.length() > 0)
			resultMessage.delete(0, resultMessage.length());
	}
	
	
	public void resetDialog() {
		// Returns the selection to the first rule name and then clears the output.
		cbEditorName.setSelectedIndex(0);
		clearData();
    }
}
