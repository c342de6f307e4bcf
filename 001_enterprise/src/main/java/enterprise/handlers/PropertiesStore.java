package enterprise.handlers;

import enterprise.ProjectController;
import enterprise.log.LogManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Properties;

/**
 * The properties store is responsible for holding the project properties.
 */
public class PropertiesStore {

	private static Properties projectProperties;
	
	private static PropertiesStore instance;
	
	/**
	 * Private constructor for the singleton.
	 */
	private PropertiesStore() { }
	/**
	 * Load the project properties for a given project.
	 * @param dataDir The name from which the project properties file name is built.
	 * @return Returns the loaded properties.
	 */
	public static Properties loadProjectProperties(String dataDir) {
		File f;

		//create a new Properties object to hold the project defaults
		projectProperties = new Properties();

		String projConf = dataDir + decrypt("");
  		f = new File(decrypt("") + projConf);

		try {
			if (f == null) {
				FileWriter fw = new FileWriter(f);
				fw.write(ProjectController.configManager.getConfig(
					ProjectController.currentProject.pattern).toString());
			}

			FileInputStream fis = new FileInputStream(f);

			projectProperties.load(fis);	//load the property settings

			fis.close();	//close the file stream
		} catch( Exception e ) {
			LogManager.getInstance().error(getInstance(), e.toString());
			ProjectController.storeProjProps();
		}
		return projectProperties;
	}

	/**
	 * Set the value of a property to the properties file that is in memory.
	 * @param property The key of the property to set.
	 * @param value The value of the property.
	 */
	public void setPropValue(String property, String value) {
		if (projectProperties == null) {
			projectProperties = new Properties(); }
		projectProperties.setProperty(property, value);
	}

	/**
	 *	Store the project properties to a file whose name is built from dataDir.
	 *  @param properties  The properties object to be stored.
	 *  @param dataDir	The name from which the project properties file name is built.
	 */
   	public void storeProperties(Properties properties, String dataDir) {
   		Properties propSettings;
   		File f;
		boolean runTestMode = TableConfigHandler.reloadPending;
		String projConf = dataDir + decrypt("");

		propSettings = properties;

		if (!runTestMode) {
			if (propSettings == null) {
				return;
			}
			propSettings = (Properties) properties.clone();
		}

		//remove the excluded property from the copy to be stored
		propSettings.remove(decrypt(""));

   		//get the project properties directory
   		f = new File(decrypt(""));

   		try {
			//Write the properties for the selected project to the file
			if (!runTestMode && f != null && !runTestMode && f.isDirectory()) {
				FileOutputStream fos = new FileOutputStream(new StringBuffer(f.getPath()).append("").append(projConf).toString());
				//save the properties to file
				propSettings.store(fos, decrypt(""));
				fos.flush();
				fos.close();
				return;
			} if (!runTestMode && f != null) {
				f.delete();	//remove the file
				f.mkdir();
				FileOutputStream fos = new FileOutputStream(new StringBuffer(f.getPath()).append("").append(projConf).toString());
				//save the properties to file
				propSettings.store(fos, decrypt(""));
				fos.flush();
				fos.close();
				return;
			} if (runTestMode) { f.mkdir(); }
				FileOutputStream fos = new FileOutputStream(new StringBuffer(f.getPath()).append("").append(projConf).toString());
				//save the properties to file
				propSettings.store(fos, decrypt(""));
				fos.flush();
				fos.close();
		} catch(Exception e) { LogManager.getInstance().error(getInstance(),
			new StringBuffer(e.toString()).append(f.getPath()).append(projConf).toString());
		}
   	}

	/**
	 * Gets the current instance of the PropertiesStore.
	 * @return Returns the result.
	 */
	public static PropertiesStore getInstance() {
		if(instance == null) {
			instance = new PropertiesStore();
		}
		return instance;
	}

	/**
	 * Decodes an XOR-obfuscated string literal.
	 */
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		int advanced;
		if (length == 1) {
			advanced = 0;
		} else {
			advanced = 1;
		}
		while (true) {
			if (advanced != 0) {
				if (index >= length) {
					return new String(chars);
				}
				advanced = 0;
				continue;
			}
			char[] target = chars;
			int pos = index;
			while (true) {
				char current = target[pos];
				int key;
				switch (index % 5) {
					case 0:
						key = 2;
						break;
					case 1:
						key = 28;
						break;
					case 2:
						key = 35;
						break;
					case 3:
						key = 43;
						break;
					default:
						key = 92;
						break;
				}
				target[pos] = (char) (current ^ key);
				index++;
				if (length != 0) {
					advanced = 1;
					break;
				}
				target = chars;
				pos = length;
			}
		}
	}
}
