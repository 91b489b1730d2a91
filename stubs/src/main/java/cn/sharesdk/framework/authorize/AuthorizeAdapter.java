// Stand-in for ShareSDK's AuthorizeAdapter: the hook for customising the (absent) authorize page.
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {
	private boolean logoHidden;
	public void onCreate() {}
	public void onDestroy() {}
	public void hideShareSDKLogo() { logoHidden = true; }
	public boolean isLogoHidden() { return logoHidden; }
}
