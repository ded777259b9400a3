/*
 * Drives a four-level cascade of search conditions (grade, college, specialty, class) for a
 * syllabus search, leaving the display to subclasses through abstract show methods. Each load
 * method first checks the ConditionManager lists; if the list is filled it builds a
 * DropdownAdapter from it at once, and if it is empty it shows loading and constructs a request
 * with this activity as callback. The onLoaded/onFailed callbacks store the returned list back in
 * the manager and pass an adapter, or an error, to the subclass. Selected positions live in four
 * index fields that start at -1, and the name/code getters turn an index into a value from the
 * cached lists, returning "" when nothing matches.
 */
package com.belsario.classsyllabus.business.classsyllabus.controller;

import android.content.Intent;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.model.ConditionItem;
import com.belsario.classsyllabus.business.classsyllabus.model.ConditionManager;
import com.belsario.classsyllabus.business.classsyllabus.callback.ClassCallback;
import com.belsario.classsyllabus.business.classsyllabus.callback.GradeCallback;
import com.belsario.classsyllabus.business.classsyllabus.callback.InstituteCallback;
import com.belsario.classsyllabus.business.classsyllabus.callback.MajorCallback;
import com.belsario.classsyllabus.business.classsyllabus.callback.request.ClassListRequest;
import com.belsario.classsyllabus.business.classsyllabus.callback.request.GradeListRequest;
import com.belsario.classsyllabus.business.classsyllabus.callback.request.InstituteListRequest;
import com.belsario.classsyllabus.business.classsyllabus.callback.request.MajorListRequest;
import com.belsario.classsyllabus.business.classsyllabus.view.ClassSyllabusListPage;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.DropdownAdapter;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;

import java.util.List;

/**
 * Implements all four condition callback interfaces, so a single activity receives the grade,
 * college, specialty and class responses.
 */
public abstract class ClassSyllabusSearchFun  extends AppBaseActivity implements GradeCallback,ClassCallback,InstituteCallback,MajorCallback{
    /**库中数据查询结果实体类实例化*/
    private ConditionManager conditionData = null;
    
    /**记录年级下拉列表选中index*/
    private int gradeIndex = -1;
    /**记录院系下拉列表选中index*/
    private int collegeIndex = -1;
    /**记录专业下拉列表选中index*/
    private int specialtyIndex = -1;
    /**记录班级下拉列表选中index*/
    private int classIndex = -1;
    
    /**记录下拉列表的触发对象*/
    private int clickedViewId = -1;
    
	/**
	 * 构造函数
	 */
	public ClassSyllabusSearchFun() {
		super();
        // Runs in the constructor, so the inherited addView receives this activity before onCreate
        // has run.
        this.addView(this);
		
		// The load methods below reuse whatever lists this manager already holds, and only send a
		// request when a list is empty.
		conditionData = ConditionManager.getInstance();
	}

	/**
	 * 加载中界面
	 */
	public abstract void showLoading();
	
	/**
	 * @param gradeIndex the gradeIndex to set
	 */
	public void setGradeIndex(int gradeIndex) {
		this.gradeIndex = gradeIndex;
	}

	/**
	 * 填充年级列表
	 * @param gradeList
	 */
	public abstract void showGradeList(DropdownAdapter gradeList);
	
	/**
	 * 获取年级查询条件的返回结果。
	 * @see com.belsario.classsyllabus.business.classsyllabus.callback.GradeCallback#onLoaded4(List)
	 */
	@SuppressWarnings("unchecked")
    @Override
	public void onLoaded4(List list) {
		Logger.log("", "size =" + list.size());
		// Loading is hidden before the null check, so a null result still clears the loading view
		// but shows no list.
		hideLoading();
        if(list != null) { 
    		// 存储年级查询条件。
			conditionData.setGrades(list);
        
            DropdownAdapter gradeAdapter = new DropdownAdapter(this);
            for (int i = 0; i < list.size(); i++) {
            	// Grade entries are stored and shown as plain Strings, while the other three
            	// levels hold ConditionItem objects.
            	gradeAdapter.addItem((String)list.get(i));
		    }
            showGradeList(gradeAdapter);
        }
	}

	public abstract void hideLoading();

	/**
	 * @param collegeIndex the collegeIndex to set
	 */
	public void setCollegeIndex(int collegeIndex) {
		this.collegeIndex = collegeIndex;
	}

