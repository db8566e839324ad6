/*
 * Base class for every auth call, taking a request from form building to the listener. exec calls
 * the subclass's onPreExec to fill the headers and arguments maps and choose the method. It then
 * builds an NXHttpURLRequest for the type's URL, adds the fixed and extra headers and the form
 * fields, and sends it. The HTTP layer calls back onComplete or onError, which turn a body or an
 * exception into an NXOneIdResult through the overridable makeResult or makeDefaultResult. Each of
 * those paths ends in onPostExec, where subclasses update the session before the base method
 * notifies the listener.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Set;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.api.request.error.NXOneIdErrorText;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.network.NXHttpURLRequest;
import kr.co.callalin.mdev.network.NXHttpURLRequestDelegate;
import kr.co.callalin.mdev.network.NXHttpURLRequestResult;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;

/**
 * Handles the basics of a request.
 * <p/>
 * <code>NXOneIdRequest</code>은 파라메터를 관리하거나 , 네트워크 처리를 담당한다.
 */
public abstract class NXOneIdRequest implements NXHttpURLRequestDelegate {
    /**
     * Codes this class sets itself: CODE_SUCCESS for an empty 200 body, CODE_PARSE_ERR2 for a body
     * that fails to parse, CODE_INVALID_NETWORK for an empty non-200 body or an unmatched
     * exception, and the timeout, unavailable and connection-lost codes from onError.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_PARSE_ERR1 = 10001;
    public static final int CODE_PARSE_ERR2 = 10002;
    public static final int CODE_PARSE_ERR3 = 10003;
    public static final int CODE_PARSE_ERR4 = 10016;
    public static final int CODE_INVALID_NETWORK = 10004;
    public static final int CODE_INVALID_ARGS = 10005;

    //request fail
    public static final int CODE_NETWORK_CANCELED = 10007;
    public static final int CODE_NETWORK_TIMEOUT = 10008;
    public static final int CODE_NETWORK_UNAVAILABLE = 10009;
    public static final int CODE_NETWORK_CONNECTION_LOST = 10010;

    public static final int CODE_NXONEID_INVAILD_ACCESS_TOKEN = 20015;
    public static final int CODE_NXONEID_EXPIRE_ACCESS_TOKEN = 20016;
    public static final int CODE_NXONEID_INVAILD_REFRESH_TOKEN = 20017;

    public static final int CODE_NXONEID_NOT_REGISTERED = 29003;
    public static final int CODE_NXONEID_REGISTERED = 29004;

    protected Context context;

    /**
     * Filled by onPreExec and copied into the HTTP request by exec. put replaces an earlier value
     * for the same key, and HashMap iteration decides the order in which entries are copied.
     */
    protected HashMap<String, String> headers;
    protected HashMap<String, String> arguments;

    protected NXOneIdRequestListener listener;

    /**
     * Stays POST unless onPreExec picks another method; only POST gets the form Content-Type
     * header.
     */
    protected HttpMethod httpMethod = HttpMethod.POST;

    /**
     * Subclasses read tokens from it in onPreExec, and some create a new one in onPostExec when it
     * is null.
     */
    protected NXOneIdSession session;

    protected NXHttpURLRequest urlRequest;

    protected NXOneIdRequestType requestType;

    public NXOneIdRequest(Context context, NXOneIdRequestType requestType, NXOneIdSession session) {
        this.requestType = requestType;
        this.arguments = new HashMap<>();
        this.headers = new HashMap<>();
        this.session = session;
        this.context = context;
    }

