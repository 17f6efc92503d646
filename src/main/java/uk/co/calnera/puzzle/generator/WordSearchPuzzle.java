/*
 * Builds a word-search grid by placing each word as a path of adjacent cells, where each letter
 * steps one cell in a randomly chosen Direction from the previous letter, so words can bend
 * instead of running straight. fill drives the placement: for each word it tries start cells one
 * after another, and addWord lays the letters through getStep and addCharacter while logging every
 * overwritten cell so that a failed word can be rolled back. Words that fit nowhere are removed
 * from the list, placed words have their cells stored in wordPlaces, and every cell left empty
 * then gets a random letter. The grid, the word list and the placement map are shared state that
 * these calls change in place.
 */
package uk.co.calnera.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.StringComparator;

public class WordSearchPuzzle implements Serializable
{
	/**
	 * The factory rebuilds stored puzzles by Java deserialization, so changing this id or the
	 * fields can make saved puzzle strings unreadable.
	 */
	private static final long		serialVersionUID	= -3817548680872836073L;
	/**
	 * Holds the indices 0 to Direction.values().length - 1, and addWord shuffles it before each
	 * letter so that directions are tried in random order.
	 */
	private List< Integer >			directionList		= new ArrayList< Integer >();
	private char[][]				puzzle;
	/**
	 * After fill this holds only the words that were actually placed. The list-based constructor
	 * stores the caller's own list object here, so that list is sorted and trimmed as well.
	 */
	private List< String >			puzzleWords;
	private List< String >			originalWords;
	/**
	 * Maps each placed word to its cells in letter order, with exactly one entry per character.
	 */
	private Map< String, List< CellIndex >> wordPlaces		= new HashMap< String, List< CellIndex >>();
	private int						rows;
	private int						cols;

	private WordSearchPuzzle()
	{
		for (int i = 0; i < Direction.values().length; i++)
			directionList.add(i);
	}

	private WordSearchPuzzle(ArrayList< String > words)
	{
		this();
		originalWords = new ArrayList< String >();
		originalWords.addAll(words);
	}

	public WordSearchPuzzle(ArrayList< String > puzzleWords, int cols, int rows, boolean isUnique)
	{
		this(puzzleWords);
		puzzle = new char[rows][cols];
		this.puzzleWords = puzzleWords;
		Collections.sort(this.puzzleWords,new StringComparator());
		this.rows = rows;
		this.cols = cols;

		// With isUnique set, any attempt that drops a word throws away the grid and restores the
		// full sorted list from originalWords. It then tries again, and keeps going until one
		// layout holds every word.
		if (isUnique)
		{
			// retry until every word has been placed in the grid
			boolean isDone = false;
			while (!isDone)
			{
				fill();
				if (originalWords.size() == this.puzzleWords.size())
					isDone = true;
				else
				{
					puzzle = new char[rows][cols];
					this.puzzleWords.clear();
					this.puzzleWords.addAll(originalWords);
					Collections.sort(this.puzzleWords,new StringComparator());
				}
			}
		}
		else
			fill();
	}
	
	public WordSearchPuzzle(InputStream is, int wordNum, int min,int max,int cols,int rows)
	{
		this();
		
		// Reversed bounds are swapped, so a min of 8 and a max of 4 becomes the range 4 to 8.
		if (min>max)
		{
			int tmp = max;
			max =min;
			min = tmp;
		}
		
		puzzleWords=loadWordsFromFile(is,min,max);

		ArrayList<String> newList = new ArrayList<String>();
		// Asking for more words than the file supplies just takes all of them.
		if (puzzleWords.size()<wordNum)
			wordNum=puzzleWords.size();
		
		for (int i=0;i<wordNum;i++)
		{
			// Each picked word is removed from the pool, so no word is chosen twice.
			int indx = (int)(Math.random()*puzzleWords.size());
			newList.add(puzzleWords.get(indx));
			puzzleWords.remove(indx);
		}
		
		puzzle = new char[rows][cols];
		Collections.sort(newList,new StringComparator());
		puzzleWords=newList;
		this.rows=rows;
		this.cols=cols;
		fill();
	}
	
