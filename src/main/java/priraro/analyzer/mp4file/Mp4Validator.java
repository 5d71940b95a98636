/*
 * Passes the main controller to VideoFileValidator and adds no behaviour of its own.
 */
package priraro.analyzer.mp4file;

import priraro.MainController;
import priraro.analyzer.VideoFileValidator;

/**
 * MP4 Validation Check 기능 처리
 *
 */
public class Mp4Validator extends VideoFileValidator {

	public Mp4Validator(MainController mainClass) {
		super(mainClass);
	}
}
