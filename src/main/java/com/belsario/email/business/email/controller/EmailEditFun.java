/*
 * Base activity for writing a new mail, replying, replying to all, forwarding, and re-editing a
 * saved draft; subclasses supply the screen through the abstract methods. initView creates empty
 * recipient vectors, then loadIntentData picks the mode from the intent's mail type, or fetches a
 * draft with DraftInfoTask, whose result comes back through onEmailLoaded or onError5. Recipients
 * are kept as parallel id and name vectors, and snapshots of them let isUnchanged decide whether
 * leaving needs a prompt. sendEmail and saveDraft build the body, adding the quoted original for
 * replies and forwards, and hand it to SendMailTask or SaveDraftTask; the listener callbacks then
 * clear the busy flags and close or stay open.
 */
package com.belsario.email.business.email.controller;

import android.content.Intent;
import android.text.Html;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil2;
import com.belsario.email.R;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.email.business.email.callback.DraftInfoListener;
import com.belsario.email.business.email.callback.SaveDraftListener;
import com.belsario.email.business.email.callback.SendMailListener;
import com.belsario.email.business.email.callback.task.DraftInfoTask;
import com.belsario.email.business.email.callback.task.SaveDraftTask;
import com.belsario.email.business.email.callback.task.SendMailTask;
import com.belsario.email.business.email.view.EmailReceiverListPage;

import java.util.Vector;

/**
 * 该类中存放写、转发邮件时，公用的部分功能
 */
public abstract class EmailEditFun extends AppBaseActivity implements DraftInfoListener, SaveDraftListener, SendMailListener{
	
	/**
	 * Set by buildQuote from the quoted mail's content and passed to showEditor; loadMailForEdit
	 * passes whatever value it holds at that moment, which is false unless buildQuote ran before.
	 */
	private	boolean quoteIsHtml;
	public abstract void refreshToList();
	
	public abstract void refreshCcList();
	
	public abstract void setSubject(String subject);
	
	public abstract void showEditor(String subject, String content, boolean fromDraft, boolean isHtml);
	
	public abstract String getSubject();
	
	public abstract String getBody();
	
	public abstract void finishEditor();
	
	public abstract void confirmExit();
	
	/**
	 * removeToReceiver and onReceiverPicked treat toIds and toNames as sharing indexes, and the cc
	 * vectors work the same way.
	 */
	private Vector toNames = null;	// 收件人列表
	/**
	 * Snapshots filled by copyOriginalRecipients and compared in isUnchanged; they stay null until
	 * a snapshot is taken.
	 */
	private Vector originalToNames = null;
	private Vector toIds = null;
	private Vector originalToIds = null;
	private Vector ccNames = null;	// 抄送人列表
	private Vector originalCcNames = null;
	private Vector ccIds = null;
	private Vector originalCcIds = null;
	
	private	EmailData	mail = null;		// 当前邮件
	/**
	 * sendEmail, saveDraft and handleExit call action.equals, so a value must be set before any of
	 * them runs.
	 */
	private String 		action = null;		// 1 新邮件, 2 回复, 3 转发, 4 编辑草稿
	/**
	 * A sender id without this prefix gets it added, so "17" becomes "2-17", while "2-17" is kept
	 * as it is.
	 */
	private String 		replyPrefix = "2-";	// 回复前缀
	/**
	 * sendEmail refuses a longer subject, and handleExit shows a toast instead of the save prompt;
	 * 100 characters pass and 101 fail.
	 */
	private int 		maxSubjectLength = 100;		// 被发邮件主题最大长度
	private boolean 	isSending = false;	// 防止发邮件时按多次发送按钮
	private boolean 	isSaving = false;	// 防止保存草稿时按多次保存按钮
	/**
	 * Becomes true only in onEmailLoaded; it makes sendEmail use action "4", makes saveDraft save
	 * under the draft's id, and stops isUnchanged from adding the quote to the body.
	 */
	private boolean 	isEditingExisting = false;	// 显示服务器上的草稿邮件
	private String 		mailId = null;
	private String 		emailType = null;
	
