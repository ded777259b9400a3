/*
 * Lists book loans as rows that show the title with its date range and an icon picked from the
 * loan state. Each item's state is computed once in addItem before it is stored, and getView only
 * reads it.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.BookLoanInfo;
import com.belsario.book.model.LoanState;

import java.util.ArrayList;
import java.util.List;

/** 借阅列表适配器：书名、应还日期与借阅状态图标 */
public class BookCardAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<BookLoanInfo> items = new ArrayList<BookLoanInfo>();

	public BookCardAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void addItem(BookLoanInfo info) {
		// Must run before the item is stored, since getView reads loanState and never computes it.
		info.calcLoanState();
		items.add(info);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent, so the row root's layout attributes are not
			// applied against the list.
			convertView = inflater.inflate(R.layout.book_adapter_booklist, null);
		}
		// A loan with bookName X, startDate A and endDate B shows as two lines: X, then "A ~ B".
		BookLoanInfo info = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_bookcard_list_item_bookname))
				.setText(info.bookName + "\n" + info.startDate + " ~ " + info.endDate);
		ImageView state = (ImageView) convertView.findViewById(R.id.iv_bookcard_list_item_state_ico);
		// CQWH and JJDQ get their own icons; any other value, SWDQ or null, falls through to
		// book_state_swdq.
		state.setImageResource(info.loanState == LoanState.CQWH ? R.drawable.book_state_cqwh
				: info.loanState == LoanState.JJDQ ? R.drawable.book_state_jjdq : R.drawable.book_state_swdq);
		return convertView;
	}
}
