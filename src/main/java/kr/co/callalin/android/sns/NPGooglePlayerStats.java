/*
 * Holds player statistics such as session, churn and spend figures; the fields are
 * package-private, so only code in this package can read them.
 */
package kr.co.callalin.android.sns;

public class NPGooglePlayerStats {
    int daysSinceLastPlayed;
    int numberOfSessions;
    float churnProbability;
    float averageSessionLength;
    float sessionPercentile;
    float spendPercentile;
    float spendProbability;
    float highSpenderProbability;
    float totalSpendNext28Days;
    int numberOfPurchases;
}
