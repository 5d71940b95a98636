package priraro.analyzer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import priraro.parser.ParserUtil;
import priraro.parser.VideoParser;

/**
 * Holds the rule list picked by the last loadRuleByType call plus the name, type and file type of
 * the last entry read. Callers share this state, so each getLoaded* getter reflects whichever
 * index was read most recently.
 */
public class RuleManager implements ValidatorCodes {
	/** Index for Device rule info */
	public static final int DEVICE_RULE = 0;
	/** Index for Editor rule info */
	public static final int EDITOR_RULE = 1;
	
	/** Logging */
	private Logger logger = LogManager.getLogger("Rule");
	
	/** Rule file parser */	
	private JSONParser jsonRuleParser = new JSONParser();
	
	/** JSONArray to read rule file */
	private JSONArray jaItemTypeList;
	
	/** JSONArray to contains rule list */
	private JSONArray jaComparisonItemList;
	
	/** JSONArray to read ID sequence */
	private JSONArray jaIdSequenceSet;
	
	/** JSONArray to read field value rule */
	protected JSONArray rules;
	
	/** JSONArray to read check_value */
	protected JSONArray rulesArray;
	
	/** File type to check signature */
	private String loadedItemFileType;
	
	/** SW name to check signature */
	private String loadedItemName;
	
	/** SW type to check signature */
	private String loadedItemType;
	
