/*
 * Shows the candidate operators for the next step in a list and, when a row is tapped, hands the
 * row position back through returnResult. The intent extras are read before loadOperatorList runs.
 * The list is filled by showOperators and hidden or shown through clearAppStatus and
 * resumeService.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairOperatorListFun;

import java.util.List;

/**
 * 下一环节办理人列表：选中的位置交回意见页
 */
public class AffairOperatorListPage extends AffairOperatorListFun implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_operatorlist);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.str_tv_affairs_operatorlist);
		findViewById(R.id.b_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_affair_operatorlist);
		listView.setOnItemClickListener(this);
		readIntentExtras();
		loadOperatorList();
	}

	@Override
	public void onClick(View v) {
		release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is sent as decimal text; the third row, for example, gives "2", which
		// AffairsSuggestionPage.applySelectedOperator parses back into an index.
		returnResult(String.valueOf(position));
	}

	@Override
	public void clearAppStatus() {
		listView.setVisibility(View.GONE);
	}

	@Override
	public void resumeService() {
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showOperators(List list) {
		// Each entry is rendered through its toString in item_affairs_receiver.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_affairs_receiver, list));
	}
}
