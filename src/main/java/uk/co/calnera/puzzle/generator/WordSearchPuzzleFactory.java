/*
 * Supplies WordSearchPuzzle instances in three ways: from a fixed word list, by drawing random
 * words from a language-specific word file with a word count and grid size chosen by difficulty,
 * or by deserializing stored puzzles written one per line. Files are found through FileUtil using
 * the current GameData language.
 */
package uk.co.calnera.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.util.FileUtil;

public class WordSearchPuzzleFactory
{
	public static WordSearchPuzzle createWordSearchPuzzle()
	{
		ArrayList< String > words = new ArrayList< String >();
		words.add("DESK");
		words.add("ODEN");
		words.add("ASSA");
		words.add("SELUM");
		words.add("ROUGH");
		words.add("LAMP");
		words.add("STONE");
		words.add("GARDEN");
		words.add("BIRD");
		words.add("RIVER");
		words.add("WINDOW");
		words.add("CLOUD");
		words.add("SKY");
		words.add("TREE");
		words.add("PENGUIN");
		words.add("APPLE");
		words.add("FISH");
		words.add("CUP");
		words.add("KITCHEN");

		// The 19 words go into a 10x10 grid with isUnique false, so a word that doesn't fit is
		// dropped rather than retried.
		WordSearchPuzzle wsp = new WordSearchPuzzle(words, 10, 10, false);

		return wsp;
	}

	public static WordSearchPuzzle createWordSearchPuzzleFromFile(String fn, Difficulty diff)
	{
		WordSearchPuzzle wsp = null;

		// The constructor closes the stream it reads, so each attempt opens a fresh handle.
		// Attempts repeat until isValid holds.
		do
		{
			InputStream is = FileUtil.getFileHandle(GameData.getLanguage(),fn);
			switch (diff)
			{
				case VERYEASY:
					// The arguments are word count, min length, max length, columns and rows: here
					// 7 words of 3 to 11 letters in a 5x5 grid.
					wsp = new WordSearchPuzzle(is, 7, 3, 11, 5, 5);
					// Very easy keeps rebuilding until at least 3 words survive placement.
					while (wsp.getWordSearchList().size()<3)
					{
						is = FileUtil.getFileHandle(GameData.getLanguage(),fn);
						wsp = new WordSearchPuzzle(is, 7, 3, 11, 5, 5);
					}
				break;
				case EASY:
					wsp = new WordSearchPuzzle(is, 13, 3, 11, 6, 6);
				break;
				case NORMAL:
					wsp = new WordSearchPuzzle(is, 17, 3, 11, 7, 7);
				break;
				case HARD:
					wsp = new WordSearchPuzzle(is, 21, 3, 11, 8, 8);
				break;
				case VERYHARD:
					wsp = new WordSearchPuzzle(is, 27, 3, 11, 9, 9);
				break;
				case INSANE:
					wsp = new WordSearchPuzzle(is, 31, 3, 11, 10, 10);
				break;
				default:
				break;
			}
		}while(!wsp.isValid());
		
		return wsp;
	}
	
	public static List<WordSearchPuzzle> getWordSearchPuzzles(String pFn)
	{
		List<WordSearchPuzzle> retList = new ArrayList<WordSearchPuzzle>();
		String wspFn = pFn;
		// For example, "animals" becomes "animalsPuzzles".
		wspFn += "Puzzles";
		
		InputStream is = FileUtil.getFileHandle(GameData.getLanguage(), wspFn);
		List<String> lines=loadPuzzlesFromFile(is);
		for (int i=0;i<lines.size();i++)
		{
			String line = lines.get(i);
			try {
				// Each line is one serialized puzzle. A line that fails to decode or is not a
				// WordSearchPuzzle is skipped silently.
				WordSearchPuzzle obj = (WordSearchPuzzle) FileUtil.fromString(line);
				retList.add(obj);
				} 
			catch (Exception e) 
			{}
		}
		
		return retList;
	}
	
	/**
	 * Returns the trimmed, non-blank lines, or null if reading fails. Closing the reader also
	 * closes the stream.
	 */
	private static List<String> loadPuzzlesFromFile(InputStream is)
	{
		try
		{
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			
			List<String> retList = new ArrayList<String>();
			String aLine;
			
			aLine = br.readLine();
			
			while (aLine != null)
			{
				aLine=aLine.trim();
				
				if (aLine.isEmpty()==false)
					retList.add(aLine);
				
				aLine = br.readLine();
			}
			
			br.close();
			isr.close();
			
			return retList;
		}
		catch (IOException ex)
		{
			return null;
		}

	}
}
