/*
 * Fetches user info with a GET that carries the access token as a Bearer header. A reply body is
 * parsed as NXOneIdGetUserInfoResult. makeDefaultResult is not overridden, so an empty 200 body
 * and network or parse failures arrive as a plain NXOneIdResult.
 */
package kr.co.callalin.android.sns.api.request;

import android.content.Context;

import com.google.gson.Gson;

import kr.co.callalin.android.sns.Session.NXOneIdSession;
import kr.co.callalin.android.sns.api.result.NXOneIdGetUserInfoResult;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;

/**
 *  엑세스 토큰을 이용하여 유저정보를 획득한다.
 */

public class NXOneIdGetUserInfoRequest extends NXOneIdRequest {

    public NXOneIdGetUserInfoRequest(Context context, NXOneIdSession session) {
        super(context, NXOneIdRequestType.getUserInfo, session);
    }

    @Override
    public boolean onPreExec() {

        setHttpMethod(HttpMethod.GET);

        // session must be non-null here.
        addHeader("Authorization", "Bearer " + session.accessToken);

        return true;
    }

    @Override
    public void onPostExec(NXOneIdResult result) {
        super.onPostExec(result);
    }


    @Override
    public NXOneIdResult makeResult(String jsonString) {
        return new Gson().fromJson(jsonString, NXOneIdGetUserInfoResult.class);
    }
}
