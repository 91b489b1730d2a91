// Stand-in for Meizu's MzAuthenticator: authorisation completes with the account in system properties stub.signin.userId / userName, and is cancelled without one.
package sdk.meizu.auth;

import android.app.Activity;

import sdk.meizu.auth.callback.ImplictCallback;

public class MzAuthenticator {
	private final String clientId, redirectUri;

	public MzAuthenticator(String clientId, String redirectUri) { this.clientId = clientId; this.redirectUri = redirectUri; }

	public void requestImplictAuth(Activity activity, String scope, ImplictCallback callback) {
		String id = System.getProperty("stub.signin.userId");
		if (id == null || id.length() == 0) callback.onError(new OAuthError(OAuthError.CANCEL, "authorisation cancelled"));
		else callback.onGetToken(new OAuthToken("token-" + id, id, System.getProperty("stub.signin.userName", id)));
	}
}
