/*
 * Reads phone favorites from a CSV file that is either preset through setFile or picked in a file
 * chooser opened at the path last saved in preferences. readCsvRows loads every row in the file's
 * detected encoding. detectColumnMapping then matches header cells against column names saved per
 * ContactField and lets the user confirm the mapping in a dialog, after which the header names are
 * merged back into preferences. readFavorites builds one Favorite per non-blank phone cell of each
 * data row and sorts them. This source has no folders: getFolders returns an empty list and
 * getFavorites(folder) returns null.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.EncodingDetector;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.options.FolderChooserDialog;

import dev.gui.ExtensionFileFilter;
import dev.gui.FileDialogHelper;
import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import au.com.bytecode.opencsv.CSVReader;

public class CsvPhoneSource implements PhoneSource
{	
	/**
	 * Indexed by position: 0 is the source name, 1 the preferences node, 2 the error shown when
	 * there are too few rows, and 3 to 5 feed the file filter.
	 */
	final private static String[] strings =
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};
	
	public CsvPhoneSource() { }
	
	@Override
	public String getName() { return strings[0]; }

	@Override
	public SourceType getType()
	{
		return SourceType.FILE_CSV;
	}
	
	@Override
	public void init() throws Exception
	{
	
	}
	
	public void release()
	{
		
	}
	
	public List getFolders() { return Collections.emptyList(); }
	
	/**
	 * Linear scan that returns the column of the first mapping for field, or -1 when there is
	 * none; for PHONE, which can map to several columns, only the first is found.
	 */
	protected int findColumnIndex(List<ColumnMapping> columnMap, ContactField field)
	{
		ColumnMapping found = null;
		for (ColumnMapping c : columnMap)
		{
			if (c.field == field) { found = c; break; }
		}
		return found != null ? found.column : -1;
	}
	
	/**
	 * Returns null both when the field is unmapped and when the row is shorter than the mapped
	 * column, e.g. a mapping to column 4 on a row of 3 cells.
	 */
	protected String getColumnValue(List<String> line, List<ColumnMapping> columnMap, ContactField field)
	{
		int index = findColumnIndex(columnMap, field);
		return index != -1 && index < line.size() ? line.get(index) : null;
	}
	
	/**
	 * Returns an empty list when resolveFile yields no file.
	 */
	public List getFavorites()
	{
		List results = Collections.emptyList();
		File file = resolveFile();
		if (file != null) results = readFavorites(file);
		return results;
	}
	
	/**
	 * Row 0 is the header, and rows from 1 on are entries. A row's name is NAME when FIRST_NAME
	 * and LAST_NAME are both blank, and otherwise is formatted from those two. Rows whose name
	 * ends up blank are skipped. The result is empty when no mapping is confirmed.
	 */
	public List<Favorite>
	readFavorites(File file)
	{
		List<Favorite> results = new ArrayList<Favorite>();
		List<List<String>> lines = readCsvRows(file);
		List<ColumnMapping> columnMap = detectColumnMapping(lines);
		// check if we have a mapping
		if (columnMap == null) return results; 
		// Read once before the loop and passed to NameFormatter for every row.
		boolean showTips = MPDApplication.getApp().isShowTips();
        // we have our mapping, read in all the entries
        for (int row=1;row < lines.size(); row++)
        {
            List<String> line = lines.get(row);
            String firstName = getColumnValue(line, columnMap, ContactField.FIRST_NAME);
            String lastName = getColumnValue(line, columnMap, ContactField.LAST_NAME);
            String name = getColumnValue(line, columnMap, ContactField.NAME);
            String fullName = StringUtils.noValue(firstName) && StringUtils.noValue(lastName)
            	? name : NameFormatter.formatName(firstName, lastName, showTips);
           if (StringUtils.noValue(fullName)) continue;
            for (ColumnMapping column : columnMap)
            {
            	if (column.field != ContactField.PHONE) continue;
            	// Reads through this mapping's own column, because getColumnValue would only ever
            	// find the first PHONE mapping.
            	String value = column.column < line.size() ? line.get(column.column) : null;
            	String header = lines.get(0).get(column.column);
            	// for matching headers, the label is taken from the preceding column of the row
            	String displayHeader = header;
            	if (isPhoneHeader(header))
            		displayHeader = getCell(lines, column.column, row);
            	if (!StringUtils.noValue(value))
            		results.add(createFavorite(value.trim(), fullName, displayHeader));
            }
        }
        // Favorites from all rows and phone columns are sorted together by FavoriteComparator.
        Collections.sort(results, new FavoriteComparator());
        return results;
	}
	
	/**
	 * Matched against the whole lower-cased header, because matches() needs a full match rather
	 * than a substring.
	 */
	public static final Pattern phoneHeaderPattern = Pattern.compile(decode(""));
	
	protected boolean isPhoneHeader(String header)
	{
		return phoneHeaderPattern.matcher(header.toLowerCase()).matches();
	}
	
	/**
	 * Returns the cell one column to the left of columnIndex in the given row, or null when the
	 * row is too short; columnIndex must be at least 1.
	 */
	protected String getCell(List<List<String>> lines, int columnIndex, int rowIndex)
	{
		List<String> line = lines.get(rowIndex);
		return columnIndex - 1 < line.size() ? line.get(columnIndex - 1) : null;
	}
	

	/**
	 * Tags the favorite with this source's type from getType.
	 */
	protected Favorite createFavorite(String phone, String name, String type)
	{
		Favorite result = new Favorite();
		result.setNameAndType(name, type);
		result.setPhone(phone);
		result.setSourceType(getType());
		return result;
	}
	
	/**
	 * Any failure, including encoding detection or opening the file, is printed and swallowed, so
	 * the caller gets the rows read so far, or an empty list.
	 */
	protected List<List<String>> readCsvRows(File file)
	{
		List<List<String>> results = new ArrayList<List<String>>();
		try
		{
			String encoding = EncodingDetector.detectEncoding(file);
	           // Decodes with the detected encoding rather than the platform default charset.
	           CSVReader reader = new CSVReader
	           (
	               new InputStreamReader(new FileInputStream(file),
	        		   encoding)
	           );
	           // The finally block closes the reader even when reading a row throws.
	           try
	           {
	           	while (true)
	           	{
	           		String[] values = reader.readNext();
	           		if (values == null) break;
	           		// Arrays.asList gives a fixed-size list backed by the row array.
	           		results.add(Arrays.asList(values));
	           	}
	           }
	           finally { reader.close(); }
		}
		catch (Exception e) { e.printStackTrace(); }	
		return results;
	}
	
	protected List<String> splitCsvLine(String line)
	{
		List<String> results = new ArrayList<String>();
		DelimiterStringTokenizer tokenizer = new DelimiterStringTokenizer(',');
		results.addAll(tokenizer.tokenize(line));
		return results;
	}
	
	/**
	 * Created on first use and reused after that, with the main frame as its parent.
	 */
	protected FileDialogHelper getFileChooser()
	{
		if (fileChooser == null)
		{
			fileChooser = new FileDialogHelper(fileFilters);
			fileChooser.setParent(MPDApplication.getApp().getMainFrame());
			fileChooser.setMacOs(MPDApplication.isMacOs());
		}
		return fileChooser;
	}
	
	protected FileDialogHelper fileChooser;
	
	public static final FileFilter[] fileFilters = new FileFilter[]
    {
         new ExtensionFileFilter(strings[5], new String[] { strings[3], strings[4]})
    };
    public static final String filePreferenceKey = decode("");
    
    /**
     * Returns null when there is no preferences node or no path was saved.
     */
    protected File getSavedFile()
    {
       File savedFile = null;
       if (getPreferences() != null)
       {
           String s = getPreferences().get(filePreferenceKey, null);
           if (s != null) savedFile = new File(s);
       }
       return savedFile;
    }
    
    protected void saveFile(File file)
    {
        if (getPreferences() != null)
            getPreferences().put(filePreferenceKey, file.getAbsolutePath());
    }
    
    protected File file;
    
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    /**
     * A preset file is returned and saved as the last choice. Otherwise the chooser opens at the
     * saved file, and a picked file is saved. Returns null when neither route gives a file.
     */
    protected File resolveFile()
    {
    	File result = getFile();
    	setFile(null); // a preset file is used only once
    	if (result != null)
    	{
    		saveFile(result);
    		return result;
    	}
    	// no file set, show dialog to allow user to pick one
    	File initialFile = getSavedFile();
        File out = getFileChooser().chooseFile(initialFile);
        if (out != null)
        {
        	result = out;
        	saveFile(result);
        }
        return result;
    }

    public List getFavorites(PhoneFolder folder) { return null; }
	
	/**
	 * Falls back to ContactField's default column names when nothing is saved under the field's
	 * property name.
	 */
	protected String getSavedColumnName(ContactField field)
	{
        return getPreferences().get(field.getPropertyName(), ContactField.getDefaultColumnNames(field));
	}
	
	protected Preferences getPreferences()
	{
		 return MPDApplication.getApp().getPreferences().node(strings[1]);
	}
	
	protected void saveColumnName(ContactField field, String name)
	{
		getPreferences().put(field.getPropertyName(), name);
	}
	
	/**
	 * Header cells are lower-cased before the lookup, so saved names only match when stored in
	 * lower case, which is how mergeColumnNames writes them.
	 */
	protected void detectColumns
	(
		List<ColumnMapping> columnMap,
		ContactField field,
		List<List<String>> lines
	)
	{
		String columnNames = getSavedColumnName(field);
		Set<String> fields = new HashSet<String>(Arrays.asList(columnNames.split("")));
        for (int col=0; col < lines.get(0).size(); col++)
        {
            String column = lines.get(0).get(col);
            column = column.toLowerCase();
            if (!fields.contains(column)) continue;
            columnMap.add(new ColumnMapping(col, field));
            // only the phone field may map to several columns
            if (field != ContactField.PHONE) break;        	
        }
	}
	
	protected void saveAllColumnNames(List<ColumnMapping> columnMap, List<List<String>> lines)
	{
		// remember the header names of the mapped columns
		mergeColumnNames(ContactField.FIRST_NAME, columnMap, lines);
		mergeColumnNames(ContactField.LAST_NAME, columnMap, lines);
		mergeColumnNames(ContactField.NAME, columnMap, lines);
		mergeColumnNames(ContactField.PHONE, columnMap, lines);
	}
	
	/**
	 * Unions the saved names for field with the lower-cased headers of its mapped columns, then
	 * writes the set back, so a header confirmed once matches in later files. Duplicates collapse,
	 * and HashSet order means the stored order may vary.
	 */
	protected void mergeColumnNames
	(
		ContactField field,
		List<ColumnMapping> columnMap,
		List<List<String>> lines
	)
	{
		String columnNames = getSavedColumnName(field);
		Set<String> fields = new HashSet<String>(Arrays.asList(columnNames.split("")));
		for (ColumnMapping column : columnMap)
		{
			if (column.field == field)
				fields.add(lines.get(0).get(column.column).toLowerCase());			
		}
		StringBuffer sb = new StringBuffer();
		for (String name : fields)
		{
			if (sb.length() > 0) sb.append("");
			sb.append(name);
		}
		saveColumnName(field, sb.toString());
	}
	
	/**
	 * Returns null after an error message when there are fewer than two rows, and null when the
	 * dialog returns false; otherwise it returns the mapping. Fields are detected in the order
	 * FIRST_NAME, LAST_NAME, NAME, PHONE, and do/while(false) lets each failure break to the
	 * shared null return.
	 */
	public List<ColumnMapping> detectColumnMapping(List<List<String>> lines)
	{
		do
		{
			List<ColumnMapping> columnMap = new ArrayList<ColumnMapping>();
			// a header line and at least one entry are needed
			if (lines.size() < 2) 
			{
				MPDApplication.showErrorMessage(null, strings[2]);
				break;
			}
			detectColumns(columnMap, ContactField.FIRST_NAME, lines);
			detectColumns(columnMap, ContactField.LAST_NAME, lines);
			detectColumns(columnMap, ContactField.NAME, lines);
			detectColumns(columnMap, ContactField.PHONE, lines);
			// let the user confirm or adjust the mapping
			if (!ColumnMappingDialog.showDialog(MPDApplication.getApp().getMainFrame(), lines, columnMap))
			{
				break;
			}
			// store the confirmed column names
			saveAllColumnNames(columnMap, lines);
			// Names are saved only after the dialog returns true, so a dialog that returns false
			// leaves preferences unchanged.
			return columnMap;
		}
		while(false);
		return null;
	}
	/**
	 * Delegates to the folder chooser, with the window containing parent as owner.
	 */
	public List<PhoneFolder> chooseFolders(Component parent, List<PhoneFolder> folders)
	{
		return FolderChooserDialog.chooseFolders(SwingUtilities.getWindowAncestor(parent), folders);
	}
	
	/**
	 * A one-character input is first XOR-ed with an extra constant; then each character is XOR-ed
	 * with one of five keys chosen by position modulo five, and the result is interned.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x2a;
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 90; break;
				case 1: key = 15; break;
				case 2: key = 101; break;
				case 3: key = 80; break;
				default: key = 42; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
