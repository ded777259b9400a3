/*
 * Asks a web service for the free classrooms on one day, for a start period, campus and room type,
 * through one shared instance, and reports to a RoomListener. getInstance stores the search fields
 * and starts requestFreeRooms only when no request is pending. requestFreeRooms assembles the
 * parameter list and a signature over some of the values, then calls startAsync. onResult parses
 * the reply and calls the listener. cancelTask detaches the instance.
 */
package com.belsario.classroom.data;

import android.content.Context;

import com.belsario.classroom.R;
import com.belsario.classroom.parser.ClassroomParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

public class FreeClassroomQuery extends WebServiceClient {
	private static FreeClassroomQuery instance = null;
	private RoomListener listener = null;
	private Context context = null;
	private String startSection = "";
	private String campusCode = "";
	private String campusName = "";
	private String roomTypeCode = "";
	private String roomTypeName = "";
	private String weekday = "";
	private String year = "";
	private String month = "";
	private String day = "";
	private boolean ready = true;
	private boolean cancelled = false;

	private FreeClassroomQuery() {
	}

	public static FreeClassroomQuery getInstance(Context context,
			RoomListener listener, String startSection, String campusCode,
			String campusName, String roomTypeCode, String roomTypeName,
			String weekday, String year, String month, String day) {
		if (instance == null) {
			instance = new FreeClassroomQuery();
		}

		// Unlike the other two queries, context and listener are replaced only inside this branch.
		// A caller arriving while a request is pending gets the instance back, but the result
		// still goes to the earlier listener.
		if (instance.ready) {
			instance.context = context;
			instance.listener = listener;
			instance.startSection = startSection;
			instance.campusCode = campusCode;
			instance.campusName = campusName;
			instance.roomTypeCode = roomTypeCode;
			instance.roomTypeName = roomTypeName;
			instance.weekday = weekday;
			instance.year = year;
			instance.month = month;
			instance.day = day;
			instance.ready = false;

			instance.requestFreeRooms();
		}

		return instance;
	}

	private void requestFreeRooms() {
		AppState.getInstance().getTitle();

		String methodname = "getTeachingSiteIdle,015";

		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getServerUrl(context));
		url.append("/zfmobile_port/webservice/sjzx/FreeClassroomXMLService");

		String xn = UserInfo.getInstance(context).getMobile();

		String xq = UserInfo.getInstance(context).getEmail();

		String role = UserInfo.getInstance(context).getUserType();

		// The date is joined without padding, so month "3" and day "5" give year-3-5.
		StringBuilder date = new StringBuilder();
		date.append(year);
		date.append("-");
		date.append(month);
		date.append("-");
		date.append(day);

		String d1 = date.toString();
		// Start and end are the same date, so the query covers a single day.
		String d2 = d1;
		String xqj = weekday;
		String jc = startSection;
		// These fields stay empty but are still sent and still included in the signed key.
		String dsz = "";
		String ds = "";
		String xq2 = campusCode;
		String jslx = roomTypeCode;
		String lh = "";
		String bjg = "";
		String bjz = "";
		String zws = "";
		String send_time = "";

		List params = new ArrayList();

		params.add(new RequestParam("xn", xn));
		params.add(new RequestParam("xq", xq));
		params.add(new RequestParam("role", role));
		params.add(new RequestParam("kssj", d1));
		params.add(new RequestParam("jssj", d2));
		params.add(new RequestParam("xqj", xqj));
		params.add(new RequestParam("ksjc", jc));
		params.add(new RequestParam("skcd", ds));
		params.add(new RequestParam("dsz", dsz));
		params.add(new RequestParam("xqdm", xq2));
		params.add(new RequestParam("xqmc", campusName));
		params.add(new RequestParam("jslbdm", jslx));
		params.add(new RequestParam("jslb", roomTypeName));
		params.add(new RequestParam("lh", lh));
		params.add(new RequestParam("min_zws", bjg));
		params.add(new RequestParam("max_zws", bjz));
		params.add(new RequestParam("ch", zws));
		params.add(new RequestParam("count", "0"));

		// 月、日补足两位
		int m = Integer.valueOf(this.month);
		// Integer.valueOf throws NumberFormatException when month or day is empty or not numeric.
		// sendtime is zero-padded, so month 3 and day 5 give year-03-05, while kssj stays
		// year-3-5.
		int d = Integer.valueOf(this.day);
		String monthText = m < 10 ? "0" + m : "" + m;
		String dayText = d < 10 ? "0" + d : "" + d;
		StringBuilder send = new StringBuilder();
		send.append(year);
		send.append("-");
		send.append(monthText);
		send.append("-");
		send.append(dayText);
		send_time = send.toString();

		params.add(new RequestParam("sendtime", send_time));

		// The key joins 14 values with "&" in a fixed order. role, the campus and type names,
		// count and sendtime are not part of it, so changing either the order or the members
		// changes the signature.
		StringBuilder key = new StringBuilder();
		key.append(xn);
		key.append("&");
		key.append(xq);
		key.append("&");
		key.append(d1);
		key.append("&");
		key.append(d2);
		key.append("&");
		key.append(xqj);
		key.append("&");
		key.append(jc);
		key.append("&");
		key.append(ds);
		key.append("&");
		key.append(dsz);
		key.append("&");
		key.append(xq2);
		key.append("&");
		key.append(jslx);
		key.append("&");
		key.append(lh);
		key.append("&");
		key.append(bjg);
		key.append("&");
		key.append(bjz);
		key.append("&");
		key.append(zws);

		String strKey = UserInfo.getInstance(context).signParams(key.toString());

		params.add(new RequestParam("strKey", strKey));

		// This namespace differs from the one used by the class-type and period queries.
		this.startAsync("http://imp.service.jsInfromation.sjzx.com/",
				methodname, url.toString(), params);
	}

	@Override
	public void cancelTask() {
		this.cancelled = true;
		this.ready = true;
		instance = null;
		super.cancelTask();
	}

	@Override
	public void onResult(String string, boolean result) {
		if (!cancelled) {
			this.ready = true;
			// The outcome rests only on what parseXml returns. A non-null parser is delivered even
			// with an empty list, which DetailActivity then treats as no data; a null parser is
			// reported with code 1.
			ClassroomParser parser = ClassroomParser.parseXml(string);
			if (parser == null) {
				listener.onRoomsFailed(1, this.context.getString(R.string.str_tv_get_data_err_text));
			} else {
				listener.onRoomsLoaded(parser.getItems());
			}
		}
	}
}
