package ftp;

import java.util.Vector;

/** A cursor over the names of a directory listing, standing on the first name. */
public class FtpEntry {
	final Vector names = new Vector();
	private int index;

	public FtpEntry() {
	}

	/** The name under the cursor, or null when the listing is empty. */
	public String getName() {
		return index < names.size() ? (String) names.elementAt(index) : null;
	}

	/** Moves to the next name; false when there is none. */
	public boolean next() {
		if (index + 1 >= names.size())
			return false;
		index++;
		return true;
	}
}
