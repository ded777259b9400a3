/*
 * Shows one notice in a full-screen activity whose controller base class pushes updates through
 * the overridden callbacks, while this class reads values back from that base class through
 * getters such as getContent, getSource and getPositionText. The body is rendered in a WebView
 * that is rebuilt on each successful load. Loading, error and body states are switched by toggling
 * the web container and the loading panel. Attachment rows go into a list inside a popup that is
 * built once in initUI. A tap on a row or the confirm dialog leads to startDownloadPage with the
 * row's position.
 */
package com.belsario.notice.business.notice.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.core.view.MyAlertDialogCancelListener;
import com.belsario.core.view.MyAlertDialogOkListener;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeDetailFun;

/**
 * 通知详细页面
 */
public class NoticeDetailPage extends NoticeDetailFun implements
        View.OnClickListener, MyAlertDialogOkListener,
        MyAlertDialogCancelListener {

    private Button backButton = null;

    private TextView countText = null;
    private ImageButton upwardButton = null;
    private ImageButton nextButton = null;

    private TextView titleText = null;
    private TextView fromText = null;
    private TextView timeText = null;
    private ImageView headImage = null;

    private WebView webView = null;
    private LinearLayout webContainer = null;

    private LinearLayout loadingLayout = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;

    private RelativeLayout backTopLayout = null;

    // 窗口
    private MyAlertDialog attachDialog = null;
    /**
     * Built once by addOaAttachments; attachListLayout sits inside attachPopupView, so every
     * attachment row added later appears in this popup, not on the page.
     */
    private PopupWindow attachPopup = null;
    private View attachPopupView = null;
    private LinearLayout attachListLayout = null;
    private TextView attachmentsText = null;
    private ImageView topLine = null;

    @Override
    public void changeUserStyles() {
    }

    @Override
    public void clearPreviousNotice() {
        // Only the two layouts are null-checked; onDestroy nulls them, so calls arriving after
        // destruction do nothing, and loadingAnimation is set in initUI at the same time as these.
        if (webContainer != null && loadingLayout != null) {
            webContainer.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    /**
     * 检查更新上一条、下一条按钮状态
     */
    @Override
    public void checkNavigationButtonStates() {
        // Only the background changes between the disabled-look drawable and the pressed-state
        // selector; the click listener stays attached, so onClick still calls showPrevious or
        // showNext at either end.
        if (isFirstNotice()) {
            upwardButton
                    .setBackgroundResource(R.drawable.mail_ico_upward02);
        } else {
            upwardButton
                    .setBackgroundResource(R.drawable.email_detail_upward_button_selector);
        }

        if (isLastNotice()) {
            nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
        } else {
            nextButton
                    .setBackgroundResource(R.drawable.email_detail_next_button_selector);
        }
    }

    @Override
    public void refreshNavigation() {
        countText.setText(getPositionText());
    }

    /**
     * 显示通知标题
     */
    @Override
    public void showTitle() {
        titleText.setText(getNoticeTitle());
    }

    /**
     * 显示通知来源和时间
     */
    @Override
    public void showSourceAndTime() {
        fromText.setText(getSource());
        timeText.setText(getReceiveTime());
    }

    /**
     * 显示下载附件提示窗口
     */
    @Override
    public void showAttachmentDownloading(int attachmentPosition) {
        // The dialog is created on first use and reused afterwards, with this activity as both OK
        // and cancel listener.
        if (attachDialog == null) {
            attachDialog = new MyAlertDialog(this);
            attachDialog.setMessage(R.string.msg_notice_attachment_downlaod_alert_text);
            attachDialog.setOkListener(this);
            attachDialog.setCancelListener(this);
        }
        // The position stored here is read back and unboxed in onMyAlertDialogOkClick, so the OK
        // button always acts on the most recently requested attachment.
        attachDialog.setData(attachmentPosition);
        attachDialog.show();
    }

    /**
     * 按返回键时关闭提示窗口
     */
    @Override
    public boolean onMyAlertDialogKeyDown(int keyCode, KeyEvent event) {
        // Back inside the dialog cancels it and returns true so the key is consumed; any other key
        // is left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            attachDialog.cancel();
            return true;
        }
        return false;
    }

    /**
     * 加载通知内容
     */
    @Override
    public void requestSuccess() {
        // A new WebView replaces the previous one before each load, so no page state or history
        // carries over from the notice shown before.
        initWebView();
        String content = getContent();
        // Decodes entity-escaped HTML. "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and
        // is not unescaped again to "<". A null body from getContent fails at this point.
        content = content.replaceAll("&apos;", "'").replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
                .replaceAll("&#47;", "/").replaceAll("&amp;", "&");
        // Logs the whole decoded body under the "dev" tag.
        Logger.log("dev", "getNoticeContent()" + content.toString());
        // Empty base URL and history URL; the string is treated as UTF-8 HTML, matching the
        // default encoding set in initWebView.
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    /**
     * 显示页面加载等待
     */
    @Override
    public void requestCountText() {
        // Hides the body and shows the spinner with the loading text; the null check makes calls
        // after onDestroy a no-op.
        if (loadingLayout != null) {
            webContainer.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingText
                    .setText(getResources().getString(R.string.str_tv_loading_text));
            loadingAnimation.start();
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void requestFail() {
        // The error text replaces the spinner only while the loading panel is on screen. Hiding
        // loadingImage is also what enables a retry, because onClick retries only when that image
        // is not shown.
        if (loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(
                    R.string.str_tv_get_data_err_text));
        }
        // A failed load also hides the attachments header and its line.
        if (attachmentsText.getVisibility() == View.VISIBLE) {
            setAttachmentsVisible(View.GONE);
        }
    }

    /**
     * 隐藏附件标题
     */
    @Override
    public void clearAttachment() {
        // Empties the popup's list as well as hiding the header, so rows from an earlier notice do
        // not pile up.
        attachListLayout.removeAllViews();
        setAttachmentsVisible(View.GONE);
    }

    @Override
    public void refreshAttachments() {
    }

    /**
     * 增加附件列表项
     */
    @Override
    public void addAttachment(int attachPosition, String id, String title,
            int imageResId, String postfix) {
        // Rows with a null id or title are skipped silently. The row tag holds attachPosition, the
        // click listener receives this activity, and the label is title followed directly by
        // postfix with no separator: "Plan" plus "x" shows "Planx".
        if (id != null && title != null) {
            View listItem = LayoutInflater.from(this).inflate(
                    R.layout.item_notice_atts, null);
            TextView text = (TextView) listItem
                    .findViewById(R.id.tv_detail_fujian);
            ImageView image = (ImageView) listItem
                    .findViewById(R.id.iv_postfixIcon);
            listItem.setTag(attachPosition);
            image.setBackgroundResource(imageResId);
            // 保存列表项
            attachListLayout.addView(listItem);
            listItem.setOnClickListener(new AttachmentClickListener(this));
            text.setText(title);
            text.setText(text.getText() + postfix);
            // 显示附件题目
            if (attachmentsText.getVisibility() != View.VISIBLE) {
                setAttachmentsVisible(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        backTopLayout = (RelativeLayout) this
                .findViewById(R.id.rl_notice_backtop);
        backButton = (Button) this.findViewById(R.id.bt_notice_back);
        countText = (TextView) this.findViewById(R.id.tv_notice_count_text);
        upwardButton = (ImageButton) this
                .findViewById(R.id.bt_notice_detail_upward);
        nextButton = (ImageButton) this.findViewById(R.id.bt_notice_detail_next);
        titleText = (TextView) this.findViewById(R.id.tv_notice_detial_title);
        fromText = (TextView) this.findViewById(R.id.tv_notice_detail_from);
        timeText = (TextView) this.findViewById(R.id.tv_notice_detail_time);
        attachmentsText = (TextView) this.findViewById(R.id.tv_notice_check_attachments);
        topLine = (ImageView) this.findViewById(R.id.iv_notice_head_top_line);

        webContainer = (LinearLayout) this.findViewById(R.id.ll_wv_notice);
        loadingLayout = (LinearLayout) this
                .findViewById(R.id.ll_page_inner_loading);
        loadingLayout.setOnClickListener(this);
        loadingImage = (ImageView) this.loadingLayout
                .findViewById(R.id.iv_page_inner_loading);
        // measure(0, 0) passes an UNSPECIFIED spec, giving the image's natural height before
        // layout; the loading text is then made the same height so the two line up.
        loadingImage.measure(0, 0);
        int textHeight = loadingImage.getMeasuredHeight();
        loadingText = (TextView) this
                .findViewById(R.id.tv_page_inner_loading_text);

        loadingText.setHeight(textHeight);
        // The cast requires the loading image's background in the layout to be an animation-list
        // drawable.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        bindClickListeners();
        addOaAttachments();
    }

    /**
     * 
     * 功能：初始化附件列表弹出窗口
     * 
     */
    private void addOaAttachments() {
        attachPopupView = LayoutInflater.from(this).inflate(
                R.layout.page_notice_detail_attach_pop_window, null);
        attachListLayout = (LinearLayout) attachPopupView.findViewById(R.id.ll_notice_atts1);
        // The popup is focusable and wraps its content; showAttachPopup later overrides the width.
        attachPopup = new PopupWindow(attachPopupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A white background is set, then made fully transparent with alpha 0, so the popup has a
        // background drawable without showing one.
        attachPopup.setBackgroundDrawable(getResources().getDrawable(R.color.color_white));
        attachPopup.getBackground().setAlpha(0);
    }

    /**
     * 绑定单击监听器
     */
    private void bindClickListeners() {        
        backTopLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        upwardButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        attachmentsText.setOnClickListener(this);
    }

    /**
     * 初始化并显示WebView
     */
    private void initWebView() {
        // Clearing the container first keeps exactly one WebView in it across repeated loads.
        webContainer.removeAllViews();
        webView = new WebView(this);
        webView.setId(1);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text is forced to the largest preset with a default font size of 22. Zoom is allowed,
        // but the built-in zoom buttons are off, so only pinch zoom works.
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        webSettings.setDefaultFontSize(22);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, webViewParams);
    }

    /**
     * 
     * 功能：显示附件列表
     * 
     */
    private void showAttachPopup(View parent) {
        // The popup takes 87% of the window's decor width, truncated to an int: a 1080 px wide
        // window gives 939 px. It opens below the tapped header, shifted 5 px right.
        int popWidth = (int) (getWindow().getDecorView().getWidth() * 0.87f);
        
        attachPopup.setWidth(popWidth);
        attachPopup.showAsDropDown(parent, 5, 0);
    }

    /**
     * 设置题目visible属性
     * 
     */
    private void setAttachmentsVisible(int visible) {
        // The header text and its top line are always shown or hidden together.
        attachmentsText.setVisibility(visible);
        topLine.setVisibility(visible);

    }

    /**
     * 增加新的附件
     */
    @Override
    public void addOaAttachment(int attachPosition, String id, String title,
            int imageResId, String postfix) {

        // Same row building as addAttachment; only the click listener type differs, so changes to
        // the row layout must be made in both methods.
        if (id != null && title != null) {
            View listItem = LayoutInflater.from(this).inflate(
                    R.layout.item_notice_atts, null);
            TextView text = (TextView) listItem
                    .findViewById(R.id.tv_detail_fujian);
            ImageView image = (ImageView) listItem
                    .findViewById(R.id.iv_postfixIcon);
            listItem.setTag(attachPosition);
            image.setBackgroundResource(imageResId);
            // 保存列表项
            attachListLayout.addView(listItem);
            listItem.setOnClickListener(new OaAttachmentClickListener(this));
            text.setText(title);
            text.setText(text.getText() + postfix);
            // 显示附件题目
            if (attachmentsText.getVisibility() != View.VISIBLE) {
                setAttachmentsVisible(View.VISIBLE);
            }
        }
    }

	//------系统方法---begin------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_notice_detail);
        // The views are bound before readIntentExtras, so any callback it triggers finds the
        // fields set.
        initUI();
        readIntentExtras();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view fields are dropped after super.onDestroy; the null checks in
        // clearPreviousNotice and requestCountText rely on this.
        this.backButton = null;
        this.countText = null;
        this.upwardButton = null;
        this.nextButton = null;
        this.titleText = null;
        this.fromText = null;
        this.timeText = null;
        this.headImage = null;
        this.webView = null;
        this.webContainer = null;
        this.loadingLayout = null;
        this.loadingImage = null;
        this.loadingAnimation = null;
        this.loadingText = null;
        this.backTopLayout = null;
        this.attachmentsText = null;
        this.topLine = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_notice_back) {
            goBack();
        } else if (v.getId() == R.id.bt_notice_detail_upward) {
            showPrevious();
        } else if (v.getId() == R.id.bt_notice_detail_next) {
            showNext();
        } else if (v.getId() == R.id.ll_page_inner_loading) {
            // 加载图标不显示时才加载
            if (!loadingImage.isShown()) {
                // The spinner is hidden only by requestFail, so tapping the loading panel retries
                // only after a failed load.
                retryAttachment();
            }
        } else if (v.getId() == R.id.tv_notice_check_attachments) {
            showAttachPopup(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // goBack runs, and the event is still passed to super, so the default Back handling
            // also happens.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMyAlertDialogCancelClick(View v) {
        attachDialog.cancel();
    }

    @Override
    public void onMyAlertDialogOkClick(View v) {
        // Unboxes the position that showAttachmentDownloading stored in the dialog.
        startDownloadPage((Integer) attachDialog.getData());
    }

    //------系统方法---end------
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // On regaining focus, a visible loading spinner is restarted; stopping first makes a
            // running animation start again from its first frame.
            if (loadingLayout.isShown()) {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                } else {
                    loadingAnimation.start();
                }
            }
        }
    }

    
}
