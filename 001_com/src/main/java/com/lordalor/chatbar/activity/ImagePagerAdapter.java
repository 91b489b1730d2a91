/*
 * Builds the image viewer's pages, one per picture, and keeps each inflated page under a position
 * key for reuse. A GIF is shown in a WebView through a small HTML page. Any other picture goes to
 * a zoomable image view through the activity's image loader, with a size parameter chosen from the
 * url. If memory runs out while building, the caches are cleared and an ImageDecodeTask is posted
 * to decode the picture again after one second. retryCount limits this to one pending retry until
 * a decode succeeds.
 */
package com.lordalor.chatbar.activity;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.ImageUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.view.SubsamplingImageAware;
import com.lordalor.chatbar.view.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

final class ImagePagerAdapter extends PagerAdapter {
	final ImageShowActivity activity;

	/**
	 * May be null, in which case getCount reports zero pages.
	 */
	ArrayList<FriendsDynamicEntity.Pic> pics;
	/**
	 * Page views keyed by "position" plus index. createPageView reuses them, ImageDecodeTask looks
	 * them up, and clearCache empties the map.
	 */
	WeakHashMap<String, ViewGroup> pageViews = new WeakHashMap<String, ViewGroup>();
	/**
	 * Counts out-of-memory failures. A delayed decode is posted only while it is zero or less, and
	 * a successful decode resets it.
	 */
	int retryCount;

	ImagePagerAdapter(ImageShowActivity activity, ArrayList<FriendsDynamicEntity.Pic> pics) {
		this.activity = activity;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics == null ? 0 : pics.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the page object and its view are the
		// same instance.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in pageViews and is reattached if the position is built
		// again.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPageView(container, position);
	}