	/**
	 * Holds either the quote built by buildQuote or the loaded draft's content; sendEmail and
	 * saveDraft add it after the user's text.
	 */
	private String		quotedContent = null;
	
	/**
	 * While a fetch is pending or after it failed, handleExit closes without any save check.
	 */
	private boolean isFetching = false;//内容是否正在被加载
	private boolean hasError = false;//远程加载时出错
	
	/**
	 * 回复全部时使用
	 */
	public abstract void clearCcReceivers();
	
	/**
	 * The vectors must exist before loadIntentData, because the reply and draft paths add entries
	 * to them at once.
	 */
	public void initView(){
			this.addView(this);
			toNames = new Vector();
			toIds = new Vector();
			ccNames = new Vector();
			ccIds = new Vector();
			loadIntentData();		
	}
	
	/**
	 * New vectors are built so that later edits to the live lists leave the snapshot unchanged.
	 */
	private void copyOriginalRecipients() {
		originalToIds = new Vector(toIds);
		originalToNames = new Vector(toNames);
		originalCcIds = new Vector(ccIds);
		originalCcNames = new Vector(ccNames);
	}
	
	/**
	 * Fills the recipient vectors, maps the placeholder subject to an empty field, and stores the
	 * content as quotedContent so isUnchanged compares against it; null content leaves
	 * quotedContent as it was.
	 */
	private void loadMailForEdit() {
		initRecipientLists();
		refreshToList();
		refreshCcList();
		String subject = mail.getSubject();
		if( subject != null && subject.equals("(无主题)")) {
			subject = "";
		}
		String content = mail.getContent();
		if( content != null) {
			setQuotedContent(content);
		}
		showEditor(subject, content, true, quoteIsHtml);
	}
	/**
	 * 初始化收信人列表和抄送人列表
	 */
	private void initRecipientLists()
	{
		// 收件人
		if(mail.getToNames() != null && mail.getToIds() != null)
		{
			// Null and empty entries are skipped; if either the id array or the name array is
			// null, neither list is filled.
			for (int i = 0; i < mail.getToIds().length; i++)
			{
				if(mail.getToIds()[i] != null && !mail.getToIds()[i].equals(""))
				{
					toIds.add(mail.getToIds()[i]);
				}
			}
			for (int i = 0; i < mail.getToNames().length; i++)
			{
				if(mail.getToNames()[i] != null && !mail.getToNames()[i].equals(""))
				{
					toNames.add(mail.getToNames()[i]);
				}
			}
		}
		// 抄送人
		if(mail.getCcNames() != null && mail.getCcIds() != null)
		{
			for (int i = 0; i < mail.getCcIds().length; i++)
			{
				if(mail.getCcIds()[i] != null && !mail.getCcIds()[i].equals(""))
				{
					ccIds.add(mail.getCcIds()[i]);
				}
			}
			for (int i = 0; i < mail.getCcNames().length; i++)
			{
				if(mail.getCcNames()[i] != null && !mail.getCcNames()[i].equals(""))
				{
					ccNames.add(mail.getCcNames()[i]);
				}
			}
		}
		// The snapshot is taken after filling, so an untouched draft compares equal in
		// isUnchanged.
		copyOriginalRecipients();
	}
	
	/**
	 * 返回给定下标收信人的id
	 */
	public String getReceiverId(int index) {
		// index must be below toIds.size(), or elementAt throws ArrayIndexOutOfBoundsException.
		return toIds.elementAt(index).toString();
	}
	public String getCcReceiverId(int index){
		return ccIds.elementAt(index).toString();
	}
	
	/**
	 * 邮件详情加载完成后调用，邮件为空时关闭加载进度框
	 */
	@Override
	public void onEmailLoaded(EmailData mail) {
		// With a null mail only the loading dialog is closed; isFetching stays true, so handleExit
		// will close directly.
		if(mail == null) {
			dismissLoading();
		} else {
			this.mail = mail;
			isEditingExisting = true;
			// resetForm clears the screen before loadMailForEdit fills it with the fetched draft.
			resetForm();
			loadMailForEdit();
			isFetching = false;
			hasError = false;
		}
	}
	
