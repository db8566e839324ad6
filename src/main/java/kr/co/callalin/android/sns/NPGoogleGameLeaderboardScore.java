/*
 * Plain holder for one leaderboard entry: its rank, raw and display score, tag, time, and the
 * holder's name and images.
 */
package kr.co.callalin.android.sns;

public class NPGoogleGameLeaderboardScore {
	public long rank;
	public String displayRank;
	public long rawScore;
	public String displayScore;
	public String scoreTag;
	public long timestampMillis;
	public String scoreHolderDisplayName;
	public String scoreHolderIconImageUrl;
	public String scoreHolderHiResImageUrl;
}
