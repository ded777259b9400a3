/*
 * Click listener that hides whichever view was clicked by setting it to GONE, so the view also
 * gives up its layout space.
 */
package com.belsario.syllabus.business.syllabus.view;

import android.view.View;

/**
 * 功能：点击后隐藏被点击控件的监听器
 */
class HideOnClickListener implements View.OnClickListener {

    final SyllabusDetailPage detailPage;

    HideOnClickListener(SyllabusDetailPage syllabusdetailpage){
        detailPage = syllabusdetailpage;
    }

    @Override
    public void onClick(View v) {
        // The held page is never used.
        v.setVisibility(View.GONE);
    }
}
