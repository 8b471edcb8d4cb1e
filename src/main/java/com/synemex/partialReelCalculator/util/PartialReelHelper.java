/*
 * Holds two shared string names for preferences, a key and a preferences name.
 */
package com.synemex.partialReelCalculator.util;

public class PartialReelHelper {
    public static String USER_AGREEMENT_KEY ="userAgreementKey";
    public static String PREFERENCES_NAME ="prPrefs";
}
