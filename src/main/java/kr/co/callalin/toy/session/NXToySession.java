/*
 * Holds one login session's state in mutable fields that are set one at a time. Getters return
 * empty strings in place of null external-auth values. copy() duplicates every field except the
 * two temporary login-parameter maps, and the per-npsn map is created only on its first store.
 */
package kr.co.callalin.toy.session;

import java.util.HashMap;
import java.util.Map;

public class NXToySession {

	private long npsn;
	private String nptoken;
	private String serviceId;
	private String umKey;
	private String emailAccountId;
	/**
	 * Starts at -1, so a session whose setType was never called reports type -1.
	 */
	private int type = -1;

	private String externalAuthId;
	private String externalAuthToken;

	public long getNpsn() {
		return npsn;
	}

	public String getNptoken() {
		return nptoken;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getAccountId() {
		return emailAccountId;
	}

	public int getType() {
		return type;
	}

	public void setNPToken(String NPToken) {
		this.nptoken = NPToken;
	}

	public void setNpsn(long npsn) {
		this.npsn = npsn;
	}

	public void setUMKey(String UMKey) {
		this.umKey = UMKey;
	}

	public void setAccountId(String emailAccountId) {
		this.emailAccountId = emailAccountId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public boolean isGlobal() {
		// serviceId must be a decimal integer string, or parseInt throws NumberFormatException
		// (also for null); for example "1001" gives true and "999" gives false.
		int serviceId = Integer.parseInt(this.serviceId);
		// 1000 이상이면 글로벌
		if (serviceId >= 1000) {
			return true;
		} else {
			return false;
		}

	}

	public void setExternalAuthId(String externalAuthId) {
		this.externalAuthId = externalAuthId;
	}

	public String getExternalAuthId() {
		return externalAuthId == null? "" : externalAuthId;
	}

	public void setExternalAuthToken(String externalAuthToken) {
		this.externalAuthToken = externalAuthToken;
	}

	public String getExternalAuthToken() {
		return externalAuthToken == null? "" : externalAuthToken;
	}

	public NXToySession copy() {
		NXToySession nxToySession = new NXToySession();
		nxToySession.npsn = this.npsn;
		nxToySession.nptoken = this.nptoken;
		nxToySession.serviceId = this.serviceId;
		nxToySession.umKey = this.umKey;
		nxToySession.emailAccountId = this.emailAccountId;
		nxToySession.type = this.type;
		nxToySession.externalAuthId = this.externalAuthId;
		nxToySession.externalAuthToken = this.externalAuthToken;
		return nxToySession;
	}
	
	private Map<String, Object> tempUserLoginInfo;
	/**
	 * Keyed by npsn; each stored parameter map is kept by reference, not copied.
	 */
	private Map<Long, Map<String, Object>> tempUserLoginInfoForNpsn;

	public void setTempUserLoginInfo(Map<String, Object> lastParams) {
		this.tempUserLoginInfo = lastParams;
	}

	public Map<String, Object> getTempUserLoginInfo() {
		return tempUserLoginInfo;
	}
	
	public void setTempUserLoginInfoForNpsn(long npsn, Map<String, Object> lastParams) {

		if (tempUserLoginInfoForNpsn == null) {
			// Created here on first use, and a later call with the same npsn replaces the earlier
			// map.
			tempUserLoginInfoForNpsn = new HashMap<Long, Map<String, Object>>();
		}
		tempUserLoginInfoForNpsn.put(npsn, lastParams);
	}

	public Map<String, Object> getTempUserLoginInfoForNpsn(long npsn) {
		// Returns null both when nothing has ever been stored and when this npsn has no entry.
		return tempUserLoginInfoForNpsn == null ? null : tempUserLoginInfoForNpsn.get(npsn);
	}

}
