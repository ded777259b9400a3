/*
 * Holds the signed-in user's profile as one process-wide instance. The first getInstance call that
 * has a context stores that context and runs load, which marks the instance loaded before asking
 * UserDatabase to read users and the comparison table; later calls, including the no-argument
 * getInstance, reuse that state. Callers then read profile fields, resolve a per-system account
 * from extras, get a request signature from getSign, or serialise part of the profile with toXml.
 * reset clears the profile but leaves the loaded flag and the context, so a logout is not followed
 * by a reload.
 */
package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.tools.DigestUtil2;
import com.belsario.usercache.UserDatabase;

import java.util.Map;

/**
 * 当前登录用户信息（单例）
 * <p>字段与用户表 userTable 的列对应（见 UserDatabase），extras 为控件识别对应表
 * （系统代码 -> 该系统下的账号）</p>
 */
public class UserInfo {

	/** 签名盐值（占位） */
	static final String SIGN_SALT = "<SIGN_SALT>";
	/** 学生、教师的用户类型 */
	static final String TYPE_STUDENT = "XS";
	static final String TYPE_TEACHER = "JS";

	private static UserInfo instance = null;

	/** 是否已从数据库加载过 */
	private boolean loaded = false;
	private Context context;

	private String account = "";      // account
	private String loginName = "";    // username
	private String displayName = "";  // name
	private String password = "";     // password
	private String orgId = "";        // department
	private String mobile = "";       // xn
	private String email = "";        // xq
	private String gender = "";       // xy
	private String photo = "";        // bj
	private String department = "";   // nj
	private String birthday = "";     // zy
	private String address = "";      // zydm
	private String userType = "";     // role
	private String deviceId = "";     // apptype
	private boolean loggedIn = false; // islogin
	private String sign = "";
	private Map<String, String> extras;

	public UserInfo() {
	}

	public static synchronized UserInfo getInstance() {
		// Without an argument this loads only if a context was stored earlier through
		// getInstance(Context) or setContext; otherwise the fields keep their empty defaults.
		if (instance == null) {
			instance = new UserInfo();
		}
		if (!instance.loaded && instance.context != null) {
			instance.load(instance.context);
		}
		return instance;
	}

	/**
	 * 取单例，首次调用时从用户数据库加载登录信息与控件识别对应表
	 */
	public static synchronized UserInfo getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfo();
		}
		// Only the first non-null context is kept, and a later call with another context does not
		// replace it.
		if (instance.context == null) {
			instance.context = context;
		}
		// A null context skips loading and leaves loaded false, so a later call that has a context
		// still loads.
		if (!instance.loaded && context != null) {
			instance.load(context);
		}
		return instance;
	}

	// 先置标志，加载过程中 UserDatabase 会再次取单例
	private void load(Context context) {
		// If the flag were set after the database calls, the nested getInstance call from
		// UserDatabase would see loaded false and call load again, recursing without end.
		loaded = true;
		UserDatabase db = UserDatabase.getInstance(context);
		db.loadUsers();
		db.loadComparisons();
	}

	/** 清空用户信息（注销） */
	public void reset() {
		// Leaves loaded and context untouched, so getInstance does not read the database again
		// after this.
		account = "";
		loginName = "";
		displayName = "";
		password = "";
		orgId = "";
		mobile = "";
		email = "";
		gender = "";
		photo = "";
		department = "";
		birthday = "";
		address = "";
		userType = "";
		deviceId = "";
		loggedIn = false;
		sign = "";
		extras = null;
	}

	/**
	 * 系统代码对应的账号，没有时为当前账号
	 */
	public String getExtraValueOrAccount(String flag) {
		if (extras != null) {
			String value = extras.get(flag);
			// An empty mapped value counts as missing: with extras {A -> ""}, flag A returns
			// account.
			if (value != null && !"".equals(value)) {
				return value;
			}
		}
		return account;
	}

	/**
	 * 同 getExtraValueOrAccount，对应表尚未读取时先从数据库读取
	 */
	public String getExtraValue(Context context, String flag) {
		// Loads from the database only while extras is null; a map that is already set, even an
		// empty one, is not refreshed.
		if (extras == null && context != null) {
			UserDatabase.loadComparisonMap(context, this);
		}
		return getExtraValueOrAccount(flag);
	}

	/**
	 * 请求签名：盐值加上值后取 MD5
	 */
	public String signParams(String value) {
		// A null value is concatenated as the text null rather than failing.
		return DigestUtil2.digest(SIGN_SALT + value);
	}

	/** 票据；未设置时为当前账号的签名 */
	public String getSign() {
		// With no ticket set, the account's signature is computed again on every call and never
		// stored in sign.
		if (sign == null || "".equals(sign)) {
			return signParams(account);
		}
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public boolean isStudent(String type) {
		// Tests the argument, not the stored userType; null gives false.
		return TYPE_STUDENT.equals(type);
	}

	public boolean isTeacher(String type) {
		return TYPE_TEACHER.equals(type);
	}

	/**
	 * 用户信息 XML，随请求的 bak 参数发送
	 */
	public String toXml() {
		StringBuilder builder = new StringBuilder();
		// Only these five fields are serialised, each under a fixed element name inside one user
		// root.
		builder.append("<user>");
		appendElement(builder, "account", account);
		appendElement(builder, "username", loginName);
		appendElement(builder, "name", displayName);
		appendElement(builder, "role", userType);
		appendElement(builder, "department", orgId);
		builder.append("</user>");
		return builder.toString();
	}

	private static void appendElement(StringBuilder builder, String name, String value) {
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped twice: a<b&c becomes a&lt;b&amp;c.
		String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
		builder.append('<').append(name).append('>').append(text)
				.append("</").append(name).append('>');
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}
}
