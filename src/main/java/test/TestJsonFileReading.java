/*
 * Holds an empty entry point; running it does nothing.
 */
package test;

public class TestJsonFileReading {

	public static void main(String[] args) {
	}
}
