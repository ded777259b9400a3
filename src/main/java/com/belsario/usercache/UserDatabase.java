/*
 * Stores the signed-in user's profile and a systemcode-to-controlname map in SQLite, and loads
 * both into UserInfo objects. getInstance builds one shared instance whose database, opened in the
 * constructor, stays open; the static loadUserInfo and loadComparisonMap instead open their own
 * UserDatabase, read from it, and close it again. Passwords pass through TextEncoder when saved
 * and TextDecoder when loaded. The read methods visit every row and call the same setters each
 * time, so when several rows exist, the last row read decides the values left on the target.
 */
package com.belsario.usercache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.codec.text.encoding.TextDecoder;
import com.codec.text.encoding.TextEncoder;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * 用户资料数据库类 操作数据库中的登录信息表
 */
public class UserDatabase
{
    /**
     * Set by getInstance and read by loadUsers to reach the UserInfo singleton; it stays null
     * until getInstance has been called.
     */
    private static Context appContext;
    private static UserDatabase instance = null;
    /**
     * Filled from ServerConfig on the first getInstance call; the one-argument constructor reads
     * it, so getInstance must set it before constructing.
     */
    private static String dbName = ""; // 数据库名字
    private DatabaseHelper helper;               // 数据库 helper 类
    /**
     * Package-private so DatabaseHelper can assign it during onCreate and run its schema
     * statements through it.
     */
    SQLiteDatabase database;                       // 数据库对象

    // 使用静态保存的数据库名创建，供单例使用
    private UserDatabase(Context context)
    {
        // getWritableDatabase may run the helper's onCreate or onUpgrade before it returns.
        this.helper = new DatabaseHelper(this, context, dbName, null, 2);
        this.database = this.helper.getWritableDatabase();
    }

