/*
 * Provides the shared base for the payment-flow pages, which are shown one at a time from a stack
 * of views held by the host activity. The constructor pulls the engine, the payment data and the
 * dialog manager from that activity, so every page must be created with a BaseActivity as its
 * context. A page builds its layout either with buildPage (top bar, scrolling header with tip,
 * notice and order detail, then an empty content area) or with initView (bare scroll content).
 * Server replies arrive in onResponse, which hands parsed params to the subclass's onSuccess or
 * shows an error dialog. navigateTo, openPage, backTo and popPage move between pages on the
 * activity's stack, and exit2 reports the payment result and tears the activity down.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.config.LayoutConstants;
import com.unionpay.mobile.android.config.UIConstants;
import com.unionpay.mobile.android.language.StringsHolder;
import com.unionpay.mobile.android.model.PageParams;
import com.unionpay.mobile.android.model.PayData;
import com.unionpay.mobile.android.nocard.utils.BackListener;
import com.unionpay.mobile.android.nocard.utils.NotifyTask;
import com.unionpay.mobile.android.nocard.utils.ResponseUtil;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.plugin.BaseActivity;
import com.unionpay.mobile.android.resource.ResourceManager;
import com.unionpay.mobile.android.upwidget.ScrollListener;
import com.unionpay.mobile.android.upwidget.UPScrollView;
import com.unionpay.mobile.android.utils.ColorUtil;
import com.unionpay.mobile.android.utils.DisplayUtil;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.LogUtil;
import com.unionpay.mobile.android.views.order.OrderDetailView;
import com.unionpay.mobile.android.views.order.OrderModes;
import com.unionpay.mobile.android.widgets.DialogManager;
import com.unionpay.mobile.android.widgets.LikeFailCallback;
import com.unionpay.mobile.android.widgets.NoteView;
import com.unionpay.mobile.android.widgets.PageWidget;
import com.unionpay.mobile.android.widgets.RefreshHandler;
import com.unionpay.mobile.android.widgets.WidgetEventListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement onSuccess and may override the hooks onPrepare, onShow, handleResult
 * and buildInfoSection. One instance serves as the response, back-key, scroll, widget and failure
 * callback target for its own page.
 */
public abstract class BaseView extends RelativeLayout implements ResponseListener, BackListener, ScrollListener, WidgetEventListener, LikeFailCallback
{
  /**
   * Obtained from the activity in the constructor and read or written by most methods here; exit2
   * reads its result fields to decide how the payment outcome is delivered.
   */
  public PayData payData = null;
  public DialogManager dialogManager = null;
  public ResourceManager resourceManager = null;
  public Context context = null;
  public UPPayEngine payEngine = null;
  /**
   * Starts at 0; backTo compares this value to find the page to return to.
   */
  public int pageId;
  /**
   * Both are filled by onResponse from the "resp" and "msg" fields; getErrorMessage shows respMsg
   * directly for error codes 3 and 17.
   */
  protected String respCode = null;
  protected String respMsg = null;
  /**
   * goBack pops the page only while this is true; onResponse sets it back to true on every reply.
   */
  public boolean backEnabled = true;
  /**
   * Set by buildPage; when it is non-null, onLoadStart anchors the scroll area below it.
   */
  public RelativeLayout topLayout = null;
  public ViewGroup headerLayout = null;
  public RelativeLayout contentLayout = null;
  protected PageWidget pageWidget = null;
  protected UPScrollView scrollView = null;
  protected PageParams pageParams;
  /**
   * The inline notice inside the header; onScroll shows the floating copy only while this one is
   * visible.
   */
  LinearLayout noticeLayout;
  private LinearLayout tipLayout;
  private LinearLayout floatingNoticeLayout;
  /**
   * onScroll compares the scroll offset against noticeTop and noticeTop + noticeHeight to decide
   * when the floating notice appears or hides.
   */
  int noticeHeight;
  int noticeTop;

  public BaseView(Context context)
  {
    // Delegates with null page params.
    this(context, null);
  }

