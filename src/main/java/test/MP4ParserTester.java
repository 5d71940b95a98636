/*
 * Opens a fixed sample MP4 path and prints the container type that ParserUtil.checkFileType
 * detects. It prints nothing when that type is null.
 */
package test;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import priraro.parser.ParserUtil;

public class MP4ParserTester {

	public static void main(String[] args) {
		String fileName = "pmr0_20121224_113913.mp4";
		String dirName = "D:\\tmp\\mp4_sample\\";
		
		String fullFileName = dirName + fileName;
		RandomAccessFile file = null;
		
		try {
			file = new RandomAccessFile(fullFileName, "r");
			
			String type = ParserUtil.checkFileType(file);
			// A null type means the container was not recognised.
			if(type != null) {
				System.out.println("File Type: " + type);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
