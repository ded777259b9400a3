/*
 * Callback pair for teacher photos: decoded bitmap on success, error message on failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import android.graphics.Bitmap;

/**
 * 教师照片处理
 * 
 */
public interface TeacherPhotoListener {

	public void onTeacherPhotoLoaded(final Bitmap result);

	public void onTeacherPhotoError(final String message);

}
