/*
 * Fetches a teacher photo as Base64 text and decodes it into a Bitmap for a TeacherPhotoListener.
 * The constructor assigns the listener before starting the asynchronous call, and it sends _sid
 * and a signed strKey with no count parameter. onResult overrides the WebServiceClient callback.
 * It reports cancellation, null and the fixed error text as errors, and otherwise decodes the
 * Base64 reply and builds the bitmap with toBitmap.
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
import com.belsario.studentinfo.business.studentinfo.callback.TeacherPhotoListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class TeacherPhotoTask extends WebServiceClient {

	private TeacherPhotoListener listener;

	public TeacherPhotoTask(Context context, TeacherPhotoListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "TeacherPhotosSearch,015";
		// This two-part literal always takes the branch, so the sid becomes getExtraValueOrAccount
		// of the second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}
		params.add(new RequestParam("_sid", param));
		// The signature is over the final _sid value, so the override has to happen first.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetTeacherPhotoConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "TeacherPhotosSearch,015",
				loadingMessage, params);

	}

	/**
	 * Zero bytes return null without decoding; unreadable bytes also come back null from
	 * BitmapFactory, so onTeacherPhotoLoaded may get null.
	 */
	private Bitmap toBitmap(byte[] photoData) {
		return photoData.length != 0 ? BitmapFactory.decodeByteArray(photoData, 0,
				photoData.length) : null;
	}

	/**
	 * 解码
	 */
	public static byte[] decodeBase64(String base64String) {
		// Uses the platform default charset for getBytes before the commons-codec decode; null
		// input throws.
		return Base64.decodeBase64(base64String.getBytes());
	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetTeacherPhotoConn", "response = " + response);
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onTeacherPhotoError(ErrorHandler.getErrorMessage(response,
					cancelled));
		} else {
			try {
				// Worked case: an empty reply gives zero decoded bytes, toBitmap returns null, and
				// the success callback receives null; other exceptions go to
				// ErrorHandler.handleException.
				Bitmap result = toBitmap(decodeBase64(response));
				listener.onTeacherPhotoLoaded(result);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
