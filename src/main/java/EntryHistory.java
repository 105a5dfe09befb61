/*
 * Keeps a navigable list of text entries and writes the selected one to a file, either as text or
 * as bytes. Each entry is a two-element Object array holding the text and a marker string. Slot 0
 * is a working copy: add and setCurrent overwrite it, and setEntries fills it from the last entry.
 * Navigation moves currentIndex and wraps at both ends, and the section methods skip over entries
 * by testing the marker. Saving takes getCurrent() and splits it into tokens. Both writers skip
 * the leading token and then read the same 51-token layout.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class EntryHistory {
	/**
	 * Shared by both writers: each save opens a new stream here, and the finally block closes it
	 * even when writing fails.
	 */
	private DataOutputStream output;
	private FileWriter fw;
	/**
	 * The tokenizer is kept as a field and replaced on every save, so two saves must not run at
	 * once on the same instance.
	 */
	private StringTokenizer st;
	private BufferedWriter bw;
	private String label;
	private BaseHandler app;
	private Vector items;
	/**
	 * Position in entries and the source of getCurrent(); it must stay within 0..lastIndex(), or
	 * the Object[] casts read past the Vector and throw.
	 */
	private int currentIndex;
	private java.io.BufferedReader fr;
	private String current;
	/**
	 * Every element must be an Object[] with a String at both index 0 and index 1, because the
	 * navigation methods cast both slots without checking.
	 */
	private Vector entries;
	private java.io.File file;
	/**
	 * Selectors for saveInFormat; any value other than FORMAT_BINARY takes the text writer.
	 */
	public static final int FORMAT_PLAIN = 0;
	public static final int FORMAT_RICH = 1;
	public static final int FORMAT_BINARY = 2;



	/**
	 * Starts with exactly one entry, the working slot at index 0, so lastIndex() is 0 and next and
	 * previous both stay on it.
	 */
	public EntryHistory() {
		items = new Vector();
		current = "";
		entries = new Vector();
		current = decode("");
		entries.addElement(new Object[] {current, ""});
		currentIndex = 0;
	}



	/**
	 * There is no bounds check: an index outside 0..lastIndex() makes getCurrent throw
	 * ArrayIndexOutOfBoundsException, after currentIndex has already been changed.
	 */
	public void setIndex(int indexx) {
		currentIndex = indexx;
		current = getCurrent();
	}



	public int getIndex() {
		return currentIndex;
	}

	/**
	 * Appends the entry and also copies its text into slot 0 through setCurrent, so the working
	 * copy always shows the newest text.
	 */
	public void add(String entry, boolean recordable) {
		current = entry;
		entries.add(new Object[] {entry, recordable ? "" : ""});
		setCurrent(entry);

		// Follows the new entry only when the index sat on the old last entry. Example: with 3
		// entries and index 2, adding makes lastIndex() 3, so 2 == 3 - 1 and the index moves to 3;
		// with index 1 it stays at 1.
		if (getIndex() == lastIndex() - 1)
			currentIndex = entries.size() - 1;


	}

	public int lastIndex() {
		return entries.size() - 1;
	}

	/**
	 * Replaces the entries; the last entry is also copied to the front.
	 */
	public void setEntries(Vector e) {
		// The caller's Vector is used directly and changed by the insert, so the caller sees the
		// extra front element. Example: [A, B, C] becomes [C, A, B, C], and index 0 points at the
		// copy of C.
		currentIndex = 0;
		if (!e.isEmpty()) {
			entries = e;
			entries.insertElementAt(entries.elementAt(entries.size() - 1), 0);


		} else {
			// For an empty input, the list drops to one entry holding the last text read into
			// current.
			reset();


		}

	}



	public void setCurrent(String curr) {
		// Replaces slot 0 with a new array, which also clears any marker that slot had;
		// currentIndex does not move.
		entries.setElementAt(new Object[] {curr, ""}, 0);
		current = curr;
	}

	public String getCurrent() {
		// Reads the text at currentIndex but does not update the current field; setIndex and the
		// navigation methods assign that field themselves.
		return (String)((Object [])entries.elementAt(currentIndex))[0];
	}

	public String previous() {

		// Wraps from the first entry to the last. Example: with 4 entries, index 0 becomes 3.
		if (currentIndex > 0)
			currentIndex--;
		else
			currentIndex = entries.size() - 1;



		current = (String)((Object [])entries.elementAt(currentIndex))[0];
		return current;
	}


	public String next() {
		// Wraps from the last entry back to 0, so on a one-entry list the index stays at 0.
		if (currentIndex < entries.size() - 1)
			currentIndex++;
		else
			currentIndex = 0;

		current = (String)((Object [])entries.elementAt(currentIndex))[0];

		return current;
	}
	private void  resetEntry(int index) {
		// Keeps the text of the entry and puts a fresh marker in place of the old one.
		entries.setElementAt(new Object[] {(String)((Object [])entries.elementAt(index))[0],""},index);
	}

	public void reset() {
		// Collapses the list to a single working entry built from the current field, so the text
		// last read by navigation or add survives.
		entries.removeAllElements();
		entries.addElement(new Object[] {current, ""});
		currentIndex = 0;

	}

	public void resetCurrentEntry()
	{
		resetEntry(currentIndex);

	}

	public String nextSection() {
		// Scans forward from the entry after the current one and stops at the first marker that
		// passes the test. currentIndex is assigned before each test, so if nothing matches it
		// ends on the last entry. From the last entry it wraps to 0.
		if (currentIndex != entries.size() - 1) {

			for (int i = currentIndex + 1; i < entries.size(); i++) {

				currentIndex = i;
				if (((String)((Object [])entries.elementAt(currentIndex))[1]).equals(""))
					break;
			}
		} else
			currentIndex = 0;

		current = (String)((Object [])entries.elementAt(currentIndex))[0];

		return current;
	}

	public String previousSection() {

		// Index 1 steps straight to 0, and index 0 wraps to the last entry. From any other index
		// the scan goes back toward 1 but never reaches 0, so with no match it ends at 1. Example:
		// from index 4 with no match at 3, 2 or 1, the result is index 1.
		if (currentIndex == 1)
			currentIndex = 0;
		else if (currentIndex != 0) {
			for (int i = currentIndex - 1; i > 0; i--) {
				currentIndex = i;
				if (((String)((Object [])entries.elementAt(currentIndex))[1]).equals(""))
					break;
			}

		} else
			currentIndex = entries.size() - 1;


		current = (String)((Object [])entries.elementAt(currentIndex))[0];
		return current;
	}

	/**
	 * Writes the current entry to the file in the given format.
	 *
	 * @param form one of FORMAT_PLAIN, FORMAT_RICH, FORMAT_BINARY
	 * @param file target file
	 */
	public void saveInFormat(int form, File file) throws IOException {
		// Always writes the entry at currentIndex, not the slot 0 working copy, unless the index
		// is 0.
		switch (form) {

		case FORMAT_PLAIN:
			
			writeRichFormat(getCurrent(), file);
			break;

		case FORMAT_RICH:
			writeRichFormat(getCurrent(), file);
			break;
		case FORMAT_BINARY:
			writeBinary(getCurrent(), file);
			break;

		default:
			writeRichFormat(getCurrent(), file);
		}

	}
	private void writeStub(String fen, java.io.File file) {
		System.out.println(decode(""));
	}

	
	
	/**
	 * The output file is opened before any token is read, so a malformed entry still leaves an
	 * existing file truncated. Too few tokens throw NoSuchElementException, and non-numeric values
	 * at positions 5..30, 46 or 47 throw NumberFormatException.
	 */
	private void  writeRichFormat(String fen, java.io.File file) throws IOException {
		try {
			output = new java.io.DataOutputStream(new FileOutputStream(
					file));

			// Position 51 is never filled; 51 tokens go into 0..50.
			String [] stringFEN = new String [52];
			int [] intFEN = new int [26];


			st=new java.util.StringTokenizer(fen,"",false);
			// The first token is read and discarded before the layout starts.
			st.nextToken();

			stringFEN [ 0 ] =  st.nextToken();
			stringFEN [ 1] =  st.nextToken();
			stringFEN [ 2] =  st.nextToken();
			stringFEN [ 3] =  st.nextToken();
			stringFEN [ 4] =  st.nextToken();
			for(int a = 0; a < 26 ;a ++)
			{
				stringFEN [ 5 + a ] =  st.nextToken();


			}
			stringFEN [ 31 ] =  st.nextToken();
			stringFEN [ 32 ] =  st.nextToken();
			stringFEN [ 33 ] =  st.nextToken();
			stringFEN [ 34 ] =  st.nextToken();
			stringFEN [ 35 ] =  st.nextToken();
			stringFEN [ 36 ] =  st.nextToken();

			stringFEN [ 37 ] =  st.nextToken();
			stringFEN [ 38 ] =  st.nextToken();
			stringFEN [ 39 ] =  st.nextToken();
			stringFEN [ 40 ] =  st.nextToken();
			stringFEN [ 41 ] =  st.nextToken();

			stringFEN [ 42 ] =  st.nextToken();
			stringFEN [ 43 ] =  st.nextToken();

			stringFEN [ 44 ] =  st.nextToken();
			stringFEN [ 45 ] =  st.nextToken();
			stringFEN [ 46 ] =  st.nextToken();
			stringFEN [ 47 ] =  st.nextToken();
			stringFEN [ 48 ] =  st.nextToken();
			stringFEN [ 49 ] =  st.nextToken();
			stringFEN [ 50 ] =  st.nextToken();



			// These two tokens drive the middle column of the upper and lower grid halves.
			int upperCount = Integer.parseInt(stringFEN [46]);
			int movedPiece = Integer.parseInt(stringFEN [47]);


			for(int a = 0; a < 26 ;a ++)
			{
				// Tokens 5..30 become intFEN 0..25. The grid uses only intFEN 1..24, so the values
				// at 0 and 25 are parsed but not printed.
				intFEN [a] = Integer.parseInt (stringFEN [5 +a]);

			}




			output.writeBytes(stringFEN [ 0 ] + decode("") + (stringFEN [40].equals("") ? "" : "") + "" + decode("") + stringFEN [1] + decode("") + (stringFEN [40].equals("") ? "" : "") + "");
			output.writeBytes(decode(""));

			output.writeBytes(decode(""));
			output.writeBytes(" " + (stringFEN[31].equals("")
					? (stringFEN[40].equals("") ? "" : "") + (!stringFEN[32].equals("") ? (decode("") + stringFEN[32] + " " + stringFEN[33] + "") : (stringFEN[39].equals("") ? decode("") : decode("")))
					: (stringFEN[31].equals(decode(""))
							? (stringFEN[40].equals("") ? "" : "") + (!stringFEN[34].equals("") ? (decode("") + stringFEN[34] + " " + stringFEN[35] + "") : (stringFEN[39].equals("") ? decode("") : decode("")))
							: decode(""))));
			output.writeBytes(decode(""));

			output.writeBytes(stringFEN[41].equals("")?(decode("")):(decode("")));
			output.writeBytes(" " + (stringFEN[45].equals("")?" ":(stringFEN[40].equals("")?"":"")+ "" + stringFEN[45] + "") );
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));



			// Counts above 5 are written as numbers, padded to two characters
			for(int ch = 12;ch>6;ch --)
			{
				// Each grid row covers positions 12 down to 7, then a middle cell, then positions
				// 6 down to 1. A row with threshold t uses the first glyph for values above t, the
				// second for values below -t, and the third otherwise; this row uses t = 0.
				output.writeBytes((intFEN[ch] > 0? decode("") :(intFEN[ch]<0? decode("") :decode("")))+" ");
			}

			output.writeBytes("");
			// Example: an upperCount of -7 falls past the -5 branch and prints as " 7", and -12
			// prints as "12", so the sign is dropped.
			output.writeBytes((upperCount > 4 ? (upperCount <= 5 ? decode("") : (upperCount < 10 ? " " + upperCount : String.valueOf(upperCount))) : (upperCount >= -4 ? decode("") : (upperCount >= -5 ? decode("") : (upperCount > -10 ? " " + Math.abs(upperCount) : String.valueOf(Math.abs(upperCount)))))) + " ");
			output.writeBytes("");

			for(int ch = 6;ch>0;ch --)
			{

				output.writeBytes((intFEN[ch] > 0? decode("") :(intFEN[ch]<0? decode("") :decode("")))+" ");

			}

			output.writeBytes("");
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 12;ch>6;ch --)
			{
				// Thresholds rise by one row at a time (0, 1, 2, 3, then the count row), so a
				// value of 3 marks the rows for 0, 1 and 2 and leaves the row for 3 blank.
				output.writeBytes((intFEN[ch] > 1? decode(""):(intFEN[ch]<-1? decode("") :decode(""))) + " ");
			}
			output.writeBytes("");
			// The middle column runs the other way: its cutoff falls from 3 to 0 as the side
			// thresholds rise, so an upperCount of 2 is marked only in the rows with cutoffs 1 and
			// 0.
			output.writeBytes((upperCount > 3 ? decode("") : decode("")) + " ");
			output.writeBytes("");

			for(int ch = 6;ch>0;ch --)
			{
				output.writeBytes((intFEN[ch] > 1? decode(""):(intFEN[ch]<-1? decode("") :decode(""))) + " ");

			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 12;ch>6;ch --)
			{
				output.writeBytes((intFEN[ch] > 2? decode(""):(intFEN[ch]<-2? decode("") :decode(""))) +" ");
			}
			output.writeBytes("");
			output.writeBytes((upperCount > 2 ? decode("") : decode("")) + " ");
			output.writeBytes("");

			for(int ch = 6;ch>0;ch --)
			{
				output.writeBytes((intFEN[ch] > 2? decode(""):(intFEN[ch]<-2? decode("") :decode(""))) +" ");
			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 12;ch>6;ch --)
			{
				output.writeBytes((intFEN[ch] > 3? decode(""):(intFEN[ch]<-3? decode("") :decode(""))) +" ");
			}
			output.writeBytes("");
			output.writeBytes((upperCount > 1 ? decode("") : decode("")) + " ");
			output.writeBytes("");

			for(int ch = 6;ch>0;ch --)
			{

				output.writeBytes((intFEN[ch] > 3? decode(""):(intFEN[ch]<-3? decode("") :decode(""))) +" ");

			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 12;ch>6;ch --)
			{
				int count = intFEN[ch];
				// Count row: a value from -5 to 5 shows a glyph. Otherwise the magnitude is
				// printed, and 6..9 get a leading space; for example 8 prints as " 8".
				output.writeBytes((count > 4 ? (count <= 5 ? decode("") : (count < 10 ? " " + count : String.valueOf(count))) : (count >= -4 ? decode("") : (count >= -5 ? decode("") : (count > -10 ? " " + Math.abs(count) : String.valueOf(Math.abs(count)))))) + " ");
			}
			output.writeBytes("");
			output.writeBytes((upperCount > 0 ? decode("") : decode("")) + " ");
			output.writeBytes("");

			for(int ch = 6;ch>0;ch --)
			{
				int count = intFEN[ch];
				output.writeBytes((count > 4 ? (count <= 5 ? decode("") : (count < 10 ? " " + count : String.valueOf(count))) : (count >= -4 ? decode("") : (count >= -5 ? decode("") : (count > -10 ? " " + Math.abs(count) : String.valueOf(Math.abs(count)))))) + " ");
			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 13;ch<19;ch ++)
			{
				int count = intFEN[ch];
				// The lower half mirrors the upper: it starts with the count row and runs
				// thresholds 3, 2, 1, 0 over positions 13..18 and 19..24.
				output.writeBytes((count > 4 ? (count <= 5 ? decode("") : (count < 10 ? " " + count : String.valueOf(count))) : (count >= -4 ? decode("") : (count >= -5 ? decode("") : (count > -10 ? " " + Math.abs(count) : String.valueOf(Math.abs(count)))))) + " ");
			}
			output.writeBytes("");
			// movedPiece gets marks in the same way that upperCount does in the upper half, with
			// the cutoff rising from 0 to 3 through the lower rows before its count cell.
			output.writeBytes((movedPiece > 0 ? decode("") : decode("")) + " ");
			output.writeBytes("");

			for(int ch = 19;ch<25;ch ++)
			{
				int count = intFEN[ch];
				output.writeBytes((count > 4 ? (count <= 5 ? decode("") : (count < 10 ? " " + count : String.valueOf(count))) : (count >= -4 ? decode("") : (count >= -5 ? decode("") : (count > -10 ? " " + Math.abs(count) : String.valueOf(Math.abs(count)))))) + " ");
			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 13;ch <19;ch ++)
			{
				output.writeBytes((intFEN[ch] > 3? decode(""):(intFEN[ch]<-3? decode(""):decode(""))) + " ");

			}
			output.writeBytes("");
			output.writeBytes((movedPiece > 1 ? decode("") : decode("")) + " ");
			output.writeBytes("");
			for(int ch = 19;ch <25;ch ++)
			{
				output.writeBytes((intFEN[ch] > 3? decode(""):(intFEN[ch]<-3? decode(""):decode(""))) + " ");
			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 13;ch <19;ch ++)
			{
				output.writeBytes((intFEN[ch] > 2? decode(""):(intFEN[ch]<-2? decode(""):decode(""))) + " ");

			}
			output.writeBytes("");
			output.writeBytes((movedPiece > 2 ? decode("") : decode("")) + " ");
			output.writeBytes("");
			for(int ch = 19;ch <25;ch ++)
			{
				output.writeBytes((intFEN[ch] > 2? decode(""):(intFEN[ch]<-2? decode(""):decode(""))) + " ");
			}
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 13;ch <19;ch ++)
			{
				output.writeBytes((intFEN[ch] > 1? decode(""):(intFEN[ch]<-1? decode(""):decode(""))) + " ");

			}
			output.writeBytes("");
			output.writeBytes((movedPiece > 3 ? decode("") : decode("")) + " ");
			output.writeBytes("");
			for(int ch = 19;ch <25;ch ++)
			{
				output.writeBytes((intFEN[ch] > 1? decode(""):(intFEN[ch]<-1? decode(""):decode(""))) + " ");
			}
			output.writeBytes("");
			output.writeBytes(decode(""));
			output.writeBytes(decode(""));

			for(int ch = 13;ch <19;ch ++)
			{
				output.writeBytes((intFEN[ch] > 0? decode(""):(intFEN[ch]<0? decode(""):decode(""))) + " ");

			}
			output.writeBytes("");
			output.writeBytes((movedPiece > 4 ? (movedPiece <= 5 ? decode("") : (movedPiece < 10 ? " " + movedPiece : String.valueOf(movedPiece))) : (movedPiece >= -4 ? decode("") : (movedPiece >= -5 ? decode("") : (movedPiece > -10 ? " " + Math.abs(movedPiece) : String.valueOf(Math.abs(movedPiece)))))) + " ");
			output.writeBytes("");

			for(int ch = 19;ch <25;ch ++)
			{
				output.writeBytes((intFEN[ch] > 0? decode(""):(intFEN[ch]<0? decode(""):decode(""))) + " ");
			}
			output.writeBytes("");
			output.writeBytes(decode(""));

			output.writeBytes(stringFEN[41].equals("")?(decode("")):(decode("")));
			output.writeBytes(" " + (stringFEN[44].equals("")?" ":(stringFEN[40].equals("")?"":"")+ "" + stringFEN[44] + "") );
			output.writeBytes(decode(""));

			// Tokens 3, 4 and 2 are written in that order.
			output.writeBytes(decode("") + (stringFEN[40].equals("") ? decode("") : decode("")) + decode("") + stringFEN[3] + "" + stringFEN[4] + decode("") + stringFEN[2] + "");
			output.writeBytes(decode(""));

			output.writeBytes(decode("") + stringFEN[36]);
			// Token 36 is written either way; only the trailing text that follows it depends on
			// the test.
			if (stringFEN[36].equals(""))
			{
				output.writeBytes("");
			}
			else
			{
				output.writeBytes(decode("") + (stringFEN[37].equals("") ? (stringFEN[40].equals("") ? "" : "") : (stringFEN[40].equals("") ? "" : "")) + "");
			}
			output.writeBytes(decode(""));
			output.close();
			
		}
		catch(java.io.FileNotFoundException fno)
		{
			// The message is printed and the same exception is rethrown, so callers of
			// saveInFormat still see the failure.
			System.out.println(fno.getMessage());
			throw fno;
		}
		catch(java.io.IOException io)
		{
			System.out.println(io.getMessage());
			throw io;
		}
		finally
		{
			if (output != null)
				output.close();
		}
	}


	private void writeBinary(String p, File file) throws IOException
	{
		// Holds 78 numeric fields; indices 18 and 19 are string lengths and are written as single
		// bytes, not as pairs.
		int [] buffer = new int [78];
		String [] stringFEN = new String [52];
		st=new StringTokenizer(p,"",false);
		st.nextToken();

		stringFEN [ 0 ] =  st.nextToken();
		stringFEN [ 1] =  st.nextToken();
		stringFEN [ 2] =  st.nextToken();
		stringFEN [ 3] =  st.nextToken();
		stringFEN [ 4] =  st.nextToken();
		for(int a = 0; a < 26 ;a ++)
		{
			stringFEN [ 5 + a ] =  st.nextToken();

		}
		stringFEN [ 31 ] =  st.nextToken();

		stringFEN [ 32 ] =  st.nextToken();
		stringFEN [ 33 ] =  st.nextToken();
		stringFEN [ 34 ] =  st.nextToken();
		stringFEN [ 35 ] =  st.nextToken();
		stringFEN [ 36 ] =  st.nextToken();
		stringFEN [ 37 ] =  st.nextToken();
		stringFEN [ 38 ] =  st.nextToken();
		stringFEN [ 39 ] =  st.nextToken();
		stringFEN [ 40 ] =  st.nextToken();
		stringFEN [ 41 ] =  st.nextToken();

		stringFEN [ 42 ] =  st.nextToken();
		stringFEN [ 43 ] =  st.nextToken();
		stringFEN [ 44 ] =  st.nextToken();
		stringFEN [ 45 ] =  st.nextToken();
		stringFEN [ 46 ] =  st.nextToken();
		stringFEN [ 47 ] =  st.nextToken();
		stringFEN [ 48 ] =  st.nextToken();
		stringFEN [ 49 ] =  st.nextToken();
		stringFEN [ 50 ] =  st.nextToken();


		buffer[0]=126;
		buffer[1]=0;
		buffer[2]=0;
		buffer[3]=1;
		buffer [4]= 0;
		buffer[5] = 0;
		// Token 36 must be numeric, or NumberFormatException is thrown before the file is opened.
		buffer[6] = Integer.parseInt(stringFEN[36]);
		buffer[7] = (stringFEN[31].equals("") && stringFEN[40].equals("")||stringFEN[31].equals(decode("")) && stringFEN[40].equals(decode("")))?1:2;
		// Gives 1, 2 or 4: field 7 is 1 or 2, and it is doubled when token 37 fails its test.
		// Example: 2 from field 7 with a failing test gives 4.
		buffer [8] =buffer[7] * (stringFEN[37].equals("")?1:2);
		buffer[9] = Integer.parseInt(stringFEN[48]);
		buffer[10] = 0;
		buffer[11] = 0;
		buffer[12] = 1;
		buffer[13] = 1;
		buffer[14] = 7;

		buffer [15] = Integer.parseInt(stringFEN[2]);
		buffer [16] = Integer.parseInt(stringFEN[3]);
		buffer [17] = Integer.parseInt(stringFEN[4]);
		// Each string is written after its length as a single byte, so a length above 255 keeps
		// only its low 8 bits.
		buffer [18] = stringFEN[0].length();
		buffer [19] = stringFEN[1].length();
		buffer [20] = 0;
		buffer [21] = 1;
		buffer [22] = 0;
		buffer [23] = 4;

		// Uses token 32 and falls back to token 34 when 32 fails its test; field 25 does the same
		// with tokens 33 and 35.
		buffer[24] = !stringFEN[32].equals("")?Integer.parseInt(stringFEN[32]):Integer.parseInt(stringFEN[34]);

		buffer[25] = !stringFEN[33].equals("")?Integer.parseInt(stringFEN[33]):Integer.parseInt(stringFEN[35]);

		// each of the 26 values is stored twice, offset by 20
		for(int ch = 0; ch < 26 ; ch ++)
		{
			// When token 41 fails its test, the order is reversed: ch 0 reads token 30 and ch 25
			// reads token 5. Example: a value of -3 is stored as 17, so values down to -20 stay
			// non-negative.
			buffer[26+ch*2]= 20  + (stringFEN[41 ].equals("")? Integer.parseInt(stringFEN[5 +ch]) : Integer.parseInt(stringFEN[30-ch]));
			buffer[26+ch*2 + 1] = 20  + (stringFEN[41 ].equals("")? Integer.parseInt(stringFEN[5 +ch]) : Integer.parseInt(stringFEN[30-ch]));
		}

		try
		{
			if(!file.exists())
				file.createNewFile();
			output = new DataOutputStream(new FileOutputStream(file));
			// numeric values are written as a low byte followed by a zero byte
			for(int ch = 0; ch< 18;ch++)
			{
				output.writeByte(buffer[ch]);
				output.writeByte(0);
			}
			output.writeByte(buffer[18]);
			// writeBytes keeps only the low byte of each char.
			output.writeBytes(stringFEN[0]);
			output.writeByte(buffer[19]);
			output.writeBytes(stringFEN[1]);
			for(int ch = 20; ch< 23;ch++)
			{
				output.writeByte(buffer[ch]);
				output.writeByte(0);
			}
			output.writeByte(buffer[23]);
			output.writeBytes(decode(""));
			output.writeByte(buffer[24]);
			output.writeByte(0);
			output.writeByte(buffer[25]);
			output.writeByte(0);
			// Fields 26..77 are the 52 stored values, two bytes each, which adds 104 bytes to the
			// file.
			for(int ch = 26; ch< 78;ch++)
			{
				output.writeByte(buffer[ch]);
				output.writeByte(0);
			}
			output.flush();
			output.close();

		}

		catch(java.io.FileNotFoundException fnf)
		{
			
			System.out.println(fnf.getMessage());
			throw fnf;
		}
		catch(java.io.IOException ioe)
		{
			
			System.out.println(ioe.getMessage());
			throw ioe;
		}
		finally
		{
			if (output != null)
				output.close();
		}
	}


	// XOR-decodes an obfuscated string literal with a repeating 5-value key
	private static String decode(String decodeS) {
		// The result has the same length as the input. Position i uses key entry i % 5, so index 7
		// uses the third value. XOR undoes itself, so running the method twice gives back the
		// original text.
		char[] str = decodeS.toCharArray();
		int dim = str.length;
		int i = 0;
		while (i < dim) {
			int code;
			switch (i % 5) {
			case 0: 
				code = 116;
				break;
			case 1: 
				code = 102;
				break;
			case 2: 
				code = 45;
				break;
			case 3: 
				code = 97;
				break;
			default: 
				code = 29;
			}
			str[i] ^= code;
			i++;
		}
		return new String(str);
	}
}
