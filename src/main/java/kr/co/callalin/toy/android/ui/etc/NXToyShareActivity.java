/*
 * Offers a share sheet that sends a message built from the caller's EXTRA_SUBJECT, EXTRA_TEXT and
 * "url" extras to a chosen app. The per-app handlers pass a package name to share(), which checks
 * that the app can take an ACTION_SEND intent. If it can, share() sends the intent, or for
 * Facebook uses NPFacebook. If it cannot, share() opens the app's store page. In both cases it
 * returns RESULT_OK with a "shareAppNo" code. SMS and Email build their own ACTION_SENDTO intents.
 * Button labels come from NXToyLocaleManager and are set on create and on every resume.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.util.NXActivityUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;

public class NXToyShareActivity extends NPActivity {

	/**
	 * Created in onCreate with the application context; used for Facebook sharing and fed results
	 * in onActivityResult.
	 */
	private NPFacebook fbshare;

	private NPAccount npAccount;
	private NXToyLocaleManager localeManager;

	/**
	 * Holds the Bundle given to onCreate so share() can pass it on to NPFacebook.share later.
	 */
	private Bundle instanceState;
	
	/**
	 * Package names passed to share(); each becomes the target of setPackage or the id in a store
	 * link.
	 */
	public static final String JP_NAVER_LINE_ANDROID = "jp.naver.line.android";
	public static final String COM_NHN_ANDROID_BAND = "com.nhn.android.band";
	public static final String COM_FACEBOOK_KATANA = "com.facebook.katana";
	public static final String COM_TWITTER_ANDROID = "com.twitter.android";
	public static final String COM_KAKAO_STORY = "com.kakao.story";
	public static final String COM_KAKAO_TALK = "com.kakao.talk"; 
	public static final String SMS = "sms";
	public static final String EMAIL = "email";
	
	/**
	 * Codes returned to the caller in the "shareAppNo" extra to tell which target was chosen.
	 */
	public static final int SHARE_BAND = 0;
	public static final int SHARE_LINE =1;
	public static final int SHARE_TWITTER =2;
	public static final int SHARE_FACEBOOK =3;
	public static final int SHARE_KAKAOSTORY =4;
	public static final int SHARE_KAKAOTALK =5;
	public static final int SHARE_SMS =6;
	public static final int SHARE_EMAIL =7;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.npshare);

		npAccount = NPAccount.getInstance(this);

		localeManager = NXToyLocaleManager.getInstance();

		textViewSetting();
		instanceState = savedInstanceState;
		
		fbshare = new NPFacebook(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Labels are filled again on every resume as well as in onCreate, so they show whatever
		// localeManager returns at that moment.
		textViewSetting();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes activity results to NPFacebook so its sharing flow can finish; the listener is
		// empty, so the outcome does not change what this screen returned.
		fbshare.onActivityResult(this, requestCode, resultCode, data, new NXAuthListener() {

			@Override
			public void onResult(int errorCode, String errorDetail, Bundle bundle) {

			}
		});

	}

	/**
	 * Takes a View so it can act as a click handler; it finishes without setting a result.
	 */
	public void Close(View v) {

		finish();
	}

	public void share(String packageName) {

		Intent toyFreeFormIntent = new Intent(Intent.ACTION_SEND);
		toyFreeFormIntent.setType("text/plain");

		// Example: subject "Hi", text "Play" and url "u" give "[Hi]\nPlay\nu"; string
		// concatenation writes a missing extra as null.
		toyFreeFormIntent.putExtra(Intent.EXTRA_TEXT, "[" + getIntent().getStringExtra(Intent.EXTRA_SUBJECT) + "]" + "\n" + getIntent().getStringExtra(Intent.EXTRA_TEXT) + "\n" + getIntent().getStringExtra("url"));
		// Restricting the intent to one package means the availability check below asks only
		// whether that specific app is installed and can take it.
		toyFreeFormIntent.setPackage(packageName);

		if (NXActivityUtil.isIntentAvailable(this, toyFreeFormIntent)) {

			// Facebook gets the subject, text and url as separate values through NPFacebook
			// instead of the combined text, but still only when the check above succeeds.
			if (packageName.equals(COM_FACEBOOK_KATANA)) { // 페이스북 공유

				fbshare.share(this, instanceState,
						getIntent().getStringExtra(Intent.EXTRA_SUBJECT),
						getIntent().getStringExtra(Intent.EXTRA_TEXT),
						getIntent().getStringExtra("url"));
			} else {
				
				startActivity(toyFreeFormIntent);
			}

		} else {

			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));

			goToMarket.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			startActivity(goToMarket);
		}
		
		// Reached after either branch, so the caller gets RESULT_OK and a code even when only the
		// store page was opened.
		Intent retIntent = new Intent();
		int shareAppNo=0;
		if(packageName.equals(COM_FACEBOOK_KATANA)) {
			shareAppNo=SHARE_FACEBOOK;
		} else if(packageName.equals(COM_NHN_ANDROID_BAND)) {
			shareAppNo=SHARE_BAND;
		} else if(packageName.equals(COM_TWITTER_ANDROID)) {
			shareAppNo=SHARE_TWITTER;
		} else if(packageName.equals(JP_NAVER_LINE_ANDROID)) {
			shareAppNo=SHARE_LINE;
		} else if(packageName.equals(SMS)) {
			shareAppNo=SHARE_SMS;
		}else if(packageName.equals(EMAIL)) {
			shareAppNo=SHARE_EMAIL;
		}
		retIntent.putExtra("shareAppNo", shareAppNo);
		setResult(RESULT_OK,retIntent);
		finish();
	}

	public void FB(View v) {
		
		share(COM_FACEBOOK_KATANA);
	}

	public void Twitter(View v) {
		
		share(COM_TWITTER_ANDROID);
	}

	public void Line(View v) {
		
		share(JP_NAVER_LINE_ANDROID);
	}

	public void Band(View v) {

		share(COM_NHN_ANDROID_BAND);
	}

	public void SMS(View v) {

		// SMS and email build their own intents and have no store page to fall back on, so on a
		// device with no app to take them (as many tablets for SMS) the sheet stays open.
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		// "sms_body" is the extra key messaging apps read for prefilled text; the message layout
		// matches share().
		smsIntent.putExtra("sms_body", "[" + getIntent().getStringExtra(Intent.EXTRA_SUBJECT) + "]" + "\n" + getIntent().getStringExtra(Intent.EXTRA_TEXT) + "\n" + getIntent().getStringExtra("url"));
		if (!NXActivityUtil.isIntentAvailable(this, smsIntent)) {
			return;
		}
		startActivity(smsIntent);
		
		Intent retIntent = new Intent();
		retIntent.putExtra("shareAppNo", SHARE_SMS);
		setResult(RESULT_OK,retIntent);
		finish();
	}

	public void Email(View v) {

		// The "mailto:" URI has no address, so the user picks the recipient; the text goes in
		// EXTRA_TEXT and no subject extra is set.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_TEXT, "[" + getIntent().getStringExtra(Intent.EXTRA_SUBJECT) + "]" + "\n" + getIntent().getStringExtra(Intent.EXTRA_TEXT) + "\n" + getIntent().getStringExtra("url"));
		if (!NXActivityUtil.isIntentAvailable(this, emailIntent)) {
			return;
		}
		startActivity(emailIntent);
		
		Intent retIntent = new Intent();
		retIntent.putExtra("shareAppNo", SHARE_EMAIL);
		setResult(RESULT_OK,retIntent);
		finish();
	}

	/**
	 * Needs the npshare layout already set, since each findViewById here expects its view;
	 * onCreate calls it right after setContentView.
	 */
	public void textViewSetting() {

		TextView tv = (TextView) findViewById(R.id.npshare_title);
		tv.setText(localeManager.getString(R.string.npshare_text));

		TextView lineView = (TextView) findViewById(R.id.npshare_line);
		lineView.setText(localeManager.getString(R.string.npshare_line));

		TextView bandView = (TextView) findViewById(R.id.npshare_band);
		bandView.setText(localeManager.getString(R.string.npshare_band));

		TextView facebookView = (TextView) findViewById(R.id.npshare_facebook);
		facebookView.setText(localeManager.getString(R.string.npshare_facebook));

		TextView smsView = (TextView) findViewById(R.id.npshare_sms); 
		smsView.setText(localeManager.getString(R.string.npshare_sms));

		TextView twitterView = (TextView) findViewById(R.id.npshare_twitter);
		twitterView.setText(localeManager.getString(R.string.npshare_twitter));

		TextView emailView = (TextView) findViewById(R.id.npshare_email);
		emailView.setText(localeManager.getString(R.string.npshare_email));
	}
}
