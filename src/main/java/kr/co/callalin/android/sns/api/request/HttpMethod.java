package kr.co.callalin.android.sns.api.request;

/**
 * HTTP 메서드 타입을 설정한다.
 *
 */

public enum HttpMethod {
    /**
     * The name of each constant is passed as the HTTP verb string, so constant names must match
     * real HTTP method names.
     */
    GET,
    POST,
    DELETE,
}
