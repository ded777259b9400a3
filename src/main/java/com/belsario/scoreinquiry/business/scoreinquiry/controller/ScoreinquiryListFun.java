/*
 * Base activity for a score list screen that fetches records, shows them grouped under term
 * headers, filters them by course name and opens the detail screen. The loaded list, items, mixes
 * ScoreinquiryResult entries with term header entries, and courseList holds a second list in the
 * same mixed form. The position-based getters index straight into one of these lists and return ""
 * for an empty list or a header entry. onListLoaded stores items, refreshes visibleItems and
 * rebuilds the screen through populateList, while onCoursesLoaded stores courseList and then calls
 * loadCourses. openDetail turns the results in items into the idList, nameList, xnList and pos
 * extras that ScoreinquiryDetailFun reads.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.usercache.UserDatabase;
import com.belsario.core.util.ServerConfig;
import com.belsario.scoreinquiry.R;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;
import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquiryListView;
import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquirySearchListener;
import com.belsario.scoreinquiry.business.scoreinquiry.service.impl.ScoreinquiryListRequest;
import com.belsario.scoreinquiry.business.scoreinquiry.service.impl.ScoreinquiryRequest;
import com.belsario.scoreinquiry.business.scoreinquiry.view.ScoreinquiryDetailPage;

import java.util.ArrayList;
import java.util.List;

public abstract class ScoreinquiryListFun extends AppBaseActivity implements
		ScoreinquiryListView, ScoreinquirySearchListener {

	public ScoreinquiryListFun() {
		this.addView(this);
	}

	// 等待显示
	public abstract void showLoading();

	// 等待隐藏
	public abstract void hideLoading();

	// 清除列表项目
	public abstract void clearItems();

	// 清除列表分组项目
	public abstract void clearHeaders();

	// 列表分组头部添加
	public abstract void addSectionHeader(String header);

	// 添加成绩子项目 (详情进入)
	public abstract void addCourseItem(int position, boolean isLast);

	// 添加成绩列表数据 (动态父子视图)
	public abstract void addCourse(ScoreinquiryResult course, boolean isLast);

	// 添加成绩课程某一学年标题
	public abstract void addTermHeader(String termId);

	// 显示无数据信息
	public abstract void showEmpty();

	private List items = null;// 成绩集合
	private List courseList = null;// 总的课程列表信息
	private List visibleItems = new ArrayList();// 二级课程列表
	private List termNames = new ArrayList();// 课程名队列

	/**
	 * A linear search that returns the first index whose entry is a ScoreinquiryResult passing
	 * matchesAll (when checkAll is true) or matches. A null list or probe, or no hit, gives -1.
	 * Non-result entries are skipped but still count toward the index.
	 */
	private int indexOfItem(boolean checkAll, List itemsList,
			ScoreinquiryResult tcc) {
		// 查找对象下标
		if (itemsList == null || tcc == null) {
			return -1;
		} else {
			for (int i = 0; i < itemsList.size(); i++) {
				Object aItem = itemsList.get(i);

				if (aItem != null && aItem instanceof ScoreinquiryResult) {
					ScoreinquiryResult atcc = (ScoreinquiryResult) aItem;
					if (checkAll) {
						if (atcc.matchesAll(tcc))
							return i;
					} else {
						if (atcc.matches(tcc))
							return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Searches items with the looser matches test.
	 */
	protected int indexOfItem(ScoreinquiryResult tcc) {
		return indexOfItem(false, this.items, tcc);
	}

	public String getScoreinquiryId(int position) {
		// 获取成绩id
		String scoreinquiryId = "";
		if (items == null || items.size() <= 0)
			return scoreinquiryId;
		// position indexes items including its header entries, so it must be below items.size(); a
		// header at that index yields "".
		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			scoreinquiryId = curr.getId();
		}
		return scoreinquiryId;
	}

	public void setItemId(int position, String scoreinquiryId) {
		// 设置成绩id
		if (items == null || items.size() <= 0)
			return;
		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			((ScoreinquiryResult) obj).setId(scoreinquiryId);
		}
	}

	public String getCourseName(int position) {
		// 获取课程名称
		String courseName = "";
		if (items == null || items.size() <= 0)
			return courseName;

		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			courseName = curr.getCourseName();
		}
		return courseName;
	}

	public String getCourseNumber(int position) {
		// 获取课程编号
		String courseNum = "";
		if (items == null || items.size() <= 0)
			return courseNum;

		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			courseNum = curr.getCourseNumber();
		}

		return courseNum;
	}

	public String getSelectedCourseName(int position) {
		// 获取所选课程
		if (courseList == null || courseList.size() <= 0)
			return "";
		String name = "";
		// The selected and term getters read courseList, not items, so their positions follow the
		// first loop of populateList.
		Object obj = courseList.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			name = curr.getCourseName();
		}
		return name;
	}

	public String getNameLabel(int position) {
		// 获取课程姓名
		if (items == null || items.size() <= 0)
			return "";
		String name = "";
		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			name = name
					+ this.getResources().getString(
							R.string.str_tv_scoreinquiry_search_name);
			name = name + curr.getName();
		}

		return name;
	}

	public String getSelectedNameLabel(int position) {
		// 获取所选课程标题
		if (courseList == null || courseList.size() <= 0)
			return "";
		String selectedNameLable = "";
		Object obj = courseList.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			selectedNameLable = selectedNameLable
					+ this.getResources().getString(
							R.string.str_tv_scoreinquiry_search_name);
			selectedNameLable = selectedNameLable + curr.getName();
		}

		return selectedNameLable;
	}

	public String getTermLabel(int position) {
		// 获取所选学年学期
		if (courseList == null || courseList.size() <= 0)
			return "";
		String termLabel = "";
		Object obj = courseList.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			// Builds year, year label, term and term label from separate fields, unlike
			// populateList, which splits one string.
			termLabel = termLabel + curr.getSchoolYear();
			termLabel = termLabel
					+ this.getResources().getString(
							R.string.str_tv_scoreinquiry_search_xnStr);
			termLabel = termLabel + curr.getTerm();
			termLabel = termLabel
					+ this.getResources().getString(
							R.string.str_tv_scoreinquiry_search_xqStr);
		}

		return termLabel;
	}

	public String getCreditHourLabel(int position) {
		// 获取学分
		if (items == null || items.size() <= 0)
			return "";
		String creditHour = "";
		Object obj = items.get(position);
		if (obj instanceof ScoreinquiryResult) {
			ScoreinquiryResult curr = (ScoreinquiryResult) obj;
			creditHour = creditHour
					+ this.getResources().getString(
							R.string.str_tv_scoreinquiry_search_creditHour)
					+ curr.getCreditHour();
		}
		return creditHour;
	}

	// ==============列表加载==============

	// 加载列表数据
	protected void loadCourses() {

		UserDatabase ud = UserDatabase.getInstance(this);
		ud.loadUsers();
		// Unlike loadScores, this shows no loading indicator.
		ScoreinquiryListRequest sqr = new ScoreinquiryListRequest(this, this,
				ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	// 加载成绩数据
	protected void loadScores() {
		this.showLoading();

		// The loading indicator shown above is hidden in onListLoaded.
		new ScoreinquiryRequest(this, this,
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onListLoaded(List items) {
		// items is set first because populateList is handed the fields, and hideLoading runs only
		// after the rows are added.
		this.items = items;
		this.updateVisibleItems(this.items);
		this.populateList(this.courseList, this.items);
		this.hideLoading();
	}

	public void populateList(List courses, List data) {
		this.clearItems();
		this.clearHeaders();
		int count, loop;

		if (courses != null) {
			count = courses.size();
			for (loop = 0; loop < count; loop++) {
				// Each result in courses becomes an indexed course item, with the last index
				// flagged. Any other entry becomes a section header through toString.
				if (courses.get(loop) instanceof ScoreinquiryResult)
					this.addCourseItem(loop, loop == count - 1);
				else
					this.addSectionHeader(courses.get(loop).toString());
			}
		}

		if (data != null) {
			count = data.size();
			for (loop = 0; loop < count; loop++)
				if (data.get(loop) instanceof ScoreinquiryResult)
					this.addCourse((ScoreinquiryResult) data.get(loop),
							loop == count - 1);
				else {
					// Non-result entries in data are term strings that must contain '-'. "A-B-2"
					// is shown as "A-B", the year label, "2" and the term label.
					String temp = data.get(loop).toString();
					String temp1 = temp.substring(0, temp.lastIndexOf("-"));
					String temp2 = temp.substring(temp.lastIndexOf("-") + 1);
					this.addTermHeader((temp1
							+ this.getString(R.string.str_tv_scoreinquiry_search_xnStr)
							+ temp2 + this
							.getString(R.string.str_tv_scoreinquiry_search_xqStr)));
				}
		}

	}

	protected void reloadScores() {
		// 重新加载课程
		this.loadScores();
	}

	@Override
	public void onCoursesLoaded(List items) {
		// courseList is kept for populateList and the selected getters; loadCourses then builds
		// the list request.
		this.courseList = items;
		this.loadCourses();
	}

	@Override
	public void onSearchSubmitted(String key) {
		// 搜索所有
		this.loadCourses();
	}

	/**
	 * Typing only switches to the empty view; matching by course name happens in filterItems.
	 */
	@Override
	public void onSearchTextChanged(String key) {
		// 搜索课程名称
		this.showEmpty();
	}

	protected void filterItems(String find) {
		// Needs items to be loaded. A non-empty find keeps each result whose course name contains
		// it, case-sensitively, plus every non-result entry. An empty find restores both full
		// lists.
		if (!"".equals(find)) {
			// 筛选多项
			List curr = new ArrayList();
			curr.clear();
			// 挑选放入的课程名
			for (int loop = 0; loop < items.size(); loop++) {
				if (items.get(loop) instanceof ScoreinquiryResult) {
					if (-1 != ((ScoreinquiryResult) items.get(loop)).getCourseName()
							.indexOf(find))
						curr.add(items.get(loop));
				} else {
					curr.add(items.get(loop));
				}
			}
			// 列表集合
			List list = new ArrayList();
			list.clear();
			// A second pass drops headers left with no results. A String entry is kept only when a
			// result directly follows it; it is copied with its whole run of results, and a then
			// jumps to the end of the run. For [T1, r1, T2, T3, r3] the output is [T1, r1, T3,
			// r3]. A result with no String just before it is dropped too.
			for (int a = 0; a < curr.size(); a++) {
				Object curr1 = curr.get(a);
				Object curr2 = null;
				if (a + 1 < curr.size())
					curr2 = curr.get(a + 1);
				if (curr1 != null && curr2 != null) {
					int next = a + 1;
					if (curr1 instanceof String
							&& curr2 instanceof ScoreinquiryResult) {
						list.add(curr1);
						while (curr2 != null
								&& curr2 instanceof ScoreinquiryResult) {
							list.add(curr2);
							next++;
							if (next < curr.size())
								curr2 = curr.get(next);
							else
								curr2 = null;
						}
						a = next - 1;
					}
				}
			}
			// The filtered view passes null for courses, so the course section is cleared and only
			// data rows are shown.
			this.populateList(null, list);
		} else
			populateList(this.courseList, this.items);
	}

	// 页面跳转数据
	public void openDetail(String tag) {
		if (items == null)
			return;
		// Only result entries are collected, so indexes here count results alone and match the
		// arrays the detail screen receives.
		List tempScoreinquiryIds = new ArrayList();// 成绩ID
		List tempCourseNames = new ArrayList();// 课程名称
		List tempAcademicTerms = new ArrayList();// 成绩学年
		// 获取所对应的数据
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof ScoreinquiryResult) {
				tempScoreinquiryIds.add(this.getScoreinquiryId(i));
				tempCourseNames.add(this.getCourseName(i));
				// xnList gets each result's "year-term" string, which the detail screen's
				// getAcademicTerm splits at its last '-'.
				tempAcademicTerms.add(((ScoreinquiryResult) items.get(i)).getSchoolYear() + "-"
						+ ((ScoreinquiryResult) items.get(i)).getTerm());
			}
		}
		String[] idList = new String[tempScoreinquiryIds.size()];
		String[] nameList = new String[tempCourseNames.size()];
		String[] xnList = new String[tempAcademicTerms.size()];
		int n = -1;
		for (int i = 0; i < tempScoreinquiryIds.size(); i++) {
			// n ends as the last index whose id equals tag; if none does, no detail screen opens.
			n = tag.equals((String) tempScoreinquiryIds.get(i)) ? i : n;
			// Ids containing '*' are sent as "", which the detail screen answers with its no-data
			// message instead of a request.
			if (((String) tempScoreinquiryIds.get(i)).indexOf("*") != -1) {
				idList[i] = "";
			} else
				idList[i] = (String) tempScoreinquiryIds.get(i);
			nameList[i] = (String) tempCourseNames.get(i);
			xnList[i] = (String) tempAcademicTerms.get(i);
		}
		if (n != -1) {
			// The keys must match those read in ScoreinquiryDetailFun.readIntentExtras.
			Intent intent = new Intent(this, ScoreinquiryDetailPage.class);
			intent.putExtra("idList", idList);
			intent.putExtra("nameList", nameList);
			intent.putExtra("xnList", xnList);
			intent.putExtra("pos", n);
			this.startActivity(intent);
		}

	}

	public void goBack() {
		this.backView();
	}

	public void updateVisibleItems(List items) {
		// visibleItems keeps only the result entries of items, in their original order, and drops
		// the headers.
		if (visibleItems != null)
			visibleItems.clear();
		if (items != null) {
			int loop = 0;
			int count = items.size();
			for (loop = 0; loop < count; loop++)
				if (items.get(loop) instanceof ScoreinquiryResult) {
					ScoreinquiryResult scoreinquiry = (ScoreinquiryResult) items
							.get(loop);
					if (visibleItems != null)
						visibleItems.add(scoreinquiry);
				}
		}
	}

	public List getVisibleItems() {
		return visibleItems;
	}

	public List getTermNames() {
		if (visibleItems == null || termNames == null)
			return null;
		// Rebuilt into the same list instance on every call, so a list returned earlier changes
		// too. It holds the course name of each visible result.
		termNames.clear();
		for (int i = 0; i < visibleItems.size(); i++)
			termNames.add(((ScoreinquiryResult) visibleItems.get(i)).getCourseName());
		return termNames;
	}
}
