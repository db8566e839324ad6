/*
 * Plain holder for one user's profile fields; gender and the age range are kept as ints.
 */
package kr.co.callalin.android.sns;

public class NXAuthUser {
	public String memID;

	public String accountName;

	public String email;

	public String name;

	public String firstName;

	public String lastName;

	public String birthDay;

	public int gender;

	public int agerangeMin;

	public int agerangeMax;

	public String pictureURL;
}
