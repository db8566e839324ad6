/*
 * Subclasses fix a request type and result class and add their own fields through addParam; a
 * caller sets a listener, then runs exec or execAsync. exec builds a POST carrying npsn, npToken
 * and svcID first, then the subclass fields in the order they were added, and the HTTP layer calls
 * back onComplete or onError. Both callbacks end in finish, which stamps the type's code as
 * requestTag before the listener sees the result.
 */
package kr.co.callalin.toy.api.request;

import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.network.NXHttpURLRequest;
import kr.co.callalin.mdev.network.NXHttpURLRequestDelegate;
import kr.co.callalin.mdev.network.NXHttpURLRequestResult;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

/**
 * Base of the toy server's requests: posts the session and the subclass's parameters as a form to
 * the type's address, reads the JSON answer into the subclass's result class and hands it to the
 * listener. Failures come back in the same result class, with a local error code.
 */
public class NXToyRequest implements NXHttpURLRequestDelegate {
    /**
     * Local codes for results the server never produced: a body that could not be read as JSON, or
     * a non-200 status or a transport error.
     */
    public static final int CODE_PARSE_ERR = 10002;
    public static final int CODE_INVALID_NETWORK = 10004;

    protected final NXToyRequestType type;
    protected final NXToySession session;
    protected final Class<? extends NXToyResult> resultClass;
    /**
     * LinkedHashMap keeps the order in which fields were added; adding a key again replaces its
     * earlier value.
     */
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected NXToyRequestListener listener;

    public NXToyRequest(NXToyRequestType type, NXToySession session, Class<? extends NXToyResult> resultClass) {
        this.type = type;
        // A null session becomes an empty one, so exec can read its getters without a null check
        // on the session itself.
        this.session = session == null ? new NXToySession() : session;
        this.resultClass = resultClass;
    }

    public void setListener(NXToyRequestListener listener) {
        this.listener = listener;
    }

    protected void addParam(String key, Object value) {
        // null is sent as ""; any other value goes through String.valueOf, e.g. 42 becomes "42"
        // and true becomes "true".
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    /** Runs the request on a new thread; the listener is called on that thread. */
    public void execAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                exec();
            }
        }).start();
    }

    /** Runs the request on the calling thread. */
    public void exec() {
        NXHttpURLRequest request = new NXHttpURLRequest("POST", this, type.getURL(), type.getCode());
        request.setHeader("Content-Type", "application/x-www-form-urlencoded");
        request.addParameter("npsn", String.valueOf(session.getNpsn()));
        // A null token or service ID is sent as an empty field rather than as the text "null".
        request.addParameter("npToken", session.getNptoken() == null ? "" : session.getNptoken());
        request.addParameter("svcID", session.getServiceId() == null ? "" : session.getServiceId());
        // Subclass fields are added after the three session fields, in insertion order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            request.addParameter(e.getKey(), e.getValue());
        }
        NXLog.debug("toy request " + type + " " + type.getURL());
        request.exec();
    }

    /**
     * Builds an error result of the subclass's own class so it has the type the listener expects;
     * if that class cannot be made with its no-argument constructor, a plain NXToyResult is used
     * instead.
     */
    protected NXToyResult makeResult(int errorCode, String errorText, String errorDetail) {
        NXToyResult result;
        try {
            result = resultClass.newInstance();
        } catch (Exception e) {
            result = new NXToyResult();
        }
        result.errorCode = errorCode;
        result.errorText = errorText;
        result.errorDetail = errorDetail;
        return result;
    }

    private void finish(NXToyResult result) {
        // The tag lets a listener tell which request type answered.
        result.requestTag = type.getCode();
        NXLog.debug("toy result " + type + " code " + result.errorCode);
        // With no listener set, the result is only logged and then dropped.
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    @Override
    public void onComplete(NXHttpURLRequestResult response) {
        // Any status other than 200, e.g. 500, ends as CODE_INVALID_NETWORK with "HTTP STATUS 500"
        // as its text, and the body is not read.
        if (response.httpStatus != 200) {
            finish(makeResult(CODE_INVALID_NETWORK, "HTTP STATUS " + response.httpStatus, ""));
            return;
        }
        // A missing body is treated as empty; bytes are decoded with the platform's default
        // charset.
        String body = response.bytes == null ? "" : new String(response.bytes);
        NXToyResult result;
        try {
            result = NXJsonUtil.fromObject(body, resultClass);
        } catch (Exception e) {
            result = null;
        }
        // A parse that throws or yields null ends as CODE_PARSE_ERR, with the raw body kept in
        // errorDetail.
        finish(result != null ? result : makeResult(CODE_PARSE_ERR, "", body));
    }

    @Override
    public void onDataReceive(byte[] bytes, int totalSize, int currentSize) {
    }

    @Override
    public void onError(Exception ex) {
        // Transport failures share CODE_INVALID_NETWORK with bad statuses, and the exception's
        // text goes in errorText.
        finish(makeResult(CODE_INVALID_NETWORK, ex.toString(), ""));
    }
}
