/*
 * Callback pair for student photos: decoded bitmap on success, error message on failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import android.graphics.Bitmap;

/**
 * 学生照片处理
 * 
 */
public interface StudentPhotoListener {

	public void onStudentPhotoLoaded(final Bitmap result);

	public void onStudentPhotoError(final String message);
}
