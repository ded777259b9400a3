package com.belsario.syllabus.business.syllabus.view;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread it was created on, so the view can be changed from a timer's message.
 */
class DetailHideHandler extends Handler {
    final SyllabusDetailPage detailPage;

    DetailHideHandler(SyllabusDetailPage syllabusdetailpage){
        super();
        detailPage = syllabusdetailpage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // 8 is View.GONE.
        if(message.what == 1 && detailPage.promptImage != null) {
            detailPage.promptImage.setVisibility(8);
        }
    }
}