  public BaseView(Context context, PageParams params)
  {
    super(context);
    this.pageId = 0;
    this.context = context;
    this.pageParams = params;
    // Each lookup casts the context to BaseActivity, so any other Context type throws
    // ClassCastException here; the payment data is looked up with a null key.
    this.payEngine = ((UPPayEngine)((BaseActivity)context).getComponent(UPPayEngine.class.toString()));
    this.payData = ((PayData)((BaseActivity)context).getComponent((String)null));
    this.dialogManager = ((DialogManager)((BaseActivity)context).getComponent(DialogManager.class.toString()));
    this.resourceManager = ResourceManager.getInstance(context);
    // The root fills its parent (-1 is MATCH_PARENT) and uses an opaque white background (-1 as
    // ARGB).
    setId(8888);
    setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    setBackgroundColor(-1);
    LogUtil.info("uppayEx", "UPViewBase:" + toString());
  }

  /**
   * Returns false for both null and "", so callers can treat a missing and an empty server field
   * the same way.
   */
  protected static boolean isNonEmpty(String value)
  {
    return (value != null) && (value.length() > 0);
  }

  /**
   * Matches the same three codes for which showErrorByCode marks the payment failed and closes on
   * dismiss.
   */
  public static boolean isRetryCode(int code)
  {
    return (code == 8) || (code == 17) || (code == 19);
  }

  public static ColorStateList getButtonColors()
  {
    return ColorUtil.createColorStateList(UIConstants.colorNormal, UIConstants.colorPressed, UIConstants.colorPressed, UIConstants.colorDisabled);
  }

