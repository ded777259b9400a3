/*
 * Timer job that posts a message with what set to 1 to the page's handler, so the view change
 * happens on the handler's thread, not the timer's.
 */
package com.belsario.syllabus.business.syllabus.view;

import android.os.Message;

import java.util.TimerTask;

class DetailHideTask extends TimerTask {
    final SyllabusDetailPage detailPage;

    DetailHideTask(SyllabusDetailPage syllabusdetailpage){
        super();
        detailPage = syllabusdetailpage;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        detailPage.handler.sendMessage(msg);
    }
}
