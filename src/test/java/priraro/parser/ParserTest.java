/*
 * Checks file type detection and the header walks of AviParser, Mp4Parser and EtcParser on files
 * built by Samples. Each file is written to a temp file, the parser is pointed at it, its offset
 * is reset, and parseHeader returns HeaderItems in file order. Tests compare the sequence of ids
 * and each item's type, size and offset. They also check how the stream-format and box-field
 * readers split an item found by its offset.
 */
package priraro.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static priraro.Samples.*;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import priraro.parser.etcfile.EtcChunk;
import priraro.parser.mp4file.Mp4Chunk;
import priraro.parser.mp4file.structure.MP4BoxField;
import priraro.ui.HeaderItem;

public class ParserTest {

	private static RandomAccessFile open(byte[] data) throws IOException {
		return new RandomAccessFile(write(data), "r");
	}

	/**
	 * The offset is reset before parsing, so the walk starts at the beginning of the file.
	 */
	private static ArrayList<HeaderItem> parse(VideoParser parser, byte[] data) throws IOException {
		parser.setFile(open(data));
		parser.resetOffset();
		return parser.parseHeader();
	}

	private static List<String> ids(List<HeaderItem> items) {
		List<String> ids = new ArrayList<>();
		for (HeaderItem item : items) {
			ids.add(item.getId());
		}
		return ids;
	}

	/**
	 * avi("Lavf") has no streams but still starts with RIFF....AVI. "3gp4" and "k3g1" are matched
	 * by prefix. The WAVE file fails both the AVI test and the ftyp test. For the empty file,
	 * readData leaves 12 zero bytes, which match neither test.
	 */
	@Test
	public void checkFileTypeTellsEachFormatAndRejectsOthers() throws IOException {
		assertEquals("AVI", ParserUtil.checkFileType(open(avi("Lavf"))));
		assertEquals("MP4", ParserUtil.checkFileType(open(ftyp("isom", 0))));
		assertEquals("MOV", ParserUtil.checkFileType(open(ftyp("qt  ", 0))));
		assertEquals("3gp", ParserUtil.checkFileType(open(ftyp("3gp4", 0))));
		assertEquals("k3g", ParserUtil.checkFileType(open(ftyp("k3g1", 0))));
		assertNull(ParserUtil.checkFileType(open(ascii("RIFF\0\0\0\0WAVEfmt "))));
		assertNull(ParserUtil.checkFileType(open(ascii("plain text file"))));
		assertNull(ParserUtil.checkFileType(open(new byte[0])));
	}

	@Test
	public void aviWalkEntersListsSkipsMoviAndPadsOddChunks() throws IOException {
		// "Lavf\0" is 5 bytes, so ISFT is padded; movi holds a 00dc chunk that is not listed.
		ArrayList<HeaderItem> items = parse(new AviParser(),
				avi("Lavf", streamList("vids", VIDEO_FORMAT), streamList("auds", AUDIO_FORMAT)));

		// movi is listed but its 00dc chunk is not; the chunks inside hdrl, strl and INFO are
		// listed.
		assertEquals(ids(items).toString(), "[AVI , hdrl, avih, strl, strh, strf, strl, strh, strf, INFO, ISFT, movi, idx1]");
		HeaderItem isft = items.get(10);
		assertEquals(5, isft.getDataSize());
		assertEquals("LIST", items.get(11).getType());
		// ISFT holds 5 bytes ("Lavf" plus NUL), padded to 6, so movi starts 8 + 6 bytes after
		// ISFT.
		assertEquals(isft.getItemOffset() + 8 + 6, items.get(11).getItemOffset());
		assertEquals("index", items.get(12).getType());
		assertEquals("chunk", items.get(2).getType());
	}

	@Test
	public void streamFormatSizeIsTheSumOfItsFields() throws IOException {
		AviParser parser = new AviParser();
		ArrayList<HeaderItem> items = parse(parser,
				avi("Lavf", streamList("vids", VIDEO_FORMAT), streamList("auds", AUDIO_FORMAT)));

		// Items 5 and 8 are the two strf chunks; VIDEO_FORMAT is 40 bytes and AUDIO_FORMAT is 18.
		assertEquals(40, parser.readVideoStreamFormat(items.get(5).getItemOffset()).getData().getTotalSize());
		assertEquals(18, parser.readAudioStreamFormat(items.get(8).getItemOffset()).getData().getTotalSize());
	}

