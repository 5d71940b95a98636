/*
 * Loads rules through RuleManager and logs, at debug level, each device rule name listed for
 * DashCam, the same label as MainController.BLACKBOX.
 */
package test;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import priraro.analyzer.RuleManager;

public class Tester {

	public static void main(String[] args) {
		
		Logger logger = LogManager.getLogger("MY_LOGGER");
		
		RuleManager ruleMgr = new RuleManager();
		
		ArrayList<String> deviceNames = ruleMgr.getRuleItemNames(RuleManager.DEVICE_RULE, "DashCam");
		
		for(String name : deviceNames) {
			logger.debug(name + " ");
		}
		
	}
}