	/**
	 * Returns upper-cased words with spaces, hyphens, commas, full stops and apostrophes removed,
	 * with duplicates and lines of nothing but punctuation dropped; a read error is thrown on as an
	 * UncheckedIOException, and the stream is closed either way.
	 */
	private ArrayList< String > loadWordsFromFile(InputStream is,int min,int max)
	{
		try (is)
		{
			Locale loc = new Locale(GameData.getLanguage());
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String aLine;
			Set< String > set = new HashSet<String>();

				aLine = br.readLine();

				while (aLine != null)
				{
					aLine = aLine.trim();
					int len = aLine.length();
					// The length window is checked on the trimmed line before punctuation is
					// stripped, so "ICE-CAP" (7 characters) passes a min of 7 but is stored as
					// "ICECAP" (6).
					if (len >= min && len <= max)
					{
						aLine = aLine.replace(" ", "");
						aLine = aLine.replace("-", "");
						aLine = aLine.replace(",", "");
						aLine = aLine.replace(".", "");
						String icl = aLine.replace("'", "");
						// Upper-casing uses the locale of the game language, so that language's
						// case rules apply.
						icl = icl.toUpperCase(loc);
						// A line made only of stripped characters becomes empty here and is
						// skipped.
						if (!icl.isEmpty())
							set.add(icl);
					}
					aLine = br.readLine();
				}

				br.close();
				isr.close();
				// The order comes from the HashSet, not from the file.
				return new ArrayList< String >(set);
		}
		catch (IOException ex)
		{
			System.out.println("YCCC "+ex.getMessage());
			throw new UncheckedIOException(ex);
		}
	}

	/**
	 * @return the puzzle
	 */
	public char[][] getPuzzle()
	{
		// Returns the live array, so any change the caller makes alters this puzzle.
		return puzzle;
	}

	/**
	 * @return the number of rows
	 */
	public int getRows()
	{
		return rows;
	}

	/**
	 * @return the number of columns
	 */
	public int getCols()
	{
		return cols;
	}

	public List< String > getWordSearchList()
	{
		return puzzleWords;
	}

	public String getPuzzleAsString()
	{
		String str = "";
		for (int i = 0; i < puzzle.length; i++)
		{
			// The column count comes from the first row, so the grid is assumed to be rectangular.
			// Each cell is followed by a space, each row ends in a newline, and one extra newline
			// follows the grid.
			for (int j = 0; j < puzzle[0].length; j++)
				str += puzzle[i][j] + " ";

			str += "\n";
		}

		return str + "\n";
	}

	public void showWordSearchPuzzle()
	{
		for (int i = 0; i < puzzleWords.size(); i++)
			System.out.println(puzzleWords.get(i));

		System.out.println();

		System.out.println(this.getPuzzleAsString());
	}

	public void showWordSearchPuzzleWithoutWords()
	{

		System.out.println();

		System.out.println(this.getPuzzleAsString());
	}

	public char[][] getPuzzleAsGrid()
	{
		return puzzle;
	}

	public void setPuzzleAsGrid(char[][] d)
	{
		puzzle = d;
	}

