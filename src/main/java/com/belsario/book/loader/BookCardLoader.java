package com.belsario.book.loader;

import android.content.Context;

import com.belsario.book.xml.BookXmlParser;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/** 加载图书卡数据类 */
public class BookCardLoader extends WebServiceClient{
	/**
	 * A single loader serves every caller; the context and listener from the latest fetch
	 * are kept in it.
	 */
	private static BookCardLoader instance = null;
	private BookCardListener listener = null;
	private Context context = null;
	private boolean ready = true;

	/**
	 * 取得BookCardLoader类的instance实例
	 * @param context 指定的context对象
	 * @param listener BookCardListener对象
	 * @return BookCardLoader的instance实例
	 */
	public static BookCardLoader fetch(Context context, BookCardListener listener){
		// While a request is still pending (ready is false), later calls start nothing and the
		// latest listener receives the result.
		if(instance == null){
			instance = new BookCardLoader();
		}
		instance.context = context;
		instance.listener = listener;
		if(instance.ready){
			instance.ready = false;
			instance.requestBookList();
		}
		return instance;
	}
	
	/**
	 * 服务器请求借阅书籍的数据
	 */
	private void requestBookList(){
		List paramList = new ArrayList();
		paramList.clear();
		paramList.add(new RequestParam("username", UserInfo.getInstance().getAccount()));
		paramList.add(new RequestParam("strKey", AppState.getInstance().getTitle()));
		// The SOAP namespace, method name and endpoint path must match what the server publishes.
		startAsync("http://imp.service.book.example", "jyxxb", ServerConfig.getServerUrl(context)+"/zfmobile_port/webservice/sjzx/BookXMLService",paramList);
	}
	
	/** 请求返回结果，解析处理 */
	@Override
	public void onResult(String str, boolean error) {
		Logger.log("OneCardBalanceConn","response = " + str);
		// Reset before the listener runs so that a listener can call fetch again from inside its
		// callback.
		ready = true;
		if(error || str == null){
			listener.onError(ErrorHandler.getErrorMessage(str, error));
		}else{
			try {
				listener.onLoaded(BookXmlParser.parseBookList(str));
			} catch (DocumentException e) {
				// Parse failures go to ErrorHandler with this loader and to listener.onError, so
				// onLoaded is never called for them.
				ErrorHandler.handleException(e,this);
				listener.onError(ErrorHandler.getErrorMessage(str, true));
			}catch ( Exception e) {
				ErrorHandler.handleException(e,this);
				listener.onError(ErrorHandler.getErrorMessage(str, true));
			}
		}
	}	
}