	/**
	 * 填充院系列表
	 * @param collegeList
	 */
	public abstract void showCollegeList(DropdownAdapter collegeList);

	/**
     * 获取年级的请求返回错误。
     * @see com.belsario.classsyllabus.business.classsyllabus.callback.GradeCallback#onFailed4(String)
     */
	@Override
	public void onFailed4(String msg) {
		// A grade failure is reported through showDataError, which keeps the loading area up with
		// error text.
		showDataError();
	}

	/**
	 * 获取院系的返回结果。
	 * @see com.belsario.classsyllabus.business.classsyllabus.callback.InstituteCallback#onLoaded2(List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onLoaded2(List list) {
		hideLoading();
        if(list != null) {        	
    		// 存储院系查询条件。
        	conditionData.setColleges(list);        	
        	
            DropdownAdapter instituteAdapter = new DropdownAdapter(this);
            for (int i = 0; i < list.size(); i++) {
                // The adapter is filled in the same order as the cached list, so a position picked
                // in the dropdown is also the index into getColleges().
                instituteAdapter.addItem(((ConditionItem)list.get(i)).getName());
            }
            showCollegeList(instituteAdapter);
        }		
	}

	/**
     * 获取院系的请求返回错误。
     * @see com.belsario.classsyllabus.business.classsyllabus.callback.InstituteCallback#onFailed2(String)
     */
	@Override
	public void onFailed2(String msg) {
		// A college failure is reported through showSpecialtyError; in the shown subclass that
		// sets the same error text as showDataError.
		showSpecialtyError();
	}

	public abstract void showSpecialtyError();

	/**
	 * @param specialtyIndex the specialtyIndex to set
	 */
	public void setSpecialtyIndex(int specialtyIndex) {
		this.specialtyIndex = specialtyIndex;
	}

	/**
	 * 填充专业列表
	 * @param SpecialtyList
	 */
	public abstract void showSpecialtyList(DropdownAdapter SpecialtyList);

	/**
	 * 获取专业的返回结果。
	 * @see com.belsario.classsyllabus.business.classsyllabus.callback.MajorCallback#onLoaded(List)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onLoaded(List list) {
		hideLoading();
        if(list != null) {
        	// 将获取的专业数据放入conditionData对象中。
        	conditionData.setSpecialties(list);
        	
            DropdownAdapter majorAdapter = new DropdownAdapter(this);
            for (int i = 0; i < list.size(); i++) {
            	majorAdapter.addItem(((ConditionItem)list.get(i)).getName());
		    }
            showSpecialtyList(majorAdapter);
        }
	}

	/**
	 * 获取专业的请求返回错误。
	 * @see com.belsario.classsyllabus.business.classsyllabus.callback.MajorCallback#onFailed(String)
	 */
	@Override
	public void onFailed(String msg) {
	    // A specialty failure is reported through showClassError.
	    showClassError();
	}
	
	public abstract void showClassError();

	/**
	 * @param classIndex the classIndex to set
	 */
	public void setClassIndex(int classIndex) {
		this.classIndex = classIndex;
	}

	/**
	 * 填充班级列表
	 * @param classList
	 */
	public abstract void showClassList(DropdownAdapter classList);

	/**
     * 获取班级的返回结果。
     * @see com.belsario.classsyllabus.business.classsyllabus.callback.ClassCallback#onLoaded3(List)
     */
	@SuppressWarnings("unchecked")
	@Override
	public void onLoaded3(List list) {	    
		Logger.log("getClassConditionResponse", "size = " + list.size());
		hideLoading();
        if(list != null) {
        	// 将获取的班级数据放入conditionData对象中。
        	conditionData.setClasses(list);
        	
            DropdownAdapter classAdapter = new DropdownAdapter(this);
            for (int i = 0; i < list.size(); i++) {
            	classAdapter.addItem(((ConditionItem)list.get(i)).getName());
		    }
            showClassList(classAdapter);
        }
	}

	/**
     * 获取班级的请求返回错误。
     * @see com.belsario.classsyllabus.business.classsyllabus.callback.ClassCallback#onFailed3(String)
	 */
	@Override
	public void onFailed3(String msg) {
		showDataError();
	}

	public abstract void showDataError();

