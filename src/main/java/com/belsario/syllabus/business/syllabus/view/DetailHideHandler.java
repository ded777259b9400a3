/*
 * Hides the detail page's prompt image when a message whose what is 1 arrives, on the looper of
 * the thread that built this handler.
 */
package com.belsario.syllabus.business.syllabus.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailHideHandler extends Handler {
    final SyllabusDetailPage detailPage;

    DetailHideHandler(SyllabusDetailPage syllabusdetailpage){
        super();
        detailPage = syllabusdetailpage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 1 && detailPage.promptImage != null) {
            detailPage.promptImage.setVisibility(View.GONE);
        }
    }
}
