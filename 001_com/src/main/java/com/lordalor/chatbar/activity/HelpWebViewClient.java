package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        super();
        this.activity = helpActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        if(uri.getScheme().equals("team") && uri.getHost().equals("dynamic"))
        {
            Intent intent = new Intent(activity, FriendsDynamicActivityNew.class);
            intent.putExtra("uid", uri.getQueryParameter("uid"));
            intent.putExtra("nickname", uri.getQueryParameter("nickname"));
            intent.putExtra("faceUrl", uri.getQueryParameter("faceUrl"));
            intent.putExtra("bgImgUrl", uri.getQueryParameter("bgImgUrl"));
            activity.startActivity(intent);
        } else
        {
            webView.loadUrl(url);
        }
        // Returning true tells the WebView that the app handled the url itself, so the WebView
        // never navigates on its own.
        return true;
    }
}
