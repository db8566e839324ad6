/*
 * Defines the catalogue of request types for an SDK, each pairing an integer code with a server
 * command path, and maps between those codes and a separate set of integer login-type constants.
 * Callers build request addresses from a constant with getURL or getAWSURL, which join a scheme, a
 * host chosen by the shared static isDevEnv flag, and the constant's command. The static helpers
 * translate in both directions between login-type values, request codes and constants.
 * Unrecognised inputs fall back to a guest value or to -1, depending on the helper.
 */
package kr.co.callalin.toy.api.request;

public enum NXToyRequestType {


    /**
     * Code 0 sends to the same sign-in path as the 9000-range login constants, but its code lies
     * outside that range, so getLoginTypeFromTypeCode does not recognise it.
     */
    LoginWithNX(0, "/sdk/signIn.nx"),
    GetTerms(1, "/sdk/getTerms.nx"),
    AgreeTerms(2, "/sdk/agreeTerms.nx"),
    Logout(3, "/sdk/logoutSVC.nx"),
    UnregisterSVC(4, "/sdk/unregisterSVC.nx"),
    GetUserInfo(5, "/sdk/getUserInfo.nx"),
    /**
     * Every code in this enum is distinct, so getCode identifies a constant even where several
     * constants share one command path.
     */
    CreateNPToken(6, "/sdk/createNPToken.nx"),
    EditUserInfo(7, "/sdk/editUserInfo.nx"),
    RegisterPush(8, "/sdk/registerPush.nx"),
    UnregisterPush(9, "/sdk/unregisterPush.nx"),
    GetSvcInfo(10, "/sdk/getSvcInfo.nx"),
    EncryptForJoinNXKWithGPlus(11, "/sdk/encryptForJoinNXKWithGPlus.nx"),
    EncryptForNXKRealNameAuthentication(12, "/sdk/encryptForNXKRealNameAuthentication.nx"),
    GetFriends(13, "/sdk/getFriendsOfExtraMembership.nx"),
    GetBannerList(14, "/sdk/getBannerList.nx"),
    GetNexonSN(15, "/sdk/getNexonSNByNXKLogin.nx"),
    GetInitData(16, "/sdk/getInitData.nx"),
    PutCouponPin(17, "/sdk/putCouponPin.nx"),
    IncrBannerClickCount(18, "/sdk/incrBannerClickCount.nx"),
    GetSvcInfoForCS(19, "/sdk/getSvcInfoForCS.nx"),
    RecoverUser(20, "/sdk/recoverUser.nx"),
    CheckEmailAccountRegistered(21, "/sdk/isRegisteredNPAA.nx"),
    EmailAccountSignUp(22, "/sdk/signUpNPAA.nx"),
    EmailAccountResetPassword(23, "/sdk/requestResetPasswordNPAA.nx"),
    GetClientID(24, "/sdk/getID.nx"),
    GetPlateInfo(25, "/sdk/getPlate.nx"),
    GetTermsList(26, "/sdk/getTermsList.nx"),
    GetGameInfo(27, "/sdk/getGameInfo.nx"),
    GetNPSNs(28, "/sdk/getNPSNs.nx"),
    GetTokenList(29, "/sdk/getTokenList.nx"),
    GameServiceScreen(30, "/sdk/gameServiceScreen.nx"),
    SaveTermsOfAgree(31, "/sdk/saveTermsOfAgree.nx"),
    GetCountry(32, "/sdk/getCountry.nx"),
    /**
     * This is the only command outside the /sdk/ prefix; getURL joins it to the same host as the
     * rest.
     */
    GetEmailUserInfo(33, "/auth/me.nx"),
    CreateMGToken(34, "/sdk/createMGToken.nx"),
    ValidateMGToken(35, "/sdk/validateMGToken.nx"),
    GetMigrationInfo(36, "/sdk/getMigrationInfo.nx"),
    Migration(37, "/sdk/migration.nx"),
    EnterToy(38, "/sdk/enterToy.nx"),

    //Push
    OnPush(39, "/sdk/onPush.nx"),
    OffPush(40, "/sdk/offPush.nx"),

    //TermsPolicy
    GetPolicy(41, "/sdk/getPolicy.nx"),
    ValidatePolicy(42, "/sdk/validatePolicy.nx"),

