/*
 * Shows the people attending a meeting in a grid on an activity screen. onCreate hides the title
 * bar and sets the layout, then initViews binds the back button and the grid and calls
 * loadPersonnelView. The base class MeetingPersonnleInvFun hands the filled adapter back through
 * showPersonnelView. The back button and the back key both call backView.
 */
package com.belsario.meeting.business.meeting.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingPersonnleInvFun;
import com.belsario.meeting.business.meeting.view.adapter.PersonnelInvAdapter;

/**   
 *   
 * ProjectName：Meeting   
 * ClassName：MeetingPersonnelInvPage   
 */
/**类描述 与会人员*/
public class MeetingPersonnelInvPage extends MeetingPersonnleInvFun implements View.OnClickListener {
    private Button      backButton    = null; // 返回按钮
    private GridView personnelGrid = null;

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.bt_meeting_date_back);
        // The button gets the same id again, and onClick recognises the button only by this id.
        backButton.setId(R.id.bt_meeting_date_back);
        backButton.setOnClickListener(this);
        personnelGrid = (GridView)findViewById(R.id.lv_mettingPersonnelInv);
        loadPersonnelView();
    }

   
    @Override
    public void showPersonnelView(PersonnelInvAdapter personnelInvAdapter) {
        personnelGrid.setAdapter(personnelInvAdapter);
        // The transparent cache color hint lets the grid's background show through while it
        // scrolls.
        personnelGrid.setCacheColorHint(0x00000000);
        // No item click listener is set, so tapping a person does nothing.
        personnelGrid.setOnItemClickListener(null);    
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_meeting_date_back) {
            backView();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.page_meeting_personnelinv);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
        }
        // backView runs first, and the key still reaches super, which applies its default back
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
