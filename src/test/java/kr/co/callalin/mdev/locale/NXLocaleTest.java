/*
 * Checks that NXLocale's lookups by code string and by code number return every LOCALE and COUNTRY
 * constant except ETC, and fall back to ETC for unknown input.
 */
package kr.co.callalin.mdev.locale;

import static org.junit.Assert.assertEquals;

import kr.co.callalin.mdev.locale.NXLocale.COUNTRY;
import kr.co.callalin.mdev.locale.NXLocale.LOCALE;

import org.junit.Test;

public class NXLocaleTest {

    @Test
    public void everyLocaleAndCountryComesBackFromItsCodeAndItsNumber() {
        for (LOCALE locale : LOCALE.values()) {
            // ETC is skipped because it is the fallback for unmatched input, so a round trip
            // through its own code is not required.
            if (locale == LOCALE.ETC) continue;
            assertEquals(locale, NXLocale.getLocaleCode(locale.getLocaleCode()));
            assertEquals(locale, NXLocale.getLocaleFromCodeNumber(locale.getLocaleCodeNumber()));
        }
        for (COUNTRY country : COUNTRY.values()) {
            if (country == COUNTRY.ETC) continue;
            assertEquals(country, NXLocale.getCountryCode(country.getCountryCode()));
            assertEquals(country, NXLocale.getCountryFromCodeNumber(country.getCountryCodeNumber()));
        }
    }

    @Test
    public void unknownCodesAndNumbersFallBackToEtc() {
        // Lookups match exactly: neither a hyphenated nor an upper-case underscore form of the
        // same language is accepted.
        assertEquals(LOCALE.ETC, NXLocale.getLocaleCode("en-US"));
        assertEquals(LOCALE.ETC, NXLocale.getLocaleCode("EN_US"));
        assertEquals(LOCALE.ETC, NXLocale.getLocaleFromCodeNumber(-1));
        assertEquals(COUNTRY.ETC, NXLocale.getCountryCode("kr"));
        assertEquals(COUNTRY.ETC, NXLocale.getCountryFromCodeNumber(999));
    }
}
