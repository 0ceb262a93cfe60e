/*
 * Shows one of three app-list screens (recommended, software or games) in a support-library
 * fragment, chosen from its "hello" argument, which onCreate also maps to the page number that
 * onCreateView and load use. Building a screen creates a per-screen Handler and starts an
 * initListthread, which fetches a page of apps off the UI thread and posts rows back as maps. The
 * handler appends them to that screen's accumulated list and rebinds the ListView through
 * setDatas. Scrolling to the bottom calls load for the next page, and LOADING and Listpage stop
 * duplicate requests. The recommended screen also fetches banners through initBanner, then runs
 * PhotoInterrupt, which posts a paging message every 8 seconds until onPause interrupts it, and
 * onResume restarts it. Flings on the banner flipper page it by hand, and every second single tap
 * opens the current banner.
 */
package com.cyvovik.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cyvovik.download.DownloadManager;
import com.cyvovik.download.DownloadQuery;
import com.cyvovik.util.AppLaunchThread;
import com.cyvovik.gprspush.AppContext;
import com.cyvovik.gprspush.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the gesture and touch listeners itself so touches on the banner flipper feed
 * mGestureDetector, whose callbacks below page the banners or open one.
 */
@SuppressLint("HandlerLeak")
public class AppFragment extends  Fragment implements
 GestureDetector.OnGestureListener, View.OnTouchListener{
	
	
	private RelativeLayout app_load;			//加载
	/**
	 * Starts as a never-started Thread so the isAlive() checks in the banner handler and onResume
	 * see false at first; each carousel start replaces it with a PhotoInterrupt thread.
	 */
	Thread thread=new Thread();
	private View view;
	private ViewFlipper viewFlipper;			//调换变量声明刷新图片
	GestureDetector mGestureDetector;	
	TextView date_TextView;						//banner
	ListView mListView;							//列表声明
	String hello;
	/**
	 * Used for hello when the fragment has no arguments; it matches none of the three screen
	 * strings, so page stays 0 and onCreateView inflates the failure layout.
	 */
	private String defaultHello = "default value";
	private AppAdapter mAdapter;						
	ImageView ban1;
	ImageView ban2;
	ImageView ban3;
	ImageView ban4;
	/**
	 * Set in onCreate; each banner image height is screenWidth*3/8, e.g. a 720-pixel-wide screen
	 * gives banners 270 pixels high.
	 */
	private int screenWidth;						//屏幕的宽
	/**
	 * Filled from the first four banners when message 3 arrives, then indexed by currentPage
	 * whenever the flipper moves.
	 */
	String[] bannerTitles=new String[4];							//banner公告
	/**
	 * Index of the visible flipper child, kept within 0..childCount-1 by the wrap logic in
	 * showNextView and showPreviousView; onSingleTapUp also uses it to pick which banner to open.
	 */
	private int currentPage=0;						//记录当前图片位置
	/**
	 * A fling must cover more than 50 pixels horizontally; with a minimum velocity of 0, any
	 * non-zero horizontal speed passes.
	 */
	private static final int FLING_MIN_DISTANCE = 50;	
	private static final int FLING_MIN_VELOCITY = 0; 	//设置滑动的最小距离和速度
	private final int SHOW_NEXT=9;				//自动翻页的消息值
	/**
	 * Loop flag of PhotoInterrupt: an interrupt while sleeping toggles it, and showNextView's
	 * exception path and onDestroy clear it.
	 */
	boolean isRun=true;							//控制动画运行前运行后
	/**
	 * Direction of the last fling; the auto-advance handler moves forward only while this is true,
	 * so after a rightward fling the carousel keeps stepping backward.
	 */
	boolean showNext=true;						//判断是向后还是向前翻页
	/**
	 * Accumulated rows for each screen; every fetched page is appended and the whole list is
	 * rebound, so rows are never removed.
	 */
	List<Map<String,String>> ltitem_sum=new ArrayList<Map<String,String>>();			//list的总列表
	List<Map<String,String>> softitem_sum=new ArrayList<Map<String,String>>();			//sofe的总列表
	List<Map<String,String>> gameitem_sum=new ArrayList<Map<String,String>>();			//game的总列表
	/**
	 * Each is created by its initXxxList method and must exist before a worker posts to it; the
	 * fetch threads capture whichever instance is current when they start.
	 */
	private Handler GameListViewUpdate;
	private Handler RecomListViewUpdate;
	private Handler SoftListViewUpdate;
	/**
	 * Page number of the most recent request: incremented before each fetch and decremented by
	 * initListthread when nothing was built, so a failed page is asked for again on the next load.
	 */
	private int Listpage=0;						//记录已加载的列表页数
	/**
	 * Written by initBanner's worker thread and read on the UI thread in message 3 and in
	 * onSingleTapUp.
	 */
	AppBannerBean aBannerBean=null;				
	protected AppContext appContext;
	/**
	 * Passed with every list and banner request; this class never reassigns either one, so these
	 * requests send empty strings unless other code sets the fields.
	 */
	String msisdn = "";							//固网或者手机号
	String imie = "";							//imie
	/**
	 * Flips on every single tap of the flipper, so each second tap opens the current banner, with
	 * no time limit between the two taps.
	 */
	private boolean DOUBLECLICK=false;			//判断双击banner
	/**
	 * Set when a next-page load starts and cleared only by the what=2 reply, so reaching the
	 * bottom again in the meantime starts no second request.
	 */
	boolean LOADING=false;
	
	/**
	 * Screen index from hello: 1 recommended, 2 soft, 3 game, 0 for anything else; load, mHandler,
	 * onCreateView, onPause and onResume branch on it.
	 */
	int page=0;
	
	/**
	 * Footer row inflated by initBottomLayout and attached by setDatas; its button and progress
	 * bar swap visibility while a page is loading.
	 */
	private View appMoreView;
	TextView appMoreBtn;
	ProgressBar appMorePG;

	
	
	//滑动处理事件
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {  
        public boolean onTouch(View v, MotionEvent event) {  
            // Sends scroll-view touches to the same detector as the flipper, so flings over the
            // scroll view also page the banner.
            return mGestureDetector.onTouchEvent(event);  
        }  
	
    };
   

	//创建带页面类型参数的实例
	public static AppFragment newInstance(String content){
		// content selects the screen; only the three strings tested in onCreate give a list
		// screen, and anything else gives the failure layout.
		AppFragment fragment = new AppFragment();
		Bundle args = new Bundle();
		args.putString("hello", content);
		fragment.setArguments(args);
		return fragment;
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width in pixels, read here so it is ready when onCreateView sizes the banner images.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		 appContext = (AppContext) getActivity().getApplication();
		Bundle args=getArguments();
		hello=args!=null?args.getString("hello"):defaultHello;
		
		
		// hello must be non-null here; the three strings set page to 1, 2 or 3, and any other
		// value leaves it at 0.
		if(hello.equals("Hello Activity.")){
			page=1;
		}else if(hello.equals("Hello Soft.")){
			page=2;
		}else if(hello.equals("Hello Game.")){
			page=3;
		}
		
	}
	
	/**
	 * Opens AppDetail for the tapped game row with its id, title, size and status plus a module
	 * code, and starts an AppLaunchThread with the same code and id. Rows are the HashMaps built
	 * by initListthread; the footer row has a null item, so tapping it shows the network-error
	 * toast.
	 */
	class GameListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(getActivity(), AppDetail.class);
			Bundle bundle=new Bundle();
			HashMap<String, String> item=(HashMap<String, String>) parent.getItemAtPosition(position);
			if(item!=null){
				bundle.putInt("module", 10007);
				new AppLaunchThread(0, "10007", ""+item.get("app_id"), appContext).start();
				bundle.putString("app_id",item.get("app_id"));
				bundle.putString("app_title", item.get("app_title"));
				bundle.putString("app_size", item.get("app_size"));
				bundle.putString("statue", item.get("statue"));
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Toast.makeText(appContext, "网络故障，请检查网络！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Same flow as the game click for software rows, with its own module code for both the launch
	 * thread and the detail screen.
	 */
	class SoftListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				Intent intent=new Intent(getActivity(), AppDetail.class);
				Bundle bundle=new Bundle();
				HashMap<String, String> item=(HashMap<String, String>) parent.getItemAtPosition(position);
				if(item!=null){
					
					bundle.putInt("module", 10005);
					new AppLaunchThread(0, "10005", ""+item.get("app_id"), appContext).start();
					bundle.putString("app_id",item.get("app_id"));
					bundle.putString("app_title", item.get("app_title"));
					bundle.putString("app_size", item.get("app_size"));
					bundle.putString("statue", item.get("statue"));
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					Toast.makeText(appContext, "网络故障，请检查网络！", Toast.LENGTH_LONG).show();
				}
		}
		
	}
	
	
	
	
	
	/**
	 * Same flow for recommended rows; the module code is put into the bundle after the row fields,
	 * which leaves the resulting extras unchanged.
	 */
	class RecListItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(getActivity(), AppDetail.class);
			Bundle bundle=new Bundle();
			HashMap<String, String> item=(HashMap<String, String>) parent.getItemAtPosition(position);
			if(item!=null){
				new AppLaunchThread(0, "10003", ""+item.get("app_id"), appContext).start();
				bundle.putString("app_id",item.get("app_id"));
				bundle.putString("app_title", item.get("app_title"));
				bundle.putString("app_size", item.get("app_size"));
				bundle.putString("statue", item.get("statue"));
				bundle.putInt("module", 10003);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Toast.makeText(appContext, "网络故障，请检查网络！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Builds the recommended screen: four banner images at 3/8 of the screen width, the flipper
	 * with gesture wiring, and the list. initrecList must run before initBanner starts, because
	 * the banner thread posts to RecomListViewUpdate, which initrecList creates.
	 */
	private View addRecome(LayoutInflater inflater, ViewGroup container){

		/***************布局界面调入*************/
			view = inflater.inflate(R.layout.app_recom_layout,container, false);
			// Creates the footer before any handler can call setDatas, which attaches it.
			initBottomLayout();
			// Resets the banner index because a rebuilt view starts its flipper on the first
			// child.
			currentPage = 0;
			date_TextView=(TextView) view.findViewById(R.id.home_date_tv);
			ban1=(ImageView) view.findViewById(R.id.banner1);
			ban1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*3/8));
			ban2=(ImageView) view.findViewById(R.id.banner2);
			ban2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*3/8));
			ban3=(ImageView) view.findViewById(R.id.banner3);
			ban3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*3/8));
			ban4=(ImageView) view.findViewById(R.id.banner4);
			ban4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth*3/8));
			viewFlipper = (ViewFlipper) view.findViewById(R.id.mViewFliper_vf);
			app_load = (RelativeLayout) view.findViewById(R.id.app_wait);
			mListView=(ListView) view.findViewById(R.id.reclist);
			mListView.setOnItemClickListener(new RecListItemClick());
			/*******初始化处理左右滑动事件和双击事件*********/
			mGestureDetector = new GestureDetector(this);
			viewFlipper.setOnTouchListener(this);
			// onDown returns false, so the touch listener does not consume ACTION_DOWN; being
			// long-clickable makes the flipper's own onTouchEvent claim the gesture, so later move
			// and up events still reach the detector.
			viewFlipper.setLongClickable(true);
			/*******初始滑动页面位置及颜色*********/
			displayRatio_selelct(currentPage);
			AppScrollView s=(AppScrollView) view.findViewById(R.id.viewflipper_scrollview);
			s.setOnTouchListener(onTouchListener);  
		    s.setGestureDetector(mGestureDetector);  
		    /*******初始化List*********/
		    initrecList(view);
		    // Its reply arrives as message 3 only when more than three banners came back;
		    // otherwise the handler gets a what=0 message with no list and ignores it.
		    new initBanner(RecomListViewUpdate).start();
		    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// getCount includes the footer, so this fires when scrolling stops with
						// the last row, the footer once data has loaded, in view.
						if(view.getLastVisiblePosition() == view.getCount() -1){
							if(!LOADING){
								LOADING=true;
								load();
			            	}
			            }
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					default:
						break;
					}
					
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}
			});
		
		return view;
	}
	
	
	/**
	 * Builds the software screen: list, six category buttons tagged 1 to 6 for DeepClick, and the
	 * first page fetch with type "2".
	 */
	private View addSoft(LayoutInflater inflater, ViewGroup container){
		/*******布局界面调入*********/
			view = inflater.inflate(R.layout.app_soft_layout,container, false);
			initBottomLayout();
			// Each build replaces mListView, so the shared handlers and load always act on the
			// most recently built list.
			mListView=(ListView) view.findViewById(R.id.fgslist);
			mListView.setOnItemClickListener(new SoftListItemClick());
			app_load = (RelativeLayout) view.findViewById(R.id.app_wait);
			DeepClick tl=new DeepClick();
			Button topLbtn=(Button) view.findViewById(R.id.topLbtn);
			Button topMbtn=(Button) view.findViewById(R.id.topMbtn);
			Button topRbtn=(Button) view.findViewById(R.id.topRbtn);
			Button bottomLbtn=(Button) view.findViewById(R.id.bottomLbtn);
			Button bottomMbtn=(Button) view.findViewById(R.id.bottomMbtn);
			Button bottomRbtn=(Button) view.findViewById(R.id.bottomRbtn);
			topLbtn.setTag(1);
			topLbtn.setOnClickListener(tl);
			topMbtn.setTag(2);
			topMbtn.setOnClickListener(tl);
			topRbtn.setTag(3);
			topRbtn.setOnClickListener(tl);
			bottomLbtn.setTag(4);
			bottomLbtn.setOnClickListener(tl);
			bottomMbtn.setTag(5);
			bottomMbtn.setOnClickListener(tl);
			bottomRbtn.setTag(6);
			bottomRbtn.setOnClickListener(tl);
			/*******初始化List*********/
			initSoftsList(view);
			
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						if(view.getLastVisiblePosition() == view.getCount() -1){
							if(!LOADING){
								LOADING=true;
								load();
			            	}
			            }
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					default:
						break;
					}
					
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}
			});
			
		return view;
	}
	
	

    
	/**
	 * Opens AppDeepFragment for a category button. Tags 1 to 6 send TopType "2" and launch code
	 * 10004; tags 7 to 12 send TopType "3" and code 10006. Each also passes a category title and
	 * secondary equal to the tag, and the launch thread gets the position within its group, 1 to
	 * 6. Any other tag does nothing.
	 */
	class DeepClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The tag must be an Integer, as set by addSoft and addGame; a missing tag would fail
			// this unboxing.
			int i=(Integer) v.getTag();
			Intent intent=new Intent(getActivity(),AppDeepFragment.class);
			Bundle bundle=new Bundle();
			switch (i) {
			case 1:
				new AppLaunchThread(0, "10004", "1", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "生活助手");
				bundle.putInt("secondary", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 2:
				new AppLaunchThread(0, "10004", "2", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "安全防护");
				bundle.putInt("secondary", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 3:
				new AppLaunchThread(0, "10004", "3", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "商务办公");
				bundle.putInt("secondary", 3);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 4:
				new AppLaunchThread(0, "10004", "4", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "旅游出行");
				bundle.putInt("secondary", 4);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 5:
				new AppLaunchThread(0, "10004", "5", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "影音工具");
				bundle.putInt("secondary", 5);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 6:
				new AppLaunchThread(0, "10004", "6", appContext).start();
				bundle.putString("TopType", "2");
				bundle.putString("Type", "其他软件");
				bundle.putInt("secondary", 6);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 7:
				new AppLaunchThread(0, "10006", "1", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "益智休闲");
				bundle.putInt("secondary", 7);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 8:
				new AppLaunchThread(0, "10006", "2", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "动作冒险");
				bundle.putInt("secondary", 8);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 9:
				new AppLaunchThread(0, "10006", "3", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "棋牌游戏");
				bundle.putInt("secondary", 9);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 10:
				new AppLaunchThread(0, "10006", "4", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "网络游戏");
				bundle.putInt("secondary", 10);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 11:
				new AppLaunchThread(0, "10006", "5", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "角色扮演");
				bundle.putInt("secondary", 11);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case 12:
				new AppLaunchThread(0, "10006", "6", appContext).start();
				bundle.putString("TopType", "3");
				bundle.putString("Type", "其他游戏");
				bundle.putInt("secondary", 12);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
			}
			
		}
	}
	/**
	 * Builds the games screen, the same as addSoft except that the buttons carry tags 7 to 12 and
	 * the list fetch uses type "3".
	 */
	private View addGame(LayoutInflater inflater, ViewGroup container){
		/*******布局界面调入*********/
		view = inflater.inflate(R.layout.app_game_layout,container, false);
		initBottomLayout();
		mListView=(ListView) view.findViewById(R.id.gamelist);
		mListView.setOnItemClickListener(new GameListItemClick());
		app_load = (RelativeLayout) view.findViewById(R.id.app_wait);
		Button topLbtn=(Button) view.findViewById(R.id.topLbtn);
		Button topMbtn=(Button) view.findViewById(R.id.topMbtn);
		Button topRbtn=(Button) view.findViewById(R.id.topRbtn);
		Button bottomLbtn=(Button) view.findViewById(R.id.bottomLbtn);
		Button bottomMbtn=(Button) view.findViewById(R.id.bottomMbtn);
		Button bottomRbtn=(Button) view.findViewById(R.id.bottomRbtn);
		DeepClick tl=new DeepClick();
		topLbtn.setTag(7);
		topLbtn.setOnClickListener(tl);
		topMbtn.setTag(8);
		topMbtn.setOnClickListener(tl);
		topRbtn.setTag(9);
		topRbtn.setOnClickListener(tl);
		bottomLbtn.setTag(10);
		bottomLbtn.setOnClickListener(tl);
		bottomMbtn.setTag(11);
		bottomMbtn.setOnClickListener(tl);
		bottomRbtn.setTag(12);
		bottomRbtn.setOnClickListener(tl);
	    initGamesList(view);
	    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					if(view.getLastVisiblePosition() == view.getCount() -1){
						if(!LOADING){
							LOADING=true;
							load();
		            	}
		            }
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				default:
					break;
				}
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		return view;
	}

	/**************************************************
	 **移动底部下一图标
	 **************************************************/
	
	private void displayRatio_normal(int i) {
		// Maps a banner index to its indicator dot in reverse: 0 is app_ratio_img_04 and 3 is
		// app_ratio_img_01, so i must be 0..3.
		int[] RATIO_IDS = { R.id.app_ratio_img_04, R.id.app_ratio_img_03,
				R.id.app_ratio_img_02, R.id.app_ratio_img_01 };
		((ImageView) view.findViewById(RATIO_IDS[i])).setSelected(false);
	}

	private void displayRatio_selelct(int i) {
		int[] RATIO_IDS = { R.id.app_ratio_img_04, R.id.app_ratio_img_03,
				R.id.app_ratio_img_02, R.id.app_ratio_img_01 };
		((ImageView) view.findViewById(RATIO_IDS[i])).setSelected(true);
	}
	
	/**
	 * Inflates the load-more footer with no parent; it runs on every screen build so each new list
	 * gets its own footer, which setDatas adds the first time data arrives.
	 */
	private void initBottomLayout(){
        appMoreView = this.getActivity().getLayoutInflater().inflate(R.layout.app_list_more_data, null);
        appMoreBtn = (TextView) appMoreView.findViewById(R.id.bt_load);
        appMorePG = (ProgressBar) appMoreView.findViewById(R.id.pg);
        moreClick();
        
	}
	
	
	/**************************************************
	 **加载下一页列表
	 **************************************************/
	final void load(){
		// Locks the list and shows the progress bar until the what=2 reply, whose handler undoes
		// both even when the page came back empty.
		mListView.setEnabled(false);
    	appMorePG.setVisibility(View.VISIBLE);
        appMoreBtn.setVisibility(View.GONE);
    	// Incremented before the request: after the first fetch Listpage is 1, so this asks for
    	// page 2.
    	Listpage++;
    	// The branch is chosen by hello or by page; both come from the same argument, and the
    	// matching type string "1", "2" or "3" goes to that screen's handler.
    	if(hello=="Hello Activity."||page==1){
    		new initListthread(RecomListViewUpdate,2,msisdn,imie,""+ Listpage,"1").start();
    	}else if(hello=="Hello Soft."||page==2){
    		new initListthread(SoftListViewUpdate,2,msisdn,imie,""+ Listpage,"2").start();
    	}else if(hello=="Hello Game."||page==3){
    		new initListthread(GameListViewUpdate,2,msisdn,imie,""+ Listpage,"3").start();
    	}
    	
    }
	/**
	 * Tapping the spinning progress bar only shows a busy toast; it does not start another load.
	 */
	private void moreClick() {
		appMorePG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toastInfo("努力加载中");
			}
		});
	}
	
	
	/**************************************************
	 **Handler处理函数 
	 **************************************************/
	final void showNextView() {
		// Shows the next banner and wraps the index: with four children, moving from 3 gives 4,
		// which equals the child count, so dot 3 is cleared and the index restarts at 0. A
		// NullPointerException in any step resets the index and clears isRun, ending the
		// PhotoInterrupt loop after its current sleep.
		try {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.app_push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.app_push_left_out));
			viewFlipper.showNext();
			currentPage++;
			if (currentPage == viewFlipper.getChildCount()) {
				displayRatio_normal(currentPage - 1);
				currentPage = 0;
				displayRatio_selelct(currentPage);
			} else {
				displayRatio_selelct(currentPage);
				displayRatio_normal(currentPage - 1);
			}
			// bannerTitles stays empty until message 3 fills it, so earlier paging shows no title.
			date_TextView.setText(bannerTitles[currentPage]);
		} catch (NullPointerException e) {
			currentPage = 0;
			isRun = false;
		}
	}
	
	
	/**
	 * Mirrors showNextView: from index 0 the decrement gives -1, which wraps to childCount-1, e.g.
	 * 3 with four banners. It has no NullPointerException catch of its own; onFling wraps its call
	 * in one.
	 */
	final void showPreviousView() {
		displayRatio_selelct(currentPage);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_push_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_push_right_out));
		viewFlipper.showPrevious();
		currentPage--;
		if (currentPage == -1) {
			displayRatio_normal(currentPage+1);
			currentPage = viewFlipper.getChildCount() - 1;
			displayRatio_selelct(currentPage);
		} else {
			displayRatio_selelct(currentPage);
			displayRatio_normal(currentPage+1);
		}
		date_TextView.setText(bannerTitles[currentPage]);
	}
	
	
	final void toastInfo(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}
	
	
	
	/**************************************************
	 **控制画面自动转播
	 **************************************************/
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_NEXT:
				if (showNext&&(hello=="Hello Activity."||page==1)){
					showNextView();
				}else {
					showPreviousView();
				}
				break;
			}
		}
	};
	
	/**
	 * Posts SHOW_NEXT every 8 seconds while isRun holds. isRun is checked only after a sleep ends
	 * and a message is posted, so clearing it from onDestroy still lets at most one more message
	 * through.
	 */
	public Runnable PhotoInterrupt = new Runnable() {
		@Override
		public void run() {
			while (isRun) {
				try {
					Thread.sleep(8000);
					mHandler.obtainMessage(SHOW_NEXT).sendToTarget();

				} catch (InterruptedException e) {
					// An interrupt toggles the flag rather than clearing it: onPause's interrupt
					// on a running loop sets it false and the loop ends, and an interrupt arriving
					// while it is already false would set it back to true.
					if (isRun == true) {
						isRun = false;
					} else {
						isRun = true;
					}
				}
			}
		}
	};
	
	
	/**************************************************
	 **AppStatue处理应用状态的
	 **************************************************/

	void AppStatue(AppBean.App item,HashMap<String, String> map){
		// Writes the row's display status into map under "statue". It runs on the list worker
		// thread for every row. If the fragment has no activity, the row gets "normal" with no
		// further checks.
		String statue="normal";
		Activity activity = getActivity();
		if (activity == null) {
			map.put("statue",statue);
			return;
		}
		SharedPreferences shared = activity.getSharedPreferences("download", Context.MODE_PRIVATE);
		// A stored download id for this app is looked up through DownloadManager: status 2 gives
		// "loading", 8 gives "successful", 4 gives "pasued", and any other status or a missing row
		// keeps "normal".
		if (shared.contains(item.getApp_id())) {
			long down_id = shared.getLong(item.getApp_id(), -1);
			DownloadManager downloadManager = new DownloadManager(activity.getContentResolver(), activity.getPackageName());
			Cursor c = downloadManager.query(new DownloadQuery().setFilterById(new long[] {down_id}));
			int statusIndex = c.getColumnIndexOrThrow("status");
			if (c.moveToNext()) {
				int status = c.getInt(statusIndex);
				if (status == 2) {
					statue="loading";
				} else if (status == 8) {
					statue="successful";
				} else if (status == 4) {
					statue="pasued";
				}
			}
			// Closes the cursor once per lookup; it was queried with this single id, so only the
			// first row is read.
			c.close();

		}
		
		
		// Only normal and successful go on to the install check. An installed app with no update
		// becomes "installed"; one with an update turns normal into "update" while successful
		// stays. Loading and paused are never overridden.
		if(statue.equals("normal")||statue.equals("successful")){
			if(AppStatueManager.isAppExists(item.getPackagename(),activity)){
				if(AppStatueManager.isAppUpdate(item.getPackagename(),activity,item.getApp_version())){
					if(!statue.equals("successful")){
						statue="update";
					}
				}else{
					statue="installed";
				}
			}
		}
		
		map.put("statue",statue);
		
	}
	
	/**************************************************
	 **Game单空间函数处理事件
	 **************************************************/
	void initGamesList(View view) {
		// Handles list replies for the games screen: what 0 is the first page and what 2 a
		// load-more page, which also restores the footer and the list and clears LOADING. A null
		// or empty page leaves the rows as they were; for what 0 that also leaves the loading
		// overlay showing, because setDatas is not called.
		GameListViewUpdate = new Handler() {
			public void handleMessage(Message msg) {
				List<Map<String,String>> m = (List<Map<String,String>>) msg.obj;
				if (msg.what == 0) {
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							gameitem_sum.add(item);
						}
						setDatas(gameitem_sum);
					}
				}
				else if(msg.what==2){
					mListView.setEnabled(true);
					appMoreBtn.setVisibility(View.VISIBLE);
					appMorePG.setVisibility(View.GONE);
					LOADING=false;
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							gameitem_sum.add(item);
						}
						setDatas(gameitem_sum);
					}
				}
			};
		};
		// Fetches only while nothing has been accumulated, so rebuilding the view does not request
		// page 1 again; the first request makes Listpage 1.
		if(gameitem_sum.size()==0){
		Listpage=Listpage+1;
		new initListthread(GameListViewUpdate,0,msisdn,imie,""+ Listpage,"3").start();
		}
	}
	
	/**************************************************
	 **Soft单空间函数处理事件
	 **************************************************/
	
	void initSoftsList(View view) {
		// Same reply handling as the games handler, appending into softitem_sum.
		SoftListViewUpdate = new Handler() {
			public void handleMessage(Message msg) {
				List<Map<String,String>> m = (List<Map<String,String>>) msg.obj;
				if (msg.what == 0) {
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							softitem_sum.add(item);
						}
						setDatas(softitem_sum);
					}
				}
				else if(msg.what==2){
					mListView.setEnabled(true);
					appMoreBtn.setVisibility(View.VISIBLE);
					appMorePG.setVisibility(View.GONE);
					LOADING=false;
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							softitem_sum.add(item);
						}
						setDatas(softitem_sum);
					}
				}
				
			};
		};
		// First software fetch, skipped once rows exist; Listpage is shared by all three screens.
		if(softitem_sum.size()==0){
		Listpage=Listpage+1;
		new initListthread(SoftListViewUpdate,0,msisdn,imie,""+ Listpage,"2").start();
		}
	}
	
	/**************************************************
	 **list函数处理事件
	 **************************************************/
	
	void initrecList(View view) {
		// Recommended-screen handler: what 0 and 2 behave as in the other two handlers, and what 3
		// means initBanner stored more than three banners in aBannerBean.
		RecomListViewUpdate = new Handler() {
			public void handleMessage(Message msg) {
				List<Map<String,String>> m = (List<Map<String,String>>) msg.obj;
				if (msg.what == 0) {
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							ltitem_sum.add(item);
						}
						setDatas(ltitem_sum);
					}
				}
				else if(msg.what==2){
					mListView.setEnabled(true);
					appMoreBtn.setVisibility(View.VISIBLE);
					appMorePG.setVisibility(View.GONE);
					LOADING=false;
					if (m != null && m.size() > 0) 
					{
						for(Map<String,String> item :m){
							ltitem_sum.add(item);
						}
						setDatas(ltitem_sum);
					}
				}
				else if(msg.what==3){
					// Exactly the first four banners are used, one per ImageView; initBanner sends
					// what 3 only when more than three exist, so indexes 0 to 3 are present.
					BitmapManager.INSTANCE.loadBitmap(((AppBannerBean.Banner) aBannerBean.getDatas().get(0))
							.getImgurl(), ban1);
					BitmapManager.INSTANCE.loadBitmap(((AppBannerBean.Banner) aBannerBean.getDatas().get(1))
							.getImgurl(), ban2);
					BitmapManager.INSTANCE.loadBitmap(((AppBannerBean.Banner) aBannerBean.getDatas().get(2))
							.getImgurl(), ban3);
					BitmapManager.INSTANCE.loadBitmap(((AppBannerBean.Banner) aBannerBean.getDatas().get(3))
							.getImgurl(), ban4);
					for(int i=0;i<4;i++){
						bannerTitles[i]=((AppBannerBean.Banner) aBannerBean.getDatas().get(i)).getApp_title();
					}
					date_TextView.setText(bannerTitles[0]);
					// Prevents a second carousel thread when onResume has already started one.
					if (!thread.isAlive()) {
						isRun = true;
						thread = new Thread(PhotoInterrupt);
						thread.start();
				    }
				}
			};
		};
		// First recommended fetch; like the others it runs only while the list is empty.
		if(ltitem_sum.size()==0){
		Listpage=Listpage+1;
		new initListthread(RecomListViewUpdate,0,msisdn,imie,""+ Listpage,"1").start();
		}
	}
	
	
	/**************************************************
	 **Banner处理函数
	 **************************************************/
	class initBanner extends Thread {
		Handler handler;
		public initBanner(Handler h) {
			handler=h;
		}
		public void run() {
			Message msg = new Message();
			if(appContext.isNetworkConnected()){
				aBannerBean = AppHttpURLConnection.getBanner(msisdn, imie);
				if (aBannerBean != null && aBannerBean.getDatas().size() > 3) {
					msg.what = 3;
				}
			}
			handler.sendMessage(msg);
		}
	}
	
	
	
	
	
	/**************************************************
	 **List处理函数
	 **************************************************/
	class initListthread extends Thread {
		Handler handler;
		String mobile;
		String imieValue;
		int what;
		String mpage;
		String mtype;
		public initListthread(Handler h,int w,String m,String i,String p,String t) {
			handler=h;
			what=w;
			mobile=m;
			imieValue=i;
			mpage=p;
			mtype=t;
		}
		public void run() {
			Message msg = new Message();
			msg.what=what;
			List<Map<String, String>> item = new ArrayList<Map<String, String>>();
			List<Map<String, String>> item_soft = new ArrayList<Map<String, String>>();
			List<Map<String, String>> item_game = new ArrayList<Map<String, String>>();
			if(appContext.isNetworkConnected()){
				AppBean aAppBean=AppHttpURLConnection.getAppList(mobile,imieValue,mpage,mtype);
				AppBean.App btem=null;
				HashMap<String, String> map = null;
				if(aAppBean != null){
					// The three branches build identical row maps and differ only in which list
					// receives them, so a change to the row fields must be made in all three.
					if("2".equals(mtype)){
						for(int i= 0;i< aAppBean.getDatas().size();i++){
							btem=aAppBean.getDatas().get(i);
							map = new HashMap<String, String>();
							map.put("app_downs", btem.getApp_downs());
							map.put("app_id", btem.getApp_id());
							map.put("app_title", btem.getApp_title());
							map.put("app_size", btem.getAppsize());
							map.put("package", btem.getPackagename());
							AppStatue(btem,map);
							map.put("logo", btem.logodatas.getLogo65());
							item_soft.add(map);
						    }
						msg.obj=item_soft;
					}else if("3".equals(mtype)){
						for(int i= 0;i< aAppBean.getDatas().size();i++){
							btem=aAppBean.getDatas().get(i);
							map = new HashMap<String, String>();
							map.put("app_downs", btem.getApp_downs());
							map.put("app_id", btem.getApp_id());
							map.put("app_title", btem.getApp_title());
							map.put("app_size", btem.getAppsize());
							map.put("package", btem.getPackagename());
							AppStatue(btem,map);
							map.put("logo", btem.logodatas.getLogo65());
							item_game.add(map);
						    }
						msg.obj=item_game;
					}else if("1".equals(mtype)){
						for(int i= 0;i< aAppBean.getDatas().size();i++){
							btem=aAppBean.getDatas().get(i);
							map = new HashMap<String, String>();
							map.put("app_downs", btem.getApp_downs());
							map.put("app_id", btem.getApp_id());
							map.put("app_title", btem.getApp_title());
							map.put("app_size", btem.getAppsize());
							map.put("logo", btem.logodatas.getLogo65());
							map.put("package", btem.getPackagename());
							AppStatue(btem,map);
							item.add(map);
						    }
						msg.obj=item;
					}
				}
			}
			// Rolls back the page counter when nothing was built, so the next load asks for the
			// same page; a response with zero apps still produces an empty list, which counts as a
			// fetched page.
			if (msg.obj == null) Listpage--;
			handler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Hides the loading overlay and rebinds the list with a new adapter over the whole accumulated
	 * list, restoring the first visible position so an appended page does not scroll back to the
	 * top. Any exception, such as from getActivity() returning null after detaching, is caught and
	 * leaves the list as it was.
	 */
	void setDatas(List<Map<String, String>> listData) {
		app_load.setVisibility(View.GONE);
		try{
			mAdapter = new AppAdapter(getActivity().getApplicationContext(), listData);
			// The footer is added only once per list and before the first setAdapter, as older
			// platform versions require for footers.
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(appMoreView);
			}
			int currentPosition = mListView.getFirstVisiblePosition();
			mAdapter.notifyDataSetChanged();
			mListView.setAdapter(mAdapter);
			mListView.setSelection(currentPosition);
		}catch(Exception ex){}
	}
	
	
	/**
	 * Chooses the screen builder from hello first and then from page. page 0, meaning an
	 * unrecognised argument, inflates app_failed; a page outside 0..3 cannot occur, since onCreate
	 * only sets 0 to 3.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=null;
		if(hello=="Hello Activity."){
			v=addRecome(inflater, container);
		}else if(hello=="Hello Soft."){
			v=addSoft(inflater, container);
		}else if(hello=="Hello Game."){
			v=addGame(inflater, container);
		}else{
			switch (page) {
			case 0:
				view=inflater.inflate(R.layout.app_failed, container,false);
				break;
			case 1:
				view=addRecome(inflater, container);
				break;
			case 2:
				view=addSoft(inflater, container);
				break;
			case 3:
				view=addGame(inflater, container);
				break;
			default:
				break;
			}
			v=view;
			
		}
		return v;
	}

	@Override
	public void onPause() {
		// Stops the carousel on the recommended screen; the interrupt flips isRun to false while
		// the loop is running.
		if (hello=="Hello Activity."||page==1) {
			thread.interrupt();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the carousel when returning to the recommended screen; the isAlive check keeps
		// this and message 3 from running two threads at once.
		if ((hello=="Hello Activity."||page==1)&&!thread.isAlive()) {
			isRun = true;
			thread = new Thread(PhotoInterrupt);
			thread.start();
	    }
	}

	
	/**
	 * 触摸事件监听
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Attached to the flipper; the detector's return value decides whether this listener
		// consumes the event.
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves ACTION_DOWN to the flipper's own long-clickable handling, which
		// keeps the gesture stream flowing to the detector.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward swipe, e.g. from x=300 to x=200, travels 100 pixels, which is over 50, so the
		// next banner shows; the mirror case shows the previous one. Movements of 50 pixels or
		// less do nothing, and the method still returns true.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			try {
				showNextView();
				// Recorded after paging so auto-advance continues in the direction of the last
				// swipe.
				showNext = true;
			} catch (NullPointerException e) {
			}
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			try {
				showPreviousView();
				showNext = false;
			} catch (NullPointerException e) {
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The first tap only arms the flag; the second tap opens the banner and resets the flag.
		if (!DOUBLECLICK) {
			DOUBLECLICK = true;
		} else {
			DOUBLECLICK = false;
			// More than three banners must be loaded, so currentPage, always 0..3 with four
			// flipper children, indexes a valid banner; the detail screen gets status "normal"
			// without an AppStatue check.
			if (aBannerBean != null && aBannerBean.getDatas().size() > 3&&!getActivity().isFinishing()) {
				Intent intent=new Intent(getActivity(),AppDetail.class);
				Bundle bundle=new Bundle();
				new AppLaunchThread(0, "10002", ""+((AppBannerBean.Banner) aBannerBean.getDatas().get(currentPage))
						.getApp_id(), appContext).start();
				bundle.putString("app_id",((AppBannerBean.Banner) aBannerBean.getDatas().get(currentPage)).getApp_id());
				bundle.putInt("module", 10002);
				bundle.putString("app_title", ((AppBannerBean.Banner) aBannerBean.getDatas().get(currentPage)).getApp_title());
				bundle.putString("statue", "normal");
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the carousel loop after its current sleep, so a running thread may still post one
		// more paging message.
		isRun=false;
	}

	
	
}
