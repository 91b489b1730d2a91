// Stand-in for Meizu's OAuthError: why an authorisation did not complete.
package sdk.meizu.auth;

public class OAuthError {
	public static final String CANCEL = "cancel";
	private final String error, description;
	public OAuthError(String error, String description) { this.error = error; this.description = description; }
	public String getError() { return error; }
	public String getErrorDescription() { return description; }
	@Override public String toString() { return error + ": " + description; }
}