	private View createPageView(ViewGroup container, int position) {

		SubsamplingScaleImageView imageView = null;
		View imgLoadingView = null;
		WebView webView = null;
		ViewGroup pageView = null;
		RelativeLayout webViewRLyout = null;

		pics.size();
		ImageShowActivity.pageCount = position;
		// For example, position 2 gives the key "position2".
		String key = "position" + position;

		FriendsDynamicEntity.Pic pic = pics.get(position);

		// A reused page has the same child views, so they are looked up again instead of inflating
		// a new layout.
		if (pageViews.containsKey(key)) {
			pageView = pageViews.get(key);

			imageView = (SubsamplingScaleImageView) pageView
					.findViewById(R.id.imageView);

			webView = (WebView) pageView.findViewById(R.id.runWebView);

			webViewRLyout = (RelativeLayout) pageView
					.findViewById(R.id.ryloutWebView);

		} else {
			pageView = (ViewGroup) LayoutInflater.from(activity).inflate(
					R.layout.touch_image_view, container, false);

			imageView = (SubsamplingScaleImageView) pageView
					.findViewById(R.id.imageView);

			webView = (WebView) pageView.findViewById(R.id.runWebView);

			pageViews.put(key, pageView);
			webViewRLyout = (RelativeLayout) pageView
					.findViewById(R.id.ryloutWebView);
		}
		// Set on both branches so a reused page also gets the loading view as its tag.
		imgLoadingView = pageView.findViewById(R.id.loading);
		imageView.setTag(imgLoadingView);

		// A null picture or empty file leaves the page blank, with only the close-on-tap listener.
		if (pic != null && !TextUtils.isEmpty(pic.getFile())) {

			String url = pic.getFile();
			try {
				// The match is by substring on the lowercased url, so "a.GIF" and "a.gif?x=1" both
				// take the WebView path.
				if (url.toLowerCase().contains(".gif")) {

					// 本地文件需要加上 file:// 前缀
					String imagePath = url;
					if (!URLUtil.isNetworkUrl(url) && url.startsWith("/")) {
						imagePath = "file://" + url;
					}

					pageView.setOnClickListener(new ImageBackClickListener(
							this));
					webView.setOnLongClickListener(new ImageLongClickSaver(
							this, url));

					webView.setBackgroundColor(0); // 设置背景色
					webView.setHorizontalScrollBarEnabled(false);// 水平不显示
					webView.setVerticalScrollBarEnabled(false); // 垂直不显示
					webView.setBackgroundColor(Color.parseColor("#000000"));

					WebSettings settings = webView.getSettings();

					settings.setUseWideViewPort(true);// 设定使用 ViewPort
					settings.setLoadWithOverviewMode(true);
					settings.setJavaScriptEnabled(true); // 设定 js可用
					settings.setAllowFileAccess(true); // 可以读取文件
					settings.setSupportZoom(true);
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					settings.setDefaultTextEncodingName("utf-8");
					// 应用缓存
					settings.setAppCacheEnabled(true);
					settings.setCacheMode(WebSettings.LOAD_DEFAULT);

					webViewRLyout.setVisibility(View.VISIBLE);
					webView.setVisibility(View.VISIBLE);

					// A full-size table centres the image both ways. The path is HTML-encoded so a
					// quote in it cannot end the src attribute.
					String str = "<table style='height:100%;width:100%;'>"
							+ "<tr><td style='vertical-align:middle;' align='center'>"
							+ "<img src='" + TextUtils.htmlEncode(imagePath) + "'>" + "</td></tr></table>";
					String head = "<html><head><style type='text/css'>img{width:100%;}</style></head>";
					String content = head + "<body>" + str + "</body></html>";

					webView.loadDataWithBaseURL(null, content, "text/html",
							"UTF-8", null);

					// A GIF page shows only the WebView, so the loading indicator and zoomable
					// view are hidden at once.
					imgLoadingView.setVisibility(View.GONE);

					imageView.setVisibility(View.GONE);
				} else {
					webViewRLyout.setVisibility(View.GONE);
					webView.setVisibility(View.GONE);
					// Default zoom limits are 6x maximum and 3x on double tap. A very tall image
					// may replace both below.
					imageView.setMaxScale(6.0f);
					imageView.setDoubleTapZoomScale(3.0f);

					// Default loader options, replaced by imageOptions only for large images.
					DisplayImageOptions displayImageOptions = activity.displayOptions;

					if (url.startsWith("http")) {

						// Looks for a size marker of the form "ss_WxH_se", e.g. "ss_800x1200_se"
						// yields "800x1200" between the two markers.
						int start = url.indexOf("ss_", 0);

						int end = url.indexOf("_se", 0);

						// Parameter used when the url has no valid size marker.
						String imgParamStr = "3379x3379>";

						// 地址中带有 ss_宽x高_se 时按图片尺寸选择参数
						if (start > 1 && (end > start + 3)
								&& isSize(url.substring(start + 3, end).split("x"))) {
							// Reached only when "ss_" is past index 1, at least one character lies
							// before "_se", and isSize accepts both numbers.
							String imgSize = url.substring(start + 3, end);
							String[] sizes = imgSize.split("x");

							int width = Integer.parseInt(sizes[0]);
							int height = Integer.parseInt(sizes[1]);
							// Integer ratio of height to width. For example, 600x4000 gives 6, and
							// isSize guarantees the width is non-zero.
							int imgDivide = height / width;
							width = Math.min(3379, width);
							// For example, 800x1200 fits within 1024 and becomes "800x1200>". For
							// 600x4000, height is capped at the screen height, the ratio 6 exceeds
							// 5 so both zoom scales become min(6, 8) = 6, and "!75p" with
							// imageOptions is used.
							if (width > 1024 || height > 1024) {
								height = Math.min(activity.screenHeight, height);

								if (imgDivide > 5) {
									imgDivide = Math.min(imgDivide, 8);

									imageView.setMaxScale(imgDivide);
									imageView.setDoubleTapZoomScale(imgDivide);
								}

								imgParamStr = "!75p";
								displayImageOptions = activity.imageOptions;
							} else {
								imgParamStr = width + "x" + height + ">";
							}
						}

						// The parameter chosen above is combined with the url by
						// ImageUtils.buildImageUrl, and that sized url is both loaded and offered
						// for saving.
						String httpUrl = ImageUtils.buildImageUrl(url,
								imgParamStr);
						imageView
								.setOnImageEventListener(new ImageEventErrorListener(
										this));
						// Loads into the zoomable view through SubsamplingImageAware, with the
						// activity's loading listener.
						activity.imageLoader.displayImage(httpUrl,
								new SubsamplingImageAware(imageView),
								displayImageOptions, activity.loadingListener,
								null);

						imageView.setOnLongClickListener(new ImageLongClickListener(
								this, httpUrl));
					} else {
						// A url not starting with "http" is treated as a local path. No long-press
						// save handler is set in this case.
						activity.imageLoader.displayImage("file://" + url,
								new SubsamplingImageAware(imageView),
								displayImageOptions, activity.loadingListener,
								null);
					}
				}

			} catch (OutOfMemoryError e) {
				// Drops every kept page and the loader's memory cache, then puts back the current
				// page so ImageDecodeTask can find it by key.
				clearCache();
				imgLoadingView = pageView.findViewById(R.id.loading);

				imageView.setTag(imgLoadingView);
				pageViews.put(key, pageView);
				ToastUtils.showToast(activity, "图片加载太多,正在收集更多空间...", Toast.LENGTH_SHORT);

				// Only one retry is posted while none is pending, but every failure still raises
				// the count.
				if (retryCount <= 0) {
					activity.handler.postDelayed(new ImageDecodeTask(this,
							key, pic), 1000);
				}
				retryCount++;
			}
		}
		// Every page, including blank ones, closes the viewer when its image is tapped.
		imageView.setOnClickListener(new ImageCloseClickListener(this));
		// The two -1 values are width and height, both MATCH_PARENT.
		container.addView(pageView, -1, -1);
		return pageView;
	}

	/**
	 * True when sizes holds a width and a height that parse as ints, with a non-zero width.
	 */
	private static boolean isSize(String[] sizes) {
		if (sizes.length < 2) {
			return false;
		}
		try {
			Integer.parseInt(sizes[1]);
			// A zero width is rejected because createPageView divides height by width.
			return Integer.parseInt(sizes[0]) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Empties the page map, clears the image loader's memory cache and requests a garbage
	 * collection.
	 */
	public final void clearCache() {
		pageViews.clear();
		activity.imageLoader.clearMemoryCache();
		System.gc();
	}
}
