package enterprise.handlers;

import enterprise.ProjectController;
import enterprise.ValueMap;
import enterprise.log.LogManager;
import enterprise.zoom.ZoomUtils;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads and writes metadata files.
 */

public class MetaRepository 
{

	private static MetaRepository instance = new MetaRepository();
	
	/**
	 * Makes sure the working directories exist.
	 */
	
	private MetaRepository()
	{		
		this.ensureDirectory(ZoomUtils.stripFilename(decryptString("")));
		this.ensureDirectory(ZoomUtils.stripFilename(ImageExporter.getTmpDir()));
	}

	/**
	 * Returns the singleton instance.
	 */
	
	public static MetaRepository getInstance() 
	{ 
		return instance; 
	} 
	
	public void addDirectory(String repositoryDir)
	{
		File newDir = new File(repositoryDir);
		if (newDir.isDirectory() == false)
		{
			newDir.delete();
			newDir.mkdir();
		}
	}
	
	/** 
	 * This method adds a ValueMap to a metadata file.
	 * @param filename name of the meta data file where the ValueMap should be added to.
	 * @return true if everything was ok, false if errors occurred.
	 */
	
	public boolean addMetaObject(String filename, ValueMap object)
	{
		int i = 0;
		HashMap<String, String> objectMap = object.values;
		Object[] fieldNames = objectMap.keySet().toArray();
		String fieldNameLine = "";

		// fill fieldname line
		
		while (i < fieldNames.length) 
		{
			fieldNameLine = String.valueOf(fieldNameLine) + String.valueOf(fieldNames[i]) +								
								decryptString("");
			i ++;
		}	
		i = 0;
		fieldNames = objectMap.keySet().toArray();

		// fill fieldvalue line
		String fieldValueLine = "";
		
		while (i < fieldNames.length) 
		{
			fieldValueLine = String.valueOf(fieldValueLine) + 
							 String.valueOf(objectMap.get(fieldNames[i])) +
							 decryptString("");
			i ++;
		}		
		writeLine(filename, fieldNameLine, false);
		return writeLine(filename, fieldValueLine, true);
	}	
	
	/**
	 * This method writes a line to the file specified in filename
	 * @param filename filename of file to write to
	 * @param line line to write to file
	 * @param append indicates wether the line should be appended or set instead.
	 */
	
