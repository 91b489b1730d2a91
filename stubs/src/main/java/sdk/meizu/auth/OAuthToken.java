// Stand-in for Meizu's OAuthToken: the access token and the account it belongs to.
package sdk.meizu.auth;

public class OAuthToken {
	private final String accessToken, openId, userName;
	public OAuthToken(String accessToken, String openId, String userName) { this.accessToken = accessToken; this.openId = openId; this.userName = userName; }
	public String getAccessToken() { return accessToken; }
	public String getOpenId() { return openId; }
	public String getUserName() { return userName; }
}
