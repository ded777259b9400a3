/*
 * Collects the comment text and, for a submit, the next step and operator before handing off to
 * the inherited request methods. onCreate reads the intent extras before any getSubType check,
 * always loads common comments and, unless subType is 2, loads the candidate next steps. The
 * overrides are display callbacks: resumeService shows a single fixed operator,
 * showMultiOperatorView opens the choice rows, clearAppStatus hides them, and
 * applySelectedOperator stores the pick returned from AffairOperatorListPage.
 */
package com.belsario.affairs.business.affairs.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairSuggestionFun;
import com.belsario.affairs.business.affairs.model.AffairFlowNode;
import com.belsario.affairs.business.affairs.view.adapter.OperatorAdapter;

/**
 * 意见页：下一环节与办理人、常用意见和意见文字，提交（subType 1）或回退（subType 2）
 */
public class AffairsSuggestionPage extends AffairSuggestionFun implements View.OnClickListener {
	private OperatorAdapter optionAdapter = null;
	private EditText suggestionText = null;
	private TextView operatorText = null;
	private TextView typeText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_suggestion);
		readIntentExtras();
		((TextView) findViewById(R.id.tv_affairs_submit_title))
				.setText(getSubType() == 2 ? R.string.str_tv_affairs_back : R.string.str_tv_affairs_refer);
		((TextView) findViewById(R.id.tv_affair_suggest_title)).setText(getAffairTitle());
		suggestionText = (EditText) findViewById(R.id.et_suggestion);
		operatorText = (TextView) findViewById(R.id.tv_operator);
		typeText = (TextView) findViewById(R.id.tv_lxChoose);
		for (int id : new int[] { R.id.bt_affairs_suggestion_back, R.id.bt_affairs_submit, R.id.rl_lx,
				R.id.rl_suggestionOperator, R.id.rl_suggestionChoose })
			findViewById(id).setOnClickListener(this);
		loadOptions();
		// 回退不需要选择下一环节
		if (getSubType() != 2) {
			showProgress(false);
			loadSuggestion();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_affairs_suggestion_back) {
			backView();
		} else if (id == R.id.bt_affairs_submit) {
			String suggestion = suggestionText.getText().toString();
			if (getSubType() == 2) {
				showLoading();
				requestBackFlow(suggestion);
			} else {
				sendSuggestion(suggestion);
			}
		} else if (id == R.id.rl_lx) {
			new AlertDialog.Builder(this).setItems((String[]) getOperatorLabels().toArray(new String[0]),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Choosing a step clears the previously chosen operator, both stored
							// and shown, so an operator picked for one step is not kept for
							// another.
							setSelectedOperatorIndex(which);
							setNextOperators("");
							typeText.setText((String) getOperatorLabels().get(which));
							operatorText.setText("");
						}
					}).show();
		} else if (id == R.id.rl_suggestionOperator) {
			saveEmailUnreadCount(getSelectedOperatorIndex());
		} else if (id == R.id.rl_suggestionChoose && optionAdapter != null) {
			new AlertDialog.Builder(this).setAdapter(optionAdapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The field text is replaced, not appended to, with the value
					// saveAffairsUnreadCount returns for the chosen row.
					suggestionText.setText(saveAffairsUnreadCount(which));
				}
			}).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the opened screen finishes without a result intent, for example after
		// the back key, and then nothing changes.
		if (data != null) {
			handleOperatorResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void applySelectedOperator(String operator) {
		// operator is a decimal row position: "1" selects the second entry of getOperatorIds and
		// getOperatorNames, and a position past either list throws IndexOutOfBoundsException.
		int position = Integer.parseInt(operator);
		// 多个环节时按所选环节重新取办理人
		if (getSuggestionMode() == 1) {
			// In mode 1 both lists are emptied and refilled by collectOperators before indexing,
			// so entries from an earlier fill cannot shift the positions.
			getOperatorIds().clear();
			getOperatorNames().clear();
			collectOperators();
		}
		setNextOperators((String) getOperatorIds().get(position));
		operatorText.setText((String) getOperatorNames().get(position));
	}

	@Override
	public void showOperatorAdapter(OperatorAdapter adapter) {
		optionAdapter = adapter;
	}

	/** 多个环节或多个办理人：显示选择 */
	@Override
	public void showMultiOperatorView() {
		// The step chooser appears only in mode 1 with at least one label; the operator row
		// appears in every case.
		if (getSuggestionMode() == 1 && !getOperatorLabels().isEmpty()) {
			findViewById(R.id.rl_lx).setVisibility(View.VISIBLE);
			typeText.setText((String) getOperatorLabels().get(getSelectedOperatorIndex()));
		}
		findViewById(R.id.rl_suggestionOperator).setVisibility(View.VISIBLE);
	}

	/** 唯一的下一办理人：只显示其姓名 */
	@Override
	public void resumeService() {
		findViewById(R.id.rl_suggestionOperator).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_suggestionOperator).setEnabled(false);
		// Reads the first node, so flowNodes must be non-empty here; the row is disabled so no
		// other operator can be picked.
		operatorText.setText(((AffairFlowNode) flowNodes.get(0)).getOperatorNames());
	}

	/** 流转结束：没有下一办理人 */
	@Override
	public void clearAppStatus() {
		findViewById(R.id.rl_lx).setVisibility(View.GONE);
		findViewById(R.id.rl_suggestionOperator).setVisibility(View.GONE);
	}

	@Override
	public void showProgress(boolean hide) {
		// When hide is true the loading view is hidden; when it is false the loading view is
		// shown.
		if (hide) {
			hideLoading();
		} else {
			showLoading();
		}
	}

	@Override
	public void showSuccessMessage(String message) {
		showToast(this, message);
	}
}