    // Banner
    BannerClick(43, ""),
    BannerClosed(44, ""),
    EndingBannerClick(45, ""),
    EndingBannerExit(46, ""),
    EndingBannerClosed(47, ""),

    //RequestPermissions
    RequestPermissions(48, ""),

    //Promotion
    GetPromotion(49, "/sdk/getPromotion.nx"),
    ShowPromotion(50, ""),

    //RemoteNotification
    RecvRemoteNotification(51, ""),

    //Notice
    ShowNotice(52, ""),

    //AdTracking
    GetAdId(53, ""),

    //Society
    GetNPSN(6000, "/sdk/getNPSN.nx"),
    GetNpsnWithTwitter(6001, "/sdk/getNPSN.nx"),
    GetNpsnWithEmail(6002, "/sdk/getNPSN.nx"),
    GetNpsnWithDaumChannel(6003, "/sdk/getNPSN.nx"),
    GetNpsnWithNaverChannel(6004, "/sdk/getNPSN.nx"),
    GetNpsnWithGPlus(6005, "/sdk/getNPSN.nx"),
    GetNpsnWithFB(6006, "/sdk/getNPSN.nx"),
    GetNpsnWithGuest(6007, "/sdk/getNPSN.nx"),
    GetNpsnWithNX(6008, "/sdk/getNPSN.nx"),
    GetNpsnWithNXOneId(6009, "/sdk/getNPSN.nx"),
    GetNpsnWithNaver(6010, "/sdk/getNPSN.nx"),

    //SnsConnect
    SNSConnect(7000, "/sdk/linkMemIDtoNPSN.nx"),
    SNSConnectWithFacebook(7001, "/sdk/snsConnect.nx"),
    SNSConnectWithTwitter(7002, "/sdk/snsConnect.nx"),
    SNSConnectWithGPlus(7003, "/sdk/snsConnect.nx"),

    //SnsDisconnect
    SNSDisconnect(7050, "/sdk/unlinkMemIDtoNPSN.nx"),
    SNSDisconnectWithFacebook(7051, "/sdk/snsDisconnect.nx"),
    SNSDisconnectWithTwitter(7052, "/sdk/snsDisconnect.nx"),
    SNSDisconnectWithGPlus(7053, "/sdk/snsDisconnect.nx"),

    //SNSGetUserInfo
    SNSGetUserInfoWithFacebook(7100, "/sdk/snsGetUserInfo.nx"),
    SNSGetUserInfoWithTwitter(7101, "/sdk/snsGetUserInfo.nx"),
    SNSGetUserInfoWithGPlus(7102, "/sdk/snsGetUserInfo.nx"),

    //SNSConnectionStatus
    GetSnsConnectionStatus(7200, "/sdk/getSNSConnectionStatus.nx"),

    //SNSSharing
    PostFacebook(7300, "/sdk/postFacebook.nx"),
    PostImageFacebook(7301, "/sdk/postImageFacebook.nx"),
    PostGooglePlus(7302, "/sdk/postGooglePlus.nx"),
    PostImageGooglePlus(7303, "/sdk/postImageGooglePlus.nx"),

    //AppLink
    FetchDeferredAppLink(7400, "fetchDeferredAppLink"),
    AppInviteFacebook(7401, "AppInviteFacebook"),
    ShareFacebook(7402, "ShareFacebook"),


    //DataBackup
    DataBackup(7500, "/sdk/dataBackup.nx"),
    DataRestore(7501, "/sdk/dataRestore.nx"),


    //Plate
    PlateButtonClick(7600, "plateButtonClick"),

    // Game-Platform
    LinkPaidGoogleAccount(8000, "/sdk/linkPaidGoogleAccount.nx"),
    CheckPaidGoogleAccount(8001, "/sdk/checkPaidGoogleAccount.nx"),
    LoadAchievementData(8002, "/sdk/loadAchievementData.nx"),
    IncrementAchievementImmediate(8003, "/sdk/incrementAchievementImmediate.nx"),
    UnlockAchievementImmediate(8004, "/sdk/unlockAchievementImmediate.nx"),
    SetStepsAchievementImmediate(8005, "/sdk/setStepsAchievementImmediate.nx"),
    SubmitScoreImmediate(8006, "/sdk/submitScoreImmediate.nx"),
    LoadCurrentPlayerScore(8007, "/sdk/loadCurrentPlayerScore.nx"),

