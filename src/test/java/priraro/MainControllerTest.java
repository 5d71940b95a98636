/*
 * Drives the program through its own window: each test gets a fresh MainController, takes its
 * SimpleWindow from a private field, and presses buttons by their text, just as a user would.
 * Sample AVI and MP4 files come from Samples and are written to temp files first. Modal dialogs
 * are opened with Samples.open, which posts the click and then polls until the dialog shows. Every
 * later click goes through onEdt, so a label or text area is read only after the event thread has
 * run the action. Results are read from private fields by name.
 */
package priraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static priraro.Samples.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import priraro.parser.ParserUtil;
import priraro.parser.VideoChunkData;
import priraro.ui.SimpleWindow;
import priraro.ui.dialog.DetailedInfoDialog;
import priraro.ui.dialog.DeviceAnalysisDialog;
import priraro.ui.dialog.EditorAnalysisDialog;

/**
 * File open, Detailed Info and the three analyses, run the way the window and its dialogs run them.
 */
public class MainControllerTest {

	/**
	 * Rule names as they appear in the result text of the analyses.
	 */
	private static final String FFMPEG_AVI = "FFmpeg muxer (Lavf) AVI";
	private static final String SAMPLE_DASHCAM = "Sample DashCam (AVI)";

	private MainController controller;
	private SimpleWindow window;

	/**
	 * A new controller and window for each test keeps one test's opened file out of the next.
	 */
	@Before
	public void start() throws Exception {
		controller = new MainController();
		window = field(controller, "simpleWindow");
	}

	@After
	public void close() {
		// Disposes every window, modal dialogs included, so open() in a later test cannot return a
		// dialog left showing here.
		for (Window open : Window.getWindows()) {
			open.dispose();
		}
	}

	/**
	 * AVI whose ISFT holds "SampleDashCam" and one video stream; the analyses match it to the
	 * Sample DashCam rule.
	 */
	static File dashCamAvi() throws Exception {
		return write(avi("SampleDashCam", streamList("vids", VIDEO_FORMAT)));
	}

	/**
	 * AVI whose ISFT holds "Lavf59.27.100", with a video and an audio stream; the analyses match
	 * it to the FFmpeg AVI rule.
	 */
	static File ffmpegAvi() throws Exception {
		return write(avi("Lavf59.27.100", streamList("vids", VIDEO_FORMAT), streamList("auds", AUDIO_FORMAT)));
	}

