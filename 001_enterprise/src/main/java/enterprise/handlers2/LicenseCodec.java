package enterprise.handlers2;

import java.util.Calendar;

/**
 * Opens licence strings and reads their fields for LicenseManager. The licence format is not
 * part of this program's files, so no licence opens: openLicense gives NO_LICENSE, checkLicense
 * refuses it, and the fields of that value are all empty.
 */
public class LicenseCodec {
	/** The value of a licence string that could not be opened. */
	public static final long NO_LICENSE = 0L;

	public static long openLicense(String license) {
		return NO_LICENSE;
	}

	public static boolean checkLicense(long license, String serial) {
		return false;
	}

	public static int getProduct(long license) {
		return 0;
	}

	public static int getKind(long license) {
		return 0;
	}

	public static int getValue(long license) {
		return 0;
	}

	public static int getEdition(long license) {
		return 0;
	}

	public static Calendar getDieDate(long license) {
		return null;
	}

	public static int getNumObj(long license) {
		return 0;
	}
}