  /**
   * Builds a FrameLayout holding the scroll view and, layered over it, the floating notice; it
   * returns the RelativeLayout placed inside the scroll view, which buildPage and initView use as
   * the page body.
   */
  private final RelativeLayout onLoadStart()
  {
    RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(-1, -1);
    if (this.topLayout != null)
    {
      // Rule 3 is BELOW and rule 12 is ALIGN_PARENT_BOTTOM, so the frame fills the space from
      // under the top bar to the bottom of the page.
      frameParams.addRule(3, this.topLayout.getId());
      frameParams.addRule(12, -1);
    }
    FrameLayout frameLayout = new FrameLayout(this.context);
    addView(frameLayout, frameParams);
    FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -1);
    this.scrollView = new UPScrollView(this.context);
    this.scrollView.setPadding(0, 0, 0, 0);
    this.scrollView.setScrollListener(this);
    // The scroll view is added before the notice, so the notice is drawn above the scrolling
    // content in the FrameLayout.
    frameLayout.addView(this.scrollView, scrollParams);
    FrameLayout.LayoutParams noticeParams = new FrameLayout.LayoutParams(-1, -2);
    int padding = DisplayUtil.dpToPx(this.context, 10.0F);
    this.floatingNoticeLayout = new LinearLayout(this.context);
    // The id comes from hashCode so other views can refer to this one in layout rules.
    this.floatingNoticeLayout.setId(this.floatingNoticeLayout.hashCode());
    this.floatingNoticeLayout.setOrientation(1);
    this.floatingNoticeLayout.setBackgroundColor(-267336);
    this.floatingNoticeLayout.setPadding(padding, padding, padding, padding);
    String notice = "";
    if (isNonEmpty(this.payData.noticeText))
      notice = "" + this.payData.noticeText;
    if (isNonEmpty(notice))
    {
      TextView textView = new TextView(this.context);
      textView.setTextColor(-10066330);
      textView.setText(notice);
      textView.setTextSize(UIConstants.textSizeNormal);
      this.floatingNoticeLayout.addView(textView);
    }
    else
    {
      this.floatingNoticeLayout.setVisibility(8);
    }
    // The floating copy of the notice stays hidden until the page is scrolled
    this.floatingNoticeLayout.setVisibility(8);
    frameLayout.addView(this.floatingNoticeLayout, noticeParams);
    RelativeLayout layout = new RelativeLayout(this.context);
    layout.setBackgroundColor(-1052684);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    // A ScrollView accepts only one direct child, so all page content goes into this single
    // layout.
    this.scrollView.addView(layout, layoutParams);
    return layout;
  }

  public void onPrepare()
  {
  }

  /**
   * Walks the stack from the top, removing every page above the first one whose pageId matches,
   * and then shows that page without removing it. Example: with pages [1, 2, 3], backTo(1) removes
   * 3 and then 2 and shows page 1. If no page matches, the stack ends up empty and nothing is
   * shown.
   */
  public final void backTo(int id)
  {
    BaseActivity activity = (BaseActivity)this.context;
    for (int index = activity.viewStack.size() - 1; index >= 0; index--)
    {
      BaseView view = activity.viewStack.get(index);
      if (view.pageId == id)
      {
        activity.setContentView(view);
        break;
      }
      activity.viewStack.remove(index);
    }
  }

  /**
   * Creates the page for the given id and shows it; only pages 2, 6, 13, 15 and 16 receive the
   * params. Ids without a case leave view null, so nothing happens.
   */
  protected final void openPage(int id, PageParams params)
  {
    BaseActivity activity = (BaseActivity)this.context;
    BaseView view = null;
    switch (id)
    {
    case 2:
      view = new Page2View(this.context, params);
      break;
    case 5:
      view = new Page5View(this.context);
      break;
    case 6:
    {
      // The card type comes from the selected card, or is 0 when the list is null or empty;
      // selectedCardIndex must be within the list's range or get throws.
      int cardType = ((this.payData.cardList != null) && (this.payData.cardList.size() > 0)) ? this.payData.cardList.get(this.payData.selectedCardIndex).getType() : 0;
      // With a stored card selected and an order mode other than SIMPLE, page 6 is built by the
      // activity instead of by this class.
      if ((!isEmptyOrder()) && (cardType != 0) && (this.payData.orderMode != OrderModes.SIMPLE.intValue()))
      {
        view = activity.createView(6, params);
        break;
      }
      view = new Page6View(this.context, params);
      break;
    }
    case 8:
      view = new Page8View(this.context);
      break;
    case 10:
      view = new Page10View(this.context);
      break;
    case 11:
      view = new Page11View(this.context);
      break;
    case 12:
      view = new Page12View(this.context);
      break;
    case 13:
      view = new Page13View(this.context, params);
      break;
    case 14:
      view = new Page14View(this.context);
      break;
    case 15:
    case 16:
      view = activity.createView(id, params);
      break;
    default:
      break;
    }
    if (view != null)
      activity.showView(view);
  }

  @Override
  public final void onResponse(int code, String response)
  {
    // Re-enables the back key so the user can leave once the request has finished, whatever its
    // outcome.
    this.backEnabled = true;
    LogUtil.debug("uppay", " " + toString());
    if (code == 0)
    {
      LogUtil.debug("uppay", "parserResponseMesage() +++");
      int error = 0;
      JSONObject params = null;
      if ((response != null) && (response.length() != 0))
      {
        try
        {
          JSONObject json = new JSONObject(response);
          this.respCode = JsonUtils.getString(json, "resp");
          this.respMsg = JsonUtils.getString(json, "msg");
          params = JsonUtils.getObject(json, "params");
          if (!this.respCode.equalsIgnoreCase("00"))
          {
            if (this.respCode.equalsIgnoreCase("21"))
            {
              error = 17;
              LogUtil.debug("uppay", " ERROR_ORDER_TIMEOUT");
            }
            else
            {
              error = 3;
              LogUtil.debug("uppay", " ERROR_TRANSACTION");
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          LogUtil.debug("uppay", " ERROR_MSG_FORMAT");
          error = 2;
        }
      }
      else
      {
        LogUtil.debug("uppay", " ERROR_MSG_FORMAT");
        error = 2;
      }
      if (error != 0)
      {
        // Gives the subclass the first chance to handle a failed reply; the base handleResult
        // returns false, so by default the error dialog is shown.
        if (!handleResult(this.respMsg, params))
          showErrorByCode(error);
      }
      else
      {
        // Reached only when "resp" is "00"; params may be null if the reply had no "params"
        // object.
        onSuccess(params);
      }
      LogUtil.debug("uppay", "parserResponseMesage() ---");
    }
    else
    {
      showErrorByCode(code);
    }
  }

  @Override
  public final void onWidgetEvent(RefreshHandler handler, String value)
  {
  }

  /** Handles the params of a successful response (resp "00"). */
  public abstract void onSuccess(JSONObject params);

  /**
   * No-op hook for subclasses.
   */
  protected void onMessage(String message, JSONObject params)
  {
  }

  /**
   * Only the confirm listener is set; the second listener is null. finishOnClose is passed to
   * ErrorDialogListener, which decides what happens when the dialog is closed.
   */
  public final void showErrorDialog(String message, boolean finishOnClose)
  {
    ErrorDialogListener listener = new ErrorDialogListener(this, finishOnClose);
    LogUtil.debug("uppay", " showErrDialog(msg, boolean)  ");
    this.dialogManager.setListeners(listener, null);
    this.dialogManager.showDialog(StringsHolder.strings.dialogTitle, message, StringsHolder.strings.okButtonText);
  }

  public void onShow()
  {
  }

  /**
   * Codes 8, 17 and 19 set the payment result to "fail" and open a dialog created with
   * finishOnClose true; every other code opens a dialog that leaves the page open. Example: a
   * reply with resp "21" becomes code 17, so payResult turns into "fail".
   */
  public void showErrorByCode(int code)
  {
    if ((code != 8) && (code != 17) && (code != 19))
    {
      LogUtil.debug("uppay", "showErrDialog 2");
      showErrorDialog(getErrorMessage(code), false);
    }
    else
    {
      this.payData.result.payResult = "fail";
      LogUtil.debug("uppay", "showErrDialog 1");
      showErrorDialog(getErrorMessage(code), true);
    }
  }

  /**
   * Hides the soft keyboard, stores the key and value on the shared payment data and then opens
   * page 14.
   */
  public final void submitInput(String key, String value)
  {
    ((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
    this.payData.submitValue = value;
    this.payData.submitKey = key;
    navigateTo(14);
  }

  public boolean handleResult(String message, JSONObject params)
  {
    return false;
  }

  /**
   * Returns true only when the params carry confirmation info and a confirm dialog has been
   * opened; otherwise the caller must handle the params itself.
   */
  protected final boolean processResponse(JSONObject params)
  {
    boolean handled = false;
    if (ResponseUtil.hasConfirmInfo(this.payData, params))
    {
      showConfirm(params);
      handled = true;
    }
    return handled;
  }

  /**
   * Ignored while backEnabled is false, for example while a request is waiting for its reply.
   */
  public void goBack()
  {
    if (this.backEnabled)
      popPage();
  }

  /**
   * The dialog's title, message and button texts come from the payment data, and both listeners
   * receive the same params.
   */
  protected final void showConfirm(JSONObject params)
  {
    ConfirmOkListener okListener = new ConfirmOkListener(this, params);
    ConfirmCancelListener cancelListener = new ConfirmCancelListener(this, params);
    this.dialogManager.setListeners(okListener, cancelListener);
    this.dialogManager.showConfirmDialog(this.payData.confirmTitle, this.payData.confirmMessage, this.payData.confirmOkText, this.payData.confirmCancelText);
  }

  /**
   * The bar spans the full width with wrap-content height and is pinned to the top (rule 10 is
   * ALIGN_PARENT_TOP). Its id comes from hashCode so onLoadStart can place the scroll area below
   * it.
   */
  protected final RelativeLayout createTopLayout()
  {
    RelativeLayout layout = new RelativeLayout(getContext());
    layout.setId(layout.hashCode());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    layoutParams.addRule(10, -1);
    addView(layout, layoutParams);
    return layout;
  }

  /**
   * Maps an error code to the text for the dialog; codes 3 and 17 show the server's own message
   * from the last reply, and any code without a case gets the default text. Example: code 2 gives
   * the message-format error text.
   */
  public final String getErrorMessage(int code)
  {
    String message;
    switch (code)
    {
    case 2:
      message = StringsHolder.strings.errorMsgFormat;
      break;
    case 3:
    case 17:
      message = this.respMsg;
      break;
    case 4:
      message = StringsHolder.strings.errorMsg4;
      break;
    case 5:
      message = StringsHolder.strings.errorMsg5;
      break;
    case 6:
      message = StringsHolder.strings.errorMsg6;
      break;
    case 7:
      message = StringsHolder.strings.errorMsg7;
      break;
    case 8:
      message = StringsHolder.strings.errorMsg8;
      break;
    case 9:
      message = StringsHolder.strings.errorMsg9;
      break;
    case 16:
      message = StringsHolder.strings.errorMsg16;
      break;
    case 18:
      message = StringsHolder.strings.errorMsg18;
      break;
    case 19:
      message = StringsHolder.strings.errorMsg19;
      break;
    case 20:
      message = StringsHolder.strings.errorMsg20;
      break;
    case 21:
      message = StringsHolder.strings.errorMsg21;
      break;
    default:
      message = StringsHolder.strings.errorMsgDefault;
      break;
    }
    return message;
  }

  /**
   * Used in place of buildPage by pages that need no top bar or header; contentLayout then becomes
   * the scroll view's direct content.
   */
  protected void initView()
  {
    this.contentLayout = onLoadStart();
  }

  /**
   * Works like openPage, but every page gets null params, page 6 ignores the order mode, and id 17
   * is also built by the activity.
   */
  public final void navigateTo(int id)
  {
    BaseActivity activity = (BaseActivity)this.context;
    BaseView view;
    switch (id)
    {
    case 2:
      view = new Page2View(this.context, null);
      break;
    case 5:
      view = new Page5View(this.context);
      break;
    case 6:
    {
      int cardType = ((this.payData.cardList != null) && (this.payData.cardList.size() > 0)) ? this.payData.cardList.get(this.payData.selectedCardIndex).getType() : 0;
      if ((!isEmptyOrder()) && (cardType != 0))
      {
        view = activity.createView(6, null);
        break;
      }
      view = new Page6View(this.context);
      break;
    }
    case 8:
      view = new Page8View(this.context);
      break;
    case 10:
      view = new Page10View(this.context);
      break;
    case 11:
      view = new Page11View(this.context);
      break;
    case 12:
      view = new Page12View(this.context);
      break;
    case 13:
      view = new Page13View(this.context, null);
      break;
    case 14:
      view = new Page14View(this.context);
      break;
    case 15:
    case 16:
      view = activity.createView(id, null);
      break;
    case 17:
      view = activity.createView(id, null);
      break;
    default:
      view = null;
      break;
    }
    if (view != null)
      activity.showView(view);
  }

  /**
   * The top bar is created first so onLoadStart can anchor below it. onPrepare runs before the
   * scroll area exists, and onShow runs last, once contentLayout points at the new content area.
   */
  public final void buildPage()
  {
    this.topLayout = createTopLayout();
    onPrepare();
    ViewGroup group = onLoadStart();
    LinearLayout header = new LinearLayout(this.context);
    header.setOrientation(1);
    header.setId(header.hashCode());
    header.setBackgroundColor(-1114114);
    RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
    headerParams.addRule(10, -1);
    // Rule 10 pins the header to the top of the scrolling layout; the content area is placed below
    // it using the header's id.
    group.addView(header, headerParams);
    this.headerLayout = header;
    // Replaces the background set above with 0, which is fully transparent as ARGB.
    this.headerLayout.setBackgroundColor(0);
    // Must run after headerLayout is assigned, because buildInfoSection adds its views to it.
    buildInfoSection();
    int headerId = this.headerLayout.getId();
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, -1);
    // Leaves space at the bottom for the bottom bar so the last content is not covered.
    contentParams.bottomMargin = LayoutConstants.bottomBarHeight;
    contentParams.addRule(12, -1);
    contentParams.addRule(3, headerId);
    RelativeLayout content = new RelativeLayout(this.context);
    group.addView(content, contentParams);
    this.contentLayout = content;
    onShow();
  }

  // Shows the floating notice once the page is scrolled past the inline one
  @Override
  public final void onScroll(int scrollY)
  {
    // Example: with noticeTop 100, a scrollY of 120 shows the floating notice, and a later scrollY
    // of 80 hides it again.
    if (scrollY >= this.noticeTop)
    {
      if ((this.floatingNoticeLayout.getVisibility() != 0) && (this.floatingNoticeLayout != null) && (this.noticeLayout.getVisibility() == 0))
        this.floatingNoticeLayout.setVisibility(0);
    }
    else if ((scrollY <= this.noticeTop + this.noticeHeight) && (this.floatingNoticeLayout.getVisibility() == 0) && (this.floatingNoticeLayout != null))
    {
      this.floatingNoticeLayout.setVisibility(8);
    }
  }

  /**
   * Fills the header in a fixed order: tip, notice, order detail and then a divider. It needs
   * headerLayout to be set first, which buildPage does before calling it.
   */
  public void buildInfoSection()
  {
    // One order item is shown by default, none when there are no items, and on page 2 up to two.
    int shownCount = 1;
    this.tipLayout = new LinearLayout(this.context);
    this.tipLayout.setOrientation(1);
    this.tipLayout.setBackgroundColor(-267336);
    int padding = DisplayUtil.dpToPx(this.context, 10.0F);
    // When a notice follows, the tip box drops its bottom padding so the two boxes read as one
    // block.
    if (isNonEmpty(this.payData.noticeText))
      this.tipLayout.setPadding(padding, padding, padding, 0);
    else
      this.tipLayout.setPadding(padding, padding, padding, padding);
    LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(-1, -2);
    tipParams.topMargin = 0;
    this.headerLayout.addView(this.tipLayout, tipParams);
    String tip = "";
    if (isNonEmpty(this.payData.tipText))
      tip = "" + this.payData.tipText;
    if (isNonEmpty(tip))
    {
      TextView textView = new TextView(this.context);
      textView.setTextColor(-10066330);
      textView.setText(tip);
      textView.setTextSize(UIConstants.textSizeNormal);
      this.tipLayout.addView(textView);
    }
    else
    {
      this.tipLayout.setVisibility(8);
    }
    this.noticeLayout = new LinearLayout(this.context);
    this.noticeLayout.setOrientation(1);
    this.noticeLayout.setBackgroundColor(-267336);
    this.noticeLayout.setPadding(padding, padding, padding, padding);
    LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(-1, -2);
    noticeParams.topMargin = 0;
    this.headerLayout.addView(this.noticeLayout, noticeParams);
    String notice = "";
    if (isNonEmpty(this.payData.noticeText))
      notice = "" + this.payData.noticeText;
    if (isNonEmpty(notice))
    {
      TextView textView = new TextView(this.context);
      textView.setTextColor(-10066330);
      textView.setText(notice);
      textView.setTextSize(UIConstants.textSizeNormal);
      this.noticeLayout.addView(textView);
    }
    else
    {
      this.noticeLayout.setVisibility(8);
    }
    // The listener is attached even when the notice is hidden.
    this.noticeLayout.getViewTreeObserver().addOnPreDrawListener(new NoticePreDrawListener(this));
    OrderDetailView detailView = new OrderDetailView(this.context);
    Drawable iconDrawable = this.resourceManager.getDrawable(1003, -1, -1);
    Drawable backgroundDrawable = this.resourceManager.getDrawable(1001, -1, -1);
    detailView.iconDrawable = iconDrawable;
    detailView.backgroundDrawable = backgroundDrawable;
    boolean isPage2 = this instanceof Page2View;
    JSONArray items = this.payData.orderItems;
    JSONObject note = this.payData.orderNote;
    detailView.itemsLayout.removeAllViews();
    if (detailView.backgroundDrawable != null)
      detailView.titleLayout.setBackgroundDrawable(detailView.backgroundDrawable);
    // Example: five items on page 2 give shownCount 2, so items 0 and 1 appear and the remaining
    // three go into the hidden extra section.
    if ((items == null) || (items.length() == 0))
      shownCount = 0;
    // Page 2 shows up to two order items, other pages only the first one
    if (isPage2 && (items != null))
    {
      if (items.length() > 2)
        shownCount = 2;
      else
        shownCount = items.length();
    }
    if ((items != null) && (shownCount != 0))
    {
      // The items are split at shownCount: the range 0 to shownCount is shown, and the range
      // shownCount to length goes into moreItemsLayout.
      LinearLayout shownItems = OrderItemsBuilder.build(detailView.context, items, 0, shownCount);
      LinearLayout.LayoutParams shownParams = new LinearLayout.LayoutParams(-1, -2);
      detailView.itemsLayout.addView(shownItems, shownParams);
      int length = items.length();
      detailView.moreItemsLayout = OrderItemsBuilder.build(detailView.context, items, shownCount, length);
      // The order note is added at the end of the hidden extra section, not to the visible items.
      if (note != null)
      {
        NoteView noteView = new NoteView(detailView.context, note);
        noteView.textView.setTextColor(-6710887);
        float textSize = UIConstants.textSizeSmall;
        noteView.textView.setTextSize(textSize);
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(-1, -2);
        noteParams.topMargin = DisplayUtil.dpToPx(detailView.context, 8.0F);
        detailView.moreItemsLayout.addView(noteView, noteParams);
      }
      // The extra items start hidden.
      detailView.moreItemsLayout.setVisibility(8);
      LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(-1, -2);
      detailView.itemsLayout.addView(detailView.moreItemsLayout, moreParams);
    }
    else
    {
      // Without items the detail view is still added to the header, but its item area stays empty.
      LogUtil.error("uppay", "init order detail = null!!!");
    }
    LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-1, -2);
    this.headerLayout.addView(detailView, detailParams);
    Drawable dividerDrawable = this.resourceManager.getDrawable(1026, -1, -1);
    LinearLayout divider = new LinearLayout(this.context);
    if (dividerDrawable != null)
      divider.setBackgroundDrawable(dividerDrawable);
    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(this.context, 2.0F));
    this.headerLayout.addView(divider, dividerParams);
  }

  /**
   * True when the user chose to pay with a new card or when there are no stored cards; page 6 is
   * then built as Page6View.
   */
  public final boolean isEmptyOrder()
  {
    return (this.payData.useNewCard) || (this.payData.cardList == null) || (this.payData.cardList.size() == 0);
  }

  public final void dismissDialog()
  {
    if ((this.dialogManager != null) && (this.dialogManager.isShowing()))
      this.dialogManager.dismiss();
  }

  /**
   * Delivers the payment result in the form required by the request type, then triggers the server
   * notification if one is set up, and finally releases the shared state and finishes the
   * activity.
   */
  public final void exit2()
  {
    Context context = this.context;
    PayData data = this.payData;
    LogUtil.info("uppay", "exit() +++");
    LogUtil.debug("uppay", "reqId=" + data.result.requestType);
    BaseActivity activity = (BaseActivity)context;
    // An empty payResult skips result delivery; the notification and teardown below still run.
    if (data.result.payResult.length() > 0)
    {
      LogUtil.debug("uppay", "result=" + data.result.payResult);
      switch (data.result.requestType)
      {
      case 0:
      case 2:
      {
        LogUtil.info("uppay", "notifyAppResult() +++");
        Intent intent = new Intent();
        intent.putExtra("pay_result", data.result.payResult);
        // The notify URL and message go to the calling app only when the notification is not sent
        // by the server.
        if ((data.notifyUrl != null) && (data.notifyUrl.length() > 0) && (data.notifyMsg != null) && (data.notifyMsg.length() > 0) && (!data.notifyByServer))
        {
          intent.putExtra("notify_url", data.notifyUrl);
          intent.putExtra("notify_msg", data.notifyMsg);
        }
        activity.setResult(-1, intent);
        LogUtil.info("uppay", "notifyAppResult() ---");
        break;
      }
      case 1:
      case 4:
      case 1000:
      {
        LogUtil.info("uppay", " notifyBrowserResult() +++ ");
        String result = data.result.payResult;
        // Maps the result to a code appended to resultUrl: "fail" gives "1", "cancel" gives "-1",
        // and anything else gives "0". Example: a successful payment gives resultUrl followed by
        // "0".
        String resultCode = result.equalsIgnoreCase("fail") ? "1" : result.equalsIgnoreCase("cancel") ? "-1" : "0";
        Intent intent;
        switch (data.result.requestType)
        {
        case 1:
        {
          intent = new Intent(data.result.resultAction);
          LogUtil.info("uppay", " other browser ");
          LogUtil.debug("uppay", " result Action=" + data.result.resultAction);
          break;
        }
        case 4:
        {
          // For request type 4, a broadcast marking the activity inactive is sent before the
          // result broadcast.
          Intent stateIntent = new Intent("com.UCMobile.PluginApp.ActivityState");
          stateIntent.putExtra("ActivityState", "inactive");
          stateIntent.addCategory("android.intent.category.DEFAULT");
          activity.sendBroadcast(stateIntent);
          intent = new Intent("com.unionpay.uppay.resultURL");
          LogUtil.info("uppay", " uc browser ");
          break;
        }
        default:
          intent = null;
          break;
        }
        String url = data.resultUrl + resultCode;
        LogUtil.debug("uppay", "result URL= " + url);
        // Type 1000 opens the result URL in a browser through a VIEW intent; types 1 and 4 send it
        // as the "ResultURL" extra in a broadcast.
        if (1000 == data.result.requestType)
        {
          Uri uri = Uri.parse(url);
          Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
          viewIntent.addCategory("android.intent.category.BROWSABLE");
          activity.startActivity(viewIntent);
        }
        else
        {
          intent.putExtra("ResultURL", url);
          LogUtil.debug("browser", "" + intent.toURI());
          activity.sendBroadcast(intent);
        }
        LogUtil.info("uppay", " notifyBrowserResult() --- ");
        break;
      }
      // Request type 3 returns the result with account and card details as extras on the activity
      // result.
      case 3:
      {
        LogUtil.info("uppay", "notifyTencentJarResult() +++");
        Intent intent = new Intent();
        intent.putExtra("pay_result", data.result.payResult);
        intent.putExtra("tencentWID", data.result.tencentWid);
        intent.putExtra("tencentUID", data.result.tencentUid);
        intent.putExtra("bankInfo", data.result.bankInfo);
        intent.putExtra("cardType", data.result.cardType);
        intent.putExtra("cardNo", data.result.cardNo);
        activity.setResult(-1, intent);
        LogUtil.info("uppay", "notifyTencentJarResult() ---");
        break;
      }
      default:
        break;
      }
    }
    // Runs whether or not a result was delivered; the notification is sent on a new background
    // thread so the network call does not block the UI thread.
    if ((data.notifyUrl != null) && (data.notifyUrl.length() > 0) && (data.notifyMsg != null) && (data.notifyMsg.length() > 0))
    {
      boolean byServer = data.notifyByServer;
      String notifyUrl = data.notifyUrl;
      String notifyMsg = data.notifyMsg;
      if (byServer)
        new Thread(new NotifyTask(notifyUrl, notifyMsg)).start();
    }
    // Teardown clears the page stack and the root layout, drops the shared strings and detaches
    // the session and callbacks; anything that runs after this point and uses them will find null.
    activity.viewStack.clear();
    RootLayout rootLayout = activity.rootLayout;
    rootLayout.removeAllViews();
    rootLayout.owner = null;
    activity.rootLayout = null;
    StringsHolder.strings = null;
    // The resource manager is released only when the last activity instance exits.
    if (--BaseActivity.instanceCount == 0)
      ResourceManager.getInstance(activity).release();
    activity.session.close();
    activity.session = null;
    activity.callbackHolder.handler = null;
    activity.callbackHolder.listener = null;
    activity.callbackHolder = null;
    ((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeAllViews();
    activity.finish();
    LogUtil.info("uppay", "exit() +++");
  }

  @Override
  public final void onBackPressed()
  {
    goBack();
  }

  /**
   * Removes the top page and shows the new top one; if the stack becomes empty, the current
   * content is left in place.
   */
  public final void popPage()
  {
    BaseActivity activity = (BaseActivity)this.context;
    int size = activity.viewStack.size();
    if (size > 0)
    {
      ArrayList<BaseView> stack = activity.viewStack;
      size--;
      stack.remove(size);
      if (activity.viewStack.size() != 0)
        activity.setContentView(activity.viewStack.get(activity.viewStack.size() - 1));
    }
  }

  /**
   * Returns false when there is no dialog manager, so callers need no null check.
   */
  public final boolean isDialogShowing()
  {
    boolean showing = false;
    if ((this.dialogManager != null) && (this.dialogManager.isShowing()))
      showing = true;
    LogUtil.debug("uppay", " dialog showing:" + showing);
    return showing;
  }

  /**
   * Returns true unless the payment data has closing turned off.
   */
  protected final boolean isCloseable()
  {
    return !this.payData.closeDisabled;
  }

  @Override
  public void onAttachedToWindow()
  {
    LogUtil.info("uppayEx", toString() + " onAttachedToWindow()");
    super.onAttachedToWindow();
    // Registering here means the page most recently attached to the window receives the engine's
    // replies through onResponse.
    this.payEngine.setResponseListener(this);
  }
}
