package kr.co.callalin.toy.android.ui.baseplate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.auth.NXToyTermViewActivity;
import kr.co.callalin.toy.android.ui.board.NXToyNCSActivity;
import kr.co.callalin.toy.api.request.NXToyGetTermsRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyCustomerServiceInfoResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyTermResult;
import kr.co.callalin.toy.api.result.model.NXToyCustomerServiceItemInfo;
import kr.co.callalin.toy.api.result.model.NXToyTerm;
import kr.co.callalin.toy.app.NXToyRequestFactory;

/**
 * 커스터머 센터 동작을 구현한 화면 클래스
 */
public class NXToyCustomerServiceActivity extends NPActivity {

    private NPAccount npAccount;

    // 화면표시를 위해 사용되는 클래스들
    private DisplayMetrics metrics;

    // 고객센터 항목 및 정의
    private ArrayList<String> csItems;
    private ArrayList<NXToyCustomerServiceItemInfo> csItemInfo;

	// 임시로 사용되는 화면 object
	private LinearLayout layout;
	private ListView listView;

	private String customerServiceJson;
	private String paramsJson;
	private Map params;

	// 고객센터 자료구조
	private NXToyCustomerServiceInfoResult.ResultSet customerServiceInfo;
	
	// Adapter
	private CustomAdapter adapter;
	
	// local manager
	private NXToyLocaleManager localeManager;
	
	//session manager
	private NXToySessionManager sessionManager;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		npAccount = NPAccount.getInstance(this);
		
		localeManager = NXToyLocaleManager.getInstance();
		sessionManager = NXToySessionManager.getInstance(getApplicationContext());
		
