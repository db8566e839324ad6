/*
 * Plain holder for one game achievement's id, name, state, type and step counts.
 */
package kr.co.callalin.android.sns;

public class NPGoogleGameAchievement {
    public String achievementID;
    public String name;
    public int state;
    public int type;
    public int totalSteps;
    public int currentSteps;
}