	public void fill()
	{
		for (int i = 0; i < puzzleWords.size(); i++)
		{
			String word = puzzleWords.get(i);
			// The start cell is random. The scan below then visits every cell once in row-major
			// order, wrapping from the last cell to (0,0). For example, in a 5x5 grid starting at
			// (2,3) it tries (2,3), (2,4), (3,0) … (4,4), (0,0) … (2,2), and stops when it comes
			// back to (2,3).
			int m = (int) (Math.random() * puzzle.length);
			int n = (int) (Math.random() * puzzle[0].length);

			boolean res = false;
			int mPivot = m;
			int nPivot = n;
			// scan every cell, starting at a random one, until the word fits
			do
			{
				res = addWord(word, m, n);

				if (!res)
				{
					n++;
					if (n > cols - 1)
					{
						m++;
						if (m > rows - 1)
						{
							m = 0;
							n = 0;
						}
						else
							n = 0;
					}
				}

			} while (!res && !(m == mPivot && n == nPivot));

			// The word fits nowhere, so it is removed, and i steps back so that the next word, now
			// shifted into slot i, is not skipped.
			if (!res)
			{
				puzzleWords.remove(i);
				i--;
			}
		}

		// Cells that were never written still hold '\0', which is not a letter, so only those
		// cells get a random filler and the placed letters stay.
		char[] alphabet = Alphabet.getAlphabet();
		for (int i = 0; i < puzzle.length; i++)
			for (int j = 0; j < puzzle[0].length; j++)
			{
				if (!Character.isLetter(puzzle[i][j]))
					puzzle[i][j] = alphabet[(int) (Math.random() * alphabet.length)];
			}
	}

	/**
	 * Puts the first letter at (m,n). For each later letter it tries the shuffled directions from
	 * the last placed cell and takes the first step that stays in bounds, does not reverse the
	 * previous step, and lands on an empty cell or the same letter. It returns true only when
	 * every letter was placed; in that case the cells are recorded, and otherwise every write is
	 * undone.
	 */
	private boolean addWord(String word, int m, int n)
	{
		List< PuzzleChar > previousPuzzleChars = new ArrayList< PuzzleChar >();
		boolean res = addCharacter(word.charAt(0), m, n, previousPuzzleChars);

		if (!res)
			return false;
		else
		{
			boolean isOk = true;
			int aCharAdded = 0;
			Step previousStep =null;
			for (int i = 1; i < word.length(); i++)
			{
				isOk = false;
				char aChar = word.charAt(i);
				Collections.shuffle(directionList);
				for (int j = 0; j < directionList.size(); j++)
				{
					Direction direction = Direction.values()[directionList.get(j)];

					Step step = getStep(m, n, direction,previousStep);
					if (!step.invalid)
					{
						if (addCharacter(aChar, step, previousPuzzleChars))
						{
							m = step.row;
							n = step.column;
							isOk = true;
							aCharAdded++;
							previousStep=step;
							break;
						}
					}
				}
				// This becomes true only once all word.length()-1 later letters are in. A letter
				// with no usable direction leaves the count short, so the word is rejected even if
				// later letters still land.
				isOk = aCharAdded == word.length()-1;
			}

			if (!isOk)
			{
				undoPuzzleChars(previousPuzzleChars);
			}
			else
			{
				addWordPlaces(word, previousPuzzleChars);
			}

			previousPuzzleChars.clear();
			return isOk;
		}
	}

	public boolean isValid()
	{
		// Compares the number of words still listed with the number of distinct words that have
		// recorded cells.
		return puzzleWords.size() == wordPlaces.size();
	}

	private void addWordPlaces(String word, List< PuzzleChar > previousPuzzleChars)
	{
		List< CellIndex > cellIndexes = new ArrayList< CellIndex >();
		for (PuzzleChar pc : previousPuzzleChars)
		{
			CellIndex ci = new CellIndex(pc.row, pc.column);
			cellIndexes.add(ci);
		}

		wordPlaces.put(word, cellIndexes);
	}

	public List< CellIndex > getCellIndexes(String word)
	{
		return wordPlaces.get(word);
	}

	public void showCellIndexesForAllWords()
	{
		for (String word : puzzleWords)
		{
			System.out.print(word + " --> ");
			List< CellIndex > ciList = getCellIndexes(word);
			// Pairs the i-th letter with the i-th cell, which relies on a placed word having
			// exactly one cell per letter.
			for (int i = 0; i < word.length(); i++)
			{
				char aChar = word.charAt(i);
				CellIndex ci = ciList.get(i);
				System.out.print(" [" + aChar + "," + ci.rowIndex + "," + ci.columnIndex + "] ");
			}

			System.out.println();
		}
	}

