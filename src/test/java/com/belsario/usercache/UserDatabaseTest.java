/*
 * Checks that UserDatabase stores the logged-in user and the table from system codes to accounts,
 * and reads both back into UserInfo, under Robolectric. Each test starts TestSupport for a fresh
 * context and stops it afterwards. The first two tests save through the singleton from getInstance
 * and load back with the static loaders, then clear the table and check the loaded state changes.
 * The last writes a version-1 database file directly, before UserDatabase opens it, to check that
 * the saved user survives the upgrade.
 */
package com.belsario.usercache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	@Test
	public void savedUserLoadsBackWithDecodedPasswordAndLoginState() {
		UserDatabase db = UserDatabase.getInstance(context);
		// The arguments are positional: the password goes in as plain text, "080901" comes back as
		// the address and the second "1" as the user type, per the asserts below.
		db.saveUser("20230001", "lihua", "Li Hua", "secret", "D01", "13800000000", "li@example.edu", "1",
				"photo.png", "C01", "2004-05-06", "080901", "1", "mh");

		UserInfo user = UserDatabase.loadUserInfo(context);
		assertEquals("20230001", user.getAccount());
		// The password round-trips to plain text through the save and load.
		assertEquals("secret", user.getPassword());
		assertEquals("13800000000", user.getMobile());
		assertEquals("080901", user.getAddress());
		assertEquals("1", user.getUserType());
		assertTrue(user.isLoggedIn());

		db.clearUsers();
		// With the users cleared, a fresh load finds no logged-in user.
		assertFalse(UserDatabase.loadUserInfo(context).isLoggedIn());
	}

	@Test
	public void comparisonTableMapsSystemCodesToAccounts() {
		UserDatabase db = UserDatabase.getInstance(context);
		db.saveComparison("007", "oa-lihua");
		db.saveComparison("015", "jw-20230001");

		UserInfo user = new UserInfo();
		user.setAccount("20230001");
		UserDatabase.loadComparisonMap(context, user);
		assertEquals("oa-lihua", user.getExtraValueOrAccount("007"));
		assertEquals("jw-20230001", user.getExtraValueOrAccount("015"));
		// Code 011 has no entry, so the account itself is returned.
		assertEquals("20230001", user.getExtraValueOrAccount("011"));

		db.clearComparisons();
		UserDatabase.loadComparisonMap(context, user);
		// Loading again after the clear drops the earlier 007 entry, so the load replaces the map
		// rather than adding to it.
		assertEquals("20230001", user.getExtraValueOrAccount("007"));
	}

	@Test
	public void userSavedBeforeTheMajorCodeColumnIsKeptOnUpgrade() {
		// the version-1 database: a userTable without zydm, holding one logged-in user
		File file = context.getDatabasePath(ServerConfig.getDatabaseName(context));
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table userTable (account TEXT,username TEXT,name TEXT,password TEXT,department TEXT,xn TEXT,xq TEXT,xy TEXT,bj TEXT,nj TEXT,zy TEXT,role TEXT,apptype TEXT,islogin TEXT)");
		// The password is stored through encodeBytes, as the app stores it, so the load must
		// decode it; islogin is the integer 1.
		old.execSQL("insert into userTable values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { "20230001", "lihua", "Li Hua",
				UserDatabase.encodeBytes("secret".getBytes()), "D01", "13800000000", "li@example.edu", "1", "photo.png", "C01",
				"2004-05-06", "1", "mh", 1 });
		// Marking the file as version 1 makes UserDatabase see an older schema when it opens the
		// file.
		old.setVersion(1);
		old.close();

		// loadUsers fills the shared UserInfo that getInstance returns next.
		UserDatabase.getInstance(context).loadUsers();
		UserInfo user = UserInfo.getInstance(context);
		assertEquals("20230001", user.getAccount());
		assertEquals("secret", user.getPassword());
		assertEquals("13800000000", user.getMobile());
		assertTrue(user.isLoggedIn());
	}
}
