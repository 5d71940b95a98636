package priraro.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static priraro.Samples.*;

import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import priraro.MainController;
import priraro.parser.AviParser;
import priraro.ui.HeaderItem;

/**
 * The rules the analyses rest on, with the shipped rule files.
 */
public class VideoFileValidatorTest {

	private static MainController controller;

	@BeforeClass
	public static void start() {
		controller = new MainController();
	}

	@AfterClass
	public static void close() {
		for (Window open : Window.getWindows()) {
			open.dispose();
		}
	}

	/** The header items of a file the controller has read, as the analyses get them. */
	private static ArrayList<HeaderItem> readAvi(byte[] data) throws Exception {
		File file = write(data);
		read(controller, file);
		AviParser parser = new AviParser();
		parser.setFile(new RandomAccessFile(file, "r"));
		return parser.parseHeader();
	}

	private static VideoFileValidator loaded(int ruleType, String listType, int index) {
		VideoFileValidator validator = new VideoFileValidator(controller);
		validator.ruleManager.loadRuleByType(ruleType, listType);
		validator.ruleManager.loadIdSequenceSetInRule(index);
		return validator;
	}

	private static boolean sequence(VideoFileValidator validator, String target, String pattern) throws Exception {
		Method compare = VideoFileValidator.class.getDeclaredMethod("compareHeaderSequence", ArrayList.class,
				ArrayList.class);
		compare.setAccessible(true);
		return (Boolean) compare.invoke(validator, new ArrayList<>(Arrays.asList(target.split(","))),
				new ArrayList<>(Arrays.asList(pattern.split(","))));
	}

	@Test
	public void headerSequenceMatchesPositionByPosition() throws Exception {
		VideoFileValidator validator = loaded(RuleManager.EDITOR_RULE, "Unknown", 1);

		assertTrue(sequence(validator, "AVI ,hdrl,avih,END", "AVI,hdrl,avih,END"));
		assertFalse(sequence(validator, "AVI ,hdrl,END", "AVI,hdrl,avih,END"));
		assertFalse(sequence(validator, "AVI ,hdrl,avih,strl,END", "AVI,hdrl,avih,END"));
		assertFalse(sequence(validator, "AVI ,hdrl,strl,END", "AVI,hdrl,avih,END"));
		assertTrue(sequence(validator, "AVI ,hdrl,avih,strl,END", "AVI,hdrl,SKIP,END"));
		assertTrue(sequence(validator, "AVI ,\0\u0001ab,END", "AVI,ERRO,END"));
		assertFalse(sequence(validator, "AVI ,JUNK,END", "AVI,ERRO,END"));

		VideoFileValidator placeholder = loaded(RuleManager.EDITOR_RULE, "Unknown", 0);
		assertFalse(sequence(placeholder, "AVI ,hdrl,avih,END", "AVI,hdrl,avih,END"));
	}

	@Test
	public void headerValueChecksTheNthOccurrenceOfEachId() throws Exception {
		byte[] cctv = avi("SampleCCTV", streamList("vids", VIDEO_FORMAT), streamList("auds", AUDIO_FORMAT));
		ArrayList<HeaderItem> items = readAvi(cctv);
		// Sample CCTV: the first strh is vids, the second auds, and ISFT holds the marker.
		VideoFileValidator validator = loaded(RuleManager.DEVICE_RULE, "CCTV", 1);
		assertTrue(validator.compareHeaderValue(items, 1, 0));

		// The chunks are read as the file's own format, whatever file_type the entry names.
		JSONObject entry = (JSONObject) ((JSONArray) field(validator.ruleManager, "jaComparisonItemList")).get(1);
		entry.put("file_type", "Unknown");
		assertTrue(validator.compareHeaderValue(items, 1, 0));
		entry.put("file_type", "AVI");

		ArrayList<HeaderItem> swapped = readAvi(
				avi("SampleCCTV", streamList("auds", AUDIO_FORMAT), streamList("vids", VIDEO_FORMAT)));
		assertFalse(validator.compareHeaderValue(swapped, 1, 0));

		ArrayList<HeaderItem> oneStream = new ArrayList<>(items);
		oneStream.remove(7);
		assertFalse(validator.compareHeaderValue(oneStream, 1, 0));

		ArrayList<HeaderItem> noSoftware = readAvi(cctv);
		noSoftware.removeIf(item -> item.getId().equals("ISFT"));
		assertFalse(validator.compareHeaderValue(noSoftware, 1, 0));

		assertFalse(validator.compareHeaderValue(readAvi(
				avi("SampleDashCam", streamList("vids", VIDEO_FORMAT), streamList("auds", AUDIO_FORMAT))), 1, 0));
	}

