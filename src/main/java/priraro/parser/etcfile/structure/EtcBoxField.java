package priraro.parser.etcfile.structure;

import priraro.parser.mp4file.structure.MP4BoxField;

/**
 * EtcParser 가 만드는 box 필드. MP4BoxField 와 같은 구조이다.
 */
public class EtcBoxField extends MP4BoxField {

	public EtcBoxField(int seq, String fieldName) {
		super(seq, fieldName);
	}

	public EtcBoxField(int seq, String fieldName, byte[] value) {
		super(seq, fieldName, value);
	}
}