	/**
	 * 获取年级名称
	 * @return String
	 */
	public String getGradeName(int index){
		// -1 means nothing is selected; an index past the end also gives "", e.g. index 3 with
		// three cached grades returns "".
		if(index != -1 && index < conditionData.getGrades().size()){
			return (String)conditionData.getGrades().get(index);
		}
		return "";
	}
	
	/**
	 * 获取院系名称
	 * @return String
	 */
	public String getCollegeName(int index){
		if(index != -1 && index < conditionData.getColleges().size()){
			// Returns the item's code, which callers pass as the college argument of the specialty
			// and class requests, while getCollegeCode below returns the display name.
			return ((ConditionItem)conditionData.getColleges().get(index)).getCode();
		}
		return "";
	}
	/**
	 * 获取院系CODE
	 * @return String
	 */
	public String getCollegeCode(int index){
		if(index != -1 && index < conditionData.getColleges().size()){
			return ((ConditionItem)conditionData.getColleges().get(index)).getName();
		}
		return "";
	}
	
	/**
	 * 向服务器发年级数据请求。<br>
	 */
	protected void loadGrades() {
		Logger.log("", "getClassSyllabusGrade()");
		//先判断是否已有年级数据
		List list = conditionData.getGrades();
		// A filled cache is shown directly with no loading view; only an empty cache triggers the
		// request.
		if(list.size() != 0){
            DropdownAdapter gradeAdapter = new DropdownAdapter(this);
            for (int i = 0; i < list.size(); i++) {
            	gradeAdapter.addItem((String)list.get(i));
		    }
            showGradeList(gradeAdapter);
		}else{ // 发起获取年级查询条件的请求
			showLoading();

            // The request gets this activity as its GradeCallback, so its answer comes back
            // through onLoaded4 or onFailed4.
            new GradeListRequest(this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");

		}
	}
	
	/**
	 * 向服务器发院系查询条件请求。
	 */
	protected void loadColleges() {
		Logger.log("", "getClassSyllabusCollege()");
		//先判断是否已有院系数据
		List list = conditionData.getColleges();
		if(list.size() != 0){
			 DropdownAdapter instituteAdapter = new DropdownAdapter(this);
	            for (int i = 0; i < list.size(); i++) {
	                instituteAdapter.addItem(((ConditionItem)list.get(i)).getName());
			    }
	            showCollegeList(instituteAdapter);
		} else {
			showLoading();

            // The answer comes back through onLoaded2 or onFailed2.
            new InstituteListRequest(this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		}
	}

	/**
	 * 向服务器发送专业查询条件请求。
	 */
	protected void loadSpecialties(String coll) {
		Logger.log("", "getMajorConditionConn()" + "  code =" + coll);
		//先判断是否已有专业数据
		List list = conditionData.getSpecialties();
		// 院系为空时，则不查询专业数据。
		if("".equals(coll)){
			showSpecialtyList(new DropdownAdapter(this));
		} else {
			// The subclass clears the specialty cache before calling this, so a college change
			// always reaches the request branch; the answer arrives in onLoaded or onFailed.
			if (list.size() == 0){
				// 发起查询主修条件的请求

	            new MajorListRequest(coll, this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
			} else {
				// With a filled cache, the list is shown again only when coll equals the code at
				// the current specialty index; otherwise nothing is displayed.
				if (coll.equals(getSpecialtyName(getSpecialtyIndex()))){
					DropdownAdapter majorAdapter = new DropdownAdapter(this);
					// When the "all" text ends with coll, an empty list is shown instead of the
					// cached specialties.
					if (getString(R.string.str_tv_all_text).endsWith(coll)){
						showSpecialtyList(majorAdapter);
					} else {
						for (int i = 0; i < conditionData.getSpecialties().size(); i++) {
							majorAdapter.addItem(((ConditionItem)conditionData.getSpecialties().get(i)).getName());
					    }
						showSpecialtyList(majorAdapter);
					}
				}
			}
		}			
	}
	
	/**
	 * 向服务器发班级数据请求。<br>
	 */
	protected void loadClasses(String coll,String major, String grade) {
		// 获取班级列表
		List list = conditionData.getClasses();
		// Any empty condition, for example a grade still at index -1, gives an empty class list
		// and no request.
		if ("".equals(coll) || "".equals(major) || "".equals(grade)){
			showClassList(new DropdownAdapter(this));
		} else {
			// The subclass clears the class cache before each call, so a changed condition always
			// reaches this request branch; the answer arrives in onLoaded3 or onFailed3.
			if (list.size() == 0){
				// 调用获取班级接口
                new ClassListRequest(coll, major, grade, this,
                        ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");

			} else {
				// Cached classes are shown again only when all three arguments equal the currently
				// selected college, specialty and grade codes.
				if (coll.equals(getCollegeName(collegeIndex)) && major.equals(getSpecialtyName(specialtyIndex)) && grade.equals(getGradeName(gradeIndex))){
					DropdownAdapter classAdapter = new DropdownAdapter(this);
					if (getString(R.string.str_tv_all_text).endsWith(coll)||
						getString(R.string.str_tv_all_text).endsWith(major)||
						getString(R.string.str_tv_all_text).endsWith(grade)){
						showClassList(classAdapter);
					} else {
						for (int i = 0; i < conditionData.getSpecialties().size(); i++) {
							classAdapter.addItem(((ConditionItem)conditionData.getSpecialties().get(i)).getName());
					    }
						showClassList(classAdapter);
					}
				}			
			}
		}		
	}

	/**
	 * 获取专业名称
	 * @return String
	 */
	public String getSpecialtyName(int index){
		if(index != -1 && index < conditionData.getSpecialties().size()){
			// Returns the item's code, which is sent as the specialty argument of the class
			// request; getSpecialtyCode returns the display name.
			return ((ConditionItem)conditionData.getSpecialties().get(index)).getCode();
		}
		return "";
	}
	/**
	 * 获取专业CODE
	 * @return String
	 */
	public String getSpecialtyCode(int index){
		if(index != -1 && index < conditionData.getSpecialties().size()){
			return ((ConditionItem)conditionData.getSpecialties().get(index)).getName();
		}
		return "";
	}
	/**
	 * 获取班级名称
	 * @return String
	 */
	public String getClassName(int index){
		if(index != -1 && index < conditionData.getClasses().size()){
			// Returns the class code, which openClassSyllabus sends as the classID extra.
			return ((ConditionItem)conditionData.getClasses().get(index)).getCode();
		}
		return "";
	}
	/**
	 * 获取班级CODE
	 * @return String
	 */
	public String getClassCode(int index){
		if(index != -1 && index < conditionData.getClasses().size()){
			return ((ConditionItem)conditionData.getClasses().get(index)).getName();
		}
		return "";
	}
	
	/**
	 * 打开课程表List页面。<br>
	 */
	protected void openClassSyllabus() {
		// With classIndex still -1 this is "", so no page is opened.
		String classId = getClassName(classIndex);
		if(classId != null && !"".equals(classId)){

            // The verified flag is set on the AppState instance before the list page starts.
            AppState.getInstance().setVerified(true);
            
    		// 跳转课程表List页面。
            Intent intent = new Intent(this, ClassSyllabusListPage.class);
            Log.e("gotoClassSyllabusResult", "classID=" + classId);
            intent.putExtra("classID", classId);
            startActivity(intent);			
		}
	}

	/**
	 * @return the conditionData
	 */
	public ConditionManager getConditionData() {
		return conditionData;
	}

	/**
	 * @return the gradeIndex
	 */
	public int getGradeIndex() {
		return gradeIndex;
	}

	/**
	 * @return the collegeIndex
	 */
	public int getCollegeIndex() {
		return collegeIndex;
	}

	/**
	 * @return the specialtyIndex
	 */
	public int getSpecialtyIndex() {
		return specialtyIndex;
	}

	/**
	 * @param clickedViewId the clickedViewId to set
	 */
	public void setClickedViewId(int clickedViewId) {
		this.clickedViewId = clickedViewId;
	}

	/**
	 * @return the classIndex
	 */
	public int getClassIndex() {
		return classIndex;
	}
	
	/**
	 * 
	 * 获取年级的count
	 * @return
	 */
	public int getGradeCount(){
		// Guards against the null left by onDestroy, giving 0 instead of failing.
		if(conditionData!=null && conditionData.getGrades()!=null){
			return conditionData.getGrades().size();
		}
		return 0;
	}

	/**
	 * @return clickedViewId
	 */
	public int getClickedViewId() {
		return clickedViewId;
	}
	
	protected void onDestroy() {
		super .onDestroy();
		// Drops the manager reference; getGradeCount checks for this null, the other getters do
		// not.
		conditionData = null;
	}
	
}