	private static boolean writeLine(String filename, String line, boolean append) {
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(filename, append));
			bw.write(line);
			bw.newLine();
			bw.flush();
			bw.close();			
		} catch (Exception e) {
			LogManager.getInstance().error(getInstance(), e.toString());
			return false;
		}
		return true;
	}
	
	/**
	 * This method makes sure that the specified directory exists and is accessible. 
	 * If a file with the same name exists, it is deleted and a new directory is created.
	 * @param path path of directory to create.
	 */
	
	private void ensureDirectory(String path)
	{
		boolean rightpath = ((new File(path)).exists());

		if (!rightpath)
		{
			// path does not exist, create it
			(new File(path)).mkdir();
		}
		else
		if (!((new File(path)).isDirectory()))
		{
			(new File(path)).delete();
			(new File(path)).mkdir();
		}
	}
	
	/**
	 * This method reads a directory structure given and returns
	 * the data found in an HashMap containing Vectors of ValueMaps.
	 * @param dirName Name of directory to read from
	 */	
	
	public HashMap readDirectory(String dirName)
	{
		HashMap<String, Object> templateMap =  new HashMap<String, Object>();
		Vector<ValueMap> objects = new Vector<ValueMap>();
		Vector<ValueMap> valuesets = new Vector<ValueMap>();
		File[] fileArray = (new File(dirName)).listFiles();
		
		for (int i = 0; i < fileArray.length; i ++)
		{
			if ((fileArray[i] != null) && ((fileArray[i]).isDirectory() == false) && (fileArray[i]).getName().endsWith(decryptString("")))
			{
				 // loading a map
				 templateMap.put(decryptString(""), 
				   wrapFile(fileArray[i]));
			}
			else if ((fileArray[i] != null) && ((fileArray[i]).isDirectory()))
			{
				File dir1 = fileArray[i];
				Vector<ValueMap> newVector = new Vector<ValueMap>();
				File[] fileArray2 = dir1.listFiles();

				// scanning the directory given for files
				for (int j = 0; j < fileArray2.length; j ++)
				{
					if (( (fileArray2[j]).isFile() ) && (fileArray2[j]).getName().endsWith(decryptString("")))
					{
					 objects.add(wrapFileSecond(fileArray2[j]));
					}
					else if (( (fileArray2[j]).isFile() ) && (fileArray2[j]).getName().endsWith(decryptString("")))
					{
					 valuesets.add(wrapFileThird(fileArray2[j]));	
					}
				}
			}
		}
		renameDuplicates(valuesets);
		templateMap.put(decryptString(""), objects);
		templateMap.put(decryptString(""), valuesets);
		return templateMap;
	}
	
	/**
	 * This method renames any duplicate entries in the valuesets to some appropiate
	 * values and prints messages accordingly.
	 * @param vector Vector of valuesets to rename
	 */
	
	private static void renameDuplicates(Vector<ValueMap> vector)
	{	
		for (int i = 0; i < vector.size(); i ++)
		{
			String currentName = (String) vector.elementAt(i).values.get(decryptString(""));
			for (int j = i+1; (j < vector.size()); j ++)
			{
				HashMap<String, String> map = vector.elementAt(j).values;
				String nextName = map.get(decryptString(""));
				
				if (currentName.equals(nextName) && !currentName.equals(""))
				{
					map.put(decryptString(""), nextUniqueName(nextName, vector));
					ProjectController.printMessage(String.valueOf(
					(new StringBuffer(decryptString(""))).append(nextName).append("").
					append(decryptString("")).append(
							map.get(decryptString(""))).append("")));
					ProjectController.initialized2 = true;
				}
			}	
		}
	}
	
	/**
	 * Splits a name into its leading part and its trailing digits.
	 */
	
	private static String[] splitName(String name)
	{
		int number = name.length();
		String[] rString = new String[2];
		boolean digitFound = false;
		ZoomUtils.debug(decryptString(""), decryptString("").concat(String.valueOf(String.valueOf(name))));

		while (!digitFound)
		{
			ZoomUtils.debug(decryptString(""), String.valueOf(new StringBuffer(decryptString("")).append(name.charAt(number-1)).append(decryptString("")).append(number)));

			if (!Character.isDigit(name.charAt(number-1)) || (number-1 == 0))
			{
				digitFound = true;
				rString[0] = name.substring(0, number);
				rString[1] = name.substring((name.length()>1?number:name.length()), name.length());
			}
			number--;
		}
		ZoomUtils.debug(decryptString(""), String.valueOf(new StringBuffer(decryptString("")).append(rString[0]).append(decryptString("")).append(rString[1])));
		return rString;
	}
	
	/**
	 * Returns the next unique name for the identifier given
	 */
	
	private static String nextUniqueName(String identifier, Vector<ValueMap> vector)
	{
		String[] identifiers = splitName(identifier);
		int i = identifiers[1].equals("") ? 1 : Integer.parseInt(identifiers[1])+1;
		while (containsName(identifiers[0] + Integer.toString(i), vector))
		{
			i++;
		}
		return identifiers[0] + Integer.toString(i);
	}
	
	private static boolean containsName(String name, Vector<ValueMap> vector)
	{
		for (int i = 0; i < vector.size(); i ++)
		{
			String fieldName = (String) vector.elementAt(i).values.get(decryptString(""));
			
			if (fieldName.equalsIgnoreCase(name))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This method reads an single file with metadata in it and returns
	 * its keys and values.
	 * @param filehandle File-Handle of the file to read
	 * @return map of the keys and values in the file, or null if no file was given.
	 */
	
	private static HashMap loadMetaFile(File filehandle)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		
		if (filehandle == null)
		{
			return null;
		}
		try
		{
			if (!filehandle.isDirectory())
			{
				BufferedReader reader = new BufferedReader(new FileReader(filehandle));				

				Object[] keys = null;
				boolean utf1 = false;
				String nextLine = reader.readLine();
				for (int i = 0; i < nextLine.length(); i ++)
				{
					if (nextLine.charAt(i) == 164)
					{
						utf1 = true;
					}
					if (nextLine.charAt(i) == 167)
					{
						utf1 = false;
					}
				}
				StringBuffer format = new StringBuffer(nextLine);
				if (utf1 == true)
				{
					for (int i = 0; i < format.length(); i ++)
					{
						if (format.charAt(i) == 164)
						format.replace(i,i+1, decryptString(""));
					}
				}
				else
				{
					for (int i = 0; i < format.length(); i ++)
					{
						if (format.charAt(i) == 167)
						{
							format.replace(i,i+1, decryptString(""));
						}
					}
				}
				
				String attribute = format.toString();
				if (attribute == null) 
				{
					LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
				}
				else if (attribute.length() > 0)
				{
					keys = decode(attribute);
				}
				else
				{
					LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
				}
				
				// read second line				
				nextLine = reader.readLine();
				reader.close();

				for (int i = 0; i < nextLine.length(); i ++)
				{
					if (nextLine.charAt(i) == 164)
					{
						utf1 = true;
					}
					if (nextLine.charAt(i) == 167)
					{
						utf1 = false;
					}
				}
				format = new StringBuffer(nextLine);
				if (utf1 == true)
				{
					for (int i = 0; i < format.length(); i ++)
					{
						if (format.charAt(i) == 164)
						format.replace(i,i+1, decryptString(""));
					}
				}
				else
				{
					for (int i = 0; i < format.length(); i ++)
					{
						if (format.charAt(i) == 167)
						{
							format.replace(i,i+1, decryptString(""));
						}
					}
				}
				
				attribute = format.toString();
				
				Object[] values = null;
				
				if (attribute == null) 
				{
					LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
				}
				else if (attribute.length() > 0)
				{
					values = decode(attribute);
				}
				else
				{
					LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
				}
				
				// put keys/values into hash
									
				if ((keys != null) && (values != null))
				{
					if (keys.length == values.length)
					{
						for (int i = 0; i < keys.length; i ++)
						{
							String restored = new String((String)values[i]);
							map.put((String)keys[i], (restored.trim()));
						}
					}
					else
					{
						LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
					}
				}
				else
				{
					LogManager.getInstance().error(getInstance(), filehandle.getName() + decryptString(""));
				}
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().error(getInstance(), e.toString());
		}
		return map;
	}
	
	/**
	 * This method decodes a string and returns a Object-Array containing the Strings
	 * containing between the delimiters.
	 */
	
	public static Object[] decode(String s)
	{
		Vector<Object> vector = new Vector<Object>();
		StringTokenizer tokenizer = new StringTokenizer(s, decryptString(""), false);
		int tokenCount = tokenizer.countTokens();
		int i = 0;
		
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			
			if (token != null)
			{
				if (token.length() > 0)
				{
					vector.add(i, token); 
					i++;
				}
			}
		}
		return vector.toArray();
	}
	
	/**
	 * Wraps a map file from the given directory and returns a wrapped ValueMap.
	 */
	
	private static ValueMap wrapFile(File file)
	{
		return new ValueMap(
				decryptString(""), 
				"", 
				loadMetaFile(file)
			);
	}
	
	/**
	 * Wraps an object file from a subdirectory and returns a wrapped ValueMap.
	 */

	private static ValueMap wrapFileSecond(File file)
	{
		return new ValueMap(
				decryptString(""), 
				"", 
				loadMetaFile(file)
			);
	}
	
	/**
	 * Wraps a valueset file from a subdirectory and returns a wrapped ValueMap.
	 */

	private static ValueMap wrapFileThird(File file)
	{
		return new ValueMap(
				decryptString(""), 
				"", 
				loadMetaFile(file)
			);
	}
	
	/**
	 * Decodes an encoded string constant by XOR with a repeating five value key.
	 */
	
	private static String decryptString(String string)
	{
		char[] c = string.toCharArray();
		int i = 0;
		
		while (i < c.length) {
			switch(i % 5)
			{
				case 0: c[i] = (char)(c[i] ^ 22); break;
				case 1: c[i] = (char)(c[i] ^ 35); break;
				case 2: c[i] = (char)(c[i] ^ 95); break;
				case 3: c[i] = (char)(c[i] ^ 120); break;
				default: c[i] = (char)(c[i] ^ 50); break;
			}
			i ++;
		}
		return new String(c);		
	}
}
