// Stand-in for Meizu's ImplictCallback: receives the result of an implicit authorisation.
package sdk.meizu.auth.callback;

import sdk.meizu.auth.OAuthError;
import sdk.meizu.auth.OAuthToken;

public abstract class ImplictCallback {
	public abstract void onError(OAuthError error);
	public abstract void onGetToken(OAuthToken token);
}
