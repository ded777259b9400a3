/*
 * Recipient picker screen. The inherited EmailReceiverFun loads the tree, searches and tracks the
 * picked nodes, and reports through callbacks. This class swaps adapters in the single ListView
 * and shows the state of the loading overlay. On OK it returns getNames as idList and getLabels as
 * nameList with RESULT_OK.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailReceiverFun;
import com.belsario.email.business.email.view.adapter.EmailListAdapter2;
import com.belsario.email.business.email.view.adapter.EmailTreeAdapter;

/**
 * 收件人选择页：部门树（点部门名称展开），按姓名搜索，勾选人员或部门，确定后把编号与名称交回写邮件页
 */
public class EmailReceiverListPage extends EmailReceiverFun implements View.OnClickListener {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_email_receiverlist);
		listView = (ListView) findViewById(R.id.lv_email_receiver);
		// The loading overlay is clickable too: after a failure its text asks for a tap, which
		// reloads through refresh.
		for (int id : new int[] { R.id.b_back, R.id.bt_email_receiver_ok, R.id.bt_email_search, R.id.ll_page_inner_loading })
			findViewById(id).setOnClickListener(this);
		load();
	}

	private void showState(int message) {
		// 0 hides the overlay; any string resource shows it with that text.
		findViewById(R.id.ll_page_inner_loading).setVisibility(message == 0 ? View.GONE : View.VISIBLE);
		if (message != 0)
			((TextView) findViewById(R.id.tv_page_inner_loading_text)).setText(message);
	}

	@Override
	public void showAdapter(EmailListAdapter2 adapter) {
		// The tree, the plain list and the search results all use this one ListView, each shown by
		// swapping its adapter in.
		listView.setAdapter(adapter);
	}

	@Override
	public void showTreeAdapter(EmailTreeAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void showSearchAdapter(EmailListAdapter2 adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void onLoading() {
		showState(R.string.str_tv_loading_text);
	}

	@Override
	public void onEmpty() {
		showState(R.string.str_tv_no_list_data_text);
	}

	@Override
	public void onLoaded() {
		showState(0);
	}

	@Override
	public void onLoadFailed() {
		showState(R.string.str_tv_get_data_err_clickrefresh_text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.b_back) {
			finish();
		} else if (id == R.id.bt_email_search) {
			search(((EditText) findViewById(R.id.et_email_search)).getText().toString().trim());
		} else if (id == R.id.ll_page_inner_loading) {
			refresh();
		} else if (id == R.id.bt_email_receiver_ok) {
			// Called on the list before getNames and getLabels are read for the result.
			bindListView(listView);
			Intent data = new Intent();
			// idList holds receiver codes and nameList their display labels; EmailEditPage
			// receives them in onActivityResult.
			data.putExtra("idList", getNames());
			data.putExtra("nameList", getLabels());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
