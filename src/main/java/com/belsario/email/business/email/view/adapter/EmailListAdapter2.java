/*
 * Flattens a tree of EmailNode into rows, each node followed by its descendants, and shows them
 * with an indent and a three-state check box. State 0 is unselected, 2 is selected and 1 is partly
 * selected, drawn as a half-transparent box. toggle sets a whole subtree, recomputes each ancestor
 * from its children and tells the SelectionListener. Tapping a non-leaf's label hands that node to
 * the listener instead.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsario.email.R;
import com.belsario.email.business.email.callback.SelectionListener;
import com.belsario.email.business.email.model.EmailNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人列表适配器：部门与人员，已展开部门的下级缩进显示在其下；勾选框选中或取消节点及其下级，
 * 点部门名称展开该部门
 */
public class EmailListAdapter2 extends BaseAdapter {

	private Context context;
	private SelectionListener listener;
	private List allItems;
	/** 显示的行：节点与其层级 */
	private List rows = new ArrayList();

	public EmailListAdapter2(Context context, List items, SelectionListener listener) {
		this.context = context;
		this.listener = listener;
		setItems(items);
	}

	public void setItems(List items) {
		rows.clear();
		addRows(items, 0);
	}

	public void setAllItems(List allItems) {
		this.allItems = allItems;
	}

	/**
	 * Works depth-first, with each parent before its children: roots A (children B, C) and D give
	 * rows A0, B1, C1, D0. A null list adds nothing.
	 */
	private void addRows(List nodes, int depth) {
		for (int i = 0; nodes != null && i < nodes.size(); i++) {
			EmailNode node = (EmailNode) nodes.get(i);
			rows.add(new Object[] { node, depth });
			addRows(node.getChildren(), depth + 1);
		}
	}

	public EmailNode getNode(int position) {
		return (EmailNode) ((Object[]) rows.get(position))[0];
	}

	/** 选中或取消一个节点及其全部下级，再更新各上级的状态 */
	public void toggle(int position) {
		EmailNode node = getNode(position);
		// A partly selected node (1) counts as not selected, so it becomes fully selected.
		setSubtree(node, node.state == 2 ? 0 : 2);
		// Each ancestor is recomputed after the one below it, so its tally sees the state just
		// set.
		for (EmailNode p = node.parent; p != null; p = p.parent) {
			int selected = 0, unselected = 0;
			for (int i = 0; i < p.getChildren().size(); i++) {
				int s = ((EmailNode) p.getChildren().get(i)).state;
				if (s == 2)
					selected++;
				else if (s == 0)
					unselected++;
			}
			// Example: children 2, 2, 0 give 1. A child at 1 counts in neither tally, so its
			// parent becomes 1 too.
			p.state = selected == p.getChildren().size() ? 2 : unselected == p.getChildren().size() ? 0 : 1;
		}
		listener.updateSelectionState(node);
		// This redraws every row, because both descendant and ancestor rows changed.
		notifyDataSetChanged();
	}

	private static void setSubtree(EmailNode node, int state) {
		node.state = state;
		for (int i = 0; i < node.getChildren().size(); i++)
			setSubtree((EmailNode) node.getChildren().get(i), state);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return getNode(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_email_receiver, null);
		final EmailNode node = getNode(position);
		int depth = (Integer) ((Object[]) rows.get(position))[1];
		TextView label = (TextView) convertView.findViewById(R.id.tv_email_receiver_name);
		label.setText(node.isLeaf() ? node.getLabel() : node.getLabel() + " (" + node.getCode() + ")");
		// The indent is 24 pixels per level.
		label.setPadding(depth * 24, 0, 0, 0);
		// Leaves get null, which clears any listener left on a recycled view.
		label.setOnClickListener(node.isLeaf() ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.setFocusedItem(node);
				listener.submit();
			}
		});
		CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_email_receiver);
		box.setChecked(node.state == 2);
		box.setAlpha(node.state == 1 ? 0.5f : 1f);
		// The listener is replaced on every bind, so a recycled row toggles the position it now
		// shows.
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(position);
			}
		});
		return convertView;
	}
}