    ConnectGamePlatform(8008, ""),
    DisconnectGamePlatform(8009, ""),
    ScreenCapture(8010, ""),
    GetPlayerStats(8011, ""),


    // 9000 ~ 9999 Login
    Login(9000, "/sdk/signIn.nx"),
    LoginWithNXNet(9987, "/sdk/signIn.nx"),
    LoginWithPlayPark(9988, "/sdk/signIn.nx"),
    LoginWithMapleId(9989, "/sdk/signIn.nx"),
    LoginWithNXOneId(9990, "/sdk/signIn.nx"),
    LoginWithNaver(9991, "/sdk/signIn.nx"),
    LoginWithTwitter(9992, "/sdk/signIn.nx"),
    LoginWithEmail(9993, "/sdk/signIn.nx"),
    LoginWithDaumChannel(9994, "/sdk/signIn.nx"),
    LoginWithNaverChannel(9995, "/sdk/signIn.nx"),
    LoginWithKakao(9996, "/sdk/signIn.nx"),
    LoginWithGoogleSignIn(9997, "/sdk/signIn.nx"),
    LoginWithFB(9998, "/sdk/signIn.nx"),
    LoginWithGuest(9999, "/sdk/signIn.nx"),


    /**
     * 10000 sits just above the login range, so getLoginTypeFromTypeCode maps it to -1.
     */
    GetLoginType(10000, "/sdk/getLoginType.nx");

    /**
     * Page hosts are static, unlike the per-constant API hosts below, because getPageServerURL is
     * static and has no constant to read from.
     */
    private static final String AWS_PAGE_DEV_SERVER = "https://mt-page.callalin.com";
    private static final String AWS_PAGE_SERVER = "https://m-page.callalin.com";

    /**
     * Login-type values are a separate numbering from request codes. LoginTypeGuest happens to
     * equal LoginWithGuest's code, 9999, but the others differ. For example, Google is 103 here
     * and 9997 as a code.
     */
    public final static int LoginTypeDefault = 0;
    public final static int LoginTypeNXCom = 1;
    public final static int LoginTypeNaverChannel = 3;
    public final static int LoginTypeEmail = 4;
    public final static int LoginTypeDaumChannel = 5;
    public final static int LoginTypeGuest = 9999;
    public final static int LoginTypeFaceBook = 101;
    public final static int LoginTypeTwitter = 102;
    public final static int LoginTypeGoogle = 103;
    public static final int LoginTypeKakao = 9001;
    /**
     * -1 matches the value getLoginTypeFromTypeCode and the SNS helpers return for an unrecognised
     * input.
     */
    public static final int LoginTypeNotLogined = -1;
    public static final int LoginTypeNXOneId = 6;
    public static final int LoginTypeMapleId = 7;
    public static final int LoginTypePlayPark = 9002;
    public static final int LoginTypeNXNet = 8;
    public static final int LoginTypeNaver = 104;

    /**
     * tag is the value getCode returns, and command is the path suffix joined after the host.
     */
    private int tag;
    private String command;
    /**
     * These are instance fields, so each constant holds its own copy with the same initial value.
     * Changing one on a single constant would change URLs for that constant only.
     */
    private String PROTOCOL = "https://";
    private String KOR_DEV_SERVER = "dev-npacapi.callalin.com";
    private String KOR_SERVER = "npacapi.callalin.com";

    private String AWS_DEV_SERVER = "mt-api.callalin.com";
    private String AWS_SERVER = "m-api.callalin.com";

    /**
     * Enum constructors are implicitly private, so the only instances are the constants listed
     * above.
     */
    NXToyRequestType(int tag, String command) {
        this.tag = tag;
        this.command = command;
    }

    /**
     * It starts false, so all three URL methods pick production hosts unless this flag is set to
     * true.
     */
    private static boolean isDevEnv = false;

    public int getCode() {
        return this.tag;
    }

