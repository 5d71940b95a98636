package priraro.parser.mp4file.structure;

/**
 * MP4 box 를 구성하는 필드 하나 (이름, 값)
 * 
 * seq 는 같은 box 안에서 앞서 나온 같은 이름의 필드 개수이다. 같은 이름이 반복되면
 * repeated 로 표시되어 화면에서 이름 뒤에 seq 가 붙는다.
 */
public class MP4BoxField {
	private int seq;
	private String fieldName;
	private byte[] value;
	private boolean repeated;

	public MP4BoxField(int seq, String fieldName) {
		this.seq = seq;
		this.fieldName = fieldName;
		// 앞서 같은 이름이 있었으면 이 필드도 반복된 필드이다.
		this.repeated = seq > 0;
	}

	public MP4BoxField(int seq, String fieldName, byte[] value) {
		this(seq, fieldName);
		this.value = value;
	}

	public int getSeq() {
		return seq;
	}

	public String getFieldName() {
		return fieldName;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public boolean isRepeated() {
		return repeated;
	}

	public void setRepeated(boolean repeated) {
		this.repeated = repeated;
	}
}
