package kr.co.callalin.android.sns.manager;

import android.os.Bundle;

import kr.co.callalin.toy.session.NXToySession;

public interface NXToyEmailAdapter {
	/**
	 * Called by NXToyEmailManager just before each request, so an adapter holds the session of the
	 * most recent call.
	 */
	void setToySession(NXToySession session);
	
	/*
	 사용자의 이메일 주소로 가입된 계정이 있는지 확인
	 그 결과로 화면 전환 여부를 결정.
	 */
	void checkAccountRegistered(String email, Bundle bundle, NXToyEmailListener listener);
	
	//이메일 계정으로 로그인
	void signIn(String id, String password, Bundle bundle, NXToyEmailListener listener);

	/**
	 * Reports its result through the listener in the same way as signIn, but asks for the NPSN and
	 * does not log in.
	 */
	void queryNpsn(String id, String password, Bundle bundle, NXToyEmailListener listener);
	
	//이메일 계정으로 회원가입
	void signUp(String id, String password, Bundle bundle, NXToyEmailListener listener);
	
	/*
	이메일 계정의 비밀번호 찾기
	결과의 errorCode 와 errorString 을 listener 로 전달한다.
	 */
	void findPassword(String email, Bundle bundle, NXToyEmailListener listener);
}
