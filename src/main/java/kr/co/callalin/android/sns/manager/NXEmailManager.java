/*
 * Runs the email-account operations (registration check, sign-in, sign-up, password reset, npsn
 * lookup). Each builds a request from NXToyRequestFactory with the stored session, attaches a
 * listener and starts it with execAsync. Each method returns at once, and the caller's
 * NXToyEmailListener receives an error code, a text and a Bundle when the request completes. The
 * session given to setToySession is shared by all calls and passed as-is, so requests built before
 * it is set get null.
 */
package kr.co.callalin.android.sns.manager;

import android.content.Context;
import android.os.Bundle;

import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.request.NXToyCheckEmailAccountRegisteredRequest;
import kr.co.callalin.toy.api.request.NXToyEmailAccountResetPasswordRequest;
import kr.co.callalin.toy.api.request.NXToyEmailAccountSignUpRequest;
import kr.co.callalin.toy.api.request.NXToyGetNpsnRequest;
import kr.co.callalin.toy.api.request.NXToyLoginRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyCheckEmailAccountRegisteredResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.session.NXToySession;

public class NXEmailManager implements NXToyEmailAdapter
{
	public   Context	mContext;
	private  NXToySession session;

	public NXEmailManager(Context context) {
		mContext = context;
	}

	@Override
	public void setToySession(NXToySession session) {
		this.session = session;
	} 

	@Override
	public void checkAccountRegistered(String username, Bundle args, NXToyEmailListener listener) {
		// Filled inside the callback; final so the anonymous listener can capture it.
		final Bundle bundle = new Bundle();
        
       final NXToyCheckEmailAccountRegisteredRequest request = (NXToyCheckEmailAccountRegisteredRequest)NXToyRequestFactory.createRequest( NXToyRequestType.CheckEmailAccountRegistered, session );
       request.setUserID( username );
       request.setListener( new NXToyRequestListener()
       {
           @Override
           public void onComplete( NXToyResult data )
           {
			   int errorCode = 0;
			   String errorText = "";
               // Only a zero errorCode means the check succeeded and the result can be cast to the
               // registration result type.
               if( data.errorCode == 0 )
               {
                   NXToyCheckEmailAccountRegisteredResult checkResult = (NXToyCheckEmailAccountRegisteredResult)data;
                   // An isRegistered of 1 is true and any other value false; the flag is stored
                   // under KEY_EXTRA_ACCOUNT_REGISTERED.
                   boolean isAccountRegistered = checkResult.result.isRegistered == 1 ? true : false;
                   bundle.putBoolean( NXToyEmailManager.KEY_EXTRA_ACCOUNT_REGISTERED, isAccountRegistered );
               }
               else
               {
                   errorCode = data.errorCode;
                   errorText = data.errorText;
               }

                // On failure the bundle goes out empty with the request's code and text; on
                // success it carries code 0 and an empty text.
                listener.onComplete(errorCode, errorText, bundle);
           }
       });

       // The listener fires later; this method returns before the request completes.
       request.execAsync();
	}

	@Override
	public void signIn(String username, String password, Bundle args, NXToyEmailListener listener) {
		Bundle 	bundle = new Bundle();
		
		// login type 4 is the e-mail login
		NXToyLoginRequest request = (NXToyLoginRequest)NXToyRequestFactory.createRequest( NXToyRequestType.getTypeFromLoginType( NXToyRequestType.LoginTypeEmail ), session );
		// Uses the same login-type constant as the factory lookup above, so the request type and
		// the sent type agree.
		request.set( username, password, NXToyRequestType.LoginTypeEmail );
		
		request.setListener( new NXToyRequestListener()  {
			@Override public void onComplete( final NXToyResult result ) {
                // The whole result, error or not, is serialized to JSON and passed under
                // KEY_RESULT_DATA, next to the raw code and text.
                String json = NXJsonUtil.toJsonString(result);
                bundle.putString(NXToyEmailManager.KEY_RESULT_DATA, json);
				listener.onComplete(result.errorCode, result.errorText, bundle);
			}
		});
		
		request.execAsync();
	}

	@Override
	public void signUp(String username, String password, Bundle args, NXToyEmailListener listener) {
        Bundle 	bundle = new Bundle();
        
        NXToyEmailAccountSignUpRequest request = (NXToyEmailAccountSignUpRequest)NXToyRequestFactory.createRequest( NXToyRequestType.EmailAccountSignUp, session );
        request.set( username, password );
        request.setListener( new NXToyRequestListener()  {
            @Override public void onComplete( final NXToyResult result ) {
                String json = NXJsonUtil.toJsonString(result);
                // As in signIn, the full result JSON is sent even when errorCode is non-zero.
                bundle.putString(NXToyEmailManager.KEY_RESULT_DATA, json);
                listener.onComplete(result.errorCode, result.errorText, bundle);
            }
        });

        request.execAsync();
	}

	@Override
	public void findPassword(String username, Bundle args, NXToyEmailListener listener) {
		final Bundle bundle = new Bundle();

        NXToyEmailAccountResetPasswordRequest request = (NXToyEmailAccountResetPasswordRequest)NXToyRequestFactory.createRequest( NXToyRequestType.EmailAccountResetPassword, session );
        request.setUserID( username );
        request.setListener( new NXToyRequestListener()  {
            @Override public void onComplete( final NXToyResult result ) {
				// Reports errorDetail rather than errorText as the message, and the bundle is
				// always empty.
				listener.onComplete(result.errorCode, result.errorDetail, bundle);
            }
        });

        request.execAsync();
	}

	@Override
	public void queryNpsn(String username, String password, Bundle args, NXToyEmailListener listener) {
        NXToyGetNpsnRequest request = (NXToyGetNpsnRequest)NXToyRequestFactory.createRequest(NXToyRequestType.GetNpsnWithEmail, session);
        request.set(username, password, NXToyRequestType.LoginTypeEmail);
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // Unlike signIn, the JSON is attached only on success; a failure gets a fresh
                // empty Bundle.
                if (result.errorCode == 0) {
                    Bundle bundle = new Bundle();
                    String json = NXJsonUtil.toJsonString(result);
                    bundle.putString(NXToyEmailManager.KEY_RESULT_DATA, json);
                    listener.onComplete(0, "", bundle);
                } else {
                    listener.onComplete(result.errorCode, result.errorText, new Bundle());
                }
            }
        });

        request.execAsync();
	}
}