    public void setListener(NXOneIdRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 파라메터를 설정한다.
     *
     * @param key
     * @param value
     */

    protected void addParam(String key, String value) {
        arguments.put(key, value);
    }

    /**
     * 헤더를 설정한다.
     *
     * @param key
     * @param value
     */

    protected void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * 서버에서 응답을 받았을때 , 결과를 처리한다.
     *
     * @param result
     */

    protected void onPostExec(NXOneIdResult result) {

        // the result may hold tokens, so only its code is logged
        NXLog.info("result code:" + result.error_code);

        // Runs before the listener, so the listener gets the result after NXOneIdErrorText has
        // handled it for the device locale code.
        NXOneIdErrorText.convertLocalizedText(NXToyPlatformInfo.getDefaultPlatformInfo().getLocale().getLocaleCode(), result);

        // With no listener set, the result is only logged.
        if(listener != null) {
            listener.onComplete(result);
        }
    }

    /**
     * 요청 전 처리를 한다.
     *
     * @return
     */

    public abstract boolean onPreExec();

    /**
     * HTTP 메소드를 설정한다.
     * @param method
     */

    protected void setHttpMethod(HttpMethod method) {
        this.httpMethod = method;
    }

    /**
     * JSON 문자열로 NXOneIdResult를 만든다.
     *
     * @param jsonString
     * @return
     */

    public NXOneIdResult makeResult(String jsonString) {
        return new Gson().fromJson(jsonString, NXOneIdResult.class);
    }

    /**
     * NXOnIdResult를 새로 생성한다.
     * @param code
     * @param text
     * @param detail
     *
     * @return
     */

    public NXOneIdResult makeDefaultResult(int code, String text, String detail) {
        return new NXOneIdResult(code, text, detail);
    }

    /**
     * NXOnIdResult를 새로 생성한다.
     *
     * @param code
     * @param text
     *
     * @return
     */

    public NXOneIdResult makeDefaultResult(int code, String text) {
        return new NXOneIdResult(code, text);
    }


    /**
     * 별도 쓰레드에서 서버에 요청하는 메소드이다.
     */

    public void execAsync() {
        NXLog.debug("execAsync");
        // Each call starts a new thread, and onPreExec and exec both run on it. Which thread calls
        // back depends on NXHttpURLRequest.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                exec();
            }
        });

        thread.start();
    }

    /**
     * 서버에 요청한다.
     */
    public void exec() {
        // If onPreExec returns false, nothing is sent and the listener is never called.
        if (onPreExec()) {

            // The method string is the enum constant's name, such as POST, and the type's numeric
            // code goes along with the URL.
            urlRequest = new NXHttpURLRequest(httpMethod.name(), this, requestType.getAWSURL(), requestType.getCode());

            NXLog.info("nxoneid request url:" + requestType.getAWSURL());

            if (httpMethod == HttpMethod.POST) {
                urlRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
            }

            urlRequest.setHeader("charset", "utf-8");

            // Locale codes use underscores, but Accept-Language uses hyphens, so ko_KR becomes
            // ko-KR.
            String locale = NXToyPlatformInfo.getDefaultPlatformInfo().getLocale().getLocaleCode().replace("_", "-");

            urlRequest.setHeader("Accept-Language", locale);

            // Extra headers are applied after the fixed ones.
            if (headers != null && headers.size() > 0) {
                Set<String> set = headers.keySet();
                for (String key : set) {
                    String value = headers.get(key);
                    // values may hold tokens, so only the key is logged
                    NXLog.debug("extra header : " + key);
                    urlRequest.setHeader(key, value);
                }
            }

            if (arguments != null && arguments.size() > 0) {
                Set<String> set = arguments.keySet();
                for (String key : set) {
                    String value = arguments.get(key);
                    // values may hold passwords or secrets, so only the key is logged
                    NXLog.debug("argumentValue : " + key);
                    urlRequest.addParameter(key, value);
                }
            }
            urlRequest.exec();
        }
    }

    /**
     * 요청이 완료되면 호출되는 메소드이다.
     * 요청 결과에 대한 성공 및 실패를 판단하여 , 각각의 메소드를 호출한다.
     * @param result <code>NXHttpURLRequestResult<code/>
     */

    @Override
    public void onComplete(NXHttpURLRequestResult result) {

        NXLog.info("http Status:" + result.httpStatus);
        // Only 200 counts as success; a 204 with no body ends as CODE_INVALID_NETWORK with the
        // text "HTTP STATUS 204".
        if (result.httpStatus == 200) {
            processSuccess(result);
        } else {
            // server error, json parse fail ..
            processFail(result);
        }
    }


    private void processSuccess(NXHttpURLRequestResult result) {
        NXOneIdResult nxResult = null;
        byte[] resultBytes = result.bytes;
        // A 200 with no body counts as success without parsing, and requestTag is not set on this
        // result.
        if (resultBytes == null || resultBytes.length == 0) {
            nxResult = makeDefaultResult(CODE_SUCCESS, "", "");
            onPostExec(nxResult);
        } else {
            try {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String resultString = new String(resultBytes);

                // the body may hold tokens, so only its length is logged
                NXLog.info("result.resultString length=" + resultString.length());

                nxResult = makeResult(resultString);

            } catch (Exception e) {
                // Any exception from decoding or Gson becomes CODE_PARSE_ERR2 with the exception
                // text in detail; processFail puts it in text instead.
                nxResult = makeDefaultResult(CODE_PARSE_ERR2, "", e.toString());
                nxResult.requestTag = requestType.getCode();
            }
            onPostExec(nxResult);
        }
    }

    /**
     * A non-empty error body is parsed with makeResult, just as on success, so the listener sees
     * the server's own error_code; only an empty body or a parse failure produces a locally built
     * code.
     */
    private void processFail(NXHttpURLRequestResult result) {
        NXOneIdResult nxResult = null;
        byte []resultBytes = result.bytes;
        if(resultBytes == null || resultBytes.length == 0) {
            nxResult = makeDefaultResult(CODE_INVALID_NETWORK, "HTTP STATUS "+ result.httpStatus, "");
            nxResult.requestTag = requestType.getCode();
            onPostExec(nxResult);
        }else {
            try {
                String resultString = new String(resultBytes);

                // the body may hold tokens, so only its length is logged
                NXLog.info("result.resultString length=" + resultString.length());

                nxResult = makeResult(resultString);

            } catch (Exception e) {
                nxResult = makeDefaultResult(CODE_PARSE_ERR2, e.toString(), "");
                nxResult.requestTag = requestType.getCode();
            }
            onPostExec(nxResult);
        }
    }

    /**
     * Progress is not tracked; the whole body is read from result.bytes in onComplete.
     */
    @Override
    public void onDataReceive(byte[] bytes, int totalSize, int currentSize) {

    }

    /**
     * 네트웍 에러가 발생하였을 때 , 호출되는 메소드이다.
     * 네트웍 에러 타입에 따라 나누어서 처리한다.
     *
     * @param ex
     */

    @Override
    public void onError(Exception ex) {
        int errorCode = 0;
        String message = ex.getMessage() == null ? "" : ex.getMessage();
        // The exception is matched by the text of its message, not by its type. A message naming
        // TimeoutException gives 10008, UnknownHostException gives 10009, ConnectException or
        // SSLException gives 10010, and anything else, including a null message, gives 10004.
        if (message.contains("TimeoutException")) {
            errorCode = CODE_NETWORK_TIMEOUT;

        } else if (message.contains("UnknownHostException")) {
            errorCode = CODE_NETWORK_UNAVAILABLE;
        } else if (message.contains("ConnectException") || message.contains("SSLException")) {
            errorCode = CODE_NETWORK_CONNECTION_LOST;
        } else {
            errorCode = CODE_INVALID_NETWORK;
        }
        // ex.toString() keeps the exception class name in the text even when the message is empty.
        NXOneIdResult result = makeDefaultResult(errorCode, ex.toString(), "");
        result.requestTag = requestType.getCode();
        onPostExec(result);
    }

}
