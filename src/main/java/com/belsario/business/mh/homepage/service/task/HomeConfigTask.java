/*
 * Requests the home page navigation config as soon as it is constructed and reports the parsed
 * HomeLink list, or an error text, to its callback.
 */
package com.belsario.business.mh.homepage.service.task;

import com.belsario.business.mh.homepage.model.HomeLink;
import com.belsario.business.mh.homepage.service.HomeDataCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 首页配置：导航栏目（标题 title，页面类型 type）
 */
public class HomeConfigTask extends WebServiceClient {

	private HomeDataCallback callback;

	public HomeConfigTask(HomeDataCallback callback, String url) {
		// Set before the request starts so that onResult can find it.
		this.callback = callback;
		startAsync("http://service.portal.example/", "getHomePageType", url, null);
	}

	@Override
	public void onResult(String response, boolean error) {
		try {
			// There are three outcomes: a transport error or null reply, a ResultInfo reply
			// carrying the server's message, or a list whose item elements become HomeLinks.
			if (error || response == null) {
				callback.onLoadError(ErrorHandler.getErrorMessage(response, error));
			} else if (HomeXml.error(response) != null) {
				callback.onLoadError(HomeXml.error(response));
			} else {
				List<HomeLink> list = new ArrayList<HomeLink>();
				for (Element e : HomeXml.items(HomeXml.root(response))) {
					HomeLink link = new HomeLink();
					link.setTitle(HomeXml.text(e, "title"));
					// The item's type text is stored as the link's url.
					link.setUrl(HomeXml.text(e, "type"));
					list.add(link);
				}
				callback.onConfigLoaded(list);
			}
		} catch (Exception e) {
			// Parse failures, and any exception thrown by onConfigLoaded, end here and are
			// reported through onLoadError.
			ErrorHandler.handleException(e, this);
			callback.onLoadError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
