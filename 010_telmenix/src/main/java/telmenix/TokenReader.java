package telmenix;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads the key/value pairs of a zoom object's descriptor in order. Each pair is written
 * key="value" (one a line); the value may span lines and holds no quote.
 */
class TokenReader
{
	private String location;
	private String text;
	private int pos;
	private int pairStart;
	private String key;
	private String value;

	public TokenReader(String location)
	{
		this.location = location;
	}

	public final String getKey()
	{
		return key;
	}

	public final String getValue()
	{
		return value;
	}

	/** Reads the whole descriptor; false when it can't be read. */
	public boolean load()
	{
		try (InputStream in = new URL(location).openStream()) {
			text = new String(in.readAllBytes());
			pos = 0;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Moves to the next pair; false when there is none. */
	public boolean readPair()
	{
		int eq = text.indexOf('=', pos);
		int open = eq < 0 ? -1 : text.indexOf('"', eq);
		int close = open < 0 ? -1 : text.indexOf('"', open + 1);
		if (close < 0)
			return false;
		pairStart = pos;
		key = text.substring(pos, eq).trim();
		value = text.substring(open + 1, close);
		pos = close + 1;
		return true;
	}

	/** Hands the current pair back, so that the next readPair reads it again. */
	public void pushBack()
	{
		pos = pairStart;
	}
}