	/**
	 * 检查写邮件界面内容是否跟原内容相同，
	 * 如果相同，且内容没有被改动过，handleExit()直接调用close()退出编辑，不再询问是否保存
	 */
	private boolean isUnchanged() {
		// Each vector is joined into one string so lists compare by content and order; mail and
		// the snapshots must be set, and handleExit calls this only when action is not "1".
		String oldTo1 = StringUtil2.joinVector(originalToIds);
		String oldTo2 = StringUtil2.joinVector(originalToNames);
		String oldCc1 = StringUtil2.joinVector(originalCcIds);
		String oldCc2 = StringUtil2.joinVector(originalCcNames);
		String oldSubject = mail.getSubject();
		if("(无主题)".equals(oldSubject)) {
			oldSubject = "";
		}
		String oldBody = stripHtml(getQuotedContent());

		String newTo1 = StringUtil2.joinVector(toIds);
		String newTo2 = StringUtil2.joinVector(toNames);
		String newCc1 = StringUtil2.joinVector(ccIds);
		String newCc2 = StringUtil2.joinVector(ccNames);
		String newSubject = getSubject();

		// Unless a draft is being edited, the stripped quote is added to the typed body, so an
		// untouched reply gives "" + quote, which equals oldBody.
		String	newBody = getBody();	
		if(!isEditingExisting) {
			newBody += oldBody;//新建立的草稿，正文内容会被原邮件的正文内容填充
		}
		return oldTo1.equals(newTo1)
			&& oldTo2.equals(newTo2)
			&& oldCc1.equals(newCc1)
			&& oldCc2.equals(newCc2)
			&& oldSubject.equals(newSubject) 
			&& oldBody.equals(newBody);
	}
	
	/**
	 * Both branches write the header, time and sender, differing only by a space before the time;
	 * the result is stored as quotedContent and returned for showEditor.
	 */
	private String buildQuote(String time, String content, String sender) {
		StringBuilder builder = new StringBuilder();
		builder.append("------原始邮件------");
		quoteIsHtml = StringUtil2.isHtml(content);
		if(quoteIsHtml) {
			builder.append("<br/>在 @time,<@sender>写道:<br/>"
					.replace("@time", time)
					.replace("@sender", sender));
		} else {
			builder.append("<br/>在@time,<@sender>写道:<br/>"
					.replace("@time", time)
					.replace("@sender", sender));
		}
		builder.append(content);
		setQuotedContent(builder.toString());
		return builder.toString();
	}
	
