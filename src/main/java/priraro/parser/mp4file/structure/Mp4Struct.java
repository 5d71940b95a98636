/*
 * Defines box code lists and per-field layout tables with the same contents as EtcStruct. For each
 * target box there is a label array, a width array and a DATA_TYPE array, read in step by index.
 * Changing one array means changing the other two at the same index, or labels, widths and tags
 * drift apart. Offsets are found by adding the widths of earlier fields.
 */
package priraro.parser.mp4file.structure;

public interface Mp4Struct {
	final String[] ROOT_ELEMENT = { "moov", "trak", "mdia", "minf", "dinf", "udta", "edts", "stbl" };
	final String[] BOX_LIST = { "ftyp", "avcC", "dref", "esds", "hdlr", "iods", "mdat", "mdhd", "mvhd", "stco", "stsc",
			"stsd", "stss", "stsz", "stts", "vmhd", "meta", "free", "tkhd", "smhd", "mdat" };
	final String[] TARGET_BOX = { "ftyp", "mvhd", "tkhd", "mdhd" };
	enum DATA_TYPE { INT, STR, BYTE };

	// Atom FTYP 분석
	final String[] ATOM_FTYP = { "Size", "Type", "Major Brand", "Minor Version", "Compatible Brands" };
	/**
	 * ftyp reads as 20 bytes; Size and Minor Version are tagged INT, and the other three fields
	 * are tagged STR.
	 */
	final int[] ATOM_FTYP_SIZE = { 4, 4, 4, 4, 4};
	final DATA_TYPE[] ATOM_FTYP_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.STR, DATA_TYPE.INT, DATA_TYPE.STR };
	
	// Atom MVHD 분석
	final String[] ATOM_MVHD = { "Size", "Type", "Version", "Flags", "Creation-time", "Modification-time", "Timescale",
			"Duration", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Next-track-ID" };
	/**
	 * Besides Size, only Timescale at index 6 and Next-track-ID at index 14 are tagged INT; all
	 * other fields after Type are BYTE.
	 */
	final int[] ATOM_MVHD_SIZE = { 4, 4, 1, 3, 4, 4, 4, 4, 4, 2, 2, 8, 36, 24, 4};
	final DATA_TYPE[] ATOM_MVHD_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.INT, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.INT };
		
	// Atom TKHD 분석
	final String[] ATOM_TKHD = { "Size", "Type", "Version", "Flags", "Creation-time", "Modification-time", "Track-ID",
			"Reserved", "Duration", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved" };
	/**
	 * Every field after Type is tagged BYTE, including Track-ID at index 6, which starts at byte
	 * 20.
	 */
	final int[] ATOM_TKHD_SIZE = { 4, 4, 1, 3, 4, 4, 4, 4, 4, 12, 2, 2, 36, 4, 4};
	final DATA_TYPE[] ATOM_TKHD_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE };
	
	// Atom MDHD 분석
	final String[] ATOM_MDHD = { "Size", "Type", "Version", "Flags", "Creation-time", "Modification-time", "Timescale",
			"Duration", "Pad & Language", "Reserved" };
	/**
	 * Pad & Language is 2 bytes at offset 4+4+1+3+4+4+4+4 = 28, leaving the final Reserved field
	 * at 30.
	 */
	final int[] ATOM_MDHD_SIZE = { 4, 4, 1, 3, 4, 4, 4, 4, 2, 2};
	final DATA_TYPE[] ATOM_MDHD_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.INT, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE };
}
