package kr.co.callalin.toy.android.ui.baseplate;

/**
 * Baseplate로부터 넘어온 code를 사용하기 위한 클래스
 */
public class NXToyBaseplateCodes {

    // code
	/** 고객센터 CODE */
	public static final String CODE_CUSTOMER_CENTER = "cc";
	
	/** 계정페이지 CODE */
	public static final String CODE_ACCOUNT = "account";
	
	/** 유의사항 CODE **/
	public static final String CODE_TERMS = "terms";
	
	/**포럼 CODE **/
    public static final String CODE_FORUM = "forum";      
    
    /** 넥슨 계정과 연결된 번호 및 이메일을 통한 Push 설정 CODE **/
    public static final String CODE_PUSH_SETTING = "push_sms";   

    /** 공지사항 CODE **/
    public static final String CODE_NOTICE = "notice";
    
    /** Meta값 CODE **/
    public static final String CODE_META = "meta_js";
    
    /** 게임 정보 CODE **/
    public static final String CODE_GAMEINFO = "gameinfo";
    
    /** FAQ CODE **/
    public static final String CODE_FAQ = "faq";
    
    /** 문의하기 메타 Client 전달값 CODE **/
    public static final String CODE_URL = "url";   
    
    /** 문의하기 메타 외부 전달값 CODE **/
    public static final String CODE_URL_EXTERN = "url_extern";   
    
    /** 게임데이터 백업 CODE **/
    public static final String CODE_DATA_BACKUP="game_data_migration_backup";
    
    /** 게임데이터 복원 CODE **/
    public static final String CODE_DATA_RESTORE="game_data_migration_restore";

    // meta key
    /** Metadata에 담인 query 정보를 받기위한 key */
	public static final String META_QUERY = "query";
	/** Metadata에 담인 인증상태를 받기위한 key */
	public static final String META_AUTH_TYPE = "auth_type";
	/** 포럼 아이디 받기위한 key */
	public static final String META_FORUM_ID = "forumId";
	/** 전화번호 라벨을 받기위한 key */
	public static final String META_PHONE_LABEL = "phone_label";
    /** Push수신 설정 및 해지 페이지 메타데이터 받기위한 key **/
    public static final String META_PUSH_LABEL = "push_label";
	/** URL 받기위한 key */
	public static final String META_URL = "url";
}