	/**
	 * Load rule of selected item type and editor from json file.
	 *  
	 * @param ruleType loaded rule type (device or video processing information )
	 * @param listType loaded device rule type. ignored for editor rule 
	 */
	public void loadRuleByType(int ruleType, String listType) {
		// Cleared on every call, so entries from an earlier load never mix with the new one.
		jaComparisonItemList = new JSONArray();
		
		if (ruleType == DEVICE_RULE) {			
			try {
				jaItemTypeList = (JSONArray) jsonRuleParser.parse(new BufferedReader(
						new InputStreamReader(
								new FileInputStream("./data/device_check_rules.json"), "UTF-8")));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			Iterator it = jaItemTypeList.iterator();
			while (it.hasNext()) {
				JSONObject jo = (JSONObject) it.next();
				String typelist = (String) jo.get("list_type");
				JSONArray ja = (JSONArray) jo.get("item_list");
				
				// Only the group whose list_type equals listType is kept, and "Unknown" keeps
				// every group. Any other value matches no case and leaves the list empty.
				switch (listType) {
				case "DashCam":
					if (typelist.equals("DashCam"))
						jaComparisonItemList.addAll(ja);
					break;
					
				case "CCTV":
					if (typelist.equals("CCTV"))
						jaComparisonItemList.addAll(ja);
					break;
					
				case "SmartPhone":
					if (typelist.equals("SmartPhone"))
						jaComparisonItemList.addAll(ja);
					break;
					
				case "Unknown":
					jaComparisonItemList.addAll(ja);
					break;
				}
			}
			
		} else {
			try {
				jaItemTypeList = (JSONArray) jsonRuleParser.parse(new BufferedReader(
						new InputStreamReader(
								new FileInputStream("./data/editor_check_rules.json"), "UTF-8")));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// Editor rules take every group's item_list, so listType plays no part here.
			Iterator it = jaItemTypeList.iterator();
			while (it.hasNext()) {
				JSONObject jo = (JSONObject) it.next();
				JSONArray ja = (JSONArray) jo.get("item_list");
				jaComparisonItemList.addAll(ja);
			}
		}
	}
	
	/**
	 * Joins each id_seq entry with " - ", adds "END" and then strips all spaces. For example,
	 * ["RIFF","AVI "] becomes "RIFF-AVI-END". It also updates the loaded item fields through
	 * getJSONDevice.
	 */
	public ArrayList<String> loadIdSequencesInRule(int index) {
		ArrayList<String> idStringList = new ArrayList<>();
		
		JSONObject loadedDevice = getJSONDevice(index);
		JSONArray idArray = (JSONArray) loadedDevice.get("id_seq");
		Iterator<JSONArray> idIterator = idArray.iterator();
		while (idIterator.hasNext()) {
			JSONArray idList = idIterator.next();
			
			Iterator<String> itemIterator = idList.iterator();
			StringBuffer buffer = new StringBuffer();
			while (itemIterator.hasNext()) {
				buffer.append(itemIterator.next());
				buffer.append(VideoParser.ID_SEQ_SEPARATOR);
			}
			
			buffer.append(VideoParser.END_OF_ID_SEQ);
			idStringList.add(buffer.toString().replace(" ", ""));
		}
		
		return idStringList;
	}
	
	/**
	 * Besides returning the entry, this records its name, type and file type.
	 * compareHeaderSequence and the getters depend on it having run for the intended index. The
	 * index must be between 0 and size-1.
	 */
	private JSONObject getJSONDevice(int index) { 
		JSONObject jsonDevice = (JSONObject) jaComparisonItemList.get(index);
		 
		loadedItemName = (String) jsonDevice.get("item_name"); 
		loadedItemType = (String) jsonDevice.get("item_type");
		loadedItemFileType = (String) jsonDevice.get("file_type");
		
		return jsonDevice;
	} 
	
	
	/**
	 * Expects id_seq as a flat list of strings. loadIdSequenceSetInRule reads the same key as a
	 * list of lists.
	 */
	public ArrayList<String> loadIdSequenceArrayInRule(int index) { 
		ArrayList<String> idList = new ArrayList<>(); 
		 
		JSONObject loadedDevice = getJSONDevice(index); 
		jaIdSequenceSet = (JSONArray) loadedDevice.get("id_seq"); 
		Iterator<String> idIterator = jaIdSequenceSet.iterator(); 
		while (idIterator.hasNext()) { 
			idList.add(idIterator.next()); 
		} 
		idList.add(VideoParser.END_OF_ID_SEQ); 
		return idList; 
	} 
	 
	
	/**
	 * Each inner id_seq list becomes one candidate pattern.
	 */
	public ArrayList<ArrayList<String>> loadIdSequenceSetInRule(int index) { 
		ArrayList<ArrayList<String>> idListSet = new ArrayList<>(); 
		ArrayList<String> idList; 
		Iterator<String> idIterator; 
		
		JSONObject loadedDevice = getJSONDevice(index); 
		jaIdSequenceSet = (JSONArray) loadedDevice.get("id_seq"); 
		for (int i = 0; i < jaIdSequenceSet.size(); i++) { 
			idIterator = ((JSONArray) jaIdSequenceSet.get(i)).iterator(); 
			idList = new ArrayList<>(); 	
			while (idIterator.hasNext()) { 
				String idItem = idIterator.next(); 
				idList.add(ParserUtil.convertSpecialChar(idItem));
			} 
			// The trailing "END" lines up with the "END" that VideoFileValidator appends to the
			// header IDs. This makes a pattern match only a header of the same length.
			idList.add(VideoParser.END_OF_ID_SEQ); 
			idListSet.add(idList); 
		}
		
		return idListSet; 
	}
	
	/**
	 * Load rule infomation to check item value
	 * 
	 * @param index rule index
	 */
	public void loadValueCheckRule(int index) { 
		// Unlike getJSONDevice, this refreshes name and file type but leaves loadedItemType
		// unchanged.
		JSONObject jsonDevice = (JSONObject) jaComparisonItemList.get(index); 
		 
		rules = (JSONArray) jsonDevice.get("check_value"); 
		rulesArray = (JSONArray) jsonDevice.get("check_value"); 
		loadedItemFileType = (String) jsonDevice.get("file_type"); 
		loadedItemName = (String) jsonDevice.get("item_name"); 
	} 
	 
	/**
	 * Return rule information to check item value according sequence
	 * 
	 * @param checkRuleIndex index of check rule 
	 * @return rule information list to check item value 
	 */ 
	public ArrayList<CheckRule> getCheckRules(int checkRuleIndex) { 
		// Entry i of check_value holds the value rules for the i-th id_seq pattern, so the two
		// arrays must stay parallel.
		JSONArray rules = (JSONArray) rulesArray.get(checkRuleIndex); 
		Iterator<JSONObject> rulesIterator; 
		JSONObject rule; 
		ArrayList<CheckRule> checkRuleList = new ArrayList<>(); 
		CheckRule c; 
		 
		rulesIterator = rules.iterator(); 
		while (rulesIterator.hasNext()) { 
			rule = rulesIterator.next(); 
			c = readCheckRule(rule); 
			logger.debug("check_value: " + c); 
			checkRuleList.add(c); 
		} 
		return checkRuleList; 
	} 
 
	/**
	 * Interpret field check rule written json rule file 
	 * 
	 * @param rule JSONArray string of field value check rules
	 * @return check rule class
	 */
	private CheckRule readCheckRule(JSONObject rule) { 
		// All eight keys must be present. A missing key throws NullPointerException, and a
		// non-numeric seq, field_offset or field_size throws NumberFormatException.
		CheckRule checkRule = null; 
		 
		// rule을 읽어오는 로직 
		int seq = Integer.parseInt(rule.get("seq").toString()); 
		String id = rule.get("id").toString(); 
		String ruleType = rule.get("rule_type").toString(); 
		String valueType = rule.get("value_type").toString(); 
		String value = rule.get("value").toString(); 
		String fieldName = rule.get("field_name").toString(); 
		int fieldOffset = Integer.parseInt(rule.get("field_offset").toString()); 
		int fieldSize = Integer.parseInt(rule.get("field_size").toString()); 
		checkRule = new CheckRule(seq, id, ruleType, fieldName, fieldOffset, fieldSize, valueType, value); 
		 
		return checkRule; 
	} 
 
	/**
	 * Return device or editor names list.
	 * 
	 * @param ruleType rule type(device or editor)
	 * @param typeName device type
	 * @return list of selection items for rule equipment or editing information
	 */
	public ArrayList<String> getRuleItemNames(int ruleType, String typeName) {
		ArrayList<String> selectionNames = new ArrayList<>();
		
		// Reloads the rule list, replacing whatever the caller had loaded before.
		loadRuleByType(ruleType, typeName);
		Iterator<JSONObject> it = jaComparisonItemList.iterator();
		while (it.hasNext()) {
			JSONObject obj = it.next();

			String itemName = (String) obj.get("item_name");
			boolean nonExist=true;
			// Linear scan that drops repeated item names while keeping the first-seen order.
			Iterator iterator = selectionNames.iterator(); 
			while(iterator.hasNext()){ 
				String ename = (String) iterator.next(); 
				if (ename.equals(itemName)) {
					nonExist=false;
				}
			}
			if(nonExist) selectionNames.add(itemName);

		}
		
		return selectionNames;
	}
	
	/**
	 * Searches the currently loaded list, so loadRuleByType must run first. Returns the position
	 * of the first entry whose file_type and item_name both match, or -1.
	 */
	public int getRuleIndexByDeviceName(String fileType, String itemName) {
		Iterator<JSONObject> it = jaComparisonItemList.iterator();	
		boolean find = false; 
		int index=0; 
		while (it.hasNext()) {
			JSONObject obj = it.next();
			if(fileType.equals(obj.get("file_type")))
				if(itemName.equals(obj.get("item_name"))) {
					find = true;
					break;
				}
			// Advances only past non-matching entries, so after the break it holds the match
			// position.
			index++;
		}
		if (find) {
			return index;
		}
			
		return -1;
	}
	
	/**
	 * Return rule count.
	 * 
	 * @return rule count, or -1 if no rule list is loaded
	 */
	public int getRuleListSize() {
		// Null only before the first loadRuleByType call.
		if (jaComparisonItemList != null) {
			return jaComparisonItemList.size();
		} else 
			return -1;
	} 
	 
	/**
	 * Return rule count for check item value.
	 * 
	 * @return the rule count for check item value
	 */
	public int getRulesArraySize() { 
		// Requires loadValueCheckRule to have run first.
		return rulesArray.size(); 
	} 
	
	/**
	 * Return name of video recording device or editor to check signatures
	 * 
	 * @return name of video recording device or editor information
	 */
	public String getLoadedItemName() {
		return loadedItemName;
	}
	
	/**
	 * Return type of video recording device or editor to check signatures
	 * 
	 * @return type of video recording device or editor information
	 */
	public String getLoadedItemType() {
		return loadedItemType;
	}
	
	/**
	 * Return file format of video recording device or editor to check signatures
	 * 
	 * @return file format of video recording device or editor information
	 */
	public String getLoadedItemFileType() {
		return loadedItemFileType;
	}
}
