/*
 * Drives the personal-profile screen for both students and staff. loadStudentInfo shows the
 * loading state and starts a student or staff info task, and loadTeacherInfo starts the matching
 * photo task; the choice in both comes from contextUtil.isStudent(). Each task gets this activity
 * as both its context and its listener, and it reports back through the callback methods here. A
 * successful info load moves the name and pinyin entries out of the basic-info list into fields,
 * then hands the remaining lists to the abstract show methods that the view subclass implements.
 * Errors go to showLoadError or showDefaultPhoto.
 */
package com.belsario.studentinfo.business.studentinfo.controller;

import android.graphics.Bitmap;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.studentinfo.business.studentinfo.callback.PhotoLoadListener;
import com.belsario.studentinfo.business.studentinfo.callback.PunishmentListener;
import com.belsario.studentinfo.business.studentinfo.callback.RewardListener;
import com.belsario.studentinfo.business.studentinfo.callback.StudentChangeListener;
import com.belsario.studentinfo.business.studentinfo.callback.StudentPhotoListener;
import com.belsario.studentinfo.business.studentinfo.callback.TeacherInfoListener;
import com.belsario.studentinfo.business.studentinfo.callback.TeacherPhotoListener;
import com.belsario.studentinfo.business.studentinfo.task.PunishmentTask;
import com.belsario.studentinfo.business.studentinfo.task.RewardTask;
import com.belsario.studentinfo.business.studentinfo.task.StudentChangeTask;
import com.belsario.studentinfo.business.studentinfo.task.StudentInfoTask;
import com.belsario.studentinfo.business.studentinfo.task.StudentPhotoTask;
import com.belsario.studentinfo.business.studentinfo.task.TeacherInfoTask;
import com.belsario.studentinfo.business.studentinfo.task.TeacherPhotoTask;
import com.belsario.studentinfo.business.studentinfo.model.InfoEntry;
import com.belsario.studentinfo.business.studentinfo.model.InfoErrorResponse;
import com.belsario.studentinfo.business.studentinfo.model.InfoNoticeResponse;
import com.belsario.studentinfo.business.studentinfo.model.InfoUpdateResponse;
import com.belsario.studentinfo.business.studentinfo.model.StudentProfile;
import com.belsario.studentinfo.business.studentinfo.model.TeacherProfile;

import java.util.List;

/**
 *  
 * @注释 查看我的个人信息Controller层实现
 */
