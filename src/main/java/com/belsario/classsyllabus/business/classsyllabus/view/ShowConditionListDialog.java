/*
 * Popup dialog with a title and a list of condition choices. The search page builds one per
 * condition level, supplies its DropdownAdapter and listener, and gets the tapped position back
 * through OnConditionSelectedListener. The dialog does not dismiss itself on a pick; the listener
 * does that.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.DropdownAdapter;

/**班级课表查询条件弹出列表框
 * */
public class ShowConditionListDialog extends Dialog implements OnItemClickListener
{
	private TextView titleView = null;
	private ListView listView = null;
	private RelativeLayout listContainer = null;
	
	private OnConditionSelectedListener listener;
	
	/**
	 * The transparent ColorDrawable(0) background lets the layout draw its own backdrop; the title
	 * feature is dropped before setContentView, as Android requires.
	 */
	public ShowConditionListDialog(Context context, String title)
	{
		super(context);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.setContentView(R.layout.pop_condition);
		
		this.bindViews(title);
	}
	
	private void bindViews(String title)
	{
		this.titleView = (TextView) this.findViewById(R.id.tv_pop_conditionTitile);
		this.titleView.setText(title);
		
		this.listView = (ListView) this.findViewById(R.id.lv_pop_condition);
		this.listContainer = (RelativeLayout) this.findViewById(R.id.rl_condition);
	}
	
	public void setConditionAdapter(DropdownAdapter adapter)
	{
		// Up to 8 items the list wraps its content; 9 or more get a fixed 600-pixel container, so
		// for example 12 items scroll inside it.
		if(adapter.getCount() <= 8)
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			this.listContainer.setLayoutParams(params);
		}
		else
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 600);
			this.listContainer.setLayoutParams(params);
		}
		
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
		// A transparent cache hint and zero divider height leave the rows' own backgrounds as the
		// only drawing.
		this.listView.setCacheColorHint(0);
		this.listView.setDividerHeight(0);
	}
	
	public void setSelectionListener(OnConditionSelectedListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * setSelectionListener must be called before any item is clicked, since the listener is used
	 * here without a null check.
	 */
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id)
	{
		this.listener.onItemSelected(position);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back dismisses the dialog, and the event then still goes on to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.dismiss();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
