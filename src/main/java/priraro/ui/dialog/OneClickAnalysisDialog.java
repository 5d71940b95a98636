/*
 * Shows a combined "one click" verdict from two candidate lists, editing software names and
 * recording device names, in a fixed-size modal dialog. showComparisonResult picks one of four
 * outcomes from which lists are empty, sets the headline label and appends explanation lines
 * through setAnalysisLogs, which keeps all text in a StringBuilder and copies it into the
 * read-only text area. resetDialog clears the headline, the area and the buffer so a new result
 * starts empty. The Detailed Info button hands off to MainController.openDetailedInfoDialog.
 */
package priraro.ui.dialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.MainController;
import priraro.ui.SimpleWindow;

public class OneClickAnalysisDialog extends JDialog implements  ActionListener {
	private Logger logger;
	
	private MainController mainController;
	
	/**
	 * Accumulates every line passed to setAnalysisLogs until resetDialog empties it.
	 */
	private StringBuilder resultMessage;		// Result messages
	
	private JLabel edlblResultValue;
	private JTextArea edtaResult;
	
	public OneClickAnalysisDialog(MainController mainController, SimpleWindow parent) {
		super(parent);
		logger = LogManager.getLogger("UI");
		
		this.mainController = mainController;
		
		setSize(500, 300);
		setLayout();
		setTitleBar();
		setLocationRelativeTo(null);
		setResizable(false);
		
		// Created after setLayout, which only builds components; the buffer is first used by
		// setAnalysisLogs.
		resultMessage = new StringBuilder();
		
	}

	private void setTitleBar() {
		// Set title name
		setTitle("One Click Check");
		// Set title-bar icon
		try {
			// The icon path is relative to the process working directory; if reading fails,
			// ImageIO throws an IOException, the trace is printed and the dialog opens with the
			// default icon.
			setIconImage(ImageIO.read(new File("./icon/main_titlebar_icon.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setLayout() {
		getContentPane().setLayout(null);
		setModal(true);
		
		// Button action for viewing details
		JButton btnDetailedInfo = new JButton("Detailed Info.");
		btnDetailedInfo.setBounds(370, 15, 110, 30);
		getContentPane().add(btnDetailedInfo);
		btnDetailedInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mainController.openDetailedInfoDialog();
			}
		});
		
		JLabel edlblResult = new JLabel("Result:");
		edlblResult.setBounds(10, 15, 50, 30);
		getContentPane().add(edlblResult);
		
		edlblResultValue = new JLabel();
		edlblResultValue.setFont(new Font("Arial", Font.BOLD, 14));
		edlblResultValue.setBounds(60, 15, 300, 30);
		getContentPane().add(edlblResultValue);
		
		edtaResult = new JTextArea();
		edtaResult.setEditable(false);
		JScrollPane edscrollPane = new JScrollPane(edtaResult);
		edscrollPane.setBounds(10, 60, 470, 190);
		getContentPane().add(edscrollPane);
		
	}
	
	// Show analysis result for OneClick
	public void showComparisonResult(ArrayList<String> editorNames, ArrayList<String> deviceNames) {		
		String title = "";
		Color bcolor = Color.BLUE;
		Color rcolor = Color.RED;
		
		// If the candidates cannot be identified, notice 'no decision'.
		if (editorNames.isEmpty() && deviceNames.isEmpty()) {
			title = "No Decision";
			edlblResultValue.setText(title);
			setAnalysisLogs(" This video header format has not been registered yet in our database. \n");
			return;
		
		}
		// If candidates exist in both the list of editing software and the list of devices
		else if (!editorNames.isEmpty() && !deviceNames.isEmpty()) {			
			title = "Analysis Error";
			edlblResultValue.setText(title);
			setAnalysisLogs(" Sorry! Please contact with our assistant. \n");
			return;
		} 
		// If candidates only exists in the list of editing software
		else if (!editorNames.isEmpty()) {			
			title = "Edited Video";
			edlblResultValue.setText(title);
			edlblResultValue.setForeground(rcolor);
			for (String name : editorNames) {
				setAnalysisLogs(" → Candidate Editing SW: " + name + "\n");
			}	
		} 
		// If candidates only exists in the list of devices
		else {			
			title = "Original Video";
			edlblResultValue.setText(title);
			edlblResultValue.setForeground(bcolor);
			for (String name : deviceNames) {
				setAnalysisLogs(" → Candidate Recording Device: " + name + "\n");
			}
		}
		
	}
	
	// Display message in the edtaResult
	public void setAnalysisLogs(String msg) {
		// The whole buffer is copied into the text area on every call, so the area always shows
		// everything appended since the last reset.
		resultMessage.append(msg);
		edtaResult.setText(resultMessage.toString());
    }	
	
	/**
	 * Empties the label, the text area and the buffer in place so the next showComparisonResult
	 * starts from blank output.
	 */
	public void resetDialog() {
		edlblResultValue.setText("");
		edtaResult.setText("");
		if (resultMessage.length() > 0)
			resultMessage.delete(0, resultMessage.length());
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
	}
}
