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
import priraro.ui.layout.DeviceAnalysisDialogText;

/**
 * Modal dialog where the user picks a device type and name, starts the device analysis and sees
 * the result. defaultType and defaultName hold the current picks and are what gets sent for
 * analysis.
 */
public class DeviceAnalysisDialog extends JDialog implements ActionListener, DeviceAnalysisDialogText{
	private Logger logger = LogManager.getLogger("UI");

	private MainController mainController;
	private RuleManager ruleManager;

	private JComboBox<String> cbDeviceType;
	private JComboBox<String> cbDeviceName;

	private ArrayList<String> deviceNames = null;
	private String defaultType;
	private String defaultName;

	private JLabel lblResultValue;
	private JTextArea taResult;
	private StringBuilder resultMessage;		// Result messages
	
	public DeviceAnalysisDialog(MainController mainController, SimpleWindow parent) {
		super(parent);
		this.mainController = mainController;
		
		defaultType = "Unknown";
		defaultName = "Unknown";
		deviceNames = new ArrayList<>();
		setSize(430, 380);
		setTitle(DEVICE_ANALYSIS_DIALOG_TITLE_TEXT);
		// setLayout only registers listeners that read ruleManager and resultMessage when they
		// fire, so those fields can still be created after it.
		setLayout();
		// The size is set first so that setLocationRelativeTo(null) centers the final 430x380
		// window on the screen.
		setLocationRelativeTo(null);
		setResizable(false);
		
		resultMessage = new StringBuilder();
		
		ruleManager = new RuleManager();
	}
	
