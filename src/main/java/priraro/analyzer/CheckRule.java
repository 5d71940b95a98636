package priraro.analyzer;

/**
 * 규칙 파일 check_value 의 한 규칙
 * 
 * seq 번째로 나오는 id 항목에서 field_offset, field_size 만큼 읽은 값을
 * value_type 으로 바꾸어 rule_type 방식으로 value 와 비교한다.
 */
public class CheckRule {
	private int seq;
	private String id;
	private String ruleType;
	private String fieldName;
	private int fieldOffset;
	private int fieldSize;
	private String valueType;
	private String value;

	public CheckRule(int seq, String id, String ruleType, String fieldName, int fieldOffset, int fieldSize,
			String valueType, String value) {
		this.seq = seq;
		this.id = id;
		this.ruleType = ruleType;
		this.fieldName = fieldName;
		this.fieldOffset = fieldOffset;
		this.fieldSize = fieldSize;
		this.valueType = valueType;
		this.value = value;
	}

	public int getSeq() {
		return seq;
	}

	public String getId() {
		return id;
	}

	public String getRuleType() {
		return ruleType;
	}

	public int getFieldOffset() {
		return fieldOffset;
	}

	public int getFieldSize() {
		return fieldSize;
	}

	public String getValueType() {
		return valueType;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "seq: " + seq + ", id: " + id + ", rule_type: " + ruleType + ", field: " + fieldName + " ("
				+ fieldOffset + ", " + fieldSize + "), " + valueType + " " + value;
	}
}
