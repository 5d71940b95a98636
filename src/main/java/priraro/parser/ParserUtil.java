package priraro.parser;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * 파서, 검증기, 화면이 함께 쓰는 byte 변환 및 파일 읽기 도구
 * 
 * AVI 값은 little endian, MP4 값은 big endian 으로 읽는다.
 * 문자열은 byte 하나를 문자 하나로 옮기므로 문자 위치가 파일의 byte 위치와 같다.
 */
public class ParserUtil {

	/**
	 * offset 위치에서 length byte 를 읽는다. 파일 끝을 지나는 부분은 0으로 남는다.
	 * 
	 * @param raf 읽을 파일
	 * @param offset 읽기 시작 위치
	 * @param length 읽을 byte 수
	 * @return 읽은 데이터
	 * @throws IOException
	 */
	public static byte[] readData(RandomAccessFile raf, long offset, long length) throws IOException {
		byte[] data = new byte[(int) length];
		int read = 0;
		int count = 0;

		raf.seek(offset);
		while (read < data.length && (count = raf.read(data, read, data.length - read)) > 0) {
			read += count;
		}
		return data;
	}

	/**
	 * 파일 포인터가 파일 끝에 있거나 지났는지 확인한다.
	 */
	public static boolean checkEOF(RandomAccessFile raf) throws IOException {
		return raf.getFilePointer() >= raf.length();
	}

	/**
	 * 파일 앞부분으로 형식을 판단한다: "RIFF....AVI " 이면 AVI, "....ftyp" 이면 major brand 로
	 * MOV ("qt  "), 3gp, k3g, 나머지는 MP4.
	 * 
	 * @return "AVI", "MP4", "MOV", "3gp", "k3g" 또는 지원하지 않는 파일이면 null
	 */
	public static String checkFileType(RandomAccessFile raf) throws IOException {
		String head = byteToString(readData(raf, 0, 12));

		if (head.startsWith("RIFF") && head.substring(8).equals("AVI ")) {
			return "AVI";
		}
		if (!head.substring(4, 8).equals("ftyp")) {
			return null;
		}

		String brand = head.substring(8);
		if (brand.equals("qt  ")) {
			return "MOV";
		} else if (brand.startsWith("3gp")) {
			return "3gp";
		} else if (brand.startsWith("k3g")) {
			return "k3g";
		}
		return "MP4";
	}

	/**
	 * byte 하나를 문자 하나로 옮긴다 (ISO-8859-1).
	 */
	public static String byteToString(byte[] data) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	/**
	 * little endian 정수 (AVI). 예) {100, 73, 0, 0} 은 18788
	 */
	public static int byteToInt(byte[] data) {
		int value = 0;
		for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) {
			value = (value << 8) | (data[i] & 0xFF);
		}
		return value;
	}

	/**
	 * big endian 정수 (MP4)
	 */
	public static int byteToIntBE(byte[] data) {
		return (int) byteToLongBE(data);
	}

	/**
	 * big endian 부호 없는 정수 (MP4 box size)
	 */
	public static long byteToLongBE(byte[] data) {
		long value = 0;
		for (byte b : data) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/**
	 * 각 byte 를 두 자리 16진수로 나타낸다.
	 * 
	 * @param spaced true 이면 byte 사이에 공백을 둔다
	 */
	public static String byteToHexString(byte[] data, boolean spaced) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			if (spaced && sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	/**
	 * byteToInt 로 읽은 FourCC 값을 파일에 쓰인 순서의 네 글자로 되돌린다.
	 */
	public static String intToString(int value) {
		return byteToString(intToByte(value));
	}

	/**
	 * byteToInt 의 반대: 파일에 쓰인 순서(little endian)의 4 byte
	 */
	public static byte[] intToByte(int value) {
		byte[] data = new byte[4];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (value >>> (8 * i));
		}
		return data;
	}

	/**
	 * MP4 box 의 4 byte size 필드 (big endian)
	 */
	public static byte[] longBEToByte(long value) {
		byte[] data = new byte[4];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (value >>> (8 * (3 - i)));
		}
		return data;
	}

	/**
	 * 제어 문자가 없는, 읽을 수 있는 ID 인지 확인한다. 규칙의 "ERRO" 는 그렇지 않은 ID 와 일치한다.
	 */
	public static boolean isCharString(String id) {
		for (char c : id.toCharArray()) {
			if (Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 규칙 파일의 ID 를 파일에 쓰인 byte 로 옮긴 뒤 byteToString 과 같은 방식으로 읽는다.
	 * 예) "\u00A9too" 는 파일의 A9 74 6F 6F 와 같은 문자열이 된다.
	 */
	public static String convertSpecialChar(String id) {
		return byteToString(id.getBytes(StandardCharsets.ISO_8859_1));
	}
}
