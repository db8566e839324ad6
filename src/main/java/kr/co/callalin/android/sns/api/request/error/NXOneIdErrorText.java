/*
 * Turns the numeric client-side error codes of OneId requests into user-facing messages in one of
 * nine languages. convertLocalizedText fills a result's empty description by calling getText.
 * getText groups the codes into three ResourceId messages, and getLocaleText then picks a
 * per-locale table by exact locale string. Only the eight codes listed in the switches get text;
 * any other code yields an empty string and leaves the result unchanged. All methods are static
 * and keep no state.
 */
package kr.co.callalin.android.sns.api.request.error;

import kr.co.callalin.android.sns.api.request.NXOneIdRequest;
import kr.co.callalin.android.sns.api.result.NXOneIdResult;
import kr.co.callalin.mdev.util.NXStringUtil;

public class NXOneIdErrorText {

	public static void convertLocalizedText(String localeCode, NXOneIdResult result)
	{
		// A description already supplied with the result is kept; only a result whose description
		// NXStringUtil.isNotNull rejects is given local text.
		if( !NXStringUtil.isNotNull(result.error_description) )
		{
			switch ( result.error_code )
			{
			case NXOneIdRequest.CODE_PARSE_ERR1:
			case NXOneIdRequest.CODE_PARSE_ERR2:
			case NXOneIdRequest.CODE_PARSE_ERR3:
			case NXOneIdRequest.CODE_INVALID_NETWORK:
			case NXOneIdRequest.CODE_INVALID_ARGS:
			case NXOneIdRequest.CODE_NETWORK_TIMEOUT:
			case NXOneIdRequest.CODE_NETWORK_UNAVAILABLE:
			case NXOneIdRequest.CODE_NETWORK_CONNECTION_LOST:
				// For example, CODE_NETWORK_TIMEOUT with "ko_KR" becomes the Korean check_network
				// message.
				result.error_description = getText(localeCode, result.error_code);
				break;
			}
		}
	}
	
	public static String getText(String localeCode, int errorCode) {
		
		// Stays empty when errorCode matches none of the cases, so callers get "" rather than
		// null.
		String errorText = "";
		
		switch (errorCode)
		{
			// The three parse codes share the generic request-failed message.
			case NXOneIdRequest.CODE_PARSE_ERR1:
			case NXOneIdRequest.CODE_PARSE_ERR2:
			case NXOneIdRequest.CODE_PARSE_ERR3:
				errorText = getLocaleText(localeCode, ResourceId.request_failed);
				break;
			// All four connection-related codes share one message asking the user to check the
			// network.
			case NXOneIdRequest.CODE_INVALID_NETWORK:
			case NXOneIdRequest.CODE_NETWORK_TIMEOUT:
			case NXOneIdRequest.CODE_NETWORK_UNAVAILABLE:
			case NXOneIdRequest.CODE_NETWORK_CONNECTION_LOST:
				errorText = getLocaleText(localeCode, ResourceId.check_network);
				break;
			case NXOneIdRequest.CODE_INVALID_ARGS:
				errorText = getLocaleText(localeCode, ResourceId.invalid_args_error);
				break;
		}
		
		return errorText;
	}
	
	/**
	 * Names one message per kind of failure; each locale table below returns its text for these
	 * ids.
	 */
	public enum ResourceId {
		request_failed,
		check_network,
		invalid_args_error,
		idpw_error
	}
	
	/**
	 * Matching is exact and case-sensitive on the language_COUNTRY form: "ja_JP" selects Japanese,
	 * but "ja", "ja-JP" or "en_GB" fall through to English. A null localeCode throws
	 * NullPointerException at the first equals call.
	 */
	public static String getLocaleText(String localeCode, ResourceId rid) {
		if( localeCode.equals("de_DE") )
		{
			return getTextDEDE(rid);
		}
		else if ( localeCode.equals("ja_JP"))
		{
			return getTextJAJP(rid);
		}
		else if ( localeCode.equals("ko_KR"))
		{
			return getTextKOKR(rid);
		}
		else if ( localeCode.equals("es_ES"))
		{
			return getTextESES(rid);
		}
		else if ( localeCode.equals("pt_BR"))
		{
			return getTextPTBR(rid);
		}
		else if ( localeCode.equals("ru_RU"))
		{
			return getTextRURU(rid);
		}
		else if ( localeCode.equals("zh_CN"))
		{
			return getTextZHCN(rid);
		}
		else if ( localeCode.equals("zh_TW"))
		{
			return getTextZHTW(rid);
		}
		else
		{
			// English is the fallback for every locale not matched above.
			return getTextENUS(rid);
		}
	}
	
