package priraro.analyzer;

/**
 * Provide constant for validator
 */
public interface ValidatorCodes {	
	/** No information */
	public static final int TYPE_NO_INFO = 0;

	/** Black box recorded video */
	public static final int TYPE_BLACKBOX = 0x01;
	/** CCTV recored video */
	public static final int TYPE_CCTV = 0x02;
	/** SmartPhone recored video */
	public static final int TYPE_SMARTPHONE = 0x03;
	/** AVI editored video*/
	public static final int TYPE_AVI = 0x04;
	/** MP4 editored video*/
	public static final int TYPE_MP4 = 0x05;
	/**
	 * Shares the value 0x03 with TYPE_SMARTPHONE, so the two cannot be told apart by value.
	 */
	public static final int TYPE_TRANSFORM_VALUE = 0x03;

	/**
	 * Device results use the high nibble for the device group (0x1_, 0x2_) and the low nibble for
	 * the outcome (0 none, 1 recorded, 2 no name match, 3 full match). Editor codes reuse 0x00,
	 * 0x11 and 0x21, so results compare only within one family.
	 */
	public static final int RESULT_NO_VIDEO = 0x00;

	/** Not black box video*/
	public static final int RESULT_NO_BLACKBOX = 0x10;
	/** Black box recorded video*/
	public static final int RESULT_BLACKBOX = 0x11;
	/** Black box no match name*/
	public static final int RESULT_BLACKBOX_NO_MATCH_NAME = 0x12;
	/** Black box full match*/
	public static final int RESULT_BLACKBOX_FULL_MATCH = 0x13;

	/** Not CCTV video */
	public static final int RESULT_NO_CCTV = 0x20;
	/** CCTV recorded video */
	public static final int RESULT_CCTV = 0x21;
	/** CCTV no match name */
	public static final int RESULT_CCTV_NO_MATCH_NAME = 0x22;
	/** CCTV full match */
	public static final int RESULT_CCTV_FULL_MATCH = 0x23;

	/** No editored video */
	public static final int RESULT_NO_EDITOR = 0x00;
	/** AVI editored video*/
	public static final int RESULT_AVI_EDITOR = 0x11;
	/** MP4 editored video*/
	public static final int RESULT_MP4_EDITOR = 0x21;
}
