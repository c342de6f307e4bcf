package org.d2002.mytrain.cube.dcc.controller.util;

import java.util.function.IntUnaryOperator;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.eclipse.core.runtime.Assert;

/**
 * The NMRA configuration variables (CVs) behind the derived features of a decoder:
 * <ul>
 * <li>address: CV1 (short address) or CV17/CV18 (long address, CV17 = 192 + high byte), chosen by
 * bit 5 of CV29</li>
 * <li>user ID: CV105 (high byte) and CV106 (low byte)</li>
 * <li>speed table: vstart CV2, vhigh CV5, vmid CV6; acceleration CV3, deceleration CV4</li>
 * <li>manufacturer version CV7 and manufacturer ID CV8 (read only)</li>
 * </ul>
 * The address and the other features use the CV values of the model; the programmed address uses
 * the values that the decoder holds, and is null while one of its CVs was never read or written.
 */
public class DccHelper {

	/** The CVs of the address: short, long high and low bytes, and the configuration CV29. */
	public static final int[] addressRelatedCVList = { 1, 17, 18, 29 };

	public static final int[] userIDRelatedCVList = { 105, 106 };

	/** The CVs read from a decoder on the programming track to identify it. */
	public static final int[] relevantReadableCVList = { 1, 2, 3, 4, 5, 6, 7, 8, 17, 18, 29, 105, 106 };

	private static final int LONG_ADDRESS_BIT = 0x20;

	public static void assertCVNumber(int cvNumber) {
		Assert.isLegal(cvNumber >= 1 && cvNumber <= 1024, "Num\u00e9ro de CV invalide : " + cvNumber);
	}

	public static void assertCVValue(int cvValue) {
		Assert.isLegal(cvValue >= 0 && cvValue <= 255, "Valeur de CV invalide : " + cvValue);
	}

	public static DerivedFeature<DecoderImpl, String> createDecoderAddressDerivedFeature(DecoderImpl decoder) {
		return new DerivedFeature<DecoderImpl, String>(decoder, 3, d -> address(number -> value(d, number)),
				DccHelper::setAddress);
	}

	public static DerivedFeature<DecoderImpl, String> createDecoderProgrammedAddressDerivedFeature(DecoderImpl decoder) {
		return new DerivedFeature<DecoderImpl, String>(decoder, 12, d -> address(number -> decoderValue(d, number)),
				null);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderUserIDDerivedFeature(DecoderImpl decoder) {
		return new DerivedFeature<DecoderImpl, Integer>(decoder, 11, d -> value(d, 105) << 8 | value(d, 106),
				(d, userID) -> {
					d.getCV(105).setValue(userID >> 8);
					d.getCV(106).setValue(userID & 0xFF);
				});
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderAccelerationDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 13, 3, true);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderDecelerationDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 14, 4, true);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderVStartDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 15, 2, true);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderVMidDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 16, 6, true);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderVHighDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 17, 5, true);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderManufacturerVersionDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 18, 7, false);
	}

	public static DerivedFeature<DecoderImpl, Integer> createDecoderManufacturerIDDerivedFeature(DecoderImpl decoder) {
		return cvDerivedFeature(decoder, 19, 8, false);
	}

	/** A feature that is the value of one CV. */
	private static DerivedFeature<DecoderImpl, Integer> cvDerivedFeature(DecoderImpl decoder, int featureID,
			int cvNumber, boolean changeable) {
		return new DerivedFeature<DecoderImpl, Integer>(decoder, featureID, d -> value(d, cvNumber),
				changeable ? (d, value) -> d.getCV(cvNumber).setValue(value) : null);
	}

	/**
	 * Looks a CV up without creating it: reading a feature leaves the CV list alone.
	 */
	private static ConfigurationVariable findCV(DecoderImpl decoder, int cvNumber) {
		for (ConfigurationVariable cv : decoder.getCV())
			if (cv.getNumber() == cvNumber)
				return cv;
		return null;
	}

	private static int value(DecoderImpl decoder, int cvNumber) {
		ConfigurationVariable cv = findCV(decoder, cvNumber);
		return cv == null ? 0 : cv.getValue();
	}

	/** The value that the decoder holds, or -1 when it is not known. */
	private static int decoderValue(DecoderImpl decoder, int cvNumber) {
		ConfigurationVariable cv = findCV(decoder, cvNumber);
		return cv == null || !cv.isRead() ? -1 : cv.getDecoderValue();
	}

	/**
	 * The address held by CV1, CV17, CV18 and CV29, or null for address 0 or an unknown CV (-1).
	 */
	private static String address(IntUnaryOperator cv) {
		int cv29 = cv.applyAsInt(29);
		if (cv29 < 0)
			return null;
		boolean longAddress = (cv29 & LONG_ADDRESS_BIT) != 0;
		int address;
		if (longAddress) {
			int high = cv.applyAsInt(17);
			int low = cv.applyAsInt(18);
			if (high < 0 || low < 0)
				return null;
			address = (high - 192) << 8 | low;
		}
		else {
			address = cv.applyAsInt(1);
		}
		return address <= 0 ? null : DccAddress.toString(address, longAddress);
	}

	/**
	 * Writes an address into the CVs; null clears the short address. An invalid address is refused
	 * by DccAddress before any CV changes.
	 */
	private static void setAddress(DecoderImpl decoder, String text) {
		DccAddress address = text == null ? null : new DccAddress(text);
		ConfigurationVariable cv29 = decoder.getCV(29);
		if (address != null && address.isLongAddress()) {
			decoder.getCV(17).setValue(192 + (address.getAddress() >> 8));
			decoder.getCV(18).setValue(address.getAddress() & 0xFF);
			cv29.setValue(cv29.getValue() | LONG_ADDRESS_BIT);
		}
		else {
			decoder.getCV(1).setValue(address == null ? 0 : address.getAddress());
			cv29.setValue(cv29.getValue() & ~LONG_ADDRESS_BIT);
		}
	}
}
