/*
 * Keeps the fixed list of supported language codes and resolves which one the game should use. Any
 * stored choice outside the list, including an unknown code, falls back to English.
 */
package uk.co.calnera.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.calnera.puzzle.mws.data.GameData;

public class Language {
	/**
	 * Public, mutable and returned as-is by getLanguages, so any caller can change the set that
	 * getSelectedLanguage checks against.
	 */
	public static List<String> languageList = new ArrayList<String>();
	
	static {
		languageList.add("da"); //danish
		languageList.add("de"); //german
		languageList.add("en"); //english 
		languageList.add("es"); //spanish
		languageList.add("fr"); //french
		languageList.add("it"); //italian
		languageList.add("nl"); //dutch
		languageList.add("no"); //norwegian bokmal
		languageList.add("pl"); //polish
		languageList.add("pt"); //portuguese
		languageList.add("fi"); //finnish
		languageList.add("sv"); //swedish
		languageList.add("tr"); //turkish
	}
		
	public static List<String> getLanguages() {
		return languageList;
	}
	
	public static String getSelectedLanguage() {
		String selectedLanguage = GameData.getLanguage();
		// An unknown code is overwritten with "en" in GameData, so later reads see English too.
		if (languageList.contains(selectedLanguage)) {
			return selectedLanguage;
		} else {
			GameData.setLanguage("en");
			return "en";
		}
	}

}