    /**
     * Joins scheme, host and command. For example, GetTerms outside dev mode gives the scheme, the
     * production host and "/sdk/getTerms.nx" concatenated.
     */
    public String getURL() {
        if (isDevEnv) {
            return PROTOCOL + KOR_DEV_SERVER + command;
        } else {
            return PROTOCOL + KOR_SERVER + command;
        }
    }
    /**
     * Same concatenation as getURL, but it draws from the second pair of hosts. The choice between
     * the two URL methods belongs to the caller.
     */
    public String getAWSURL() {
        if (isDevEnv) {
            return PROTOCOL + AWS_DEV_SERVER + command;
        } else {
            return PROTOCOL + AWS_SERVER + command;
        }
    }

    /**
     * Returns only scheme and host, with no command path, because no constant is involved.
     */
    public static String getPageServerURL() {
        if (isDevEnv) {
            return AWS_PAGE_DEV_SERVER;
        } else {
            return AWS_PAGE_SERVER;
        }
    }

    /**
     * Turns a login-type value into a request code. For example, 103 gives LoginWithGoogleSignIn,
     * so the result is 9997. Unlisted values, including LoginTypeDefault (0) and
     * LoginTypeNotLogined (-1), reach the guest fallback and return 9999.
     */
    public static int getCodeFromLoginType(int loginType) {
        switch (loginType) {
            case LoginTypeNXCom:
                return NXToyRequestType.LoginWithNX.getCode();
            case LoginTypeNaverChannel:
                return NXToyRequestType.LoginWithNaverChannel.getCode(); //3
            case LoginTypeEmail:
                return NXToyRequestType.LoginWithEmail.getCode();
            case LoginTypeDaumChannel:
                return NXToyRequestType.LoginWithDaumChannel.getCode();
            case LoginTypeGuest:
                return NXToyRequestType.LoginWithGuest.getCode();
            case LoginTypeFaceBook:
                return NXToyRequestType.LoginWithFB.getCode();
            case LoginTypeTwitter:
                return NXToyRequestType.LoginWithTwitter.getCode();
            case LoginTypeGoogle:
                return NXToyRequestType.LoginWithGoogleSignIn.getCode();
            case LoginTypeKakao:
                return NXToyRequestType.LoginWithKakao.getCode();
            case LoginTypeNXOneId:
                return NXToyRequestType.LoginWithNXOneId.getCode();
            case LoginTypeMapleId:
                return NXToyRequestType.LoginWithMapleId.getCode();
            case LoginTypeNXNet:
                return NXToyRequestType.LoginWithNXNet.getCode();
            case LoginTypePlayPark:
                return NXToyRequestType.LoginWithPlayPark.getCode();
            case LoginTypeNaver:
                return NXToyRequestType.LoginWithNaver.getCode();
        }

        // Fallback for any login type not listed above, so callers never get -1 from this method.
        return NXToyRequestType.LoginWithGuest.getCode();
    }

    /**
     * Only the two listed provider values return a code, 7001 or 7002. Guest, Google and any other
     * value fall through to -1, so callers must check for -1 before sending.
     */
    public static int getSnsConnectCodeFromSnsType(int snsType) {
        switch (snsType) {
            case LoginTypeGuest:
                break;
            case LoginTypeFaceBook:
                return NXToyRequestType.SNSConnectWithFacebook.getCode();
            case LoginTypeTwitter:
                return NXToyRequestType.SNSConnectWithTwitter.getCode();
            case LoginTypeGoogle:
                break;
        }
        return -1;
    }

    /**
     * Uses the same case pattern as getSnsConnectCodeFromSnsType. 101 gives 7051, 102 gives 7052,
     * and every other value gives -1.
     */
    public static int getSNSDisconnectCodeFromSnsType(int snsType) {
        switch (snsType) {
            case LoginTypeGuest:
                break;
            case LoginTypeFaceBook:
                return NXToyRequestType.SNSDisconnectWithFacebook.getCode();
            case LoginTypeTwitter:
                return NXToyRequestType.SNSDisconnectWithTwitter.getCode();
            case LoginTypeGoogle:
                break;
        }
        return -1;
    }

    /**
     * 101 gives 7100, 102 gives 7101, and every other value gives -1.
     */
    public static int getSnsUserInfoCodeFromSnsType(int snsType) {
        switch (snsType) {
            case LoginTypeGuest:
                break;
            case LoginTypeFaceBook:
                return NXToyRequestType.SNSGetUserInfoWithFacebook.getCode();
            case LoginTypeTwitter:
                return NXToyRequestType.SNSGetUserInfoWithTwitter.getCode();
            case LoginTypeGoogle:
                break;
        }
        return -1;
    }

