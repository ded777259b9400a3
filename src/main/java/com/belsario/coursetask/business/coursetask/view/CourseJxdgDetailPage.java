/*
 * Shows the teaching details of one CourseTask as HTML in a WebView. onCreate builds the layout,
 * and initViews configures the WebView, reads the CourseTask from the "detail" intent extra and
 * sets the title. loadDetail then starts detail.loadTeachingInfo, passing this page as both
 * listeners. A success on either callback loads the HTML and swaps the loading view for the
 * content. A failure reported to onInfoResult starts loadTeachingText through reloadDetail, while
 * a failure reported to onResult2 leaves its message on the loading view, where a tap retries from
 * loadTeachingInfo.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppState;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.data.CourseTask;
import com.belsario.coursetask.business.coursetask.data.TeachingInfoListener;
import com.belsario.coursetask.business.coursetask.data.TeachingTextListener;

/**
 * 详细教学大纲页面
 *
 */
public class CourseJxdgDetailPage extends AppBaseActivity implements OnClickListener,
TeachingTextListener,TeachingInfoListener{

	private Button backButton = null;
	private WebView webView = null;			//使用一个webVeiw来显示
	private ScrollView scrollView = null;	
	
	private PageInnerLoadingView loadingView = null;
	
	/**
	 * Stays null when the intent has no "detail" extra; in that case the title is hidden and
	 * neither load method starts a request.
	 */
	private CourseTask detail = null;		//数据详细信息
	
	//配置webview
	private void configureWebView(WebView pWebView){
		
		// The page is served as UTF-8 both here and in loadDataWithBaseURL, so non-ASCII text
		// decodes the same way on both paths.
		pWebView.getSettings().setDefaultTextEncodingName("utf-8");
		pWebView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
		WebSettings webSetting = pWebView.getSettings();
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSetting.setRenderPriority(RenderPriority.HIGH);
		// 取消缓存
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Together with setUseWideViewPort below, lays the page out at its viewport width and
		// zooms out until it fits the screen width.
		webSetting.setLoadWithOverviewMode(true); // true,若链接无－自适应
		// computeFontSize also records the screen size in AppState, so those values are set as a
		// side effect of configuring the WebView.
		webSetting.setDefaultFontSize(computeFontSize());//字体
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(true);
		webSetting.setUseWideViewPort(true);
	
	}
	//初始化控件
	private void initViews(){

		backButton = (Button)findViewById(R.id.bt_jxdg_back);//返回
		backButton.setOnClickListener(this);
		
		webView = (WebView)findViewById(R.id.wv_jxdg_content);
		
		scrollView = (ScrollView)findViewById(R.id.sv_jxdg_detail);
		//加载动画触发事件
		loadingView = (PageInnerLoadingView)findViewById(R.id.jxdg_loading);
		loadingView.setOnClickListener(this);
		
		configureWebView(webView);//配置webview
		// Must come before showTitle, which reads detail to decide whether the title and its line
		// are shown.
		readIntent();			//读取intent传过来的数据和信息
		showTitle();			//显示标题
	}

	//读取传递的数据
	private void readIntent(){
		
		Intent intent= this.getIntent();
		if(intent!=null){	
			
			detail =(CourseTask) intent.getSerializableExtra("detail");
		}
		
	}

	//显示标题
	private void showTitle(){
		
		TextView title = (TextView)findViewById(R.id.tv_jxdg_title);
		ImageView line = (ImageView)findViewById(R.id.iv_jxdg_line);
		//如果标题不为空的话则显示标题
		if(detail!=null&&detail.getCourseName()!=null&&!"".equals(detail.getCourseName())){
		
			 title.setText(detail.getCourseName());
		}else{
			
			title.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		
	}

	
	//设置WebView字体，并记录屏幕宽高
	private int computeFontSize(){
	
		// Kept only for screens taller than 1800 px. For example, height 480 gives 60, 720 gives
		// 50, 1280 gives 18, 1800 gives 45 and 1920 gives 12.
		int fontSize = 12;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		
		int dispWidth = dm.widthPixels;
		int dispHeight = dm.heightPixels;
		
		
		// Writes width and height into the shared AppState singleton each time the WebView is
		// configured.
		AppState.getInstance().setProgress(dispWidth);
		AppState.getInstance().notificationCount = dispHeight;
		if (dispHeight <= 480) {
			fontSize = 60;
		} else if (dispHeight < 900) {
			fontSize = 50;
		} else if (dispHeight <= 1280) {
			fontSize = 18;
		} else if (dispHeight <= 1800) {
			fontSize = 45;
		}
		return fontSize;
	}
	//加载数据
	private void loadDetail(){
		
		if(detail!=null){
			
			// An empty message with isWaiting true shows the waiting state rather than an error.
			showLoading("",true);
			detail.loadTeachingInfo(this,this,"");
		}
		
	}
	//重新加载数据
	private void reloadDetail(){
		
		if(detail!=null){
			
			showLoading("",true);
			detail.loadTeachingText(this,this,"");
		}
		
	}

	//显示内容
	public void showContent() {

		if (loadingView != null && scrollView != null) {

			scrollView.setVisibility(View.VISIBLE);
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}

	}
	//展示第二次加载的内容结果
	@Override
	public void onResult2(String html, boolean isSuccess) {
		// Results can arrive after onDestroy has nulled the views, so a late callback is dropped
		// here.
		if(webView == null){
			return;
		}
		if(isSuccess){
		
			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			showContent();
		}else{
			// On failure the html argument is shown as the message text on the loading view.
			showLoading(html,false);
		}
	}
	//展示第一次加载的内容结果
	@Override
	public void onInfoResult(String html, boolean isSuccess) {
		if(webView == null){
			return;
		}
		if(isSuccess){
		
			webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			showContent();
		}else{
			// A failed first load falls through to the second request instead of showing an error.
			reloadDetail();
		}
	}
	
	//显示加载中
	public void showLoading(String errorMsg, boolean isWaiting) {

		if (loadingView != null && scrollView != null) {

			scrollView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.showMessage(errorMsg, false, isWaiting);
		}

	}
	//点击事件
	@Override
	public void onClick(View view) {
		
		if(view.getId()==R.id.bt_jxdg_back){
			backView();//返回上一活动
		}
		else if (view.getId() == R.id.jxdg_loading) {
			// Ignores taps while a request is running; a retry always starts again from
			// loadTeachingInfo, not from the fallback.
			if (!loadingView.isLoading()) {
				loadDetail();	//重新加载数据
			}

		}
		
		
	}
	//关闭按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backView();
		}
		// The back key is still passed to the superclass after backView runs.
		return super.onKeyDown(keyCode, event);
	}
	//回收资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		backButton = null;
		webView = null;
		scrollView = null;
		loadingView = null;
	}
	//创建界面时执行此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		this.setContentView(R.layout.page_jxdg_detail);
		initViews();//初始化控件
		// Runs after initViews because it needs detail and the loading views to be set.
		loadDetail();//加载数据
	}
	
	
}
