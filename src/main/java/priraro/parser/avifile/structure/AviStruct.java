package priraro.parser.avifile.structure;

/**
 * Each name array pairs with the size array of the same prefix. Entry i of the names has its byte
 * width at entry i of the sizes, so the two must be edited together.
 */
public interface AviStruct {	
	final int HEADER_LIST_DATA_SIZE = 2;
	/**
	 * This is the host platform's line separator, so text joined with it follows the local
	 * convention.
	 */
	final String NEW_LINE = System.getProperty("line.separator");
	
	//@@@@@@@@@@@@@@@@@@@@@@@@@@@ Root Avi Chunk Element @@@@@@@@@@@@@@@@@@@@@@@@@@@@
	// RIFF Container
	final String[] AVI_CHUNK = {
			"chunkID",	//0. 4: Always "RIFF"
			"chunkSize", 	//1. 4: |AVI_CHUNK_SIZE[0x04] + (LIST_SIZE[0x04] + 8) + (MOVI + JUNK + IDX1 chunks)|				
	};
	/**
	 * The RIFF header takes 8 bytes: 4 for the ID and 4 for the size.
	 */
	final int[] AVI_CHUNK_SIZE = {
			4, 4
	};	
	
	//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ Data Part @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	final int MOVI_DATAPART_SIZE = 10240;	//10KB: video data i.e.) RGB, A-law, etc
	
// Chunk ID
	final	String[] AVI_CHUNK_ID = {
			"avih", "strh", "strf", "dmlh", "JUNK", 
			"IARL", "IART", "ICMS", "ICMT", "ICOP", "ICRD", 
			"ICRP", "IDIM", "IDPI", "IENG", "IGNR", "IKEY", 
			"ILGT", "IMED", "INAM", "IPLT", "IPRD", "ISBJ", 
			"ISFT", "ISHP", "ISRC", "ISRF", "ITCH" 
	};
	
	//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ General chunk layout @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
	final String[] AVI_LIST = { 
			"groupID",	//0. 4: Always "LIST"
			"listSize", 	//1. 4: Length of the list in bytes
			"listType"	//2. 4: eg. "movi": The documentation only defines the "movi" and "rec " list types
	};
	/**
	 * A list header takes 12 bytes: ID, size and type, 4 bytes each.
	 */
	final int[] AVI_LIST_SIZE = { 
			4, 4, 4
	};

	//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ avih Chunk in hdrl List @@@@@@@@@@@@@@@@@@@@@@@@@@@
	final String[] MAIN_HEADER_DATA = {
			"MicroSecPerFrame", //0 - 4
			"MaxBytesPerSec", 	//1 - 4
			"PaddingGranularity",//2 - 4
			"Flags", 			//3 - 4
			"TotalFrames", 		//4 - 4
			"InitialFrames", 	//5 - 4
			"Streams", 			//6 - 4
			"SuggestedBufferSize",//7 - 4
			"Width", 			//8 - 4
			"Height", 			//9 - 4
			"Reserved", 		//10 - 4 * 4
	};
	/**
	 * Ten 4-byte fields plus 16 reserved bytes give 56 bytes for avih.
	 */
	final int[] MAIN_HEADER_DATA_SIZE = {
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 16
	};
	

	//@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ strl LIST: STREAM_HEADER_DATA @@@@@@@@@@@@@@@@@@@@@@@@@@@@
	// STREAM_INFO
	final String[] STREAM_HEADER = { 
			"fccType", 				//0 - 4: fccType must be "auds" or "vids": Major Type Code
			"fccHandler", 			//1 - 4: eg. "Cvid", the video codec used by the stream: Sub Type Code
			"Flags", 				//2 - 4
			"Priority", 			//3-2 
			"Language", 			//4-2	
			"InitialFrames", 		//5 - 4
			"Scale", 				//6 - 4
			"Rate", 				//7 - 4
			"Start", 				//8 - 4
			"Length", 				//9 - 4 	
			"SuggestedBufferSize", 	//10 - 4
			"Quality", 				//11 - 4
			"SampleSize", 			//12 - 4 
			"Frame", 				//13 - 4 * 2
	};
	/**
	 * 12 + 2 + 2 + 8 × 4 + 8 = 56 bytes. Priority and Language are the only 2-byte fields.
	 */
	final int[] STREAM_HEADER_SIZE = {
			4, 4, 4, 2, 2, 4, 4, 4, 4, 4, 4, 4, 4, 8
	};
	// STREAM_FORMAT
	final int[] BITMAP_INFO_HEADER_SIZE = {
			4, 4, 4, 2, 2, 4, 4, 4, 4, 4, 4
	};
		/**
		 * 3 × 4 + 2 × 2 + 6 × 4 = 40 bytes, the usual biSize of this header.
		 */
		final String[] BITMAP_INFO_HEADER = {
			"biSize",			//0 - 4
			"biWidth",			//1 - 4
			"biHeight",			//2 - 4
			"biPlanes",			//3-2 
			"biBitCount",		//4-2	
			"biCompression",	//5 - 4	
			"biSizeImage",		//6 - 4	
			"biXPelsPerMeter",	//7 - 4	
			"biYPelsPerMeter",	//8 - 4
			"biClrUsed",		//9 - 4	
			"biClrImportant",	//10 - 4	
	};
	/**
	 * 2 + 2 + 4 + 4 + 2 + 2 + 2 = 18 bytes, cbSize included.
	 */
	final int[] WAVE_FORMAT_EX_SIZE = {
			2, 2, 4, 4, 2, 2, 2
	};
	final String[] WAVE_FORMAT_EX = {
			"wFormatTag", 		//0 - 2: Format category (0x0001: WAVE_FORMAT_PCM = PCM)
			"nChannels", 		//1 - 2: Number of channels, 1=mono, 2=stereo etc
			"nSamplesPerSec", 	//2 - 4: 11025, 22050, or 44100
			"nAvgBytesPerSec",	//3 - 4: for buffer estimation
			"nBlockAlign", 		//4 - 2: Data block size, 1 = 8-bit mono, 2 = 8-bit stereo or 16-bit mono, 4 = 16-bit stereo 
			"wBitsPerSample", 	//5 - 2: Number of bits per sample of mono data
			"cbSize", 			//6 - 2: The count in bytes of the size of extra information (after cbSize)
	};
}
