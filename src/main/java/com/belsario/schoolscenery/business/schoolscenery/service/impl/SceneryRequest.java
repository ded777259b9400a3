/*
 * Issues the two scenery web-service calls asynchronously and routes each reply to a
 * SceneryCallback. Each static loader builds a fresh instance that carries the callback and the
 * requested typeId, then starts it. Later, onResult uses typeId to pick the parser: null means the
 * type list, any other value means that type's images. Errors and unparsable replies go to
 * onLoadFailed with the same typeId, so the caller can tell which panel failed.
 */
package com.belsario.schoolscenery.business.schoolscenery.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.schoolscenery.business.schoolscenery.parser.SceneryParser;
import com.belsario.schoolscenery.business.schoolscenery.service.SceneryCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 校园风景请求：类型列表（getSceneryTypeList），或一个类型的图片（getSceneryList：typeId）
 */
public class SceneryRequest extends WebServiceClient {

	static final String NAMESPACE = "http://impl.service.scenery.example/";
	static final String SERVICE = "/zfmobile_port/webservice/mh/SchoolSceneryXMLService";

	private final SceneryCallback callback;
	/** 所请求图片的类型；请求类型列表时为 null */
	private final String typeId;

	private SceneryRequest(SceneryCallback callback, String typeId) {
		this.callback = callback;
		this.typeId = typeId;
	}

	/**
	 * The type list call takes no parameters, so an empty list is sent.
	 */
	public static void loadTypes(Context context, SceneryCallback callback) {
		new SceneryRequest(callback, null).startAsync(NAMESPACE, "getSceneryTypeList",
				ServerConfig.getServerUrl(context) + SERVICE, new ArrayList());
	}

	public static void loadImages(Context context, String typeId, SceneryCallback callback) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The single typeId parameter tells getSceneryList which category to return.
		params.add(new RequestParam("typeId", typeId));
		new SceneryRequest(callback, typeId).startAsync(NAMESPACE, "getSceneryList",
				ServerConfig.getServerUrl(context) + SERVICE, params);
	}

	@Override
	public void onResult(String response, boolean isError) {
		// A flagged or missing response never reaches the parser.
		if (isError || response == null) {
			callback.onLoadFailed(typeId, ErrorHandler.getErrorMessage(response, isError));
			return;
		}
		try {
			if (typeId == null)
				callback.onTypesLoaded(SceneryParser.parseTypes(response));
			else
				callback.onImagesLoaded(typeId, SceneryParser.parseImages(response));
		} catch (DocumentException e) {
			// A parse failure is reported like a transport failure, with the exception text as the
			// message.
			callback.onLoadFailed(typeId, e.getMessage());
		}
	}
}