		// The layout is picked from the orientation at creation. onConfigurationChanged repeats
		// this choice when the activity handles rotation itself instead of being recreated.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setContentView(R.layout.customerservice_portrait);
		} else {
			this.setContentView(R.layout.customerservice_landscape);
		}

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

		csItemInfo = new ArrayList<NXToyCustomerServiceItemInfo> ();

		layout = ( LinearLayout ) findViewById( R.id.customerservice_layout );

		// save 된 상태가 있다면 그 값을 가져옴.
		if ( savedInstanceState != null ) {
			customerServiceJson = savedInstanceState.getString( "customerServiceJson" );
			paramsJson = savedInstanceState.getString("paramsJson");

		} else {
			customerServiceJson = getIntent().getStringExtra( "customerService" );
			paramsJson = getIntent().getStringExtra("params");
		}

		// customerServiceJson must be non-null here, either from the saved state or from the
		// "customerService" extra. An empty string skips parsing and view setup, which leaves the
		// rating table and the item list unfilled.
		if ( !customerServiceJson.equals( "" ) ) {
			Gson gson = new Gson();
			customerServiceInfo = gson.fromJson( customerServiceJson, NXToyCustomerServiceInfoResult.ResultSet.class );
			
			if(paramsJson != null) {
				try {
					// params is parsed only to check the JSON. Question() forwards the raw
					// paramsJson string, not this map, and a parse failure is only printed.
					params = gson.fromJson(paramsJson, Map.class);
				} catch(Exception e) {
					e.printStackTrace();
				}			
			}

			dataViewSetting();
		}
		
	}

	
	/**
	 * 전달받은 데이터를 기반으로 데이터를 보여줄때 활용하는 함수
	 */
	private void dataViewSetting() {

		// 고객센터 항목
		csItemInfo = ( ArrayList<NXToyCustomerServiceItemInfo> ) customerServiceInfo.items;
		// 데이터 값이 없는 obj들 무시
		csItems = new ArrayList<String>();
		// 임베디드 window listView1 개체 설정
		listView = ( ListView ) findViewById( R.id.customServiceItemList );

		// Walks the list in place and drops untitled items so csItems and csItemInfo keep the same
		// length and order; the adapter indexes csItemInfo by the row position of csItems. After
		// remove(i), i-- makes the loop look again at the item that slid into slot i. Example:
		// titles [A, "", B] give csItems [A, B] and csItemInfo [A-item, B-item].
		for(int i=0 ; i<csItemInfo.size(); i++ ) {
			if(csItemInfo.get(i).title != null && !csItemInfo.get(i).title.equals("")) {
				csItems.add(csItemInfo.get(i).title);
			} else {
				csItemInfo.remove(i);
				i--;
			}
		}
		// 사용자 정의 ArrayAdapter에 ArrayList<String> 타입의 csItems 객체의 내용 추가
		adapter = new CustomAdapter( this, R.layout.customerservice_item_landscape, csItems, csItemInfo );
		// ListView1 객체에 ArrayAdapter 객체 제공
		listView.setAdapter( adapter );

		// grb 내부에 동적 이미지 추가
		LinearLayout grbInfoLayout = ( LinearLayout ) findViewById( R.id.gameGrbInfo );
		ImageView imgView = ( ImageView ) findViewById( R.id.imgAgeRating );

		// grb rating별 color code 설정
		if ( customerServiceInfo.grbRating == 0 ) {
			// 전체이용가
			setGrbRating( "#005500"
						, "#003c00"
						, localeManager.getString(R.string.npres_grbrating_all)
						, "#ffffff"
						, "#80aa80" );
			// Ratings other than 0, 12, 15, 18 and 99 leave the table colors, title, company and
			// phone fields as they are in the layout, because setGrbRating is never called for
			// them.
			setGrbRatingItemImage( R.drawable.icon_all_72
					             , R.drawable.icon_all_48
				                 , imgView );
			
		} else if ( customerServiceInfo.grbRating == 12 ) {
			// 12세 이용가
			setGrbRating( "#000077"
					    , "#000056"
					    , localeManager.getString(R.string.npres_grbrating_12)
					    , "#ffffff"
					    , "#8080bb" );
			setGrbRatingItemImage( R.drawable.icon_12_72
			                     , R.drawable.icon_12_48
			                     , imgView );
			
		} else if ( customerServiceInfo.grbRating == 15 ) {
			// 15세 이용가
			setGrbRating( "#ffcc00"
						, "#cca300"
						, localeManager.getString(R.string.npres_grbrating_15)
						, "#000000"
						, "#7f6600" );
			setGrbRatingItemImage( R.drawable.icon_15_72
					             , R.drawable.icon_15_48
					             , imgView );
			
		} else if ( customerServiceInfo.grbRating == 18 ) {
			// 18세 이용가
			setGrbRating( "#440000"
					    , "#360000"
					    , localeManager.getString(R.string.npres_grbrating_18)
					    , "#ffffff"
					    , "#a28080" );
			setGrbRatingItemImage( R.drawable.icon_18_72
					             , R.drawable.icon_18_48
					             , imgView );

		} else if (customerServiceInfo.grbRating == 99) {
			// 테스트용 이용가
			setGrbRating("#005500"
					,"#003c00"
					,localeManager.getString(R.string.npres_grbrating_test)
					,"#ffffff"
					, "#80aa80");
			setGrbRatingItemImage(R.drawable.icon_test_72
					,R.drawable.icon_test_48
					,imgView);
		}

		// 기타필드 grb 추가
		for ( int i = 0 ; i < customerServiceInfo.grbField.size() ; i++ ) {

			ImageView img = new ImageView(this);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;

			// 해당상품평가 해상도에 따른 이미지 사이즈 설정
			LinearLayout.LayoutParams params;
			// Both sides must exceed 480 px for the large icon size. This matches the rule in
			// setGrbRatingItemImage, so the icon chosen there fits these layout params. For
			// example, a 1080x1920 screen gets the px_100 by px_116 size, while 480x800 gets px_63
			// by px_73.
			if ( (screenWidth > 480) && (screenHeight > 480) ) {
				params = new LinearLayout.LayoutParams( ( int ) getResources().getDimension( R.dimen.px_100 )
						, ( int ) getResources().getDimension( R.dimen.px_116 ) );
				params.setMargins( 0, 0, ( int ) getResources().getDimension( R.dimen.px_10 ), 0 );

			} else {
				params = new LinearLayout.LayoutParams( ( int ) getResources().getDimension( R.dimen.px_63 )
						, ( int ) getResources().getDimension( R.dimen.px_73 ) );
				params.setMargins( 0, 0, ( int ) getResources().getDimension( R.dimen.px_6 ), 0 );
			}
			
			img.setLayoutParams(params);

			// 해당상품평가 해상도에 따른 이미지 설정
			if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_sexuality) ) ) {
				// 성적
				setGrbRatingItemImage( R.drawable.icon_sexuality_72
						             , R.drawable.icon_sexuality_48
						             , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_violence) ) ) {
				// 폭행
				setGrbRatingItemImage( R.drawable.icon_violence_72
	                     			 , R.drawable.icon_violence_48
					                 , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_drug) ) ) {
				// 음주/약물
				setGrbRatingItemImage( R.drawable.icon_drug_72
	                     			 , R.drawable.icon_drug_48
					                 , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_horror) ) ) {
				// 공포
				setGrbRatingItemImage( R.drawable.icon_horror_72
	                     			 , R.drawable.icon_horror_48
					                 , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_crime) ) ) {
				// 범죄
				setGrbRatingItemImage( R.drawable.icon_crime_72
	                     			 , R.drawable.icon_crime_48
					                 , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_language) ) ) {
				// 언어
				setGrbRatingItemImage( R.drawable.icon_language_72
	                     			 , R.drawable.icon_language_48
					                 , img );
				
			} else if ( customerServiceInfo.grbField.get( i ).equals( localeManager.getString(R.string.npres_grbfield_gambling) ) ) {
				// 도박
				setGrbRatingItemImage( R.drawable.icon_gambling_72
	                     			 , R.drawable.icon_gambling_48
					                 , img );
			}
			
			// Icons are appended each time this runs, with no clearing first. Each grbField value
			// is matched against a localized label, so a value that matches no label still adds an
			// empty ImageView.
			grbInfoLayout.addView(img);
		}
	}

	
	/**
	 * GRB 항목별 이미지를 설정하는 함수
	 * 설정시 logic은 해상도( dp px )에 따라 설정됨.
	 * 
	 * @param img_72 - 큰 사이즈 이미지
	 * @param img_48 - 작은 사이즈 이미지
	 * @param img - 설정될 image 객체
	 */
	public void setGrbRatingItemImage ( int img_72, int img_48, ImageView img ) {
		// The 480 px threshold is in raw pixels from the metrics taken in onCreate or on the last
		// rotation, not in dp.
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		
		// 해당상품평가 해상도에 따른 이미지 설정
		if ( screenWidth > 480 && screenHeight > 480 ) {
			img.setImageResource( img_72 );
			
		} else {
			img.setImageResource( img_48 );
		}
	}
	

	/**
	 * 해당상품평가 설정
	 * 
	 * @param tableImg - 전체 table 배경색
	 * @param lineColor - line color
	 * @param grbRating - GRB 설정
	 * @param grbRatingTextColor - GRB 글지 색상
	 * @param menuTextColor - line 문구 색상
	 */
	public void setGrbRating( String tableImg, String lineColor, String grbRating, String grbRatingTextColor, String menuTextColor ) {
		
		TextView grbRatingTextView = (TextView) findViewById(R.id.ageRating);	
		LinearLayout customerServiceTableLayout = (LinearLayout) findViewById(R.id.customerservice_table);
		TextView telView;
		
		// line int 값 array
		int[] grbLineViewID = { R.id.grbLine1
				              , R.id.grbLine2
				              , R.id.grbLine3
				              , R.id.grbLine4
				              , R.id.grbLine5
				              , R.id.grbLine6
				              , R.id.grbLine7
				              , R.id.grbLine8
				              , R.id.grbLine9 };
		
		// line 설정
		for(int i=0; i < grbLineViewID.length ;i++) {
			View view = findViewById(grbLineViewID[i]);
			// All nine line views grbLine1 to grbLine9 must exist in both the portrait and the
			// landscape layouts, or findViewById returns null here.
			view.setBackgroundColor(Color.parseColor(lineColor));
		}
		
		// 전체 배경색 변경
		customerServiceTableLayout.setBackgroundColor(Color.parseColor(tableImg));
		
		// 내용 설정
		// 해당상품평가
		grbRatingTextView.setText(grbRating);
		grbRatingTextView.setTextColor(Color.parseColor(grbRatingTextColor));
		
		// 서비스 명
		TextView serviceTitleView = (TextView) findViewById(R.id.serviceTitle);
		// The service, company and number values come from the customer service result, and the
		// text color follows the rating color so it stays readable on the rating background.
		serviceTitleView.setText(customerServiceInfo.title);
		serviceTitleView.setTextColor(Color.parseColor(grbRatingTextColor));
		
		// 업체명
		TextView companyNameView = (TextView) findViewById(R.id.companyName);
		companyNameView.setText(customerServiceInfo.company);
		companyNameView.setTextColor(Color.parseColor(grbRatingTextColor));
		
		// 업체 번호
		TextView companyNoView = (TextView) findViewById(R.id.companyNo);
		companyNoView.setText(customerServiceInfo.companyNo);
		companyNoView.setTextColor(Color.parseColor(grbRatingTextColor));
		
		
		// 대표전화
		telView = (TextView) findViewById(R.id.tel);
		if(customerServiceInfo.tel != null && !customerServiceInfo.tel.equals(""))
			telView.setText("대표전화  " + customerServiceInfo.tel);
		else
			telView.setText("");
		
		
		// 별도 설정 상위 메뉴 및 해당상품평가 color
		TextView serviceTitleMenuView = (TextView) findViewById(R.id.serviceTitleMenu);
		serviceTitleMenuView.setTextColor(Color.parseColor(menuTextColor));
		
		TextView companyNameMenuView = (TextView) findViewById(R.id.companyNameMenu);
		companyNameMenuView.setTextColor(Color.parseColor(menuTextColor));
		
		TextView ageRatingMenuView = (TextView) findViewById(R.id.ageRatingMenu);
		ageRatingMenuView.setTextColor(Color.parseColor(menuTextColor));
		
		TextView companyNoMenuView = (TextView) findViewById(R.id.companyNoMenu);
		companyNoMenuView.setTextColor(Color.parseColor(menuTextColor));
	}
	

	/** 1:1문의하기 화면으로 이동 */
	public void Question( String type, String meta ) {
		// Only the "sdk" type is skipped. Any other type opens the meta URL, either in the NCS web
		// activity when it contains the support host, or through showWeb otherwise.
		if ( !type.equals( "sdk" ) ) {
			if(meta.contains("support.callalin.com")){
				// 기존 웹뷰 호출
				Intent intent = new Intent( this, NXToyNCSActivity.class );
				intent.putExtra( "title", "1:1문의하기" );
				intent.putExtra( "url", meta );
				// The raw params JSON is passed on to the NCS screen unchanged.
				intent.putExtra( "params", paramsJson);
				startActivity(intent);
				
			} else {
				// 링크 연결 
				npAccount.showWeb(this, "1:1문의하기", meta);
			}
		}
	}

	/** 공지사항 화면으로 이동 */
	public void Notice( String type, String meta ) {
		
		if ( type.equals( "sdk" ) ) {
			npAccount.showNotice(this);

		} else {
			// 외부 링크로 이동
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( meta ) );
			startActivity( intent );
		}
	}

	/** FAQ 화면으로 이동 */
	public void FAQ( String type, String meta ) {
		
		if ( type.equals( "sdk" ) ) {
			npAccount.showFAQ(this);

		} else {
			// 외부 링크로 이동
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( meta ) );
			startActivity( intent );
		}
	}

	/** 유의사항 화면으로 이동 */
	public void Term( String type, String meta ) {
		
		if ( type.equals( "sdk" ) ) {
			NXToyRequestListener getTermsListener = new NXToyRequestListener() {
				@Override
				public void onComplete( NXToyResult result ) {
					
					 // The callback runs off the UI thread, so starting the activity goes through
					 // runOnUiThread. Only the first returned term is shown; a failed request, or one
					 // with no terms, shows its error text instead.
					 final NXToyTermResult getTermResult = (NXToyTermResult)result;
					 
					 NXLog.debug(getTermResult.toString());
					 
					 final List<NXToyTerm> terms = getTermResult.errorCode == 0 ? getTermResult.result.terms : null;
					 
					 runOnUiThread( new Runnable() {
							public void run() {
								if ( terms == null || terms.isEmpty() ) {
									Toast.makeText( NXToyCustomerServiceActivity.this, getTermResult.errorText, Toast.LENGTH_SHORT ).show();
									return;
								}
								   Intent intent = new Intent( NXToyCustomerServiceActivity.this, NXToyTermViewActivity.class );
									intent.putExtra( "termTitle", terms.get(0).title );
									intent.putExtra( "termContent", terms.get(0).contents );
									startActivity( intent );
								
							}
					 
					 });
					  
				}

			};

			
			NXToyGetTermsRequest getTermsRequest = (NXToyGetTermsRequest)NXToyRequestFactory.createRequest(
			NXToyRequestType.GetTerms
							, sessionManager.getSession()
			        );
			// 유의사항 번호 설정
			getTermsRequest.setTermID(Integer.parseInt(meta));
			getTermsRequest.setListener(getTermsListener);
			getTermsRequest.execAsync();
		
		} else {
			// 외부 링크로 이동
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( meta ) );
			startActivity( intent );
		}
	}
	

	/**
	 * Activity 가 보여지지 않을때 처리사항
 	*/
	@Override
	protected void onPause() {

		super.onPause();
		// The activity content is hidden while paused and shown again in onResume.
		layout.setVisibility( View.INVISIBLE );
	}

	/**
	 * Activity 가 다시 보여지는 상황의 처리 사항
	 */
	@Override
	protected void onResume() {

		super.onResume(); // Always call the superclass method first

		layout.setVisibility( View.VISIBLE );
	}
	

	/**
	 * 시스템 정보 값 변경시 호출되는 함수
	 * 
	 * 주된 기능으로는 화면전환시 설정되는 parameter가 저장됨
	 */
	@Override
	protected void onSaveInstanceState( Bundle savedInstanceState ) {
		
		NXLog.debug( "Log: onSaveInstanceState() Call" );
		// Only the two JSON strings are saved. The parsed objects are rebuilt from them in
		// onCreate.
		savedInstanceState.putString( "customerServiceJson", customerServiceJson );
		savedInstanceState.putString("paramsJson", paramsJson);

		super.onSaveInstanceState( savedInstanceState );
	}
	

	/**
	 * 저장된 상태 데이터를 다시 불러옴
	 */
	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState ) {
		NXLog.debug( "Log: onRestoreInstanceState() Call" );
		// Restoring these again after onCreate already read them has no effect on the views, which
		// were built in onCreate.
		customerServiceJson = savedInstanceState.getString( "customerServiceJson" );
		paramsJson = savedInstanceState.getString("paramsJson");

		super.onRestoreInstanceState( savedInstanceState );
	}


	/**
	 * 화면 방향 변경시 호출되는 함수
	 * 변경사항 존재시 현재 layout 다시 변경
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {

		NXLog.debug( "Log: onConfigurationChanged() Call" );

		super.onConfigurationChanged( newConfig );

		if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
			this.setContentView( R.layout.customerservice_portrait );

		} else if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			this.setContentView( R.layout.customerservice_landscape );
		}

		NXLog.debug( "Log: DataView() call" );
		// setContentView replaced every view, so the list, adapter and rating table have to be
		// rebuilt on the new layout, with the metrics of the new orientation. With no help centre
		// data (an empty "customerService" extra) there is nothing to rebuild. The layout field
		// still points at the old root, so the onPause/onResume visibility toggles no longer reach
		// the visible views.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if ( customerServiceInfo != null ) {
			dataViewSetting();
		}
	}


	/**
	 * 고객센터 창 종료시 호출되는 함수
	 * 
	 * @param v - View Object 주어진 View 객체
	 */
	public void customerServiceClose( View v ) {
		// 고객센터창 종료
		this.finish();
	}


	/**
	 * Takes the same filtered list instance that dataViewSetting used, so a row position maps
	 * directly to an item info.
	 */
	class CustomAdapter extends ArrayAdapter<String> {

		private ArrayList<NXToyCustomerServiceItemInfo> csItemInfo;

		public CustomAdapter( Context context, int textViewResourceId, ArrayList<String> names, ArrayList<NXToyCustomerServiceItemInfo> csItemInfo ) {

			super( context, textViewResourceId, names );
			
			this.csItemInfo = csItemInfo;
		}

		
		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			
			View v = convertView;
			int screenWidth = metrics.widthPixels;
			Button btn;
			String title;
			String code;

			// A recycled row is reused as it is. The row layout is chosen only from the width, and
			// the button id checked below has to match that choice.
			if ( v == null ) {
				// 가로 리스트 형식
				if ( screenWidth > 480 ) {
					LayoutInflater vi = ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					// 가로 사이즈
					v = vi.inflate( R.layout.customerservice_item_landscape, null );
				}
				// 세로 리스트 형식
				else {
					LayoutInflater vi = ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
					// 세로 사이즈
					v = vi.inflate( R.layout.customerservice_item_portrait, null );
				}
			}
		
			title = csItemInfo.get( position ).title;
			code = csItemInfo.get( position ).code;
			// This condition is true for any title that is not empty. Titles were already filtered
			// in dataViewSetting, and a null title would throw at equals before this.
			if ( !title.equals( null ) || !title.equals( "" ) ) {
				NXLog.debug("Log: CustomerCenter Button Click");
				
				// 가로 사이즈
				if ( screenWidth > 480 ) {
					btn = ( Button ) v.findViewById( R.id.customerServiceItems );
				}
				// 세로 사이즈
				else {
					btn = ( Button ) v.findViewById( R.id.customerServiceItemsPortrait );
				}
				
				if ( btn != null ) {
					btn.setText( title );
					// 클릭시 구분을 위한 tag 추가
					btn.setTag( csItemInfo.get( position ) );
					
					// 1:1 문의하기
					if ( code.equals( "question" ) ) {
						btn.setOnClickListener( new NXClickListener() {
							public void onClick( View v ) {
								super.onClick(v);
								NXToyCustomerServiceItemInfo data = (NXToyCustomerServiceItemInfo)v.getTag();
								Question( data.type, data.meta );
							}
						} );
					
					// FAQ
					} else if ( code.equals( "faq" ) ) {
						btn.setOnClickListener( new NXClickListener() {
							public void onClick( View v ) {
								super.onClick(v);
								NXToyCustomerServiceItemInfo data = (NXToyCustomerServiceItemInfo)v.getTag();
								FAQ( data.type, data.meta );
							}
						} );
						
					// 공지사항
					} else if ( code.equals( "notice" ) ) {
						btn.setOnClickListener( new NXClickListener() {
							public void onClick( View v ) {
								super.onClick(v);
								NXToyCustomerServiceItemInfo data = (NXToyCustomerServiceItemInfo)v.getTag();
								Notice( data.type, data.meta );
							}
						} );
						
					// 유의사항
					} else if ( code.equals( "term" ) ) {
						btn.setOnClickListener( new NXClickListener() {
							public void onClick( View v ) {
								super.onClick(v);
								NXToyCustomerServiceItemInfo data = (NXToyCustomerServiceItemInfo)v.getTag();
								Term( data.type, data.meta );
							}
						} );
					}
				}
			}
			
			return v;
		}
	}
}
