/*
 * Holds an AviParser and an empty list of check rules for AVI validation. The constructor casts
 * the given VideoParser to AviParser, so passing any other parser type throws ClassCastException.
 */
package priraro.analyzer.avifile;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.analyzer.CheckRule;
import priraro.parser.AviParser;
import priraro.parser.VideoParser;
import priraro.ui.HeaderItem;

/**
 * AVI Validation Check 기능 처리
 *
 */
public class AviValidator {
	private Logger logger = null;
	private AviParser videoParser = null;

	private ArrayList<HeaderItem> headerItemList;
	private ArrayList<CheckRule> checkRuleList;

	public AviValidator(VideoParser videoParser) {
		// Every validator shares the logger registered under the name "MY_LOGGER".
		logger = LogManager.getLogger("MY_LOGGER");
		this.videoParser = (AviParser) videoParser;

		this.checkRuleList = new ArrayList<>();
	}

	private String getHeaderItemValue (int seq, String type) {
		return null;
	}
}