public abstract class StudentInfoFun extends AppBaseActivity implements
		StudentChangeListener,PhotoLoadListener,StudentPhotoListener,PunishmentListener,RewardListener,TeacherInfoListener, TeacherPhotoListener {
		
	/**
	 * Last student profile received; onStudentInfoLoaded removes entries from its basic-info list
	 * in place, so the list held here no longer contains the name rows.
	 */
	private StudentProfile studentInfoResponse = null;
	
	/**
	 * Last staff profile received; its basic-info list is trimmed in place the same way as the
	 * student one.
	 */
	private TeacherProfile teacherInfoResponse = null;
	
	/**
	 * Set from the "姓名" entry of a student profile, and stays empty until one arrives.
	 */
	private String studentName = "";
	
	/**
	 * Set from the "姓名" entry of a staff profile.
	 */
	private String teacherName = "";
	
	/**
	 * Shared by both paths: whichever profile arrives writes its "姓名拼音" value here.
	 */
	private String englishName = "";
	
	public abstract void showLoading();
	
	public abstract void showLoadError();
	
	public abstract void setPhoto(Bitmap photo);
	
	public abstract void showStudentDetails(List details);
	
	public abstract void showTeacherDetails(List details);
	
	public abstract void showSchoolRoll(List studentSchoolRoll);
	
	public abstract void showIdDetails(List details);
	
	public abstract void hideLoading();
	
	public abstract void showDefaultPhoto();
	
	/**
	 * Passes this activity to the inherited addView during construction, before onCreate runs.
	 */
	public StudentInfoFun() {
		this.addView(this);
	}
	
	/**
	 * The reward, punishment and change callbacks are empty, so the three tasks started in
	 * onStudentInfoLoaded have no visible effect on this screen.
	 */
	@Override
	public void onRewardError(String rewardError) {
		
	}
	
	@Override
	public void onRewardLoaded(InfoErrorResponse rewardError) {
		
	}
	
	@Override
	public void onPunishmentError(String punishmentError) {
		
	}
	
	@Override
	public void onPunishmentLoaded(InfoUpdateResponse punishmentUpdateResponse) {

	}
	
	@Override
	public void onStudentChangeLoaded(InfoNoticeResponse changeResponse) {

	}

	@Override
	public void onStudentChangeError(String changeError) {
		
	}

	@Override
	public void onStudentInfoLoaded(StudentProfile basicInfo) {
		hideLoading();
		this.studentInfoResponse = basicInfo;
		// Walks backwards so remove(i) cannot skip an entry. For example, with four entries and
		// "姓名" at index 2, removing it shifts index 3 down, but index 1 is still the next one
		// visited.
		for (int i = studentInfoResponse.getBasicInfo().size() - 1; i >= 0; i--) {
			Logger.log("getStudentInfoResponse", "获取个人信息 name =" + ((InfoEntry) studentInfoResponse.getBasicInfo().get(i)).getLabel() + "=");
			if (((InfoEntry) studentInfoResponse.getBasicInfo().get(i)).getLabel().equals("姓名")) {
				this.setStudentName(((InfoEntry) studentInfoResponse.getBasicInfo().get(i)).getValue());
				studentInfoResponse.getBasicInfo().remove(i);
			} else if (((InfoEntry) studentInfoResponse.getBasicInfo().get(i)).getLabel().equals("姓名拼音")) {
				this.setEnglishName(((InfoEntry) studentInfoResponse.getBasicInfo().get(i)).getValue());
				studentInfoResponse.getBasicInfo().remove(i);
			}
		}
		// The loop must finish first, because showTeacherDetails reads getStudentName and
		// getEnglishName. The basic list passed here no longer holds the two name entries.
		showStudentDetails(basicInfo.getBasicInfo());
		showTeacherDetails(basicInfo.getOtherInfo());
		// The reward, punishment and change requests start only after a student profile succeeds;
		// the staff path never starts them.
		new RewardTask(this,this,ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		new PunishmentTask(this,this,ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		new StudentChangeTask(this,this,ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onStudentInfoError(String studentInfoError) {
		showLoadError();
	}

	@Override
	public void onTeacherInfoLoaded(TeacherProfile teacherInfo) {
		hideLoading();
		this.teacherInfoResponse = teacherInfo;
		// Same reverse scan as the student path; a staff pinyin entry also lands in the shared
		// englishName field.
		for (int i = teacherInfoResponse.getBasicInfo().size() - 1; i >= 0; i--) {
			Logger.log("getTeacherInfoResponse", "获取个人信息 name =" + ((InfoEntry) teacherInfoResponse.getBasicInfo().get(i)).getLabel() + "=");
			if (((InfoEntry) teacherInfoResponse.getBasicInfo().get(i)).getLabel().equals("姓名")) {
				this.setTeacherName(((InfoEntry) teacherInfoResponse.getBasicInfo().get(i)).getValue());
				teacherInfoResponse.getBasicInfo().remove(i);
			} else if (((InfoEntry) teacherInfoResponse.getBasicInfo().get(i)).getLabel().equals("姓名拼音")) {
				this.setEnglishName(((InfoEntry) teacherInfoResponse.getBasicInfo().get(i)).getValue());
				teacherInfoResponse.getBasicInfo().remove(i);
			}
		}
		// Other info goes to showSchoolRoll, which reads the teacher name set above. The trimmed
		// basic list then goes to showIdDetails.
		showSchoolRoll(teacherInfo.getOtherInfo());
		showIdDetails(teacherInfo.getBasicInfo());
	}
	
	@Override
	public void onTeacherInfoError(String facultyError) {
		showLoadError();
	}
	
	/**
	 * 加载个人信息（学生或教职工）
	 */
	protected void loadStudentInfo() {
		// The loading panel is shown before the request starts so it covers the content while the
		// task runs. onRetry reuses this whole path.
		showLoading();
		if (contextUtil.isStudent()) {
			new StudentInfoTask(this, this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		} else {
			new TeacherInfoTask(this, this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		}
	}
	
	/**
	 * 加载头像（学生或教职工）
	 */
	protected void loadTeacherInfo() {
		// The photo request runs separately from the info request and shows no loading panel; a
		// failure falls back to showDefaultPhoto.
		if (contextUtil.isStudent()) {
			new StudentPhotoTask(this,this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		} else {
			new TeacherPhotoTask(this, this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		}
	}
	
	/**
	 * 错误后点击重新加载个人信息
	 */
	protected void onRetry() {
		// A retry reloads only the profile text, not the photo.
		loadStudentInfo();
	}
	
	public void goBack(){
		backView();
	}

	@Override
	public void onStudentPhotoLoaded(Bitmap studentPhoto) {
		setPhoto(studentPhoto);
	}

	@Override
	public void onStudentPhotoError(String studentPhotoError) {
		showDefaultPhoto();
	}

	@Override
	public void onTeacherPhotoLoaded(Bitmap teacherPhoto) {
		setPhoto(teacherPhoto);
	}

	@Override
	public void onTeacherPhotoError(String teacherPhotoError) {
		showDefaultPhoto();
	}


	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getEnglishName() {
		return englishName;
	}

	
	
}