	/**
	 * With no "email" extra the screen edits a draft: action "4", the "mail" extra is shown at
	 * once, and the full draft is then fetched by the "id" extra; return skips the type switch.
	 */
	private void loadIntentData(){
		if(this.getIntent() != null) {
			mail = (EmailData) this.getIntent().getSerializableExtra("email");
			emailType = this.getIntent().getStringExtra("email_type");
			Logger.log("initEmail", "email_type = " + emailType);
			if(mail == null) {
				setAction(String.valueOf(4));
				loadMailExtra();
				showLoading();
				mailId = this.getIntent().getStringExtra("id");
				isFetching = true;
				new DraftInfoTask(mailId, this,
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
				return;
			}
			// Types 0 to 3 select new, reply, reply all and forward; any other type leaves action
			// unset.
			switch(mail.getType()) {
				case 0:
					action = "1"; // new
					setSubject(getResources().getString(R.string.str_tv_email_new));
					break;
				case 1:
					setupReply(mail);
					break;
				case 2:
					setupReplyAll(mail);
					break;
				case 3:
					setupForward(mail);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * loadMailForEdit reads fields of mail, so the "mail" extra must be present.
	 */
	private void loadMailExtra() {
		if(this.getIntent() != null) {
			mail = (EmailData)this.getIntent().getSerializableExtra("mail");
			loadMailForEdit();
		}
	}
	
	/**
	 * 回复邮件
	 * @param mail 要回复的邮件
	 */
	private void setupReply(EmailData mail) {
		// The sender becomes the only recipient; the snapshot is taken after this, so an untouched
		// reply counts as unchanged.
		setSubject(getResources().getString(R.string.str_tv_email_reply));
		action = "2"; // reply
		
		// 收件人
		if (mail.getSenderId() != null && !mail.getSenderId().equals(""))
		{
			if(mail.getSenderId().startsWith(replyPrefix)) {
				toIds.add(mail.getSenderId());
			} else  {
				toIds.add(replyPrefix + mail.getSenderId());
			}
		}
		if(mail.getSenderName() != null && !mail.getSenderName().equals("")) 
			toNames.add(mail.getSenderName());
		copyOriginalRecipients();
		refreshToList();
		showEditor("RE:" + mail.getSubject(), buildQuote(mail.getTime(), mail.getContent(), mail.getSenderName()), false, quoteIsHtml);	
	}
	
	/**
	 * 回复全部
	 * @param mail 要回复的邮件
	 */
	private void setupReplyAll(EmailData mail) {
		// The cc view is cleared first; the sender goes in first, then each original recipient not
		// yet listed, so with sender "5" giving "2-5", a to id "2-5" is skipped while "7" is added
		// without the prefix.
		setSubject(getResources().getString(R.string.str_tv_email_replyall));
		clearCcReceivers();
		action = "2"; // reply
		// 收件人
		if (mail.getSenderId() != null && !mail.getSenderId().equals("")) {
			if(mail.getSenderId().startsWith(replyPrefix)) {
				toIds.add(mail.getSenderId());
			} else  {
				toIds.add(replyPrefix + mail.getSenderId());
			}
		}
		if (mail.getSenderName() != null && !mail.getSenderName().equals("")) 
			toNames.add(mail.getSenderName());
		if(mail.getToIds() != null && mail.getToNames() != null) {
			int len1 = mail.getToIds().length;
			for(int i = 0; i < len1; i++) {
				String receiver = mail.getToIds()[i];
				if(receiver != null && !receiver.equals("")
					&& toIds.indexOf(receiver) < 0) {
					toIds.add(receiver);
				}
			}
			int len2 = mail.getToNames().length;
			for(int i = 0; i < len2; i++) {
				String receiver = mail.getToNames()[i];
				if(receiver != null && !receiver.equals("")
					&& toNames.indexOf(receiver) < 0) {
					toNames.add(receiver);
				}
			}
		}
		if(mail.getCcNames() != null && mail.getCcIds() != null)
		{
			int len1 = mail.getCcIds().length;
			for (int i = 0; i < len1; i++) {
				String receiver = mail.getCcIds()[i];
				if(mail.getCcIds()[i] != null && !mail.getCcIds()[i].equals("") && ccIds.indexOf(receiver) < 0)
					ccIds.add(receiver);
			}
			int len2 = mail.getCcNames().length;
			for (int i = 0; i < len2; i++) {
				String receiver = mail.getCcNames()[i];
				if(receiver != null && !receiver.equals("") && ccNames.indexOf(receiver) < 0) {
					ccNames.add(receiver);
				}
			}
		}
		copyOriginalRecipients();
		// Refreshes both the to list and the cc list, since both may have changed.
		refreshRecipientLists();
		showEditor("RE:" + mail.getSubject(), buildQuote(mail.getTime(), mail.getContent(), mail.getSenderName()), false, quoteIsHtml);
	}
	
	/**
	 * 转发邮件
	 * @param mail 要转发的邮件
	 */
	private void setupForward(EmailData mail) {
		// Forwarding starts with no recipients, so the snapshot holds empty vectors.
		setSubject(getResources().getString(R.string.str_tv_email_transpond));
		action = "3"; // 转发
		copyOriginalRecipients();
		showEditor("FW:" + mail.getSubject(), buildQuote(mail.getTime(), mail.getContent(), mail.getSenderName()), false, quoteIsHtml);
	}
	
	/**
	 * 关闭，编辑结束
	 */
	public void close() {
		finishEditor();
	}
	
	/**
	 * 调起联系人选择界面
	 */
	public void openToPicker(){
		// Request code 0 feeds the to list and 1 the cc list in onReceiverPicked.
		Intent intent = new Intent(this, EmailReceiverListPage.class);
		startActivityForResult(intent, 0);
	}
	
	public void openCcPicker(){
		Intent intent = new Intent(this, EmailReceiverListPage.class);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 选择联系人界面返回时调用
	 */
	public void onReceiverPicked(int requestCode, int resultCode, Intent data) {
		// data must be non-null, and names must have at least as many entries as ids, since
		// names[i] is read for each new id.
		String[] ids = data.getStringArrayExtra("idList");
		String[] names = data.getStringArrayExtra("nameList");
		Logger.log("jdoe", "id ="+ids);
		if(ids == null||names == null) return;
		if(requestCode==0){
			for(int i=0; i<ids.length; i++)
			{
				// Ids already present are skipped: with toIds [a] and picked [a, b], only b and
				// its name are added.
				if(toIds.indexOf(ids[i]) < 0){
					toIds.add(ids[i]);
					toNames.add(names[i]);
				}
			}
			refreshToList();
		}else if(requestCode==1){
			for(int i=0; i<ids.length; i++)
			{
				if(ccIds.indexOf(ids[i]) < 0){
					ccIds.add(ids[i]);
					ccNames.add(names[i]);
				}
			}
			refreshCcList();
		}
	}
	
	
	/**
	 * 从收信人列表里面删除
	 * 参数为所对应的id
	 * @param receiverId
	 */
	public void removeToReceiver(String receiverId) {
		// An unknown id does nothing; otherwise the id and the name at the same index are removed.
		int index = toIds.indexOf(receiverId);
		if(index >= 0) {
			toIds.removeElementAt(index);
			toNames.removeElementAt(index);
		}
	}
	
	/**
	 * 从抄送人列表里面删除
	 * 参数为所对应的id
	 * @param receiverId
	 */
	public void removeCcReceiver(String receiverId) {
		int index = ccIds.indexOf(receiverId);
		if(index >= 0) {
			ccIds.removeElementAt(index);
			ccNames.removeElementAt(index);
		}
	}
	
	/**
	 * 刷新收信人列表和抄送人列表，同时刷新
	 */
	public abstract void refreshRecipientLists();
	
	/**
	 * After this the vectors, mail and action are null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		toNames = null;
		toIds = null;
		ccNames = null;
		ccIds = null;
		mail = null;
		action = null;
	}
	
	/**
	 * 发送邮件提交数据请求
	 * 邮件，由三部分组成：收信人（收信人的id和名字）、邮件主题、邮件内容
	 */
	public void sendEmail() {
		// A second press while sending only shows a toast and the loading dialog again.
		if (isSending) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_email_issending));
			showLoading();
			return;
		}
		if(toIds == null || toIds.size()<=0){
			contextUtil.showToast(this, getResources().getString(R.string.msg_add_email_receiver));
			return;
		}
		if(getSubject()==null || getSubject().length()<=0){
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_email_theme));
			return;
		}
		if(getSubject().equals("(无主题)")){
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_email_theme));
			return;// 邮件主题不能为 '(无主题)'
		}
		if(getSubject().length() > maxSubjectLength){
			contextUtil.showToast(this,getResources().getString(R.string.msg_email_theme_long));
			return;
		}
		showLoading();
		// A fetched draft is always sent as action "4" under its own id.
		if(isEditingExisting) {
			action = "4";
		}
		String content1 = getBody();
		
		if(content1 != null && !"".equals(content1))
		{
			// Newlines become HTML breaks, so "a\nb" is sent as "a<br/>b"; saveDraft does no such
			// conversion.
			if(content1.contains("\n"))
				content1 = content1.replaceAll("\n", "<br/>");
		}
		if(action.equals("1"))
		{
			isSending =  true;
			new SendMailTask("",
					toNames, 
					toIds, 
					ccNames, 
					ccIds, 
					getSubject(), 
					content1, 
					"1",
					this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			Logger.log("jdoe","新邮件 ~~~~~~~~~~~~~~~~~~");
		} 
		else if(action.equals("4")) {
			new SendMailTask(mail.getId(),
					toNames, 
					toIds, 
					ccNames, 
					ccIds, 
					getSubject(), 
					content1, 
					"4",
					this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
		} else {
			// Replies and forwards send the typed text, a break, then the quote; an empty body
			// sends the quote alone.
			String totalContent;
			if(!"".equals(content1)) {
				totalContent = content1 + "<br/>" + 
				(quotedContent==null ? "" : quotedContent);
			} else {
				totalContent = (quotedContent==null? "" : quotedContent);
			}
			
			new SendMailTask(mail.getId(),
					toNames, 
					toIds, 
					ccNames, 
					ccIds, 
					getSubject(), 
					totalContent, 
					action,
					this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			Logger.log("sendMail", "222222222oldEmialContent = " + quotedContent);
			Logger.log("sendMail", "222222222content = " + totalContent);
			Logger.log("jdoe","回复、回复全部或转发 ~~~~~~~~~~~~~~~~~~");
			
		}
		
	}
	
	/**
	 * 重新设置编辑界面，清空全部所填的信息，即所有控件恢复到初始状态
	 */
	public abstract void resetForm();
	
	/**
	 * 当邮件发送成功后会被调用，一般，可以在该处关闭编辑界面
	 */
	@Override
	public void onSuccess() {
		// Called after a send succeeds: it clears isSending, returns email_type with RESULT_OK and
		// closes the editor.
		isSending = false;
		contextUtil.showToast(this, getResources().getString(R.string.msg_email_send_succes));
			Intent it = new Intent();
			Logger.log("", "");
			it.putExtra("email_type", emailType);
			setResult(RESULT_OK, it);
			close();
			stopDialog();
	}

	/**
	 * 保存邮件草稿
	 */
	public void saveDraft() {
		// An empty subject is saved as the placeholder subject text.
		showLoading();
		String subject = getSubject();
		if(subject == null || "".equals(subject)) {
			subject = "(无主题)";
		}
		String content1 = getBody();
		// A fetched draft is saved under its id with the body only; any other mail is saved with
		// an empty id.
		if(isEditingExisting) {
			isSaving = true;
			new SaveDraftTask(mail.getId(),
					toNames, 
					toIds, 
					ccNames, 
					ccIds, 
					subject, 
					content1, 
					this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			Logger.log("jdoe","草稿邮件重新保存为草稿~~~~~~~~~~~~~~~~~~");	
		} else {		
			isSaving = true;
			String totalContent = content1;
			// New mail saves only the typed text; replies and forwards add the quote, after a
			// break when the body is not empty.
			if(action.equals("1")) {
				//新建邮件不附带原始邮件
			} else if(!"".equals(content1)) {
				totalContent += "<br/>";
				totalContent += (quotedContent == null ? "" : quotedContent); 
			} else {
				totalContent += (quotedContent == null ? "" : quotedContent);
			}
			new SaveDraftTask("",
					toNames, 
					toIds, 
					ccNames, 			
					ccIds, 
					subject, 
					totalContent, 
					this,
					ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			Logger.log("jdoe","回复、转发和新邮件保存为草稿~~~~~~~~~~~~~~~~~~");	
		}
	}
	
	/**
	 * 处理界面退出事件，判断是否关闭编辑窗口
	 * 如果邮件内容与服务器上的内容相同，且没有被编辑过，那么，是不会弹出是否保存的提示，
	 * 直接调用close()关闭编辑界面的
	 */
	public void handleExit() {
		// A pending fetch or a load error skip every save check and close straight
		// away.
		if(!isFetching && !hasError) {
			// For non-new mail that still matches the snapshot, the editor closes without asking.
			if(!action.equals("1") && isUnchanged()) {
				close();
				return;
			}
		} else {
			close();
			return;
		}
		// The editor closes without asking when there are no to or cc recipients, the subject is
		// blank or the placeholder, and the body is blank.
		if(isSaving) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_email_issaveing));
			showLoading();
			return;
		} else if(!((toIds != null && toIds.size() > 0)
				|| (getSubject() != null && getSubject().length() > 0 && !isBlank(getSubject()) && !getSubject().equals("(无主题)"))
				|| (getBody() != null && getBody().length() > 0 && !getBody().equals(" ") && !isBlank(getBody())) 
				|| (ccIds!=null && ccIds.size()>0))) {
			close();
			return;
		}
		// An over-long subject gives a toast and keeps the editor open; otherwise confirmExit lets
		// the user decide.
		if(getSubject() != null && getSubject().length() > maxSubjectLength){
			contextUtil.showToast(this, getResources().getString(R.string.msg_email_theme_long));
			return;
		}
		confirmExit();
	}
	
	/**
	 * Returns true only for a non-empty string made of spaces and newlines: "\n " gives true, ""
	 * gives false, and a tab gives false; null throws NullPointerException.
	 */
	public boolean isBlank(String str) {
		boolean isBlank = false;
		for(int i = 0; i < str.length(); i++) {
			if(str.charAt(i) ==' ' || str.charAt(i)=='\n')
				isBlank = true;
			else
				return false;
		}
		return isBlank;
	}
	
	/**
	 * 保存邮件草稿成功后，该方法被调用，一般，可以在该方法里面关闭编辑界面
	 */
	@Override
	public void onFailure() {
		// Clears isSaving, shows the save message, returns email_type with RESULT_OK and closes
		// the editor.
		isSaving = false;
		contextUtil.showToast(this, getResources().getString(R.string.msg_email_save_succes));
		stopDialog();
		Intent it = new Intent();
		it.putExtra("email_type", emailType);
		setResult(RESULT_OK, it);
		close();
	}
	
	/**
	 * 显示记载进度对话款
	 */
	public abstract void showLoading();
	
	/**
	 * 取消加载进度对话框
	 */
	public abstract void dismissLoading();

	/**
	 * Fetches again by the mailId stored in loadIntentData, which is set only in draft mode.
	 */
	public void fetchEmailDetail() {
		showLoading();
		new DraftInfoTask(mailId, this,
		ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}

	/**
	 * 远程加载数据可能会发生错误
	 * 此时该方法会被调用
	 * 此时，需要关闭对话框等操作
	 */
	@Override
	public void onError5(String errorCode) {
		// Sets hasError so handleExit closes without prompts; the error code itself is shown as
		// the toast.
		hasError = true;
		contextUtil.showToast(this, errorCode);
		dismissLoading();
	}

	/**
	 * 发送邮件失败时会调用此方法
	 */
	@Override
	public void onError(String errmsg) {
		// Clears isSending so the user can press send again.
		isSending = false;
		contextUtil.showToast(this, errmsg);
		stopDialog();
	}

	/**
	 * 保存邮件草稿时失败会调用此方法
	 */
	@Override
	public void onSuccess(String ret) {
		// Clears isSaving, shows the returned text and keeps the editor open.
		isSaving = false;
		contextUtil.showToast(this, ret);
		stopDialog();
	}

	/**
	 * HTML内容转换为纯文本，空内容返回空串
	 */
	public String stripHtml(String input) {
		// null or empty input gives ""; HTML goes through Html.fromHtml with EmailImageGetter for
		// images, and plain text is returned unchanged.
		if(input == null || "".equals(input)) return "";
		if(StringUtil2.isHtml(input)) {
			input = Html.fromHtml(input, new EmailImageGetter(this), null).toString();
		}
		return input;
	}

	/**
	 * The live vectors are returned, so changes made by a caller change this editor's recipients.
	 */
	public Vector getToNames() {
		return toNames;
	}

	public Vector getCcNames() {
		return ccNames;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getQuotedContent() {
		return quotedContent;
	}

	public void setQuotedContent(String quotedContent) {
		// new String(null) throws NullPointerException, so callers must pass a non-null value, as
		// loadMailForEdit checks.
		this.quotedContent = new String(quotedContent);
	}

}
