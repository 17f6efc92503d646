/*
 * Holds the app's shared color constants and a palette of 33 colors that can be reordered at
 * random. The constants and palette are parsed once, when the class loads. The palette is one
 * static list shared by every caller.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleColors {
	
	/**
	 * Color.valueOf reads RRGGBBAA hex; "FFBF52FF" gives r=1.0, g=191/255≈0.75, b=82/255≈0.32,
	 * alpha 1.
	 */
	public static Color LIGHT_BROWN = Color.valueOf("FFBF52FF");
	public static Color ELEPHANT_TEETH = Color.valueOf("FFFAE1FF");
	public static Color GOLD;
	public static Color DARK_FONT_COLOR = Color.valueOf("0E2128FF");
	/**
	 * Order matters to callers that index into it, and it only changes when shuffleColors runs.
	 */
	private static List<Color> colors = new ArrayList<Color>();
	
	static {
		
		colors.add(Color.valueOf("FF6347FF")); //TOMATO
		colors.add(Color.valueOf("8B4513FF")); //SADDLE BROWN
		colors.add(Color.valueOf("FF4500FF")); //ORANGERED
		colors.add(Color.valueOf("800000FF")); //MAROON
		colors.add(Color.valueOf("00FF00FF")); //GREEN
		colors.add(Color.valueOf("BC8F8FFF")); //ROSYBROWN
		colors.add(Color.valueOf("F08080FF")); //LIGHTCORAL		
		colors.add(Color.valueOf("FA8072FF")); //SALMON
		colors.add(Color.valueOf("F4A460FF")); //SANDYBROWN
		colors.add(Color.valueOf("00FF7FFF")); //SPRINGGREEN
		colors.add(Color.valueOf("32CD32FF")); //LIMEGREEN
		colors.add(Color.valueOf("ADFF2FFF")); //GREENYELLOW
		colors.add(Color.valueOf("006400FF")); //DARKGREEN
		colors.add(Color.valueOf("008B8BFF")); //DARKCYAN
		colors.add(Color.valueOf("66CDAAFF")); //MEDIUMAQUAMARINE
		colors.add(Color.valueOf("40E0D0FF")); //TURQUOISE
		colors.add(Color.valueOf("3CB371FF")); //MEDIUMSEAGREEN
		colors.add(Color.valueOf("9932CCFF")); //DARKORCHID
		colors.add(Color.valueOf("87CEEBFF")); //SKYBLUE
		colors.add(Color.valueOf("4169E1FF")); //ROYALBLUE
		colors.add(Color.valueOf("000080FF")); //NAVY
		colors.add(Color.valueOf("DC143CFF")); //CRIMSON		
		colors.add(Color.valueOf("800080FF")); //PURPLE
		colors.add(Color.valueOf("8A2BE2FF")); //BLUEVIOLET
		colors.add(Color.valueOf("4B0082FF")); //INDIGO
		colors.add(Color.valueOf("89CFF0FF")); //BABY BLUE
		colors.add(Color.valueOf("FF1493FF"));  //DEEPPINK
		colors.add(Color.BLUE);
		colors.add(Color.GREEN);
		colors.add(Color.PINK);
		colors.add(Color.RED);
		colors.add(Color.ORANGE);
		colors.add(Color.MAGENTA);
		
	}
	
	/**
	 * Shuffles the shared list in place. Any list already obtained from getColors sees the new
	 * order, because it is the same object.
	 */
	public static void shuffleColors() {
		Collections.shuffle(colors);
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by callers affect every other user.
	 */
	public static List<Color> getColors() {
		return colors;
	}
}
