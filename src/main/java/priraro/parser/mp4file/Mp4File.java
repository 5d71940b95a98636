/*
 * Declares an empty public class with no fields or methods.
 */
package priraro.parser.mp4file;

public class Mp4File {
}
