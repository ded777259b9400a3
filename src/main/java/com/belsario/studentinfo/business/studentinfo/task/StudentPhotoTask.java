/*
 * Fetches a student photo as Base64 text from the web service and decodes it into a Bitmap for a
 * StudentPhotoListener. The constructor sets the listener, builds _sid and a signed strKey without
 * a count parameter, and starts the asynchronous call. onResult overrides the WebServiceClient
 * callback and routes cancellation, null and the fixed error text to the error callback. Any other
 * reply is Base64-decoded and then turned into a bitmap by toBitmap.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.StudentPhotoListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 学生照片
 * 
 */
public class StudentPhotoTask extends WebServiceClient {

	private StudentPhotoListener listener;

	public StudentPhotoTask(Context context, StudentPhotoListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "StudentPhotosSearch,015";
		// The two-part literal makes this branch always run, so the account above is replaced by
		// getExtraValueOrAccount of the second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}
		params.add(new RequestParam("_sid", param));
		// The signature is taken over the final _sid value, so it must come after the override.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetStudentPhotoConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "StudentPhotosSearch,015",
				loadingMessage, params);

	}

	/**
	 * An empty array returns null without calling the decoder; bytes BitmapFactory cannot read
	 * also give null, so the success callback may receive null.
	 */
	private Bitmap toBitmap(byte[] photoData) {
		return photoData.length != 0 ? BitmapFactory.decodeByteArray(photoData, 0,
				photoData.length) : null;
	}

	/**
	 * 解码
	 */
	public static byte[] decodeBase64(String base64String) {
		// Converts the string with the platform default charset and decodes it with commons-codec;
		// a null argument throws at getBytes.
		return Base64.decodeBase64(base64String.getBytes());
	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetStudentPhotoConn", "response = " + response);
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onStudentPhotoError(ErrorHandler.getErrorMessage(response,
					cancelled));
		} else {
			try {
				// Worked case: an empty reply decodes to zero bytes, toBitmap returns null, and
				// onStudentPhotoLoaded is called with null instead of the error callback.
				Bitmap result = toBitmap(decodeBase64(response));
				listener.onStudentPhotoLoaded(result);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