    /**
     * Matches getCodeFromLoginType case for case but returns the constant itself. This lets the
     * caller use it for URLs as well as its code, with the same guest fallback for unknown values.
     */
    public static NXToyRequestType getTypeFromLoginType(int loginType) {
        switch (loginType) {
            case LoginTypeNXCom:
                return NXToyRequestType.LoginWithNX;
            case LoginTypeNaverChannel:
                return NXToyRequestType.LoginWithNaverChannel; //3
            case LoginTypeEmail:
                return NXToyRequestType.LoginWithEmail;
            case LoginTypeDaumChannel:
                return NXToyRequestType.LoginWithDaumChannel;
            case LoginTypeGuest:
                return NXToyRequestType.LoginWithGuest;
            case LoginTypeFaceBook:
                return NXToyRequestType.LoginWithFB;
            case LoginTypeTwitter:
                return NXToyRequestType.LoginWithTwitter;
            case LoginTypeGoogle:
                return NXToyRequestType.LoginWithGoogleSignIn;
            case LoginTypeKakao:
                return NXToyRequestType.LoginWithKakao;
            case LoginTypeNXOneId:
                return NXToyRequestType.LoginWithNXOneId;
            case LoginTypeMapleId:
                return NXToyRequestType.LoginWithMapleId;
            case LoginTypeNXNet:
                return NXToyRequestType.LoginWithNXNet;
            case LoginTypePlayPark:
                return NXToyRequestType.LoginWithPlayPark;

            case LoginTypeNaver:
                return NXToyRequestType.LoginWithNaver;
        }

        return NXToyRequestType.LoginWithGuest;
    }

    /**
     * The inverse of getTypeFromLoginType for the fourteen provider constants. Any other constant,
     * including the generic Login (9000), returns LoginTypeGuest. A null argument throws
     * NullPointerException, because a Java switch on an enum dereferences it.
     */
    public static int getLoginTypeFromType(NXToyRequestType type) {
        switch (type) {
            case LoginWithNX:
                return LoginTypeNXCom;
            case LoginWithGuest:
                return LoginTypeGuest;
            case LoginWithFB:
                return LoginTypeFaceBook;
            case LoginWithDaumChannel:
                return LoginTypeDaumChannel;
            case LoginWithNaverChannel:
                return LoginTypeNaverChannel;
            case LoginWithEmail:
                return LoginTypeEmail;
            case LoginWithNaver:
                return LoginTypeNaver;
            case LoginWithTwitter:
                return LoginTypeTwitter;
            case LoginWithNXOneId:
                return LoginTypeNXOneId;
            case LoginWithMapleId:
                return LoginTypeMapleId;
            case LoginWithNXNet:
                return LoginTypeNXNet;
            case LoginWithPlayPark:
                return LoginTypePlayPark;
            case LoginWithKakao:
                return LoginTypeKakao;
            case LoginWithGoogleSignIn:
                return LoginTypeGoogle;
        }

        return LoginTypeGuest;
    }

    /**
     * Decodes a raw code rather than a constant. For example, 9991 gives LoginTypeNaver (104).
     * Codes 0 and 9000 are not in this table and give -1, so a LoginTypeNXCom value sent through
     * getCodeFromLoginType (which returns 0) does not come back here as 1.
     */
    public static int getLoginTypeFromTypeCode(int typeCode) {
        switch (typeCode) {
            case 9999:
                return LoginTypeGuest;
            case 9998:
                return LoginTypeFaceBook;
            case 9997:
                return LoginTypeGoogle;
            case 9996:
                return LoginTypeKakao;
            case 9995:
                return LoginTypeNaverChannel;
            case 9994:
                return LoginTypeDaumChannel;
            case 9993:
                return LoginTypeEmail;
            case 9992:
                return LoginTypeTwitter;
            case 9991:
                return LoginTypeNaver;
            case 9990:
                return LoginTypeNXOneId;
            case 9989:
                return LoginTypeMapleId;
            case 9988:
                return LoginTypePlayPark;
            case 9987:
                return LoginTypeNXNet;
        }

        // -1 equals LoginTypeNotLogined. Unlike getLoginTypeFromType, this method does not fall
        // back to the guest value.
        return -1;
    }
}