    private UserDatabase(Context context, String dbName)
    {
        this.helper = new DatabaseHelper(this, context, dbName, null, 2);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Each call replaces appContext, but the database name and the instance are fixed by the first
     * call, so later contexts do not change which database is open.
     */
    public static synchronized UserDatabase getInstance(Context context) {
        appContext = context;
        if ("".equals(dbName) || dbName == null)
        {
            dbName = ServerConfig.getDatabaseName(context);
        }
        if (instance == null) {
            instance = new UserDatabase(context);
        }
        return instance;
    }

    /**
     * Used by saveUser to turn the password bytes into the stored string.
     */
    public static String encodeBytes(byte[] passwordEncryptedBytes)
    {
        TextEncoder encoder = new TextEncoder();
        return encoder.encode(passwordEncryptedBytes);
    }

    /**
     * Works on its own connection, opened under the name ServerConfig currently gives, independent
     * of the singleton, and closes it before returning.
     */
    public static void loadComparisonMap(Context appContext, UserInfo userInfo)
    {
        String dbName = ServerConfig.getDatabaseName(appContext);
        UserDatabase db = new UserDatabase(appContext, dbName);

        String selectAllUserSql = "SELECT * FROM comparisontable";
        Cursor cursor = db.database.rawQuery(selectAllUserSql, null);

        int rowCount = cursor.getCount();

        Map<String, String> map = new HashMap<String, String>();

        // 一行行开始查询
        cursor.moveToFirst();

        // On an empty table rowCount is 0, so the loop is skipped and an empty map is set. If
        // systemcode repeats across rows, the later row overwrites the earlier one in the map.
        for (int i = 0; i < rowCount; i++)
        {
            String systemcode = cursor.getString(cursor.getColumnIndex("systemcode"));
            String controlname = cursor.getString(cursor.getColumnIndex("controlname"));

            map.put(systemcode, controlname);
            cursor.moveToNext();
        }
        // Replaces the whole extras map rather than merging into it.
        userInfo.setExtras(map);

        cursor.close();
        db.database.close();
        db.helper.close();
    }

    /**
     * Returns a new UserInfo rather than the singleton; with no stored rows, only loggedIn is set,
     * to false.
     */
    public static UserInfo loadUserInfo(Context appContext)
    {
        UserInfo userInfo = new UserInfo();
        String dbName = ServerConfig.getDatabaseName(appContext);
        UserDatabase db = new UserDatabase(appContext, dbName);
        db.loadUsersInto(userInfo);

        // 关闭数据库.
        db.database.close();
        db.helper.close();
        // 返回UserInfo对象

        return userInfo;
    }

    /**
     * 将存储的密码字符串解码为字节
     *
     * @param encodedPasswordString
     * @return
     * @throws java.io.IOException
     */
    public static byte[] decodePassword(String encodedPasswordString) throws IOException
    {
        // Reverses encodeBytes. An IOException from decoding propagates; the loaders catch it and
        // leave that row's password unset.
        TextDecoder decoder = new TextDecoder();
        return decoder.decode(encodedPasswordString);
    }

    // 判断表是否存在
    final boolean tableExists(String tableName)
    {
        // Counts sqlite_master entries of type table with the trimmed name, passed as a bound
        // argument. A null name, an empty result or any exception all yield false, and the cursor
        // is closed in every case.
        boolean isExist = false;
        if (tableName == null)
        {
            return isExist;
        }

        Cursor cursor = null;
        try
        {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = this.database.rawQuery(sql, new String[]{tableName.trim()});

            if (cursor != null && cursor.moveToNext())
            {
                // 检查是否存在表，只有count>0才存在
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    isExist = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // 必须要关闭游标
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * 一次性将所有数据库中的用户登陆信息加载到UserInfo单例中
     */
    public void loadUsers()
    {
        // Writes into the UserInfo singleton obtained with appContext, so getInstance must have
        // run before this is called.
        String selectSql = "SELECT * FROM userTable";
        Cursor cursor = this.database.rawQuery(selectSql, null);
        int rowCount = cursor.getCount();

        // With no rows, only the logged-in flag is cleared; the other fields keep whatever they
        // held.
        if (rowCount != 0)
        {
            cursor.moveToFirst();

            for (int i = 0; i < rowCount; i++)
            {
                String account = cursor.getString(cursor.getColumnIndex("account"));
                UserInfo.getInstance(appContext).setAccount(account);

                String username = cursor.getString(cursor.getColumnIndex("username"));
                UserInfo.getInstance(appContext).setLoginName(username);

                String name = cursor.getString(cursor.getColumnIndex("name"));
                UserInfo.getInstance(appContext).setDisplayName(name);

                // A decoding failure is printed and leaves the previous password in place.
                try
                {
                    String passwordEncryptedString = cursor.getString(cursor.getColumnIndex("password"));
                    // new String uses the platform default charset, matching the getBytes call in
                    // saveUser.
                    String password = new String(UserDatabase.decodePassword(passwordEncryptedString));
                    UserInfo.getInstance(appContext).setPassword(password);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // From here, columns map to setters by their position in saveUser's parameters;
                // for example, xn holds what saveUser received as mobile.
                String mOrgCode = cursor.getString(cursor.getColumnIndex("department"));
                UserInfo.getInstance(appContext).setOrgId(mOrgCode);

                String mobile = cursor.getString(cursor.getColumnIndex("xn"));
                UserInfo.getInstance(appContext).setMobile(mobile);

                String email = cursor.getString(cursor.getColumnIndex("xq"));
                UserInfo.getInstance(appContext).setEmail(email);

                String gender = cursor.getString(cursor.getColumnIndex("xy"));
                UserInfo.getInstance(appContext).setGender(gender);

                String photo = cursor.getString(cursor.getColumnIndex("bj"));
                UserInfo.getInstance(appContext).setPhoto(photo);

                String department = cursor.getString(cursor.getColumnIndex("nj"));
                UserInfo.getInstance(appContext).setDepartment(department);

                String birthday = cursor.getString(cursor.getColumnIndex("zy"));
                UserInfo.getInstance(appContext).setBirthday(birthday);

                // 专业代码是后期加上去的，以前数据库中可能没有此字段
                int index = cursor.getColumnIndex("zydm");
                // getColumnIndex returns -1 when a table from before zydm was added is read, and
                // then the address is set to empty.
                if (index > 0)
                {
                    String address = cursor.getString(index);
                    UserInfo.getInstance(appContext).setAddress(address);
                }
                else
                {
                    UserInfo.getInstance(appContext).setAddress("");
                }

                String role = cursor.getString(cursor.getColumnIndex("role"));
                UserInfo.getInstance(appContext).setUserType(role);

                String appTypeId = cursor.getString(cursor.getColumnIndex("apptype"));
                UserInfo.getInstance(appContext).setDeviceId(appTypeId);

                // saveUser stores 1 and clearLogin stores 0; any value other than 1 counts as
                // logged out.
                int islogin = cursor.getInt(cursor.getColumnIndex("islogin"));

                if (islogin == 1)
                {
                    UserInfo.getInstance(appContext).setLoggedIn(true);
                }
                else
                {
                    UserInfo.getInstance(appContext).setLoggedIn(false);
                }

                cursor.moveToNext();
            }
            cursor.close();
        }
        else
        {
            UserInfo.getInstance(appContext).setLoggedIn(false);
            // 关闭游标
            cursor.close();
            return;
        }
    }

    /**
     * 一次性将所有数据库中的用户登陆信息加载到传入的UserInfo对象中
     */
    public void loadUsersInto(UserInfo userInfo)
    {
        // Same column mapping as loadUsers, but writes into the caller's object, so no prior
        // getInstance call is needed; loadUserInfo uses this.
        String selectSql = "SELECT * FROM userTable";
        Cursor cursor = this.database.rawQuery(selectSql, null);
        int rowCount = cursor.getCount();

        if (rowCount != 0)
        {
            cursor.moveToFirst();
            for (int i = 0; i < rowCount; i++)
            {
                String account = cursor.getString(cursor.getColumnIndex("account"));
                userInfo.setAccount(account);

                String username = cursor.getString(cursor.getColumnIndex("username"));
                userInfo.setLoginName(username);

                String name = cursor.getString(cursor.getColumnIndex("name"));
                userInfo.setDisplayName(name);

                try
                {
                    String passwordEncryptedString = cursor.getString(cursor.getColumnIndex("password"));
                    String password = new String(UserDatabase.decodePassword(passwordEncryptedString));
                    userInfo.setPassword(password);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                String mOrgCode = cursor.getString(cursor.getColumnIndex("department"));
                userInfo.setOrgId(mOrgCode);

                String mobile = cursor.getString(cursor.getColumnIndex("xn"));
                userInfo.setMobile(mobile);

                String email = cursor.getString(cursor.getColumnIndex("xq"));
                userInfo.setEmail(email);

                String gender = cursor.getString(cursor.getColumnIndex("xy"));
                userInfo.setGender(gender);

                String photo = cursor.getString(cursor.getColumnIndex("bj"));
                userInfo.setPhoto(photo);

                String department = cursor.getString(cursor.getColumnIndex("nj"));
                userInfo.setDepartment(department);

                String birthday = cursor.getString(cursor.getColumnIndex("zy"));
                userInfo.setBirthday(birthday);

                // 专业代码是后期加上去的，以前数据库中可能没有此字段
                int index = cursor.getColumnIndex("zydm");
                if (index > 0)
                {
                    String address = cursor.getString(index);
                    userInfo.setAddress(address);
                }
                else
                {
                    userInfo.setAddress("");
                }

                String role = cursor.getString(cursor.getColumnIndex("role"));
                userInfo.setUserType(role);

                String appTypeId = cursor.getString(cursor.getColumnIndex("apptype"));
                userInfo.setDeviceId(appTypeId);

                int islogin = cursor.getInt(cursor.getColumnIndex("islogin"));

                if (islogin == 1)
                {
                    userInfo.setLoggedIn(true);
                }
                else
                {
                    userInfo.setLoggedIn(false);
                }
                cursor.moveToNext();
            }

            // 关闭游标
            cursor.close();
        }
        else
        {
            userInfo.setLoggedIn(false);

            // 关闭游标
            cursor.close();
            return;
        }
    }

    /**
     * 清除用户密码和登录状态
     *
     * @param account
     */
    public void clearLogin(String account)
    {
        // Blanks the password and sets islogin to 0 for rows whose account matches; the rows
        // themselves are kept.
        this.database.execSQL("update userTable set password= '' , islogin = 0 where account= ? ", new Object[]
                {account}); // 更新此字段
        this.database.execSQL("update userTable set password= '' , islogin = 0 where account= ? "); // 更新此字段
    }

    /**
     * 保存系统控件信息
     *
     * @param systemcode
     * @param controlname
     */
    public void saveComparison(String systemcode, String controlname)
    {
        try
        {
            Object[] params = {systemcode, controlname};
            // REPLACE only replaces on a uniqueness conflict, and comparisontable declares no key,
            // so each call adds a row; when a code repeats, the readers keep the last row they
            // read.
            this.database.execSQL("REPLACE INTO comparisontable (systemcode,controlname)VALUES(?, ?)", params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户信息，密码编码后存储，登录状态置为1<br>
     * 1.account
     * 2.username
     * 3.name
     * 4.password
     * 5.department
     * 6.xn
     * 7.xq
     * 8.xy
     * 9.bj
     * 10.nj
     * 11.zy
     * 12.zydm
     * 13.role
     * 14.apptype
     */
    public void saveUser(String account, String username, String name, String password, String department, String mobile, String email, String sex, String photo, String subject, String birthday, String specialityCode, String role, String appTypeId)
    {
        try
        {

            // getBytes uses the platform default charset, which loadUsers relies on when
            // rebuilding the string.
            byte[] passwordBytes = password.getBytes();
            password = encodeBytes(passwordBytes);

            // Values must follow the column order in the statement below; the trailing 1 marks the
            // user as logged in.
            Object[] params = new Object[]
                    {
                            account,
                            username,
                            name,
                            password,
                            department,
                            mobile,
                            email,
                            sex,
                            photo,
                            subject,
                            birthday,
                            specialityCode,
                            role,
                            appTypeId,
                            1
                    };

            // userTable declares no key either, so repeated saves add rows, and the loaders end on
            // the last row they read.
            this.database.execSQL("REPLACE INTO userTable (account,username,name,password,department,xn,xq,xy,bj,nj,zy,zydm,role,apptype,islogin)VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params);
        }
        catch (Exception e)
        {
            // Failures, including a null password, are printed rather than thrown, so the caller
            // cannot tell whether the save happened.
            e.printStackTrace();
        }
    }

    /**
     * 清除数据库里存储所有用户数据
     */
    public void clearUsers()
    {
        // Empties userTable; the next loadUsers then only marks the user as logged out.
        this.database.execSQL("DELETE FROM userTable");
    }

    /**
     * 一次性将数据库中的控件对应表读取放入UserInfo里
     */
    public void loadComparisons()
    {
        String selectAllUserSql = "SELECT * FROM comparisontable";
        Cursor cursor = this.database.rawQuery(selectAllUserSql, null);
        int rowCount = cursor.getCount();
        Map<String, String> map = new HashMap<String, String>();
        // 一行行开始查询
        cursor.moveToFirst();
        for (int i = 0; i < rowCount; i++)
        {
            String systemcode = cursor.getString(cursor.getColumnIndex("systemcode"));
            String controlname = cursor.getString(cursor.getColumnIndex("controlname"));
            map.put(systemcode, controlname);
            cursor.moveToNext();
        }

        // Uses the UserInfo.getInstance overload that takes no context, unlike loadUsers.
        UserInfo.getInstance().setExtras(map);
        // 关闭游标
        cursor.close();
    }

    /**
     * 清除控件对应表
     */
    public void clearComparisons()
    {
        // Empties the map table; loadComparisons afterwards sets an empty map.
        this.database.execSQL("DELETE FROM comparisontable");
    }
}