	private static boolean check(VideoFileValidator validator, String ruleType, String valueType, String value,
			String itemValue) {
		return validator.checkItemByRuleType(new CheckRule(0, "id", ruleType, "field", 0, 4, valueType, value),
				itemValue);
	}

	@Test
	public void ruleTypesCompareTheItemValue() {
		VideoFileValidator validator = loaded(RuleManager.DEVICE_RULE, "DashCam", 1);

		assertTrue(check(validator, "equal_value", "STR", "vids", "vids"));
		assertFalse(check(validator, "equal_value", "STR", "vids", "auds"));
		assertTrue(check(validator, "contain_value", "STR", "Lavf", "Lavf59.27.100"));
		assertFalse(check(validator, "contain_value", "STR", "Lavc", "Lavf59.27.100"));
		assertTrue(check(validator, "size_value", "LONG", "56", "56"));
		assertFalse(check(validator, "size_value", "LONG", "56", "64"));
		assertTrue(check(validator, "equal_id", "STR", "anything", "vids"));
		assertFalse(check(validator, "other_rule", "STR", "vids", "vids"));
	}

	@Test
	public void intValuesFollowTheByteOrderOfTheRuleFileType() {
		// The sample DashCam entry is an AVI rule: little endian.
		VideoFileValidator avi = loaded(RuleManager.DEVICE_RULE, "DashCam", 1);
		assertTrue(check(avi, "equal_value", "INT", "40", "(\0\0\0"));
		assertFalse(check(avi, "equal_value", "INT", "40", "\0\0\0("));

		// The sample SmartPhone entry is an MP4 rule: big endian.
		VideoFileValidator mp4 = loaded(RuleManager.DEVICE_RULE, "SmartPhone", 1);
		assertTrue(check(mp4, "equal_value", "INT", "40", "\0\0\0("));

		// Any other file type gives no value, which passes.
		VideoFileValidator unknown = loaded(RuleManager.DEVICE_RULE, "SmartPhone", 0);
		assertTrue(check(unknown, "equal_value", "INT", "40", "\0\0\0\0"));
	}

	@Test
	public void ruleManagerFiltersByListTypeAndFindsRulesByName() {
		RuleManager rules = new RuleManager();

		assertEquals(Arrays.asList("Unknown", "Sample DashCam (AVI)"), rules.getRuleItemNames(0, "DashCam"));
		assertEquals(Arrays.asList("Unknown", "Sample DashCam (AVI)", "Sample CCTV (AVI)", "Sample SmartPhone (MP4)"),
				rules.getRuleItemNames(0, "Unknown"));
		assertTrue(rules.getRuleItemNames(0, "Drone").isEmpty());
		assertEquals(Arrays.asList("Unknown", "FFmpeg muxer (Lavf) AVI", "FFmpeg muxer (Lavf) MP4"),
				rules.getRuleItemNames(1, "Unknown"));

		rules.loadRuleByType(RuleManager.DEVICE_RULE, "Unknown");
		assertEquals(3, rules.getRuleIndexByDeviceName("AVI", "Sample CCTV (AVI)"));
		assertEquals(-1, rules.getRuleIndexByDeviceName("MP4", "Sample CCTV (AVI)"));
	}
}