	/**
	 * Each per-locale table maps all four ResourceId values; the default branch returns an empty
	 * string and is not reached for a non-null rid.
	 */
	private static String getTextDEDE(ResourceId rid) {
		switch (rid) {
			case request_failed:
				return "Anfrage gescheitert.";
			case check_network:
				return "Anfrage gescheitert. Bitte Netzwerk überprüfen.";
			case invalid_args_error:
				return "Fehler bei Eingabeparametern";
			case idpw_error:
				return "Fehler bei Kennung oder Passwort";
			default:
				return "";
		}
	} 
	
	private static String getTextJAJP(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "要請に失敗しました。";
        case check_network:
        	return "要請に失敗しました。ネットワーク環境をチェックしてください。";
        case invalid_args_error:
        	return "入力パラメーターエラーです。";
        case idpw_error:
        	return "IDまたはパスワードのエラーです。";
		default:
			return "";
     }
	}

	private static String getTextKOKR(ResourceId rid) {
		switch (rid) {
	        case request_failed:
	        	return "요청에 실패하였습니다.";
	        case check_network:
	        	return "요청에 실패하였습니다. 네트워크 환경을 체크해주세요.";
	        case invalid_args_error:
	        	return "입력 파라미터 오류 입니다.";
	        case idpw_error:
	        	return "아이디 또는 비밀번호 오류입니다.";
			default:
				return "";
        }
	}
	
	private static String getTextESES(ResourceId rid) {
		switch (rid) {
			case request_failed:
				return "Error de solicitud";
			case check_network:
				return "Error de solicitud. Compruebe las conexiones de red.";
			case invalid_args_error:
				return "Errores relacionados al ingreso de parámetros";
			case idpw_error:
				return "Error de ID o Contraseña";
			default:
				return "";
        }
	}
	
	private static String getTextPTBR(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "Falhou ao pedido.";
        case check_network:
        	return "Falho ao pedido. Confirme a condição do rede.";
        case invalid_args_error:
        	return "Erro de parâmetro";
        case idpw_error:
        	return "Erro de ID ou senha";
		default:
			return "";
        }
	}
	
	private static String getTextRURU(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "Не удалось отправить запрос.";
        case check_network:
        	return "Не удалось отправить запрос. Проверьте состояние сети.";
        case invalid_args_error:
        	return "Ошибка ввода параметра";
        case idpw_error:
        	return "Ошибка логина или пароля";
		default:
			return "";
        }
	}
	
	private static String getTextZHCN(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "请求失败。";
        case check_network:
        	return "请求失败，请确认网络环境。";
        case invalid_args_error:
        	return "输入参数错误。";
        case idpw_error:
        	return "ID或帐号错误。";
		default:
			return "";
        }
	}
	
	private static String getTextZHTW(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "請求失敗。";
        case check_network:
        	return "請求失敗。請確認網路環境。";
        case invalid_args_error:
        	return "輸入參數錯誤";
        case idpw_error:
        	return "ID或錯誤帳號";
		default:
			return "";
        }
	}
	
	/**
	 * Used for unmatched locales as well as for English ones.
	 */
	private static String getTextENUS(ResourceId rid) {
		switch (rid) {
        case request_failed:
        	return "Request failed.";
        case check_network:
        	return "Request failed. Please check your network settings.";
        case invalid_args_error:
        	return "Please check input parameters";
        case idpw_error:
        	return "ID or password error";
		default:
			return "";
        }
	}
}
