/*
 * Keeps the ordered list of word topics and resolves the current topic from GameData. The first
 * entry, "allwords", doubles as the default and the all-words topic.
 */
package uk.co.calnera.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.calnera.puzzle.mws.data.GameData;

public class Topic {
	private static List<String> topicList = new ArrayList<String>();
	/**
	 * Marker value in GameData meaning no topic has been chosen yet.
	 */
	public static String NONE = "NONE";
	
	static {
		topicList.add("allwords");
		topicList.add("animals");
		topicList.add("body");
		topicList.add("clothes");
		topicList.add("colors");
		topicList.add("countries");
		topicList.add("cities");
		topicList.add("food");
		topicList.add("fruits");		
		topicList.add("house");
		topicList.add("mathandnumbers"); 
		topicList.add("positivewords");
		topicList.add("dictionary");
		topicList.add("hollywood");
		topicList.add("dance");
		topicList.add("music");
		topicList.add("sport");
		topicList.add("brands");
		topicList.add("famous");
	}
		
	public static List<String> getTopics() {
		return topicList;
	}
	
	/**
	 * Only the NONE marker is replaced with the first topic, and that default is written back. Any
	 * other stored string is returned even if it is not in topicList.
	 */
	public static String getSelectedTopic() {
		String selectedTopic = GameData.getTopic();
		if (selectedTopic.equals(NONE)) {
			GameData.setTopic(topicList.get(0));
			return topicList.get(0);
		} else {
			return selectedTopic;
		}
	}
	
	/**
	 * Relies on "allwords" staying first in topicList.
	 */
	public static String getAllWordTopic() {
		return topicList.get(0);
	}

}
