/*
 * Turns a text into a square black-and-white QR code bitmap using ZXing. createQrBitmap sizes the
 * square from the screen, renderQrBitmap encodes the text into a BitMatrix and copies each module
 * into an ARGB pixel array, and encodeMatrix makes the ZXing call with UTF-8 and error correction
 * level M. A null or empty text, or an encoding failure, yields a null bitmap rather than an
 * exception.
 */
package com.belsario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil 
{
	/**
	 * 二维码纠错等级
	 */
	private static final ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.M;
	
	public static Bitmap createQrBitmap(Context context, String qrCodeInfo)
	{
		int[] qrCodeSize = getQrDimensions(context);
		
		return renderQrBitmap(qrCodeInfo, qrCodeSize[0], qrCodeSize[1]);
	}
	
	public static Bitmap renderQrBitmap(String qrCodeInfo, int qrCodeWidth, int qrCodeHeight)
	{
		Bitmap returnBmp = null;
		BitMatrix qrCodeMatrix = encodeMatrix(qrCodeInfo, qrCodeWidth, qrCodeHeight);
		
		if (qrCodeMatrix != null)
		{
			// Pixels are stored row by row at index y * width + x, set modules black and unset
			// ones white; the stride passed to setPixels is the width to match.
			int[] pixels = new int[qrCodeWidth * qrCodeHeight];
			for (int y = 0; y < qrCodeHeight; y++) 
			{
				for (int x = 0; x < qrCodeWidth; x++) 
				{
					// true
					if (qrCodeMatrix.get(x, y)) 
					{
						pixels[(y * qrCodeWidth) + x] = 0xff000000;
					} 
					// false
					else 
					{
						pixels[y * qrCodeWidth + x] = 0xffffffff;
					}
				}
			}
			
			// 设置图片参数
			Bitmap bitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrCodeWidth, 0, 0, qrCodeWidth, qrCodeHeight);
			
			returnBmp = bitmap; 
		}
		
		return returnBmp;
	}
	
	private static int[] getQrDimensions(Context context) 
	{
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		// The side is 71% of the shorter screen edge, truncated: a 1080 x 1920 display gives
		// (int)(1080 * 0.71) = 766 for both width and height.
		int smallerDimension;
		// 取屏幕较短边的71%作为边长
		if(width > height) smallerDimension = (int) (height * 0.71f);
		else smallerDimension = (int) (width * 0.71f) ;
		
		int[] returnInt = { smallerDimension, smallerDimension };
		return returnInt;
	}
	
	private static BitMatrix encodeMatrix(String qrCodeInfo, int qrCodeWidth, int qrCodeHeight)
	{
		BitMatrix bitMatrix = null;
		try 
		{
			if(qrCodeInfo != null && !"".equals(qrCodeInfo) && qrCodeInfo.length() >= 1)
			{
				Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// 设置二维码纠错等级
				hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel );
				QRCodeWriter writer = new QRCodeWriter();
				bitMatrix = writer.encode(qrCodeInfo, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hints);
			}
		}
		catch (WriterException e) {}
		// Stays null if the text was empty or ZXing threw WriterException, which renderQrBitmap
		// checks before building pixels.
		return bitMatrix;
	}
}
