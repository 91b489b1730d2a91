/*
 * Shows a swipeable deck of user cards fetched from the server one page at a time, with a blurred
 * copy of the current card's face as the backdrop. The inner adapter holds the users loaded so
 * far. While more may exist, it adds one trailing page, and binding that page starts the next
 * request. Each answer appends users, advances the page number and rebinds every live page. Page
 * selection and face-image callbacks both feed changeBackground, which needs the thumbnail size
 * measured after the first layout. The view tree and adapter are built once and kept across view
 * recreation, and onResume may restart loading from page 1.
 */
package com.lordalor.chatbar.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.activity.friends.CitytomakefriendsActivity;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.util.BlurUtil;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.SharedPreferencesUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.ValidateUtils;
import com.lordalor.chatbar.view.CardImageCallback;
import com.lordalor.chatbar.view.CardView;
import com.lordalor.chatbar.weight.RecyclingImageView;
import com.lordalor.chatbar.weight.ViewPager3D;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomepageFragmentNew extends Fragment{
	private View rootView;
	private TextView tv_title;
	private View title_left;
	private View title_right;
	private ViewPager3D viewPager;
	private MyAdapter adapter;
	private RecyclingImageView blurredImageView;
	private RecyclingImageView blurredImageViewBackground;
	private String dataSex;
	/**
	 * Static so other screens can ask for a reload on the next onResume; it is cleared when any
	 * request finishes, whether it succeeded or not.
	 */
	public static boolean isNeedRefresh=false;
	MobileApplication application = MobileApplication.getInstance();
	SharedPreferencesUtil sp=application.getSpUtil();
	/**
	 * 上方模糊背景缩略图的尺寸
	 */
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * 上方模糊背景缩略图的 缩放比例
	 */
	private float thumbScale=0.25f;
	/**
	 * 上方模糊背景模糊半径
	 */
	private int blurredRadius=50;
	
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// The last position is reported only after haveMore is false, because until then the
			// loading page follows the last card.
			if(adapter.isFirstPosition(position)){
				ToastUtils.showShort(getActivity(),"第一页");
			}else if(adapter.isLastPosition(position)){
				ToastUtils.showShort(getActivity(),"最后一页");
			}
			// Only bound pages have a holder. A null face is ignored by changeBackground, and
			// onImageLoaded updates the backdrop when the current card's face arrives.
			MyAdapter.ViewHolder holder = adapter.getHolder(position);
			if(holder!=null){
				changeBackground(holder.cardView.faceBitmap);
			}
		}
	};
	
	private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_right:
				CitytomakefriendsActivity.launch(getActivity(), -1, null);
				break;
			case R.id.title_left:
				    if(ValidateUtils.checkLogin(getActivity())){
					ChatroomListActivity.start(getActivity());
				}
				break;
			default:
				break;
			}
			
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated and wired only once. On later calls the same tree, with its
		// adapter and loaded users, is detached from its old parent so it can be returned again,
		// since a view can have only one parent.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_homepage_new, container, false);
			init();
		}else{
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	private void init() {
		findViews();
		setListeners();
		setAdapters();
	}

	private void findViews() {
		tv_title = (TextView)rootView.findViewById(R.id.tv_title);
		title_right=rootView.findViewById(R.id.title_right);
		title_left=rootView.findViewById(R.id.title_left);
		blurredImageView=(RecyclingImageView) rootView.findViewById(R.id.blurredImageView);
		blurredImageViewBackground=(RecyclingImageView) rootView.findViewById(R.id.blurredImageViewBackground);
		blurredImageView.setAutoRecycleWhenOnDetachedFromWindow(false);
		blurredImageViewBackground.setAutoRecycleWhenOnDetachedFromWindow(false);
		viewPager=(ViewPager3D)rootView.findViewById(R.id.viewPager);
		//取得模糊背景缩略图的尺寸,按 thumbScale 缩放 viewPager 的尺寸
		ViewTreeObserver vto = viewPager.getViewTreeObserver(); 
	    // The pager has no size until it is laid out, so the thumbnail size is taken in the first
	    // global layout and the listener then removes itself. For example, a 1080x1600 pager at
	    // scale 0.25 gives a 270x400 thumbnail; until then changeBackground does nothing.
	    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	        @Override 
	        public void onGlobalLayout() { 
	            // 记录缩放后的宽、高
	            thumbWidth=(int)(viewPager.getMeasuredWidth()*thumbScale);
	            thumbHeight=(int)(viewPager.getMeasuredHeight()*thumbScale);
	            viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
	        } 
	    });
	}
	
	private void setListeners(){
		viewPager.setOnPageChangeListener(onPageChangeListener);
		tv_title.setOnClickListener(onClickListener);
		title_right.setOnClickListener(onClickListener);
		title_left.setOnClickListener(onClickListener);
	}
	
	private void setAdapters() {
		adapter=new MyAdapter(getActivity());
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads when another screen set isNeedRefresh, or when a user is logged in and their sex
		// now equals dataSex, the sex last requested. For example, user "1" requested "2"; if the
		// user's sex later reads "2", the list is reloaded.
		if(isNeedRefresh||(!TextUtils.isEmpty(sp.getUserInfo().getUid())&&(sp.getUserInfo().getSex().equals(dataSex)))){
			adapter.reload();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	class MyAdapter extends PagerAdapter{
		private LayoutInflater inflater;
		/**
		 * Next page number to request; it is reset to 1 on a reload or a new day and advanced
		 * after each answer that reports more.
		 */
		private int page = 1;
		private List<UserInfo> data = new ArrayList<UserInfo>();
		/**
		 * Set while a request is in flight, so repeated bindings of the loading page or retry taps
		 * do not start a second one; onFinish clears it.
		 */
		private boolean operating=false;
		/**
		 * Day-level key compared with the stored refresh time, so the first load on a new day
		 * starts again from page 1.
		 */
		private SimpleDateFormat format=new SimpleDateFormat("yy-MM-dd");
		/**是否还有更多*/
		private boolean haveMore = true;
		/**
		 * The page at index data.size(). onLoading and onLoadFailure toggle its spinner and error
		 * views, so it must be set before any load, which binding that page does.
		 */
		private ViewHolder loadingHolder;
		/**
		 * lasttime and contactnum are sent back to the server with each request and replaced from
		 * each answer.
		 */
		private int lasttime;
		private int contactnum;
		
		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Example: 10 users with haveMore gives 11 pages, and the 11th shows the spinner.
			return haveMore?data.size()+1:data.size();
		}
		
		public boolean isFirstPosition(int position){
			return position==0;
		}
		
		public boolean isLastPosition(int position){
			return !haveMore&&data.size()-1==position;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		
		
		/**
		 * Reuses a view dropped by destroyItem when one is still reachable. Otherwise it inflates
		 * a fresh page and wires its retry button and card to the adapter's listener. Either way
		 * the holder joins the live set and is rebound to its new position.
		 */
		public Object instantiateItem(View container, int position) {
			View convertView = getConvertView();
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView = inflater.inflate(R.layout.homepage_item, (ViewPager)container,false);
				holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
				holder.note_container = convertView.findViewById(R.id.note_container);
				holder.tv_doingnote = (TextView)convertView.findViewById(R.id.tv_doingnote);
				
				holder.loading = convertView.findViewById(R.id.loading);
				holder.error_page = convertView.findViewById(R.id.error_page);
				holder.btn_reload=convertView.findViewById(R.id.btn_reload);
				holder.btn_reload.setOnClickListener(onClickListener);
				holder.cardView.setOnClickListener(onClickListener);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holders.add(holder);
			holder.position = position;
			holder.refreshViewByPosition();
			((ViewPager)container).addView(convertView);
			return convertView;
		}
		
		/**
		 * Pages removed by destroyItem, held weakly so they can still be collected if they are not
		 * reused.
		 */
		private Stack<WeakReference<View>> mViews = new Stack<WeakReference<View>>();
		public View getConvertView(){
				View view = null;
				WeakReference<View> weakReference = null;
				// Pops until it finds a live reference, discarding any whose view was collected;
				// null is returned when the stack runs out.
				while(view==null&&mViews.size()>0){
					weakReference = mViews.pop();
					view = weakReference.get();
				}
				if(view!=null){
					weakReference.clear();
				}
			return view;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View)object;
			((ViewPager)container).removeView(view);
			// The holder stays as the view's tag and is reused with the view. It leaves the live
			// set so that getHolder and the rebind loop skip it.
			mViews.push(new WeakReference<View>(view));
			holders.remove(view.getTag());
		}
		
		/** A page past the count (cards a page-1 answer cleared, a loading page no longer needed) is dropped when the pager is told. */
		@Override
		public int getItemPosition(Object object) {
			return ((ViewHolder) ((View) object).getTag()).position < getCount() ? POSITION_UNCHANGED : POSITION_NONE;
		}
		 
		public void reload(){
			if(loadingHolder==null) return; // the pager has bound no page yet: binding its loading page loads
			loadData(true);
			super.notifyDataSetChanged(); // the count may have grown by the loading page: tell the pager (the holders keep their data; binding the loading page finds operating set)
		}
		
		private synchronized void loadData(boolean reload){
			if(operating) return;
			String nowDate = format.format(new Date());
			String refreshTime = sp.getHomepageRefreshTime();
			// A forced reload or a change of day restarts from page 1 with zeroed counters and
			// stores today's key.
			if(reload||!nowDate.equals(refreshTime)){
				page = 1;
				lasttime=0;
				contactnum=0;
				haveMore = true;
				sp.setHomepageRefreshTime(nowDate);
			}
			    // Shows the spinner on the loading page before the request; loadingHolder must not
			    // be null here.
			    onLoading();
				operating = true;
				loadData(new BaseAsyncHttpResponseHandler() {

					@Override
					public boolean onSuccess(ResultEntity re) {
						try {
							JSONObject jsonObject = new JSONObject(re.data);
							// An answer for a page other than the one now wanted is ignored, e.g.
							// page 2 arriving after a reload reset page to 1. onFinish still
							// clears operating.
							if(jsonObject.has("page")){
								int p = jsonObject.getInt("page");
								if(p!=page) return true;
							}
							// A first-page answer replaces the list. Clearing and notifying drops
							// the old cards and returns the pager to the start before the new
							// users are added.
							if(page==1){
								data.clear();
								notifyDataSetChanged();
								viewPager.setCurrentItem(0);
							}
							lasttime= jsonObject.getInt("lasttime");
							contactnum=jsonObject.getInt("contactnum");
							int perpage = jsonObject.getInt("perpage");
							int count = jsonObject.getInt("count");
							// The list is parsed only when count is nonzero, so an empty answer
							// does not need to carry it.
							UserInfo[] arr = count==0?new UserInfo[0]:JsonUtil.parseArray(jsonObject.getJSONArray("list"), UserInfo.class);
							for(UserInfo userInfo:arr){
								data.add(userInfo);
							}
							if(count==0){
								haveMore=false;
							}else if(perpage!=0&&count<perpage){
								haveMore=false;
							}
							// haveMore ends as set here. With perpage 20, a count of 20 means
							// more, so page becomes 2. A count of 5 with contactnum 5 also means
							// more. A count of 5 with contactnum 7 means none, and the loading
							// page goes away.
							if(count==0){
								haveMore=false;
							}else if(count<perpage){
								haveMore=count==contactnum?true:false;
							}else{
								haveMore=true;
							}
							if(haveMore){
								page++;
							}
							operating=false;
							// Rebinding turns the old loading page into a card. While haveMore
							// holds, the count adds a new loading page after the appended users.
							onLoadComplete();
						} catch (Exception ex) {
							ex.printStackTrace();
							// A malformed answer, such as a missing field, shows the error page
							// with its retry button.
							onLoadFailure();
						}
						return true;
					}

					@Override
					public boolean onError(ResultEntity re) {
						// Server-reported error: show its message and the error page.
						ToastUtils.showShort(getActivity(), re.msg);
						onLoadFailure();
						return true;
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
						ToastUtils.showToastRes(getActivity(), R.string.unknown_host);
						onLoadFailure();
					}

					@Override
					public void onFinish() {
						// Runs after success, error or failure, so the guard and the static
						// refresh flag are always released.
						super.onFinish();
						operating=false;
						isNeedRefresh=false;
					}



				});
		}
		
		private void loadData(AsyncHttpResponseHandler handler) {
			StringBuffer url=new StringBuffer("");
			// The request carries the page number, the user id ("0" when no one is logged in), the
			// server's lasttime and contactnum, and the wanted sex.
			url.append(MobileApplication.getInstance().getmServerAddress()+"chatbar_space.php");
			Map<String, Object> postParams = new HashMap<String, Object>();
			postParams.put("do", "homepage");
			postParams.put("page", ""+page);
			String uid = MobileApplication.getInstance().getSpUtil().getUserInfo().getUid();
			if(uid==null||uid.isEmpty()){
				uid="0";
			}
			postParams.put("lbuid", uid);
			postParams.put("lasttime", ""+lasttime);
			postParams.put("contactnum", ""+contactnum);
			// Asks for the other sex: user sex "2" asks for "1", and any other value, including
			// none, asks for "2". The value is kept for onResume's check.
			dataSex="2".equals(sp.getUserInfo().getSex())?"1":"2";
			postParams.put("sex", dataSex);
			RequestParams requestParams = new MyRequestParams2(url,null, postParams);
			HttpUtil.post(url.toString(), requestParams, handler);
		}

		/**
		 * 记录正在使用的hodler
		 */
		private Set<ViewHolder> holders=new HashSet<ViewHolder>();
		
		private View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.cardView:
					// The card's tag is its holder, set on every rebind. The loading page has no
					// item, so tapping it does nothing.
					ViewHolder holder = (ViewHolder) v.getTag();
					if(holder.item!=null){
						FriendsInfoActivity.start(getActivity(),holder.item, null);
					}
					break;
				case R.id.btn_reload:
					// Retry keeps the current page and counters, unless the day has changed since
					// the last reset.
					loadData(false);
					break;
				}
			}
		};
		
		private CardImageCallback onLoadFaceCompleteListener = new CardImageCallback() {
			
			@Override
			public void onImageLoaded(CardView view, Bitmap face) {
				ViewHolder holder = (ViewHolder) view.getTag();
				// Faces also finish loading for neighbouring pages; only the selected page's face
				// changes the backdrop.
				if(holder.position==viewPager.getCurrentItem()){
					changeBackground(face);
				}
			}
		};
		
		/**
		 * @return 指定位置的Holder,不存在时为null
		 */
		public ViewHolder getHolder(int index){
			// Linear scan of the live holders; pages the pager has destroyed are not found.
			ViewHolder holder=null;
			for(Iterator<ViewHolder> iterator=holders.iterator();iterator.hasNext();){
				holder=iterator.next();
				if(holder.position==index){
					break;
				}else{
					holder=null;
				}
			}
			return holder;
		}
		
		@Override
		public void notifyDataSetChanged() {
			// Pages kept with POSITION_UNCHANGED are not instantiated again, so every live holder
			// is rebound here to show the data now at its position.
			super.notifyDataSetChanged();
			for(ViewHolder holder:holders){
				holder.refreshViewByPosition();
			}
		}
		
		class ViewHolder{
			CardView cardView;
			int position;
			View note_container;
			TextView tv_doingnote;
			UserInfo item;
			View loading;
			View error_page;
			View btn_reload;
			
			public void refreshViewByPosition(){
				// The card carries its holder for the click and image callbacks.
				cardView.setTag(this);
				// A card page: hide the loading and error views, and show the note row only when
				// the user has a note.
				if(position<data.size()){
					item = data.get(position);
					loading.setVisibility(View.GONE);
					error_page.setVisibility(View.GONE);
					UserInfo item = data.get(position);
					cardView.bind(item,onLoadFaceCompleteListener);
					if(!TextUtils.isEmpty(item.getNote())){
						note_container.setVisibility(View.VISIBLE);
						tv_doingnote.setText(item.getNote());
					}else{
						note_container.setVisibility(View.GONE);
						tv_doingnote.setText("");
					}
				}else if(position==data.size()){
					item=null;
					loadingHolder = this;
					loadData(false);
				}
			}
		}
		
		private void onLoading() {
			loadingHolder.loading.setVisibility(View.VISIBLE);
			loadingHolder.error_page.setVisibility(View.GONE);
		}
		
		private void onLoadComplete() {
			notifyDataSetChanged();
		}
		
		private void onLoadFailure() {
			loadingHolder.loading.setVisibility(View.GONE);
			loadingHolder.error_page.setVisibility(View.VISIBLE);
		}
	}
	
	public void changeBackground(Bitmap face){
		// Skipped when there is no bitmap or before the first layout has given a thumbnail size.
		// Otherwise the face is blurred at thumbnail size with radius 50 into the two background
		// views.
		if(face!=null&&thumbWidth!=0&&thumbHeight!=0){
			BlurUtil.displayBlurImage(blurredImageView, blurredImageViewBackground, face, thumbWidth, thumbHeight, blurredRadius);
		}
	}
	
}
