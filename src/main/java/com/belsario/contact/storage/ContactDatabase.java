/*
 * Stores contacts in one SQLite table, contactTable, with six text columns: id, name, pinyin,
 * mobile numbers, short number and department. A single shared instance opens the database named
 * by ServerConfig and creates the table. Most methods first check sqlite_master through
 * tableExists, and when the table is missing they create it and return without their main work.
 * getAllContacts reads columns by position, so that order must match the create statements, which
 * are repeated in several methods and have to stay identical.
 */
package com.belsario.contact.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录本地数据库
 */

public class ContactDatabase {
	
	/**
	 * The one shared instance, built by getInstance.
	 */
	private static ContactDatabase instance = null;

	private SQLiteDatabase database;
	
	private static Context context;
	private static String dbName = "";
	
	/**
	 * 构造函数
	 * 
	 * @param context 数据库使用的上下文对象 
	 */
	private ContactDatabase(Context context) {
		
		/**
		 * 创建数据库
		 */
		database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		
		// "create table if not exists" leaves an existing table from an earlier run untouched.
		createTable();
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance. The context and name are
	 * updated on every call, but only the call that creates the instance opens a database, so
	 * names given by later calls are not used.
	 */
	public synchronized static ContactDatabase getInstance(Context c){
		context = c;
		
		 /** 设置数据库名*/
		dbName = ServerConfig.getDatabaseName(c);
		
		if(instance == null){
			
			instance = new ContactDatabase(context);
		}
		return instance;
	}
	
	public void createTable(){

		/**
		 * 创建通讯录表
		 */
		database.execSQL("create table if not exists contactTable (" +
				"contactid TEXT," +
				"contactname TEXT," +
				"contactnamepy TEXT," +
				"contactmobilenum TEXT," +
				"contactshortnum TEXT," +
				"contactdepartment TEXT"
				+ ")");
	}
	
	/**
	 * 
	 * 函数介绍 插入联系人数据
	 * 
	 * @param Id
	 *            联系人id
	 * @param name
	 *            联系人姓名
	 * @param namepy
	 *            联系人姓名的拼音
	 * @param mobilenum
	 *            联系人手机号码
	 * @param shortnum
	 *            联系人短号
	 * @param department
	 * 			        所属部门
	 */
	public void insertContact(String Id, String name, String namepy,
			String mobilenum, String shortnum, String department) {
		// When the table is missing, this call only creates it and the given row is not stored;
		// only the else branch writes data.
		if (this.tableExists("contactTable") != true) {
			database.execSQL("create table if not exists contactTable ("
					+ "contactid TEXT," + "contactname TEXT,"
					+ "contactnamepy TEXT," + "contactmobilenum TEXT,"
					+ "contactshortnum TEXT," + "contactdepartment TEXT" + ")");
		} else {
			// The six values are bound to the ? placeholders in column order, so quotes inside a
			// value need no escaping.
			String sql = "REPLACE INTO contactTable (" + "contactid,"
					+ "contactname," + "contactnamepy," + "contactmobilenum,"
					+ "contactshortnum," + "contactdepartment" + ")"
					+ "VALUES(?, ?, ?, ?, ?, ?)";

			Object[] bindArgs = { Id, name, namepy, mobilenum, shortnum,
					department };
			database.execSQL(sql, bindArgs);
		}
	}

	/**
	 * 
	 * 函数介绍 判断某张表是否存在
	 * @param tabName 表名
	 * @return 若存在，返回ture,否则返回false
	 */
	public boolean tableExists(String tabName){
		// Returns false both when no table matches and when the query throws, so callers treat a
		// failed check as a missing table. count(*) gives one row holding 0 or more.
		boolean result = false;
	    Cursor cursor = null;
	    try {
	        String sql = "select count(*) as c from sqlite_master where type ='table' " +
	        		"and name =?";
	        cursor = database.rawQuery(sql, new String[]{tabName});
	        if(cursor.moveToNext()){
	            int count = cursor.getInt(0);
	            if(count>0){
	                result = true;
	            }
	        }
	        cursor.close();
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }    
	    return result;
	}
	
	
	/**
	 * 
	 * 函数介绍    获取所有联系人数据
	 * @return 联系人list
	 */
	public List getAllContacts(){
		// The log line runs tableExists a second time, which adds one more query to each call.
		Logger.log("getAllContact", "existTable = " + tableExists("contactTable"));
		if(!tableExists("contactTable")){
			database.execSQL("create table if not exists contactTable ("  +
					"contactid TEXT," +
					"contactname TEXT," +
					"contactnamepy TEXT," +
					"contactmobilenum TEXT," +
					"contactshortnum TEXT," +
					"contactdepartment TEXT"
					+ ")");
			
			database.execSQL("create table if not exists contactTable (" +
					"contactid TEXT," +
					"contactname TEXT," +
					"contactnamepy TEXT," +
					"contactmobilenum TEXT," +
					"contactshortnum TEXT," +
					"contactdepartment TEXT"
					+ ")");
			
			// A missing table yields an empty list after it is created; the second create
			// statement changes nothing because of "if not exists".
			return new ArrayList();
		}
		ContactInfo contact = null;
		List contactList = new ArrayList();
		// An empty table also returns a new empty list before the full query runs.
		if(getContactCount()==0){
			return new ArrayList();
		}
		String sql = "SELECT * FROM contactTable";
		Cursor cursor = database.rawQuery(sql, null);
		int count = cursor.getCount();
		// Each of the count rows is read by column index 0 to 5 in the table's column order, and
		// the cursor moves one row forward per pass.
		cursor.moveToFirst();
		
		for (int i = 0; i < count; i++) {
			contact = new ContactInfo();
			contact.setUserId(cursor.getString(0));
			contact.setName(cursor.getString(1));
			contact.setPinyin(cursor.getString(2));
			// All mobile numbers sit in one column joined by "/", so "a/b" becomes a two-element
			// array.
			contact.setMobiles(cursor.getString(3).split("/"));
			contact.setCornet(cursor.getString(4));
			contact.setDepartment(cursor.getString(5));
			contactList.add(contact);
			cursor.moveToNext();
		}
		
		cursor.close();
		return contactList;
		
	}
	
	/**
	 * 函数介绍 清空数据库
	 */
	public void clearTable(){
		/************清空数据库  开始*******/
		/*****清空通讯录*******/
		if (tableExists("contactTable")) {

			// Removes all rows but keeps the table, unlike dropTable.
			database.execSQL("DELETE FROM contactTable");
		}

		/************清空数据库 结束*******/
	}
	
	/**
	 * 函数介绍    删除contact表
	 */
	public void dropTable(){
		// An absent table is created and a present one is dropped, so after this call the table
		// exists only if it was missing before.
		if(tableExists("contactTable")==false){
			database.execSQL("create table if not exists contactTable (" +
					"contactid TEXT," +
					"contactname TEXT," +
					"contactnamepy TEXT," +
					"contactmobilenum TEXT," +
					"contactshortnum TEXT," +
					"contactdepartment TEXT"
					+ ")");
		}else{
			database.execSQL("drop table contactTable");
		}
	}
	
	/**
	 * 
	 * @return 数据库contactTable表中数据总数
	 */
	public int getContactCount(){
		Cursor cursor=null;
		int count =0;
		// A missing table is created and the count returned is 0.
		if(tableExists("contactTable")==false){
			database.execSQL("create table if not exists contactTable (" +
					"contactid TEXT," +
					"contactname TEXT," +
					"contactnamepy TEXT," +
					"contactmobilenum TEXT," +
					"contactshortnum TEXT," +
					"contactdepartment TEXT"
					+ ")");
			return count;
		}
		try {
			// Counts by loading every row and taking the cursor size; the cursor is closed in
			// finally, and a failed query leaves the count at 0.
			String sql = "SELECT * FROM contactTable";
			cursor = database.rawQuery(sql, null);
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}
	
}
