package com.belsario.business.qrcodepage;

/**
 * 二维码地址回调
 */
public interface QRCodeCallback {
	/**
	 * 获取到二维码地址
	 * @param url - 二维码地址，若无法获取则为空串
	 */
	public void onUrlReceived(String url);
}
