/*
 * Receives the classroom search outcome: an error goes to the page's message view, and loaded rows
 * replace the adapter's contents before the list is refreshed.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import java.util.List;

/**
 * 查询结果返回的执行
 */
class ClassroomSyllabusCallback implements QueryResultListener {

	final ClassroomSyllabusQueryPage page;

	ClassroomSyllabusCallback(ClassroomSyllabusQueryPage page) {
		this.page = page;
	}

	@Override
	public void onError(String error) {
		// 显示错误布局
		page.showLoading(error, false);
	}

	@Override
	public void onDataLoaded(List classrooms) {
		// Returns early when the page has no adapter, leaving the loading view as it was.
		if (page.resultAdapter == null) {
			return;
		}
		// 隐藏loading提示页
		page.hideLoading();
		// 清空教室列表，防止重用
		page.resultAdapter.clearItems();

		// 循环将解析的教室加入列表
		for (int i = 0; i < classrooms.size(); i++) {
			page.resultAdapter.addItem((ClassroomItem) classrooms.get(i));
		}
		page.resultAdapter.notifyDataSetChanged();
	}
}
