package enterprise.zoom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyStore {
		public static Properties properties;
		private static final String labelText = decodeText("");
		private static String filePath = ""; //base path of the properties file
		private static final String keyFirst = decodeText("");
		private static final String keySecond = decodeText("");
		private static final String keyThird = decodeText("");
		private static final String keyFourth = decodeText("");
		private static final String emptyValue = "";
		private static final String keyFifth = decodeText("");

		/**Creates default properties file.*/
		private static void createDefaults() {
				properties = new Properties();
				properties.setProperty(decodeText(""), decodeText(""));
				properties.setProperty(decodeText(""), "");
				properties.setProperty(decodeText(""), decodeText(""));
				save();
		}

		public static String getProperty(String key) {
				return properties.getProperty(key);
		}

		/**Loads properties from the given path, falling back to the default path if no file exists there.*/
		public static void load(String path) {
				 boolean loop = NavNode.flag;
		         File file2 = new File(path + decodeText(""));
		         if(loop == false) {		         
		         if (file2.exists()) {
		        	 filePath = path;
		        	 loadProperties();
		        	 return;
		         }
		         filePath=""; 
		         }
		         if(loop == true){filePath = path;}
		         loadProperties();
		}
		
		/**Loads the properties file from the current path.*/
		private static void loadProperties() {
				try {
						File file = new File(filePath + decodeText(""));
						if (!file.exists()) {
								createDefaults(); //create new template file if it doesn't exist
						}						
						FileInputStream fis = new FileInputStream(file);
						properties = new Properties();
						properties.load(fis);

				} catch (FileNotFoundException ex) {
						ex.printStackTrace();
				} catch (IOException ex) {
						ex.printStackTrace();
				}
		}

		/**Stores properties file at the current path.*/
		public static void save() {
				try {
						properties.store(new FileOutputStream(new File(filePath + decodeText(""))), "");
				} catch (FileNotFoundException ex) {
						ex.printStackTrace();
				} catch (IOException ex) {
						ex.printStackTrace();
				}
		}

		/**Stores properties file at specified relative path.*/
		public static void save(String path) {
				filePath = path;
				save();
		}

		/**Decodes an obfuscated string constant.*/
		private static String decodeText(String s) {
				char[] c = s.toCharArray();
				int length = c.length;
				int i = 0;
				while (i < length) {
						int key;
						switch (i % 5) {
						case 0:
								key = 83;
								break;
						case 1:
								key = 50;
								break;
						case 2:
								key = 15;
								break;
						case 3:
								key = 96;
								break;
						default:
								key = 18;
						}
						c[i] = (char) (c[i] ^ key);
						i++;
				}
				return new String(c);
		}
}