	@Test
	public void mp4WalkEntersRootBoxesAndSkipsTheOthers() throws IOException {
		ArrayList<HeaderItem> items = parse(new Mp4Parser(), mp4(0x200, "Lavf"));

		// mdat and free are listed but not entered, while moov and its nested boxes are.
		assertEquals("[ftyp, free, mdat, moov, mvhd, trak, tkhd, mdia, mdhd, minf, stbl, stsd, udta, meta]",
				ids(items).toString());
		assertEquals("ROOT BOX", items.get(3).getType());
		assertEquals("BOX", items.get(2).getType());
		// mvhd is moov's first child and starts just after moov's 8-byte header.
		assertEquals(items.get(3).getItemOffset() + 8, items.get(4).getItemOffset());
	}

	@Test
	public void mp4WalkStopsAtSizeZeroAndCorrectsMdatOfSizeOne() throws IOException {
		// The 8 zero bytes after ftyp read as a box of size 0, so the walk stops and the following
		// free box is never listed.
		assertEquals("[ftyp]", ids(parse(new Mp4Parser(), join(ftyp("isom", 0), new byte[8], box("free")))).toString());

		// mdat with size 1 runs up to the moov box that is found from the end of the file.
		byte[] mdat = join(ByteBuffer.allocate(4).putInt(1).array(), ascii("mdat"), new byte[200]);
		ArrayList<HeaderItem> items = parse(new Mp4Parser(), join(ftyp("isom", 0), mdat, moov("")));

		assertEquals("[ftyp, mdat, moov, mvhd]", ids(items).subList(0, 4).toString());
		// ftyp is 28 bytes and the mdat written with size 1 is 208, so moov starts at offset 236.
		assertEquals(28 + mdat.length, items.get(2).getItemOffset());

		// The moov name 130 bytes before the end lies between the first two 128-byte windows.
		byte[] gap = join(ftyp("isom", 0), mdat, box("moov", box("free", new byte[118])));
		assertEquals("[ftyp, mdat, moov, free]", ids(parse(new Mp4Parser(), gap)).toString());
		assertEquals("[ftyp, mdat, moov, free]", ids(parse(new EtcParser(), gap)).toString());
	}

	@Test
	public void getAtomFieldsSplitsMvhdAndNumbersRepeatedFields() throws IOException {
		Mp4Parser parser = new Mp4Parser();
		ArrayList<HeaderItem> items = parse(parser, mp4(0x200, "Lavf"));

		Mp4Chunk mvhd = parser.readMp4ChunkData(items.get(4).getItemOffset());
		ArrayList<MP4BoxField> fields = parser.getAtomFields(mvhd);

		// mvhd payload is 100 bytes, so Size is 8 + 100 = 108.
		assertEquals(15, fields.size());
		assertArrayEquals(new byte[] { 0, 0, 0, 108 }, fields.get(0).getValue());
		assertEquals("mvhd", ParserUtil.byteToString(fields.get(1).getValue()));
		assertEquals("Timescale", fields.get(6).getFieldName());
		assertEquals(1000, ParserUtil.byteToIntBE(fields.get(6).getValue()));
		assertEquals("Next-track-ID", fields.get(14).getFieldName());
		assertEquals(2, ParserUtil.byteToIntBE(fields.get(14).getValue()));
		// The six Reserved fields have seq 0 to 5. The first one is also marked repeated, which
		// its constructor alone would not do for seq 0.
		for (int i = 8; i < 14; i++) {
			assertEquals("Reserved", fields.get(i).getFieldName());
			assertEquals(i - 8, fields.get(i).getSeq());
			assertTrue(fields.get(i).isRepeated());
		}

		// A box without a field table keeps only Size and Type.
		EtcParser etcParser = new EtcParser();
		ArrayList<HeaderItem> etcItems = parse(etcParser, mp4(0x200, "Lavf"));
		// Item 13 is meta; EtcParser splits it only into Size and Type.
		EtcChunk meta = etcParser.readEtcChunkData(etcItems.get(13).getItemOffset());
		assertEquals(2, etcParser.getAtomFields(meta).size());
	}
}
