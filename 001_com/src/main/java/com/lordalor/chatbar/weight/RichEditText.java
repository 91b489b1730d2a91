package com.lordalor.chatbar.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.InputMethodUtil;
import com.lordalor.chatbar.util.ViewUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class RichEditText extends LinearLayout implements View.OnClickListener {
	
	public LayoutInflater inflater;
	public EditText currentEditText;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().build();
	public int screenWidth;
	public int widthPercent = 100;
	public PicChangeListener picChangeListener;
	/**
	 * Pictures in the order setContent processed them; getContent hands out this same list.
	 */
	public List<RichImage> pics = new ArrayList<RichImage>();
	Context context;
	/**
	 * Every editor created here; each LengthLimitWatcher sums their lengths.
	 */
	List<EditText> editTexts = new ArrayList<EditText>();
	public List<ImageView> imageViews = new ArrayList<ImageView>();
	ImageViewClickListener imageViewListener;
	/**
	 * Combined character limit across all editors; -1 means no limit.
	 */
	int maxLength = -1;
	public ImageLoadingListener imageLoadingListener = new RichEditImageLoadListener(this);
	private OnKeyListener keyListener = new RichEditKeyListener(this);
	private OnFocusChangeListener focusListener = new RichEditFocusListener(this);
	public OnClickListener imageViewClickListener = new RichEditClickListener(this);
	/**
	 * Matches a placeholder such as /(12)/; the non-greedy body keeps adjacent placeholders
	 * separate.
	 */
	private Pattern placeholderPattern = Pattern.compile("/\\(.*?\\)/");
	boolean editable = false;
	
	public RichEditText(Context context) {
		super(context);
		init(context);
	}
	
	public RichEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RichEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public static String stripMarkup(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("/\\(.*?\\)/", "").replaceAll("\\*/\\*", "/");
	}

	private void init(Context context) {
		this.context = context;
	    this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		setOrientation(VERTICAL);
		setOnClickListener(this);
	}

	/**
	 * Puts text into the top editor: if the first child is an EditText and either it or the new
	 * text is empty, the new text is put in front of its contents; otherwise a new editor is
	 * created at index 0. Putting text in front suits setContent, which builds the view bottom to
	 * top.
	 */
	private void fillFirstEditText(String text) {
		EditText firstEditText = null;
		if (getChildCount() > 0) {
			View firstView = getChildAt(0);
			if ((firstView instanceof EditText)) {
				firstEditText = (EditText) firstView;
				if ((TextUtils.isEmpty(firstEditText.getText())) || (TextUtils.isEmpty(text))) {
					text = text + firstEditText.getText().toString();
				} else {
					firstEditText = null;
				}
			}
		}
		if (firstEditText == null) {
			firstEditText = (EditText) this.inflater.inflate(R.layout.rich_edit_text_edit_text, this, false);
			firstEditText.setOnKeyListener(this.keyListener);
			firstEditText.setOnFocusChangeListener(this.focusListener);
			firstEditText.setFocusable(this.editable);
			firstEditText.addTextChangedListener(new LengthLimitWatcher(this, firstEditText));
			addView(firstEditText, 0);
			this.editTexts.add(firstEditText);
		}
		firstEditText.setText(text);
		if (this.editable) {
			firstEditText.requestFocus();
		}
	}

	/**
	 * 插入EditText
	 */
	public final void addEditText(int index, String text) {
		// Inserts an editor with the same key, focus and length listeners as the others; when
		// editable it takes focus with the cursor after its text, so text must not be null then.
		EditText editText = (EditText) this.inflater.inflate(R.layout.rich_edit_text_edit_text, this, false);
		editText.setOnKeyListener(this.keyListener);
		editText.setOnFocusChangeListener(this.focusListener);
		editText.setText(text);
		editText.addTextChangedListener(new LengthLimitWatcher(this, editText));
		addView(editText, index);
		this.editTexts.add(editText);
		editText.setFocusable(this.editable);
		if (this.editable) {
			editText.requestFocus();
			editText.setSelection(text.length());
		}
	}
	
	/**
	 * 插入视图
	 */
	@Override
	public void addView(View view, int index) {
		// Inserting at the current child count appends instead.
		if (index == getChildCount()) {
			super.addView(view);
			return;
		}
		super.addView(view, index);
	}
	
	/**
	 * 获取文本和图片（图片位置在文本中以占位符表示）
	 */
	public RichContent getContent() {
		RichContent content = new RichContent();
		StringBuffer buffer = new StringBuffer();
		int totalCount = getChildCount();
		for (int i = 0; i < totalCount; i++) {
			View child = getChildAt(i);
			if ((child instanceof EditText)) {
				String text = ((EditText) child).getText().toString().replaceAll("/", "*/*");
				buffer.append(text);
				continue;
			}
			
			if ((child instanceof ImageView)) {
				Object tag = ((ImageView) child).getTag();
				buffer.append("/(" + ((RichImage) tag).id + ")/");
			}
		}
		content.text = buffer.toString();
		content.images = this.pics;
		return content;
	}
	
	/**
	 * 点击时让第一个输入框获取焦点并弹出软键盘
	 */
	@Override
	public void onClick(View view) {
		// Acts only when the first child is an editor: it takes focus, and the keyboard is shown
		// if it is not already up.
		View firstView = getChildAt(0);
		if ((firstView instanceof EditText)) {
			EditText editText = (EditText) firstView;
			if (firstView != null) {
				firstView.requestFocusFromTouch();
			}
			boolean shown = InputMethodUtil.isKeyboardShown(editText);
			if (!shown) {
				InputMethodUtil.showKeyboard(editText);
			}
		}
	}
	
	/**
	 * 设置文本和要显示的图片
	 */
	public void setContent(RichContent richContent) {
		// Items are pushed onto the front of picsList, so the list ends up reversed, and each is
		// then inserted at child index 0, which restores top-to-bottom order. Example: "hi/(3)/yo"
		// with image 3 gives picsList ["yo", img3, "hi", ""] and the children hi, image, yo.
		String contentString = richContent.text;
		if (contentString == null)
			contentString = "";
		List<RichImage> allImgsPaths = richContent.images;
		List<RichImage> matchedImages = new ArrayList();
		allImgsPaths = allImgsPaths == null ? new ArrayList<RichImage>() : allImgsPaths;
		removeAllViews();// 清除所有控件
		this.pics.clear();
		this.editTexts.clear();
		this.pics.clear();
		Matcher matcher = this.placeholderPattern.matcher(contentString);
		List<Object> picsList = new ArrayList<Object>();
		// This empty string is handled last and lands on top, so the view always starts with an
		// editor: it merges into a top editor or creates an empty one above a top image.
		picsList.add("");
		int startPosition = 0;
		int endPosition = 0;
		int getImgId = -1;
		RichImage richImg = null;
		while (matcher.find()) {
			String textBefore = contentString.substring(startPosition, matcher.start());
			startPosition = matcher.end();
			textBefore = textBefore.replaceAll("\\*/\\*", "/");
			if (!TextUtils.isEmpty(textBefore)) {// 文字foot
				picsList.add(0, textBefore);
			}
			String placeholder = matcher.group();// 占位符
			// Drops the two marker characters on each side, e.g. "/(12)/" yields "12".
			endPosition = placeholder.length() - 2;
			String idText = placeholder.substring(2, endPosition);// 占位符中的ID
			// A non-numeric id makes the parse fail, and that placeholder then adds no image; the
			// text before it is already kept.
			try {
				getImgId = Integer.parseInt(idText);// 获取ID
				Iterator<RichImage> iteratorRichImages = allImgsPaths.iterator();
				RichImage candidate;
				// Linear search for the first image with this id; candidate ends null when none
				// matches, and nothing is added.
				do {
					if (!iteratorRichImages.hasNext()) {
						candidate = null;
						break;
					}
					candidate = iteratorRichImages.next();
				} while (getImgId != candidate.id);
				richImg = candidate;
				if (richImg != null) {
					picsList.add(0, richImg);// 插入图片
					matchedImages.add(richImg);
				}
			} catch (Exception e) {
				contentString.replace(placeholder, "");
			}
		}
		String textAfter = contentString.substring(startPosition, contentString.length()).replaceAll("\\*/\\*", "/");
		if (!TextUtils.isEmpty(textAfter)) {// 文字head
			picsList.add(0, textAfter);
		}
		// Images that no placeholder refers to are still shown; pushed after the last text, they
		// end up at the bottom of the view.
		Iterator<RichImage> iteratorImgs = allImgsPaths.iterator();
		while (true) {
			if (!iteratorImgs.hasNext()) {
				break;
			}
			RichImage image = iteratorImgs.next();
			boolean ishas = false;
			Iterator<RichImage> railPicsIteratorim = matchedImages.iterator();
			while (railPicsIteratorim.hasNext()) {
				RichImage matchedImage = railPicsIteratorim.next();
				if (matchedImage.id != image.id)
					continue;
				ishas = true;
				break;
			}
			if (!ishas) {
				picsList.add(0, image);
			}
		}
		// 创建文字和图片（倒叙）
		 for (int index = 0; index < picsList.size(); index++) {
			 Object item = picsList.get(index);
			 if (item instanceof String) {
				 fillFirstEditText((String) picsList.get(index));
			 } else if (item instanceof RichImage) {
				 RichImage richImage = (RichImage) item;
				 // Images are reported and recorded in processing order, which is bottom to top.
				 if (this.picChangeListener != null) {
					 this.picChangeListener.onPicAdded(richImage);
				 }
				 this.pics.add(richImage);
				//加载并赋值
				 ImageView imageView = (ImageView) this.inflater.inflate(R.layout.rich_edit_text_image_view, this, false);
				 imageView.setOnClickListener(this.imageViewClickListener);
				 addView(imageView, 0);
				 this.imageViews.add(imageView);
				 imageView.setTag(richImage);
				 // Local files load directly at width screenWidth × widthPercent / 100, e.g. 1080
				 // × 50 / 100 = 540 px; other URIs go through ImageLoader with the shared load
				 // listener.
				 if (richImage.isLocalFile()) {
					 imageView.setImageURI(richImage.uri);
					 int defaultWidth = this.screenWidth * this.widthPercent / 100;
					 ViewUtils2.setImageViewWidth(imageView, defaultWidth);
				 } else {
					 this.imageLoader.displayImage(((RichImage) item).uri.toString(), imageView, this.displayOptions, this.imageLoadingListener);
				 }
			 }
		  }
	}
	
	/**
	 * Applies focusability to every tracked editor; enabling an empty view adds a first editor to
	 * type into.
	 */
	public void setEditable(boolean editable) {
		Iterator<EditText> editTextListIterator = this.editTexts.iterator();
		while (editTextListIterator.hasNext()) {
			editTextListIterator.next().setFocusable(editable);
		}
		this.editable = editable;
		if ((this.editable) && (getChildCount() == 0)) {
			fillFirstEditText("");
		}
	}
	
	public void setOnImageViewClickListener(ImageViewClickListener imageViewClickListener) {
		this.imageViewListener = imageViewClickListener;
	}
	
	public void setOnPicDeletedListener(PicChangeListener picChangeListener) {
		this.picChangeListener = picChangeListener;
	}
	
	public void setTextMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

}
