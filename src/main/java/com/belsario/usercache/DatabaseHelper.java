/*
 * Keeps the SQLite schema for the user cache: a fifteen-column text userTable and a two-column
 * comparisontable. All of onCreate's work goes through the owning UserDatabase's database field,
 * which onCreate fills in when it is still null, and the owner's tableExists decides whether each
 * table is created, dropped and recreated, or migrated. Both onCreate and onUpgrade bring an older
 * userTable into the current layout the same way: rename it to temp_userTable, create the new
 * table, copy the rows, then drop the temp table.
 */
package com.belsario.usercache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsario.core.util.Logger;

/**
 * 数据库管理类
 * Helper类  数据库升级会调用onUpgrade
 */
class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Back-reference used for its database field and tableExists, so the helper and UserDatabase
     * share one open connection.
     */
    final UserDatabase owner;

    public DatabaseHelper(UserDatabase userdatabase, Context context, String dbName,
                   SQLiteDatabase.CursorFactory factory, int version)
    {
        // UserDatabase always passes version 2; SQLiteOpenHelper compares it with the version
        // stored in the file to choose between onCreate and onUpgrade.
        super(context, dbName, factory, version);
        this.owner = userdatabase;
    }

    // 将旧的用户表迁移到带 zydm 字段的新表
    private void migrateTables()
    {
        // Renaming first keeps the old rows while the new layout is created under the original
        // name.
        String tempTableName = "temp_userTable";
        this.owner.database.execSQL("AlTER TABLE userTable RENAME TO " + tempTableName);
        this.owner.database.execSQL("create table if not exists userTable (account TEXT,username TEXT,name TEXT,password TEXT,department TEXT,xn TEXT,xq TEXT,xy TEXT,bj TEXT,nj TEXT,zy TEXT,zydm TEXT,role TEXT,apptype TEXT,islogin TEXT)");
        // zydm is left out of both column lists, so copied rows get NULL there; the old table must
        // contain every listed column or the insert throws.
        this.owner.database.execSQL("INSERT INTO userTable(account,username,name,password,department,xn,xq,xy,bj,nj,zy,role,apptype,islogin) SELECT account,username,name,password,department,xn,xq,xy,bj,nj,zy,role,apptype,islogin FROM " + tempTableName);
        this.owner.database.execSQL("DROP TABLE " + tempTableName);
        // Makes sure comparisontable also exists after a migration, whichever table triggered it.
        this.owner.database.execSQL("create table if not exists comparisontable ( systemcode TEXT, controlname TEXT )");
    }

    /**
     * 创建用户信息表、控件识别对应表
     */
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // onCreate runs inside getWritableDatabase, before the UserDatabase constructor has stored
        // the result, so the field is set here for tableExists and migrateTables to use.
        if (this.owner.database == null)
        {
            this.owner.database = database;
        }
        //实现表是否存在，true为存在；false为不存在
        boolean islogin = this.owner.tableExists("userTable");
        if (islogin == true)
        {
            //表中有数据时检查是否已有 zydm 字段
            Cursor loginCursor = this.owner.database.rawQuery("SELECT * FROM userTable", null);
            // Only a non-empty table is inspected; an empty one has nothing worth keeping, so it
            // is dropped and recreated in the current layout.
            if (loginCursor != null && loginCursor.moveToNext())
            {
                loginCursor.moveToNext();
                // getColumnIndex reads the column names of the query result, so the row the cursor
                // sits on does not affect the check.
                int index = loginCursor.getColumnIndex("zydm");
                if (index == -1)
                {
                    migrateTables();
                }
            }
            else
            {
                this.owner.database.execSQL("DROP TABLE userTable");
                this.owner.database.execSQL("create table if not exists userTable (account TEXT,username TEXT,name TEXT,password TEXT,department TEXT,xn TEXT,xq TEXT,xy TEXT,bj TEXT,nj TEXT,zy TEXT,zydm TEXT,role TEXT,apptype TEXT,islogin TEXT)");
            }
        }
        else
        {
            //execSQL不用传递参数，主要执行非查询的SQL语句，成功不返回值，否则抛出异常
            this.owner.database.execSQL("create table if not exists userTable (account TEXT,username TEXT,name TEXT,password TEXT,department TEXT,xn TEXT,xq TEXT,xy TEXT,bj TEXT,nj TEXT,zy TEXT,zydm TEXT,role TEXT,apptype TEXT,islogin TEXT)");
        }

        // 控件识别对应表
        islogin = this.owner.tableExists("comparisontable");
        // Same treatment for comparisontable: a non-empty table without systemcode goes to
        // migrateTables, and an empty one is recreated.
        if (islogin == true)
        {
            Cursor compCursor = this.owner.database.rawQuery("SELECT * FROM comparisontable", null);
            if (compCursor != null && compCursor.moveToNext())
            {
                compCursor.moveToNext();
                int index = compCursor.getColumnIndex("systemcode");
                if (index == -1)
                {
                    migrateTables();
                }
            }
            else
            {
                this.owner.database.execSQL("DROP TABLE comparisontable");
                this.owner.database.execSQL("create table if not exists comparisontable ( systemcode TEXT, controlname TEXT )");
            }
        }
        else
        {
            //execSQL不用传递参数，主要执行非查询的SQL语句，成功不返回值，否则抛出异常
            this.owner.database.execSQL("create table if not exists comparisontable ( systemcode TEXT, controlname TEXT )");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // 登录信息表
        Logger.log("", "oldVersion = " + oldVersion + "newVersion = " + newVersion);

        // Every upgrade rebuilds userTable, even when it already has zydm.
        if (oldVersion < newVersion)
        {
            String newTableName = "userTable";
            String tempTableName = "temp_" + newTableName;

            String alterTableSql = "AlTER TABLE " + newTableName + " RENAME TO " + tempTableName;
            db.execSQL(alterTableSql);

            String createNewTableSql = "create table if not exists userTable (account TEXT,username TEXT,name TEXT,password TEXT,department TEXT,xn TEXT,xq TEXT,xy TEXT,bj TEXT,nj TEXT,zy TEXT,zydm TEXT,role TEXT,apptype TEXT,islogin TEXT)";
            db.execSQL(createNewTableSql);

            // LIMIT 0 returns no rows but still reports the column names, so the old layout can be
            // checked even on an empty table.
            Cursor columnCursor = db.rawQuery("SELECT * FROM " + tempTableName + " LIMIT 0", null);
            boolean hasZydm = columnCursor.getColumnIndex("zydm") != -1;
            columnCursor.close();
            // A table that already has zydm is copied positionally with SELECT *, which relies on
            // its fifteen columns being in the same order as the new table; an older table copies
            // fourteen named columns and leaves zydm NULL.
            String copyLastVersionTableFilesSql = hasZydm
                    ? "INSERT INTO userTable SELECT * FROM " + tempTableName
                    : "INSERT INTO userTable(account,username,name,password,department,xn,xq,xy,bj,nj,zy,role,apptype,islogin) SELECT account,username,name,password,department,xn,xq,xy,bj,nj,zy,role,apptype,islogin FROM " + tempTableName;
            db.execSQL(copyLastVersionTableFilesSql);

            String deleteTempTableSql = "DROP TABLE " + tempTableName;
            db.execSQL(deleteTempTableSql);

            // 控件识别对应表
            String createControlSql = "create table if not exists comparisontable ( systemcode TEXT, controlname TEXT )";
            // comparisontable is only created if missing, so its rows survive the upgrade.
            db.execSQL(createControlSql);

        }
    }
}
