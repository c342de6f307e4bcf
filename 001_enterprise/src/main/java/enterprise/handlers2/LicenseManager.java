/*
 * Holds a serial and a list of license strings and works out product, kind, edition, expiry date
 * and object count from them in decodeLicenses, which both constructors run. LicenseCodec opens
 * each license string into a long and checks it against the serial. A first pass keeps the valid
 * product-1 license with nonzero kind and the highest value. A second pass adds the object counts
 * of kind-0 licenses that have the same edition. The getters report the result of the most recent
 * decode.
 */
package enterprise.handlers2;

import com.borland.jb.util.StringArrayResourceBundle;

import enterprise.zoom.ZoomUtils;

import java.util.Calendar;
import java.util.Vector;

/**
 * <p>Title: LicenseManager.java</p>
 * <p/>
 * <p>
 * Description: Keeps track of the entered licenses and chooses the product,
 * kind and edition attributes from the valid license with the highest value
 * for the other handlers to use.
 * </p>
 */
public class LicenseManager {
    /**
     * Editions rank by number: ULTIMATE 5, PRO 4, PLUS 3, STANDARD 2, BASIC 1.
     */
    public static final int EDITION_BASIC = 1;
    public static final int EDITION_ULTIMATE = 5;
    public static final int EDITION_PRO = 4;
    public static final int EDITION_PLUS = 3;
    public static final int EDITION_STANDARD = 2;
    /**
     * KIND_TRIAL and KIND_SINGLE share the value 1, so a kind of 1 alone cannot tell them apart.
     */
    public static final int KIND_TRIAL = 1;
    public static final int KIND_FULL = 3;
    public static final int KIND_SINGLE = 1;
    public static final int KIND_MULTI = 2;
    public static final int KIND_NONE = 0;

    private String serial;
    /**
     * The caller's Vector is stored by reference, so removing duplicates in decodeLicenses also
     * changes the caller's list.
     */
    private Vector licenses;
    private String note = null;
    private int numberOfObjects = 0;
    private Calendar dieDate = null;
    private int product = 0;
    private int kind = 0;
    private int edition = 0;
    /**
     * Static, so the count is shared by every LicenseManager.
     */
    public static int decodePasses;

    public LicenseManager(String serial, Vector lics) {
        this.serial = serial;
        licenses = lics;
        decodeLicenses();
    }

    /**
     * Checks against this manager's own serial, while the overload below takes the serial to check
     * against.
     */
    public boolean isValid(String lic) {
        if (!LicenseCodec.checkLicense(LicenseCodec.openLicense(lic), getSerial())) {
            return false;
        } else {
            return true;
        }
    }//end isvalid

    public boolean isValid(String lic, String serialToCheck) {
        if (!LicenseCodec.checkLicense(LicenseCodec.openLicense(lic), serialToCheck)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Builds the serial and a single license from unscrambleText and decodes them at once.
     */
    public LicenseManager() {
        licenses = new Vector();

        serial = unscrambleText("");
        licenses.addElement(unscrambleText(""));

        decodeLicenses();
    }//end noarg con

    public String getSerial() {
        return this.serial;
    }

    public int getNumberOfObjects() {
        return this.numberOfObjects;
    }//end get num

    public int getProduct() {
        return this.product;
    }//end get prod


    public int getKind() {
        return this.kind;
    }//end get kind

    public int getEdition() {
        return this.edition;
    }//end get ed

    public Calendar getDieDate() {
        return this.dieDate;
    }

    public void decodeLicenses() {
        // Every derived field is reset, so calling this again after the list changes gives a fresh
        // result.
        int bestValue = 0;
        product = 0;
        edition = 0;
        kind = 0;
        dieDate = null;
        numberOfObjects = 0;

        // drop duplicate license entries
        for (int x = 0; x < licenses.size(); x++) {
            Object scan = licenses.get(x);
            for (int k = 0; k < licenses.size(); k++) {
                // On removal, k is set to -1 so the inner scan restarts from 0 after k++. For
                // example, with ["A","B","A"] and x=0, the match at k=2 is removed, which leaves
                // ["A","B"].
                if (k != x && licenses.get(k).equals(scan)) {
                    licenses.remove(k);
                    k = -1;
                }
            }
        }

        for (int k = 0; k < licenses.size(); k++) {
            String s = (String) licenses.get(k);
            long lc = LicenseCodec.openLicense(s);
            boolean valid = LicenseCodec.checkLicense(lc, serial);
            if (valid) {

                int prol = LicenseCodec.getProduct(lc);
                if (prol == 1) {
                    int tmpkind = LicenseCodec.getKind(lc);
                    int tmpval = LicenseCodec.getValue(lc);
                    if (tmpkind != 0) {
                        // The comparison is strict, so a tie keeps the earlier license. Because
                        // bestValue starts at 0, only positive values are ever chosen.
                        if (tmpval > bestValue) {
                            product = prol;
                            bestValue = tmpval;
                            kind = tmpkind;
                            edition = LicenseCodec.getEdition(lc);
                            dieDate = LicenseCodec.getDieDate(lc);
                            numberOfObjects = LicenseCodec.getNumObj(lc);
                        }
                    }
                }
            }
        }
        // This pass looks only at add-on licenses of kind 0 and adds their counts to the base
        // count chosen above.
        for (int k = 0; k < licenses.size(); k++) {
            String s = (String) licenses.get(k);
            long lc = LicenseCodec.openLicense(s);
            boolean valid = LicenseCodec.checkLicense(lc, serial);
            if (valid) {

                //check for product version
                int prol = LicenseCodec.getProduct(lc);
                int prolkind = LicenseCodec.getKind(lc);
                int pronum = LicenseCodec.getNumObj(lc);
                ZoomUtils.debug(edition + "" + prolkind + "" + pronum + "" + prol, unscrambleText(""));
                if (prol == 1) {
                    //check for edition version
                    int pedition = LicenseCodec.getEdition(lc);
                    // The edition is compared with the one chosen in the first pass, which stays 0
                    // if no base license qualified.
                    if (pedition == edition) {
                        if (prolkind == 0) {
                            ZoomUtils.debug("" + edition + "" + prolkind + "" + pronum + "" + prol, unscrambleText(""));
                            // an object count of 10230 is stored as -1
                            if (pronum != 10230) {
                                // Once the count is -1, later add-ons leave it alone. For example,
                                // base 5 plus add-on 3 gives 8, and a later 10230 add-on sets it
                                // to -1.
                                if (numberOfObjects != -1) {
                                    numberOfObjects += pronum;
                                }
                            } else {
                                numberOfObjects = -1;
                            }
                        }
                    }

                }
            }
        }
        // The chosen base license may itself carry 10230 with no add-ons, so the count is mapped
        // to -1 here as well.
        if (numberOfObjects == 10230)
            numberOfObjects = -1;
        ZoomUtils.debug(unscrambleText("") + edition + "" + kind + "" + numberOfObjects, unscrambleText(""));

        if (StringArrayResourceBundle.c != 0) {
            decodePasses++;
        }
    }

    // Decodes an XOR-obfuscated string constant.
    private static String unscrambleText(String str) {
        char enctext[] = str.toCharArray();
        // bionic is the same array as enctext, so the XOR runs in place on one char array, and new
        // String copies the result out.
        char bionic[] = enctext;
        for (int i = 0; i < bionic.length; i++)
            bionic[i] = (char) (enctext[i] ^ (char) switch (i % 5) {
                case 0 -> 22;
                case 1 -> 52;
                case 2 -> 105;
                case 3 -> 34;
                default -> 84;
            });

        return new String(bionic);
    }
}