	private void setLayout() {
		// With a null layout every component is placed by absolute setBounds, which is why the
		// dialog is made non-resizable.
		getContentPane().setLayout(null);
		setModal(true);
		
		JLabel lblDeviceType = new JLabel(ITEM_TYPE_TITLE);
		lblDeviceType.setBounds(10, 13, 85, 15);
		getContentPane().add(lblDeviceType);
		
		// Device user selection: Unknown, DashCam, CCTV, and SmartPhone
        String[] displayTypes = {"Unknown", "DashCam", "CCTV", "SmartPhone"};
        cbDeviceType = new JComboBox<>(displayTypes);
		cbDeviceType.setBounds(103, 10, 308, 20);
		getContentPane().add(cbDeviceType);
		
		// Action Event: Whenever clicking a device type, retrieve the device names based on this type.
		cbDeviceType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				defaultType = cbDeviceType.getSelectedItem().toString();
				logger.debug("Type: " + cbDeviceType.getSelectedItem());
				// The name is reset here, but refilling cbDeviceName below fires its listener, and
				// the first name added becomes selected and replaces this value. If no names are
				// added, it stays "Unknown".
				defaultName = "Unknown";

				// If it is Type (1) Dashcam, (2) CCTV, and (3) Smartphone
				if (defaultType.equals("DashCam"))
					deviceNames = ruleManager.getRuleItemNames(RuleManager.DEVICE_RULE, "DashCam");
				else if (defaultType.equals("CCTV"))
					deviceNames = ruleManager.getRuleItemNames(RuleManager.DEVICE_RULE, "CCTV");
				else if (defaultType.equals("SmartPhone"))
					deviceNames = ruleManager.getRuleItemNames(RuleManager.DEVICE_RULE, "SmartPhone");
				else
					deviceNames = new ArrayList<>();	// Unknown lists no names, as when the dialog opens
				
				// Name of the selected device type
				cbDeviceName.removeAllItems();
				for (String item : deviceNames) 
	             	   cbDeviceName.addItem(item);
			}
		});
		
		JLabel lblDeviceName = new JLabel("녹화장치 이름:");
		lblDeviceName.setBounds(10, 50, 85, 15);
		getContentPane().add(lblDeviceName);
		
		// Device name selection, filled whenever a device type is chosen
		cbDeviceName = new JComboBox<>();
		cbDeviceName.setBounds(103, 47, 308, 20);
		getContentPane().add(cbDeviceName);
		cbDeviceName.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent evt) {
				// Selection result for the device name
				 if ( cbDeviceName.getSelectedItem() != null) {
					 defaultName = cbDeviceName.getSelectedItem().toString();
					 logger.debug("Name: " + cbDeviceName.getSelectedItem());
				 }
			 }
		});
		
		// Button action for device analysis
		JButton btnAnalyzing = new JButton(ANALYSIS_BTN_TEXT);
		btnAnalyzing.setBounds(103, 77, 95, 23);
		getContentPane().add(btnAnalyzing);
		btnAnalyzing.addActionListener(this);
		
		// Button action to view logs
		JButton btnViewLog = new JButton(VIEW_LOG_BTN_TEXT);
		btnViewLog.setBounds(207, 77, 97, 23);
		getContentPane().add(btnViewLog);
		btnViewLog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ArrayList<String> logs = mainController.getLogMessages();
				// The logs are appended after any result text already shown; nothing is cleared
				// first.
				setDeviceAnalysisLogs("\n*** Detailed Logs ***\n\n");
				for (String log : logs)
					setDeviceAnalysisLogs(log);
			}
		});
		
		// Button action for viewing details
		JButton btnDetailedInfo = new JButton(DETAILED_INFO_BTN_TEXT);
		btnDetailedInfo.setBounds(316, 77, 95, 23);
		getContentPane().add(btnDetailedInfo);
		btnDetailedInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainController.openDetailedInfoDialog();
			}
		});
		
		// Device analysis results
		JLabel lblResult = new JLabel("분석 결과:");
		lblResult.setBounds(10, 110, 65, 25);
		getContentPane().add(lblResult);
		
		lblResultValue = new JLabel();
		lblResultValue.setFont(new Font("굴림", Font.BOLD, 12));
		lblResultValue.setBounds(87, 110, 324, 25);
		getContentPane().add(lblResultValue);
		
		// Device analysis result message display
		taResult = new JTextArea();
		taResult.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(taResult);
		scrollPane.setBounds(10, 142, 401, 200);
		getContentPane().add(scrollPane);	
	}
	
	// Call analyzing for device identification <Begin Analyze>
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Clear first so the new result does not follow the previous one in the shared buffer. The
		// dialog is passed along with the current type and name.
		clearData();
	    
		// Call comparing method in main controller
		mainController.deviceAnalysis(this, defaultType, defaultName);		
	}
	
	// Show the device analysis result: blue when recording traces are found, red otherwise
	public void showComparisonResult(ArrayList<String> foundDeviceNames) {		
		String title = "";
		Color bcolor = Color.BLUE;
		Color rcolor = Color.RED;
		
		// Recording traces were found
		if (!foundDeviceNames.isEmpty()) {
			// User selected model "Unknown": list all candidate models found
			if (defaultName.equals("Unknown")) {
				title = "영상장치 녹화 흔적 확인";
				lblResultValue.setText(title);
				lblResultValue.setForeground(bcolor);
				
				setDeviceAnalysisLogs("** 일치하는 영상장치 후보 발견 \n");
				for (String name : foundDeviceNames) {
					setDeviceAnalysisLogs(" → 대상 영상장치 후보: " + name + "\n");
				}			
			} 
			// The user has selected a specific model and its traces were found
			else {
				title = "선택된 장치 흔적 확인";		
				lblResultValue.setText(title);
				lblResultValue.setForeground(bcolor);
				setDeviceAnalysisLogs("** " + defaultName + " 녹화 흔적 확인 \n");
			}
		}
		// If no recording evidence exists for any model
		else {
			// User selected model "Unknown", and no recording evidence was found
			if (defaultName.equals("Unknown")) {
				title = "영상장치 녹화 흔적 없음";
				lblResultValue.setText(title);
				lblResultValue.setForeground(rcolor);
				setDeviceAnalysisLogs("** 일치하는 영상장치가 없음 \n");
			}
			else {
				title = "선택된 장치 흔적 없음";
				lblResultValue.setText(title);
				lblResultValue.setForeground(rcolor);
				setDeviceAnalysisLogs("** " + defaultName + " 녹화 흔적 없음 \n");
			}
		}
	}

	
	// Display message in the taResult
	public void setDeviceAnalysisLogs(String msg) {
		// The whole buffer is re-rendered on each call, so text keeps accumulating until clearData
		// empties it.
		resultMessage.append(msg);
		taResult.setText(resultMessage.toString());
    }
	
	public void clearData() {
		lblResultValue.setText("");
		taResult.setText("");
		if (resultMessage.length() > 0)
			resultMessage.delete(0, resultMessage.length());
	}
}
