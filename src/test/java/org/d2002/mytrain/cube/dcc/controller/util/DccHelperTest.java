/*
 * Checks how a decoder's address, user ID, speed curve and identity features are computed from its
 * numbered CVs and stored back into them. Each test uses one fresh decoder. The helper cv reads a
 * CV's model value, which the setters write and the getters read back. The decoder value, set
 * separately, stands for what the physical decoder holds, and only it drives the programmed
 * address. Further tests check that refused input leaves the CVs untouched, that writing a CV
 * notifies the derived address, and that CVs removed from the list are made again when needed.
 */
package org.d2002.mytrain.cube.dcc.controller.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.d2002.mytrain.cube.dcc.model.cube_dcc.ConfigurationVariable;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccFactory;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.impl.DecoderImpl;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.junit.jupiter.api.Test;

/**
 * A decoder's features derived from its CVs, read from them and written back into them.
 */
class DccHelperTest {

	/**
	 * JUnit Jupiter builds a new test instance for each test method, so every test starts from its
	 * own untouched decoder.
	 */
	private final DecoderImpl decoder = (DecoderImpl)Cube_dccFactory.eINSTANCE.createDecoder();

	/**
	 * Returns the model value, not the decoder value, so it shows what the setters wrote.
	 */
	private int cv(int number) {
		return decoder.getCV(number).getValue();
	}

	@Test
	void decoderFeaturesFollowTheirCVs() {
		decoder.setAddress("3");
		assertEquals(3, cv(1));
		assertEquals(0, cv(29) & 0x20);
		assertEquals("3", decoder.getAddress());

		// Above 127 the address is long: 1234 = 4*256 + 210, so CV17 gets 192 + 4 = 196, CV18 gets
		// 210, and bit 5 (0x20) of CV29 is set.
		decoder.setAddress("1234");
		assertEquals(196, cv(17));
		assertEquals(210, cv(18));
		assertEquals(0x20, cv(29) & 0x20);
		assertEquals("1234", decoder.getAddress());

		// Four digits keep the long form even for a small number: "0003" gives CV17 192 + 0 and
		// CV18 3, and the text comes back with its leading zeros.
		decoder.setAddress("0003");
		assertEquals(192, cv(17));
		assertEquals(3, cv(18));
		assertEquals("0003", decoder.getAddress());

		// Value 6 has bit 5 clear, so the address is read from CV1 again, which still holds the 3
		// written at the start.
		decoder.getCV(29).setValue(6);
		assertEquals("3", decoder.getAddress(), "CV29 bit 5 picks the short address of CV1");

		// The user ID is split high byte first, 300 = 1*256 + 44; raising CV106 to 45 then reads
		// back as 256 + 45 = 301.
		decoder.setUserID(300);
		assertEquals(1, cv(105));
		assertEquals(44, cv(106));
		decoder.getCV(106).setValue(45);
		assertEquals(301, decoder.getUserID());

		// Each setter owns one CV: start speed CV2, acceleration CV3, deceleration CV4, top speed
		// CV5, middle speed CV6; CV7 and CV8 are only read here.
		decoder.setAcceleration(10);
		decoder.setDeceleration(11);
		decoder.setVstart(12);
		decoder.setVhigh(250);
		decoder.setVmid(120);
		assertEquals(List.of(12, 10, 11, 250, 120), List.of(cv(2), cv(3), cv(4), cv(5), cv(6)));
		decoder.getCV(7).setValue(42);
		decoder.getCV(8).setValue(151);
		assertEquals(42, decoder.getManufacturerVersion());
		assertEquals(151, decoder.getManufacturerID());
	}

	@Test
	void invalidAddressIsRefused() {
		// Refused are a missing or empty text, zero, five digits, 10240, non-digits, a sign and a
		// leading space; 200 counts as long and 127 as short.
		for (String text : new String[] { null, "", "0", "00000", "10240", "12a", "-3", " 3" })
			assertThrows(IllegalArgumentException.class, () -> new DccAddress(text), String.valueOf(text));
		assertTrue(new DccAddress("200").isLongAddress());
		assertFalse(new DccAddress("127").isLongAddress());

		decoder.setAddress("5");
		// A refused address changes nothing: the text stays "5" and CV29 keeps 0, so the check
		// runs before any CV is written.
		assertThrows(IllegalArgumentException.class, () -> decoder.setAddress("10240"));
		assertEquals("5", decoder.getAddress());
		assertEquals(0, cv(29));
	}

	@Test
	void programmedAddressIsKnownOnlyFromTheDecoder() {
		// The programmed address comes from the decoder values of the address CVs once they are
		// marked read; copying each model value into its decoder value stands in for a read from
		// the track.
		decoder.setAddress("1234");
		assertNull(decoder.getProgrammedAddress(), "never read nor written");
		for (int number : DccHelper.addressRelatedCVList) {
			ConfigurationVariable cv = decoder.getCV(number);
			cv.setDecoderValue(cv.getValue());
			cv.setRead(true);
		}
		assertEquals("1234", decoder.getProgrammedAddress());

		// setAddress only touches model values, so the decoder values still give 1234; putting -1
		// in CV29's decoder value alone is enough to clear the result.
		decoder.setAddress("42");
		assertEquals("1234", decoder.getProgrammedAddress(), "the decoder still holds its old address");
		decoder.getCV(29).setDecoderValue(-1);
		assertNull(decoder.getProgrammedAddress(), "a forced write makes it unknown");
	}

	@Test
	void cvChangesNotifyTheDerivedFeatures() {
		List<Notification> notifications = new ArrayList<Notification>();
		decoder.setAddress("3");
		// Only attribute changes on the decoder itself are kept, so notifications from the CVs and
		// changes to the CV list are not counted.
		decoder.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				if (notification.getNotifier() == decoder && notification.getFeature() instanceof org.eclipse.emf.ecore.EAttribute)
					notifications.add(notification);
			}
		});

		// Writing CV1 directly, not through setAddress, still makes the decoder fire an address
		// change from "3" to "4".
		decoder.getCV(1).setValue(4);
		assertEquals(1, notifications.size());
		assertEquals(Cube_dccPackage.Literals.DECODER.getEStructuralFeature("address"), notifications.get(0).getFeature());
		assertEquals("3", notifications.get(0).getOldValue());
		assertEquals("4", notifications.get(0).getNewValue());

		notifications.clear();
		// The long address 1234 writes CV17, CV18 and CV29, yet only a single address notification
		// comes out.
		decoder.setAddress("1234");
		assertEquals(1, notifications.size(), "one notification for the three CVs written");
		assertEquals("1234", notifications.get(0).getNewValue());

		// CV values are bytes, so 256 is out of range, and number 0 is refused as a CV number.
		assertThrows(IllegalArgumentException.class, () -> DccHelper.assertCVValue(256));
		assertThrows(IllegalArgumentException.class, () -> decoder.getCV(0));
	}

	@Test
	void cvsRemovedFromTheDecoderAreMadeAgain() {
		decoder.setAddress("3");
		// With the list emptied, setAddress has to create CV1 again and add it to the decoder
		// rather than write into a detached object.
		decoder.getCV().clear();
		decoder.setAddress("5");
		assertEquals(5, cv(1));
		assertTrue(decoder.getCV().contains(decoder.getCV(1)), "the CV written is the decoder's");
	}
}
