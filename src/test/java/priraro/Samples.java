package priraro;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

/**
 * Small AVI and MP4 files built in code, and helpers to reach the windows the program opens.
 */
public class Samples {

	public static byte[] ascii(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static byte[] join(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** RIFF chunk: id, little-endian size, data and a pad byte when the size is odd. */
	public static byte[] chunk(String id, byte[] data) {
		byte[] pad = new byte[data.length % 2];
		return join(ascii(id), le(4).putInt(data.length).array(), data, pad);
	}

	/** RIFF or LIST: the size covers the list type and the children. */
	public static byte[] list(String type, String listType, byte[]... children) {
		byte[] body = join(ascii(listType), join(children));
		return join(ascii(type), le(4).putInt(body.length).array(), body);
	}

	public static byte[] streamList(String fccType, byte[] format) {
		byte[] strh = le(56).put(ascii(fccType)).put(ascii("FMP4")).putInt(0).putShort((short) 1)
				.putShort((short) 0x0412).putInt(0).putInt(1).putInt(10).putInt(0).putInt(20).array();
		return list("LIST", "strl", chunk("strh", strh), chunk("strf", format));
	}

	public static final byte[] VIDEO_FORMAT = le(40).putInt(40).putInt(320).putInt(240).putShort((short) 1)
			.putShort((short) 24).put(ascii("FMP4")).array();
	public static final byte[] AUDIO_FORMAT = le(18).putShort((short) 1).putShort((short) 1).putInt(44100)
			.putInt(88200).putShort((short) 2).putShort((short) 16).array();

	/** An AVI file with the given stream lists and ISFT text (odd sizes are padded). */
	public static byte[] avi(String software, byte[]... streams) {
		byte[] avih = le(56).putInt(100000).putInt(0).putInt(0).putInt(0x10).putInt(20).putInt(0)
				.putInt(streams.length).putInt(0).putInt(320).putInt(240).array();
		return list("RIFF", "AVI ", list("LIST", "hdrl", chunk("avih", avih), join(streams)),
				list("LIST", "INFO", chunk("ISFT", ascii(software + "\0"))),
				list("LIST", "movi", chunk("00dc", new byte[10])), chunk("idx1", new byte[16]));
	}

	/** MP4 box: big-endian size, type, payload. */
	public static byte[] box(String type, byte[]... payload) {
		byte[] body = join(payload);
		return join(ByteBuffer.allocate(4).putInt(8 + body.length).array(), ascii(type), body);
	}

	public static byte[] ftyp(String brand, int minor) {
		return box("ftyp", ascii(brand), ByteBuffer.allocate(4).putInt(minor).array(), ascii("isomiso2mp41"));
	}

	/** moov with mvhd (timescale 1000, next track 2), one track and udta/meta holding the text. */
	public static byte[] moov(String metaText) {
		byte[] mvhd = ByteBuffer.allocate(100).putInt(12, 1000).putInt(16, 2000).putInt(96, 2).array();
		byte[] tkhd = ByteBuffer.allocate(84).putInt(12, 1).array();
		byte[] mdhd = ByteBuffer.allocate(24).putInt(12, 10240).array();
		byte[] trak = box("trak", box("tkhd", tkhd),
				box("mdia", box("mdhd", mdhd), box("minf", box("stbl", box("stsd", new byte[8])))));
		return box("moov", box("mvhd", mvhd), trak, box("udta", box("meta", ascii("\0\0\0\0" + metaText))));
	}

	/** ftyp, free, mdat, moov as the ffmpeg muxer writes them. */
	public static byte[] mp4(int minor, String metaText) {
		return join(ftyp("isom", minor), box("free"), box("mdat", new byte[16]), moov(metaText));
	}

	public static File write(byte[] data) throws IOException {
		File file = File.createTempFile("sample", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		return file;
	}

	/** Points the controller at the file, as the File Open button does, and reads it. */
	public static boolean read(MainController controller, File file) {
		controller.setTargetFileInfo(file.getParent() + File.separator, file.getName());
		return controller.readVideoFile();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Runs an action that opens a modal window and returns that window once it shows. */
	public static <T extends Window> T open(Class<T> type, Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " did not open");
	}

	/** Runs an action on the event thread and waits for it. */
	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}
}