	/**
	 * Returns the neighbour of (row,column) in direction d. The step is flagged invalid if it
	 * leaves the grid or reverses previousStep. Note that UP adds one to the row index and DOWN
	 * subtracts one.
	 */
	private Step getStep(int row, int column, Direction d, Step previousStep)
	{
		// a step that reverses the previous direction is not allowed
		boolean reversesPreviousStep = checkPreviousStep(d,previousStep);
		Step step = new Step();

		if (reversesPreviousStep)
		{
			step.invalid = true;
			return step;
		}

		step.row = row;
		step.column = column;
		step.direction=d;

		switch (d)
		{
			case UP:
				step.row++;
			break;
			case DOWN:
				step.row--;
			break;
			case LEFT:
				step.column--;
			break;
			case RIGHT:
				step.column++;
			break;
			case UPRIGHT:
				step.row++;
				step.column++;
			break;
			case UPLEFT:
				step.row++;
				step.column--;
			break;
			case DOWNRIGHT:
				step.row--;
				step.column++;
			break;
			case DOWNLEFT:
				step.row--;
				step.column--;
			break;
		}

		if (step.row >= 0 && step.row < rows)
		{
			if (step.column < 0 || step.column >= cols)
				step.invalid = true;
		}
		else
		{
			step.invalid = true;
		}

		return step;
	}

	/**
	 * True when d is the exact opposite of the previous step's direction, so a word never steps
	 * straight back onto the cell it just left. With no previous step, as for the second letter,
	 * nothing is rejected.
	 */
	private boolean checkPreviousStep(Direction d,Step previousStep)
	{
		if (previousStep==null)
		return false;
		
		if ( previousStep.direction==Direction.DOWN&&d==Direction.UP)
			return true;
		
		if ( previousStep.direction==Direction.DOWNLEFT&&d==Direction.UPRIGHT)
			return true;
		
		if ( previousStep.direction==Direction.DOWNRIGHT&&d==Direction.UPLEFT)
			return true;
		
		if ( previousStep.direction==Direction.LEFT&&d==Direction.RIGHT)
			return true;
		
		if ( previousStep.direction==Direction.RIGHT&&d==Direction.LEFT)
			return true;
		
		if ( previousStep.direction==Direction.UP&&d==Direction.DOWN)
			return true;
		
		if ( previousStep.direction==Direction.UPLEFT&&d==Direction.DOWNRIGHT)
			return true;
		
		if ( previousStep.direction==Direction.UPRIGHT&&d==Direction.DOWNLEFT)
			return true;
		
		return false;
	}

	/**
	 * Restores in reverse order, so that if one word wrote the same cell twice, the character
	 * saved first is the one left in place.
	 */
	private void undoPuzzleChars(List< PuzzleChar > previousPuzzleChars)
	{
		for (int i = previousPuzzleChars.size() - 1; i > -1; i--)
		{
			PuzzleChar pc = previousPuzzleChars.get(i);
			puzzle[pc.row][pc.column] = pc.previousChar;
		}
	}

	/**
	 * A cell accepts c if it holds no letter or already holds c, which lets words share letters.
	 * The old content is logged before writing so that undoPuzzleChars can restore it.
	 */
	private boolean addCharacter(char c, int m, int n, List< PuzzleChar > previousChars)
	{
		boolean res = true;
		char alreadyThere = puzzle[m][n];
		if (Character.isLetter(alreadyThere) && alreadyThere != c)
			res = false;
		else
		{
			previousChars.add(new PuzzleChar(puzzle[m][n], c, m, n));
			puzzle[m][n] = c;
		}

		return res;
	}

	/**
	 * Uses the same acceptance rule as the (m, n) overload, reading the target cell from the step.
	 */
	private boolean addCharacter(char c, Step st, List< PuzzleChar > previousChars)
	{
		boolean res = true;
		char alreadyThere = puzzle[st.row][st.column];
		if (Character.isLetter(alreadyThere) && alreadyThere != c)
			res = false;
		else
		{
			previousChars.add(new PuzzleChar(puzzle[st.row][st.column], c, st.row, st.column));
			puzzle[st.row][st.column] = c;
		}

		return res;
	}
}
