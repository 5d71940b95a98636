/*
 * Holds fixed lookup tables for box-structured media files. It gives lists of four-character box
 * codes and, for the ftyp, mvhd, tkhd and mdhd boxes named in TARGET_BOX, three parallel arrays
 * with each field's label, byte width and DATA_TYPE tag. Entry i of an atom's label, width and tag
 * arrays describes the same field, so the three arrays must keep equal length and order. A field's
 * byte offset from the box start is the sum of the widths before it.
 */
package priraro.parser.etcfile.structure;

public interface EtcStruct {
	final String[] ROOT_ELEMENT = { "moov", "trak", "mdia", "minf", "dinf", "udta", "edts", "stbl" };
	final String[] BOX_LIST = { "ftyp", "avcC", "dref", "esds", "hdlr", "iods", "mdat", "mdhd", "mvhd", "stco", "stsc",
			"stsd", "stss", "stsz", "stts", "vmhd", "meta", "free", "tkhd", "smhd", "mdat" };
	final String[] TARGET_BOX = { "ftyp", "mvhd", "tkhd", "mdhd" };
	/**
	 * Tag for each field telling whether its bytes are treated as a number, as text or as raw
	 * bytes.
	 */
	enum DATA_TYPE { INT, STR, BYTE };

	// Atom FTYP 분석
	final String[] ATOM_FTYP = { "Size", "Type", "Major Brand", "Minor Version", "Compatible Brands" };
	/**
	 * Five 4-byte fields, 20 bytes in all.
	 */
	final int[] ATOM_FTYP_SIZE = { 4, 4, 4, 4, 4};
	final DATA_TYPE[] ATOM_FTYP_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.STR, DATA_TYPE.INT, DATA_TYPE.STR };
	
	// Atom MVHD 분석
	final String[] ATOM_MVHD = { "Size", "Type", "Version", "Flags", "Creation-time", "Modification-time", "Timescale",
			"Duration", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Reserved", "Next-track-ID" };
	/**
	 * Widths total 108 bytes; for example, Timescale at index 6 begins at 4+4+1+3+4+4 = 20 bytes
	 * from the box start.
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
	 * Widths total 92 bytes; Duration at index 8 begins at 4+4+1+3+4+4+4+4 = 28.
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
	 * Widths total 32 bytes; Timescale at index 6 starts at byte 20 and, with Size, is tagged INT.
	 */
	final int[] ATOM_MDHD_SIZE = { 4, 4, 1, 3, 4, 4, 4, 4, 2, 2};
	final DATA_TYPE[] ATOM_MDHD_DATA_TYPE = { DATA_TYPE.INT, DATA_TYPE.STR, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE, DATA_TYPE.BYTE, DATA_TYPE.INT, DATA_TYPE.BYTE, DATA_TYPE.BYTE, 
			DATA_TYPE.BYTE };
}