	/**
	 * Depth-first search of the component tree. A match that is itself a Container is added and
	 * then searched too, so the results come in tree order and get(0) is the first combo box in
	 * that order.
	 */
	private static <T> List<T> components(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (java.awt.Component child : root.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(components((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * Text must match exactly, spacing included (for example "Device  Detection"). doClick runs
	 * the action listeners on the calling thread, so callers wrap it in onEdt or open. Throws when
	 * no button matches.
	 */
	private static void click(Container root, String text) {
		for (AbstractButton button : components(root, AbstractButton.class)) {
			if (button.getText().equals(text)) {
				button.doClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Gets the private JLabel by field name; a field of another type ends in ClassCastException.
	 */
	private static String verdict(Container root, String name) throws Exception {
		return ((JLabel) field(root, name)).getText();
	}

	private static String text(Container root, String name) throws Exception {
		return ((JTextArea) field(root, name)).getText();
	}

	/** File Open: picks the file in the window's file dialog. */
	private void fileOpen(File file) throws Exception {
		// The FileDialog is modal, so the posted click stays inside its show until the dialog is
		// hidden. The onEdt calls below still run meanwhile, because a modal dialog keeps
		// dispatching events.
		FileDialog dialog = open(FileDialog.class, () -> click(window, "File Open"));
		// The directory ends with a separator, in the same form that Samples.read passes. Hiding
		// the dialog returns control to the File Open action, which goes on with these values.
		onEdt(() -> {
			dialog.setDirectory(file.getParent() + File.separator);
			dialog.setFile(file.getName());
			dialog.setVisible(false);
		});
		// waits until the rest of File Open's action has run
		onEdt(() -> { });
	}

	@Test
	public void fileOpenReadsTheFileAndEnablesTheAnalyses() throws Exception {
		File file = ffmpegAvi();
		fileOpen(file);
		assertEquals("AVI", controller.getFileFormat());
		assertEquals(file.getPath(), text(window, "taFileInfo"));
		assertTrue(((JButton) field(window, "btnDeviceAnalysis")).isEnabled());

		// Bytes with neither a RIFF/AVI nor an ftyp header are rejected in File Open itself.
		fileOpen(write(ascii("not a video")));
		assertEquals("Unsupported Format", verdict(window, "edlblResultValue"));

		// A 3gp box is also read through readEtcChunkData.
		read(controller, write(ftyp("3gp4", 0)));
		// At offset 0 is the ftyp box, whose data starts with the major brand, so the first 4
		// bytes are "3gp4".
		assertEquals("3gp4", ParserUtil.byteToString(
				((VideoChunkData) controller.readEtcChunkData(0, "3gp")).getPartOfChunkData(0, 4)));
	}

	/**
	 * The verdict label is red for edited and blue for original. A bare MP4 with minor version 0
	 * and no meta text matches no rule, which gives No Decision.
	 */
	@Test
	public void oneClickAnalysisShowsTheVerdict() throws Exception {
		fileOpen(ffmpegAvi());
		onEdt(() -> click(window, "Analysis Start"));
		JLabel result = field(window, "edlblResultValue");
		assertEquals("Edited Video", result.getText());
		assertEquals(Color.RED, result.getForeground());
		assertTrue(text(window, "edtaResult").contains(FFMPEG_AVI));

		fileOpen(write(mp4(0x200, "Lavf59.27.100")));
		onEdt(() -> click(window, "Analysis Start"));
		assertEquals("Edited Video", result.getText());
		assertTrue(text(window, "edtaResult").contains("FFmpeg muxer (Lavf) MP4"));

		fileOpen(dashCamAvi());
		onEdt(() -> click(window, "Analysis Start"));
		assertEquals("Original Video", result.getText());
		assertEquals(Color.BLUE, result.getForeground());
		assertTrue(text(window, "edtaResult").contains(SAMPLE_DASHCAM));

		fileOpen(write(mp4(0, "")));
		onEdt(() -> click(window, "Analysis Start"));
		assertEquals("No Decision", result.getText());
	}

	/**
	 * The first combo box is the device category and the second holds the device names. With
	 * Unknown and no name chosen, every rule is tried. Choosing a name narrows the check to that
	 * rule and gives the "selected device" verdicts.
	 */
	@Test
	public void deviceDialogFindsAllOrTheChosenDevice() throws Exception {
		fileOpen(dashCamAvi());
		DeviceAnalysisDialog dialog = open(DeviceAnalysisDialog.class, () -> click(window, "Device  Detection"));
		List<JComboBox> boxes = components(dialog, JComboBox.class);

		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("영상장치 녹화 흔적 확인", verdict(dialog, "lblResultValue"));
		assertTrue(text(dialog, "taResult").contains(SAMPLE_DASHCAM));

		onEdt(() -> boxes.get(0).setSelectedItem("DashCam"));
		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("영상장치 녹화 흔적 확인", verdict(dialog, "lblResultValue"));

		onEdt(() -> boxes.get(1).setSelectedItem(SAMPLE_DASHCAM));
		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("선택된 장치 흔적 확인", verdict(dialog, "lblResultValue"));

		onEdt(() -> click(dialog, "로그 보기"));
		assertTrue(text(dialog, "taResult").contains("++ Matched device: " + SAMPLE_DASHCAM));

		// Back to Unknown: no names, as when the dialog opened.
		onEdt(() -> boxes.get(0).setSelectedItem("Unknown"));
		// Choosing Unknown empties the name list, so a name has to be chosen again below.
		assertEquals(0, boxes.get(1).getItemCount());
		onEdt(() -> boxes.get(0).setSelectedItem("DashCam"));
		onEdt(() -> boxes.get(1).setSelectedItem(SAMPLE_DASHCAM));

		// Changes the file the controller holds while the dialog stays open, so the next start
		// checks the FFmpeg file against the chosen DashCam rule.
		read(controller, ffmpegAvi());
		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("선택된 장치 흔적 없음", verdict(dialog, "lblResultValue"));
	}

	/**
	 * Same flow as the device dialog, but with a single combo box holding the editor names.
	 */
	@Test
	public void editorDialogFindsAllOrTheChosenEditor() throws Exception {
		fileOpen(ffmpegAvi());
		EditorAnalysisDialog dialog = open(EditorAnalysisDialog.class, () -> click(window, "Editing SW Detection"));

		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("편집 프로그램 사용 흔적 확인", verdict(dialog, "edlblResultValue"));
		assertTrue(text(dialog, "edtaResult").contains(FFMPEG_AVI));

		onEdt(() -> components(dialog, JComboBox.class).get(0).setSelectedItem(FFMPEG_AVI));
		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("선택된 편집 프로그램 흔적 확인", verdict(dialog, "edlblResultValue"));

		read(controller, dashCamAvi());
		onEdt(() -> click(dialog, "분석 시작"));
		assertEquals("선택된 편집 프로그램 흔적 없음", verdict(dialog, "edlblResultValue"));
	}

	private DetailedInfoDialog details() throws Exception {
		return open(DetailedInfoDialog.class, () -> click(window, "Detailed Info."));
	}

	/** Clicks the header table row of the given id (its n-th occurrence, from 0). */
	private static void clickRow(DetailedInfoDialog dialog, String id, int occurrence) throws Exception {
		JTable table = field(dialog, "headerTable");
		for (int row = 0; row < table.getRowCount(); row++) {
			if (table.getValueAt(row, 3).equals(id) && occurrence-- == 0) {
				final int selected = row;
				onEdt(() -> {
					table.setRowSelectionInterval(selected, selected);
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				});
				return;
			}
		}
		throw new AssertionError("no row " + id);
	}

	/**
	 * Returns column 1 of the first data row whose column 0 equals the field name.
	 */
	private static String value(DetailedInfoDialog dialog, String name) throws Exception {
		DefaultTableModel model = field(dialog, "dataTableModel");
		for (int row = 0; row < model.getRowCount(); row++) {
			if (model.getValueAt(row, 0).equals(name)) {
				return (String) model.getValueAt(row, 1);
			}
		}
		throw new AssertionError("no field " + name);
	}

	@Test
	public void detailedInfoShowsAviHeaderRows() throws Exception {
		fileOpen(ffmpegAvi());
		DetailedInfoDialog dialog = details();
		JTextArea idSeq = field(dialog, "taIdSeq");
		// The id "AVI " keeps its trailing space, so joining it with " - " gives two spaces.
		assertTrue(idSeq.getText().startsWith("AVI  - hdrl - avih - ") && idSeq.getText().endsWith("idx1 - END"));

		clickRow(dialog, "avih", 0);
		assertEquals("320", value(dialog, "Width"));
		assertEquals("2", value(dialog, "Streams"));

		clickRow(dialog, "strh", 1);
		assertEquals("auds", value(dialog, "fccType"));
		assertEquals("46 4D 50 34 (FMP4)", value(dialog, "fccHandler (HEX)"));
		// Fields are shown as hex in file order. Priority is the short 1 written little endian, 01
		// 00, giving "0100". Language 0x0412 becomes "1204".
		assertEquals("0100", value(dialog, "Priority"));
		assertEquals("1204", value(dialog, "Language"));

		clickRow(dialog, "strf", 0);
		// biSize 40 is 0x28 little endian. nSamplesPerSec 44100 is 0xAC44, which gives "44 AC 00
		// 00".
		assertEquals("28 00 00 00", value(dialog, "biSize"));
		clickRow(dialog, "strf", 1);
		assertEquals("44 AC 00 00", value(dialog, "nSamplesPerSec"));
	}

	@Test
	public void detailedInfoShowsMp4AndMovBoxFields() throws Exception {
		fileOpen(write(mp4(0x200, "Lavf59.27.100")));
		DetailedInfoDialog dialog = details();

		clickRow(dialog, "ftyp", 0);
		// 8-byte header + 4 brand + 4 minor + 12 compatible brands = 28. Minor 0x200 is 512.
		// "isomiso2mp41" splits into Compatible Brands0 to 2, so Brands2 is "mp41".
		assertEquals("28", value(dialog, "Size"));
		assertEquals("isom", value(dialog, "Major Brand"));
		assertEquals("512", value(dialog, "Minor Version"));
		assertEquals("mp41", value(dialog, "Compatible Brands2"));

		// Hides the MP4 dialog, because open() returns the first DetailedInfoDialog that is
		// showing.
		onEdt(() -> dialog.setVisible(false));

		// MOV rows go the same way.
		fileOpen(write(join(ftyp("qt  ", 0), moov(""))));
		DetailedInfoDialog movDialog = details();
		clickRow(movDialog, "mvhd", 0);
		// Samples.moov puts timescale 1000 at offset 12 of the mvhd data and next track 2 at
		// offset 96.
		assertEquals("1000", value(movDialog, "Timescale"));
		assertEquals("2", value(movDialog, "Next-track-ID"));
		assertEquals("00 00 00 00", value(movDialog, "Reserved0"));
		assertTrue(value(movDialog, "Reserved5").startsWith("00 00 00"));
	}

	@Test
	public void detailedInfoSwitchesChunkViewAndShowsNoDataForText() throws Exception {
		// A "txts" stream; its strf shows no field data even though it holds the audio format
		// bytes.
		fileOpen(write(avi("SampleDashCam", streamList("txts", AUDIO_FORMAT))));
		DetailedInfoDialog dialog = details();
		JTextArea view = field(dialog, "dataTextArea");

		clickRow(dialog, "strf", 0);
		assertEquals(" ※ no data", view.getText());

		clickRow(dialog, "ISFT", 0);
		// The text view keeps the ISFT terminating NUL; the hex view shows all 14 bytes.
		assertEquals("SampleDashCam\0", view.getText());
		JRadioButton hex = field(dialog, "rdbtnHex");
		onEdt(() -> hex.setSelected(true));
		assertEquals("53 61 6D 70 6C 65 44 61 73 68 43 61 6D 00", view.getText());
		JRadioButton readable = field(dialog, "rdbtnText");
		onEdt(() -> readable.setSelected(true));
		assertEquals("SampleDashCam\0", view.getText());
	}
}
