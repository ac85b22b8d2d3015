/*
 * Provides an abstract SQLite data layer kept in one file per merchant: construction derives the
 * file path from the saved account, seeds the file from the bundled asset when it is missing, and
 * opens it. Reads run SearchType SQL and hand each row to subclass hooks (getObjectInstance,
 * populate, populate3). Writes reflect over a record's public fields, TableAnnotation and
 * FieldAnnotation to build bound insert and update statements, and deletes feed a SyncOperationLog
 * table. Most public methods call open2 first and close the shared db at the end; a true trans
 * flag makes inner calls reuse the caller's open connection.
 */
package com.dratefen.business.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dratefen.business.common.HttpResultObject;
import com.dratefen.business.common.PagedList;
import com.dratefen.business.common.PagerType;
import com.dratefen.business.common.SearchType;
import com.dratefen.business.common.SqlBindArg;
import com.dratefen.business.data.BaseDataType;
import com.dratefen.business.data.FieldAnnotation;
import com.dratefen.business.data.ID_LID;
import com.dratefen.business.data.M2Account;
import com.dratefen.business.data.M2BPartner;
import com.dratefen.business.data.M2Product;
import com.dratefen.business.data.M2ProductCategory;
import com.dratefen.business.data.M2Store;
import com.dratefen.business.data.PayType;
import com.dratefen.business.data.SyncOperationLog;
import com.dratefen.business.data.TableAnnotation;
import com.dratefen.business.data.UMRole;
import com.dratefen.utils.AccountUtils;
import com.dratefen.utils.AppDeclare;
import com.dratefen.utils.CommonUtils;
import com.dratefen.utils.NetworkUtils;
import com.dratefen.utils.ReflectUtils;
import com.dratefen.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDB {
	/**
	 * Selects which columns BuildSqlBindArg skips and which SQL template it fills.
	 */
	public enum EditMode {
		INSERT, UPDATE
	}

	// 基本类型到包装类型的映射
	private static Map<Class, Class> basicMap;

	static {
		// Filled once at class load; getBasicClass reads it so that primitive field types can be
		// mapped to their wrapper, which has a String constructor.
		basicMap = new HashMap<Class, Class>();
		basicMap.put(int.class, Integer.class);
		basicMap.put(long.class, Long.class);
		basicMap.put(float.class, Float.class);
		basicMap.put(double.class, Double.class);
		basicMap.put(boolean.class, Boolean.class);
		basicMap.put(byte.class, Byte.class);
		basicMap.put(short.class, Short.class);
	}

	/**
	 * Returns the wrapper for a primitive type and the class itself for anything else, e.g.
	 * int.class gives Integer.class and String.class stays String.class.
	 */
	public static Class<? extends Object> getBasicClass(Class clz) {
		Class temp = basicMap.get(clz);
		return temp != null ? temp : clz;
	}

	protected static Class getObjectNewInstance() {
		return null;
	}

	/**
	 * istrue is the NeedHandle value that updateORdelete passes when it logs a delete.
	 */
	public String istrue = "true";
	public String isfalse = "true";

	/**
	 * The {0},{1},{2} markers are filled by CommonUtils.formatTemplate, and the ? markers are
	 * bound at execution. TSQL_DELETE appends {1} after "where 1=1", so a condition must start
	 * with an operator such as "and", or be empty.
	 */
	private static final String TSQL_SELECT = "select {0} from {1} where {2}";
	private static final String TSQL_INSERT = "insert into {0}({1}) values({2})";
	private static final String TSQL_UPDATE = "update {0} set {1} where {2}=?";
	private static final String TSQL_DELETE = "delete from {0} where 1=1 {1}";
	private static final String TSQL_DELETE_BYPKEY = "delete from {0} where {1}=?";
	/**
	 * Binds the new CSid first and the key value second, the same order in which UpdateCSid builds
	 * its argument arrays.
	 */
	private static final String TSQL_UCSID = "update {0} set CSid=? where {1}=?;";
	public String doinsert = "Insert";
	public String doupdate = "Update";
	public String dodelete = "Delete";

	/**
	 * Builds a SyncOperationLog from the arguments and the saved account: obj is serialized to
	 * JSON with Gson, and jo's text becomes ForeignColumnInfos. It then stores the log through
	 * insertSynclog, which reuses or reopens the shared connection.
	 */
	public void doOperate(String createtime, String type, String tablename,
			JSONObject jo, long oid, BaseDataType obj, String needHandle) {
		// 获取当前UserID
		AccountUtils aUtil=new AccountUtils();
		// A saved account is required here, because its UserID is read without a null check.
		M2Account accout = aUtil.loadSavedAccount(context);
		SyncOperationLog log = new SyncOperationLog();
		log.CreateTime= createtime;
		log.Operation = type;
		log.TableName = tablename;
		log.DataJson = toJson(obj);
		System.out.println("datajson :" + toJson(obj));
		log.ForeignColumnInfos = jo.toString();
		log.PrimaryKey =  oid;
		log.UserID = accout.UserID;
		log.NeedHandle = needHandle;
		insertSynclog(log);
	}

	/**
	 * Static, so every BaseDB instance shares it; each constructor or initPath call overwrites it,
	 * and the most recently resolved merchant path is the one open2 opens.
	 */
	private static String dbFilePath = "";// 数据库文件路径
	/**
	 * Base folder used when external storage is not mounted.
	 */
	private static String DB_PATH = "/data/data/com.dratefen/databases";
	private static String DB_NAME = "mcs.db";// 数据库名
	private static final String DataName = "mcs.db";
	/**
	 * Name of the bundled asset that copyDataBase copies to dbFolderPath + DB_NAME.
	 */
	private static String ASSETS_NAME = "mcs.db";
	private static final int DB_VERSION = 1;
	private static final int ASSETS_SUFFIX_BEGIN = 101;
	private static final int ASSETS_SUFFIX_END = 103;
	protected Context context;
	private String dbFolderPath = "";
	private M2Account account;

	/**
	 * Resolves the folder "<base>/mcs/<MerchantID>/" and the file "mcs.db" inside it. The base is
	 * the external storage root when mounted, otherwise DB_PATH; e.g. MerchantID 42 with external
	 * storage gives "<root>/mcs/42/mcs.db". Init seeds the file and open2 opens it. Without a
	 * saved account no path is set, db stays null, and a toast asks the user to go online for the
	 * first login.
	 */
	protected BaseDB(Context _context) {
		this.context = _context;
		AccountUtils aUtil=new AccountUtils();//账户管理
		account = aUtil.loadSavedAccount(this.context);
		if (account != null) {
			if (StorageUtils.isExternalStorageMounted()) {
				this.dbFolderPath = new StringBuilder(String.valueOf(Environment
						.getExternalStorageDirectory().getAbsolutePath()))
						.append("/mcs/").append(account.MerchantID).append("/")
						.toString();
				dbFilePath = new StringBuilder(String.valueOf(this.dbFolderPath))
						.append("mcs.db").toString();
			} else {
				this.dbFolderPath = new StringBuilder(String.valueOf(DB_PATH))
						.append("/mcs/").append(account.MerchantID).append("/")
						.toString();
				dbFilePath = new StringBuilder(String.valueOf(this.dbFolderPath))
						.append("mcs.db").toString();
			}
			Init();
			open2();

		} else {
			Toast.makeText(_context, "首次登录请先联网！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Repeats the constructor's path logic without seeding or opening the file. open2 calls it
	 * before every open, so the path follows whichever account is currently saved.
	 */
	public void initPath(Context context) {
		this.context = context;
		AccountUtils aUtil=new AccountUtils();//账户管理
		account = aUtil.loadSavedAccount(this.context);
		if (account != null) {
			if (StorageUtils.isExternalStorageMounted()) {
				this.dbFolderPath = new StringBuilder(String.valueOf(Environment
						.getExternalStorageDirectory().getAbsolutePath()))
						.append("/mcs/").append(account.MerchantID).append("/")
						.toString();
				dbFilePath = new StringBuilder(String.valueOf(this.dbFolderPath))
						.append("mcs.db").toString();
			} else {
				this.dbFolderPath = new StringBuilder(String.valueOf(DB_PATH))
						.append("/mcs/").append(account.MerchantID).append("/")
						.toString();
				dbFilePath = new StringBuilder(String.valueOf(this.dbFolderPath))
						.append("mcs.db").toString();
			}
			Log.d("account.MerchantID",
					new StringBuilder(String.valueOf(account.MerchantID))
							.toString());
		}
	}

	/**
	 * When the file already exists, this only records its path in AppDeclare.userName. Otherwise
	 * it creates the folder tree and copies the seed database. Errors are only logged; if no file
	 * gets written, open2's openOrCreateDatabase creates an empty database instead.
	 */
	private void Init() {
		if (new File(dbFilePath).exists()) {
			AppDeclare.userName = dbFilePath;
		} else {
			try {

				final File f = new File(this.dbFolderPath);
				if (!f.exists()) {
                      f.mkdirs();
				}

				if (!new File(dbFilePath).exists()) {
					copyDataBase();
				}

			} catch (Exception e) {
				Log.e("Init db  Exception >>", e.getMessage());
			}

		}
	}

	// 把assets中的数据库复制到数据库目录
	private void copyDataBase() {
		// Streams the asset in 1024-byte chunks into the target file, whose folder Init has
		// already created. The finally block closes both streams on every path, including the
		// early returns.
		Log.i("copyDataBase", "copyDataBase");
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = this.context.getAssets().open(ASSETS_NAME);

			myOutput = new FileOutputStream(new StringBuilder(
					String.valueOf(this.dbFolderPath)).append(DB_NAME)
					.toString());

			byte[] buffer = new byte[1024];

			int length;
			// read returns -1 at end of stream, so a result of zero or less ends the copy.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (myOutput != null) {
					myOutput.close();
				}
			} catch (IOException e) {
			}
			try {
				if (myInput != null) {
					myInput.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void onCreate(SQLiteDatabase db) {
		return;
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		return;
	}

	/**
	 * The single shared connection. open2 reopens it only when it is null or closed, and most
	 * public methods close it in their finally block, so each call normally opens and closes the
	 * file once.
	 */
	public SQLiteDatabase db = null;

	protected void open() {

	}

	/**
	 * Path resolution runs on every call. An open failure is logged rather than thrown, which
	 * leaves db null or closed, so the caller's next database call fails inside its own try.
	 */
	public void open2() {
		initPath(context);
		try {
			if (db == null || !db.isOpen()) {
				Log.e("dbFilePath++++++++++++ >>", dbFilePath);
				db = context.openOrCreateDatabase(dbFilePath,
						Context.MODE_PRIVATE, null);
			}
		} catch (Exception e) {
			Log.e("open2", "open db failed: " + dbFilePath, e);
		}
	}

	/**
	 * The field keeps its reference after closing; open2 detects the closed state through isOpen
	 * and reopens.
	 */
	public synchronized void close() {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * last_insert_rowid() is per connection, so this must run on the same open connection as the
	 * insert and before close. Returns -1 if the query yields no row.
	 */
	private int getIdentity() {
		int id = -1;
		String sql = "select last_insert_rowid() newid;";
		Cursor cursorObj = db.rawQuery(sql, null);
		if (cursorObj.moveToNext()) {
			id = cursorObj.getInt(0);
		}
		cursorObj.close();
		return id;
	}

	/**
	 * Creates an instance of clz and fills each public field from the column whose name matches
	 * the field name, ignoring case, by passing the column's string to the wrapper's String
	 * constructor. For example, column "QTY" holding "5" and an int field qty gives new
	 * Integer("5"). A field whose type is neither a wrapper nor String is built by a recursive
	 * call on the same row.
	 */
	@SuppressWarnings("unchecked")
	private static Object setValues2Fields(Cursor cursor, Class clz)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		String[] names = cursor.getColumnNames();// 查询结果中的列名
		Object obj = clz.newInstance();// 建立对象
		Field[] fields = clz.getFields();
		for (Field field : fields) {// 遍历所有字段对象
			Class cl = field.getType();
			for (String name : names) {// 遍历查询结果中的列名
				cl = getBasicClass(cl);
				// A complex field is filled from the same row without any column match, and the
				// column loop stops.
				if (!isBasicType(cl)) {// 如果字段不是基本类型递归赋值
					field.set(obj, setValues2Fields(cursor, cl));
					break;
				}
				if (!name.equalsIgnoreCase(field.getName()))
					continue;
				// 获取字段值
				int index = cursor.getColumnIndex(name);
				String value = cursor.getString(index);
				// A null column value leaves the field at its default.
				if (value == null)
					break;

				// 转成字符串用字段的构造器建立新的对象然后赋值,可以处理一些基本的数据类型
				value = (value == null ? "" : value);
				Constructor constructor = cl
						.getConstructor(new Class[] { String.class });// 选择构造方法
				Object value_ = constructor.newInstance(new Object[] { value });
				field.setAccessible(true);
				field.set(obj, value_);
				break;
			}
		}

		return obj;
	}

	/**
	 * Subclasses return a new empty record here for populate and populate3 to fill; the base
	 * returns null.
	 */
	protected BaseDataType getObjectInstance() {
		return null;
	}

	/**
	 * Subclasses override this to copy the current row's columns into item. The base version reads
	 * column 3 of the row.
	 */
	protected void populate(Cursor c, BaseDataType item) {

		Log.e("populate", c.getString(3) + " qqqq");
	}

	/**
	 * Any exception from the hook is swallowed, so a partly filled item, or null from the base
	 * getObjectInstance, is still added by the query methods.
	 */
	protected BaseDataType populate(Cursor c) {
		BaseDataType item = getObjectInstance();
		try {
			populate(c, item);
		} catch (Exception e) {
		}
		return item;
	}

	/**
	 * Same pattern as populate, but through the populate3 hook, which Query3 uses so that a
	 * subclass can map a second row layout.
	 */
	protected BaseDataType populate3(Cursor c) {
		BaseDataType item = getObjectInstance();
		try {
			populate3(c, item);
		} catch (Exception e) {
		}
		return item;
	}

	protected void populate3(Cursor c, BaseDataType item) {

	}

	protected String toJson(Object o) {
		Gson gson = new Gson();
		return gson.toJson(o);
	}

	/**
	 * True only for the seven wrapper types and String; primitive classes must pass through
	 * getBasicClass first.
	 */
	private static boolean isBasicType(Class cl) {
		if (cl.equals(Integer.class) || cl.equals(Long.class)
				|| cl.equals(Float.class) || cl.equals(Double.class)
				|| cl.equals(Boolean.class) || cl.equals(Byte.class)
				|| cl.equals(Short.class) || cl.equals(String.class)) {
			return true;
		}
		return false;
	}

	/**
	 * Maps every row of GetQuerySQL through populate. An exception ends the read and returns the
	 * rows gathered so far, possibly none. The connection is closed in every case.
	 */
	public List Query(SearchType query) {
		List list = new ArrayList();
		try {
			this.open2();
			Log.e("Query", query.GetQuerySQL());
			Cursor cursorObj = this.db.rawQuery(query.GetQuerySQL(), null);
			while (cursorObj.moveToNext()) {
				list.add(populate(cursorObj));
			}
			cursorObj.close();
			cursorObj = null;
		} catch (Exception e) {
		} finally {
			this.close();

		}

		return list;

	}

	/**
	 * Returns the first mapped row, or null when there are no rows; Query still reads and maps the
	 * whole result.
	 */
	public BaseDataType SingleOrDefault(SearchType query) {
		BaseDataType o = null;
		List l = this.Query(query);
		if (l != null && l.size() > 0) {
			o = (BaseDataType) l.get(0);
		}
		return o;
	}

	/**
	 * Reads the total first from GetCountSQL, then the page rows from GetPagerSQL(pager).
	 * TotalRecord takes the last row of the count result, which is the only row for a single
	 * count. On an error, TotalRecord and ListData keep what was read before the failure.
	 */
	public PagedList Query(SearchType query, PagerType pager) {
		PagedList result = new PagedList();
		List list = new ArrayList();
		try {
			open2();
			Cursor cursor = db.rawQuery(query.GetCountSQL(), null);
			if (cursor.moveToLast()) {
				result.TotalRecord = cursor.getInt(0);
				Log.e("sql---->","sql: "
						+ query.GetCountSQL() + "qqq" + result.TotalRecord);
			}
			cursor.close();

			Log.e("sql","sql: "
					+ query.GetPagerSQL(pager));
			cursor = db.rawQuery(query.GetPagerSQL(pager), null);
			while (cursor.moveToNext()) {
				list.add(populate(cursor));
			}
			cursor.close();
			cursor = null;
		} catch (Exception ex) {

		} finally {
			this.close();
		}

		result.ListData = list;

		return result;
	}

	/**
	 * Same as the paged Query, but it reads the first count row, maps through populate3, and
	 * closes the cursor in finally, so a failure during mapping still closes it.
	 */
	public PagedList Query3(SearchType query, PagerType pager) {
		PagedList result = new PagedList();
		Cursor cursor = null;
		List list = new ArrayList();
		try {
			open2();

			cursor = db.rawQuery(query.GetCountSQL(), null);
			if (cursor.moveToNext()) {
				result.TotalRecord = cursor.getInt(0);
			}
			cursor.close();
			Log.i("BaseDB>>>>>>>>>>>", "sql: "
					+ query.GetPagerSQL(pager));
			cursor = db.rawQuery(query.GetPagerSQL(pager), null);
			while (cursor.moveToNext()) {
				list.add(populate3(cursor));
			}
		} catch (Exception ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			this.close();
		}
		result.ListData = list;
		return result;
	}

	/**
	 * Binds args to the ? markers of both the count SQL and the page SQL, so each must contain
	 * exactly as many placeholders as there are args.
	 */
	public PagedList QueryBySnum(SearchType query, PagerType pager, String... args) {
		PagedList result = new PagedList();
		List list = new ArrayList();
		try {

			this.open2();
			Cursor cursor = this.db.rawQuery(query.GetCountSQL(), args);
			if (cursor.moveToLast()) {
				result.TotalRecord = cursor.getInt(0);
				Log.e("sql---->", "sql: "
						+ query.GetCountSQL() + "qqq" + result.TotalRecord);
			}
			cursor.close();
			Log.e("sql","sql: "
					+ query.GetPagerSQL(pager));
			cursor = this.db.rawQuery(query.GetPagerSQL(pager), args);
			while (cursor.moveToNext()) {
				Log.e("-------->",
						cursor.getColumnIndex("BPartnerName") + "  2222");
				list.add(populate(cursor));
			}
			cursor.close();
			cursor = null;
		} catch (Exception ex) {

		} finally {
			this.close();
		}
		result.ListData = list;

		return result;
	}

	/**
	 * Result is code, a dash, then the compact timestamp; e.g. code "SO" gives "SO-" followed by
	 * CommonUtils.getCompactTimestamp().
	 */
	public String QueryCountForDate(String count, String code) {
		String CountDate = CommonUtils.getCompactTimestamp();
		return code + "-" + CountDate;
	}

	/**
	 * Parses the first column of the first row, or returns 0 when there is no row, a null value or
	 * an error. Parsing happens outside QueryString's try, so a non-numeric value throws
	 * NumberFormatException to the caller.
	 */
	public float QueryFloat(SearchType query) {
		float ret = 0f;
		String s = this.QueryString(query);
		ret = s == null ? ret : Float.parseFloat(s);
		return ret;
	}

	/**
	 * Same rule as QueryFloat; a value such as "3.5" throws NumberFormatException.
	 */
	public int QueryInt(SearchType query) {
		int ret = 0;
		String s = this.QueryString(query);
		ret = s == null ? ret : Integer.parseInt(s);
		return ret;
	}

	/**
	 * Returns 0 when the count query yields no row or fails.
	 */
	public int Count(SearchType query) {
		int ret = 0;
		try {
			this.open2();
			Cursor cursor = this.db.rawQuery(query.GetCountSQL(), null);
			if (cursor.moveToNext()) {
				ret = cursor.getInt(0);
			}
			cursor.close();
			cursor = null;
		} catch (Exception e) {
		} finally {
			this.close();
		}
		return ret;
	}

	/**
	 * Returns null for no row, a null column value or any error, and QueryFloat and QueryInt treat
	 * all three the same way.
	 */
	public String QueryString(SearchType query) {
		String ret = null;
		try {
			this.open2();
			Log.e("Query", query.GetQuerySQL());
			Cursor cursorObj = this.db.rawQuery(query.GetQuerySQL(), null);
			if (cursorObj.moveToNext()) {
				ret = cursorObj.getString(0);
			}
			cursorObj.close();
			cursorObj = null;
		} catch (Exception e) {
		} finally {
			this.close();
		}
		return ret;
	}

	/**
	 * For example, TableView "M2Store" with Condition "and StoreID=3" runs "delete from M2Store
	 * where 1=1 and StoreID=3". open() has an empty body in this class, so the statement runs on
	 * whatever handle db currently holds; any failure, including a null or closed handle, returns
	 * false.
	 */
	public boolean Clear(SearchType query) {
		try {
			this.open();
			String tabName = query.TableView;
			String where = query.Condition;
			final String sql = CommonUtils.formatTemplate(TSQL_DELETE, tabName,
					where);
			this.db.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			this.close();
		}
	}

	/**
	 * Wraps the record in a one-element list and takes the update-or-insert path.
	 */
	public Boolean Save(BaseDataType record) {
		List records = Arrays.asList(new BaseDataType[] { record });
		return this.Save(records, true);
	}

	public Boolean Save(List records) {
		return this.Save(records, true);
	}

	/**
	 * Save:存在则更新，否则插入
	 */
	public Boolean Save(List records, boolean trans) {
		if (records == null || records.size() == 0) {
			return true;
		}
		try {
			this.open2();
			Object obj = records.get(0);
			TableAnnotation table = (TableAnnotation) obj.getClass()
					.getAnnotation(TableAnnotation.class);
			Field primary = ReflectUtils.findPrimaryField(obj.getClass()
					.getName().toString());
			Iterator recordIterator = records.iterator();
			while (recordIterator.hasNext()) {
				BaseDataType record = (BaseDataType) recordIterator.next();
				if (trans && this.Exists(record, true, table, primary)) {
					this.Update(record);
				} else {
					this.Insert(record, true);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			this.close();
		}
	}

	public Boolean Exists(SearchType query) {
		return Exists(query, false);
	}

	/**
	 * Each record runs its own INSERT built from the first record's class. An empty list makes
	 * get(0) throw, which is logged and returns false. Generated keys are not read back.
	 */
	public Boolean BatchInsert(List records) {
		try {
			this.open();
			List<BaseDataType> list = records;
			BaseDataType o = list.get(0);

			Field[] keys = ReflectUtils.getPublicFields(o.getClass().getName());
			TableAnnotation table = (TableAnnotation) o.getClass()
					.getAnnotation(TableAnnotation.class);
			for (BaseDataType record : list) {
				SqlBindArg sqlArg = BuildSqlBindArg(keys, table, record,
						EditMode.INSERT);
				this.db.execSQL(sqlArg.SQL, sqlArg.Args);
			}
			return true;
		} catch (Exception e) {
			Log.e("insert db", e.getMessage());
		} finally {
			this.close();
		}
		return false;
	}

	/**
	 * True when the first column of the count query's first row is above zero, and false on any
	 * error. With trans true the caller's connection is used and left open.
	 */
	public Boolean Exists(SearchType query, boolean trans) {
		boolean ret = false;
		try {
			if (!trans) {
				this.open();
			}
			int count = 0;
			Cursor cursor = this.db.rawQuery(query.GetCountSQL(), null);
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			ret = count > 0;
			cursor.close();
			cursor = null;

		} catch (Exception e) {
		} finally {
			if (!trans) {
				this.close();
			}
		}
		return ret;
	}

	public Boolean Exists(final BaseDataType record, boolean trans) {
		TableAnnotation table = (TableAnnotation) record.getClass()
				.getAnnotation(TableAnnotation.class);
		final Field primary = ReflectUtils.findPrimaryField(record.getClass()
				.getName().toString());
		return Exists(record, trans, table, primary);
	}

	/**
	 * Counts rows whose key column equals the record's key, bound as text; e.g. StoreID 7 runs
	 * "select count(1) from M2Store where StoreID=?" with "7". A null key throws inside the try
	 * and gives false, so Save inserts that record.
	 */
	public Boolean Exists(final BaseDataType record, boolean trans,
			TableAnnotation table, Field primary) {
		boolean ret = false;
		try {
			if (!trans) {
				this.open();
			}
			String sql = "select count(1) from " + table.Table() + " where "
					+ primary.getName() + "=?";
			String[] selectionArgs = { primary.get(record).toString() };
			int count = 0;
			Cursor cursor = this.db.rawQuery(sql, selectionArgs);
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			ret = count > 0;
			cursor.close();
			cursor = null;

		} catch (Exception e) {
		} finally {
			if (!trans) {
				this.close();
			}
		}
		return ret;
	}

	/**
	 * Passes trans true, so the caller must already have db open; this call does not close it.
	 */
	public Boolean Update(BaseDataType record) {
		return this.Update(record, true);
	}

	/**
	 * The UPDATE sets every public field except the primary key, autoincrement and Not2Update
	 * fields, and matches on the primary key. trans false opens and closes around the call. Errors
	 * are logged and return false.
	 */
	public Boolean Update(BaseDataType record, Boolean trans) {
		try {
			if (!trans) {
				this.open2();
			}
			Field[] keys = ReflectUtils.getPublicFields(record.getClass()
					.getName());
			TableAnnotation table = (TableAnnotation) record.getClass()
					.getAnnotation(TableAnnotation.class);
			SqlBindArg sqlArg = BuildSqlBindArg(keys, table, record,
					EditMode.UPDATE);
			Log.i("Update", "sql: " + sqlArg.SQL);
			this.db.execSQL(sqlArg.SQL, sqlArg.Args);
			return true;
		} catch (Exception e) {
			Log.e("Update", e.getMessage());
			return false;
		} finally {
			if (!trans) {
				this.close();
			}
		}

	}

	/**
	 * Deletes every row of tabName on the current connection without opening or closing it, so the
	 * caller must already hold an open db.
	 */
	public void cleanTab(String tabName) {
		String sql = CommonUtils.formatTemplate("delete from {0}", tabName);
		this.db.execSQL(sql);
	}

	/**
	 * Each successful ResultData is read as "<localKey>:<serverId>"; "15:902" sets CSid to "902"
	 * where the key column equals "15". Parts after the second are ignored, and results with
	 * Result false or fewer than two parts are skipped. Returns true even when no statement ran.
	 */
	public Boolean UpdateCSid(List<HttpResultObject> results, String tableName,
			String pKeyName) {
		try {
			this.open();
			int found = -1;
			// execSQL只执行一条语句，逐条执行
			String ucsid = CommonUtils.formatTemplate(TSQL_UCSID, tableName,
					pKeyName);
			List<Object[]> statements = new ArrayList<Object[]>();
			for (HttpResultObject result : results) {
				if (result.Result) {
					String ret = result.ResultData;
					String[] keys = ret.split(":");
					int count = keys.length;
					Log.e("keys length", count + "");
					if (keys != null && keys.length >= 2) {
						found = 1;
						statements.add(new Object[] { keys[1], keys[0] });
					}
				}
			}
			if (found == 1) {
				for (Object[] bindArgs : statements) {
					this.db.execSQL(ucsid, bindArgs);
				}
			}
			return true;
		} catch (Exception e) {
			Log.e("UpdateCSid", e.getMessage());
			return false;
		} finally {
			this.close();
		}
	}

	// 不同步删除入口
	public boolean Delete1(String sql) {
		// Runs the caller's SQL text unchanged and closes the connection afterwards; returns false
		// on any error.
		try {
			this.open2();
			this.db.execSQL(sql);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			this.close();
		}
	}

	/**
	 * Deletes only by the primary key, with the value bound to the placeholder; no sync log is
	 * written.
	 */
	public boolean Delete(BaseDataType obj) {
		try {
			this.open2();
			TableAnnotation table = (TableAnnotation) obj.getClass()
					.getAnnotation(TableAnnotation.class);
			Field primary = ReflectUtils.findPrimaryField(obj.getClass()
					.getName().toString());
			final String sql = CommonUtils.formatTemplate(TSQL_DELETE_BYPKEY,
					table.Table(), primary.getName());
			Object[] bindArgs = { primary.get(obj) };
			this.db.execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			this.close();
		}
	}

	/**
	 * Marks the row instead of deleting it; id goes into the SQL text as a number, so table
	 * "M2Store", id 5 and key "LSID" give "update M2Store set Status='D',IsValid='Y' where
	 * LSID=5".
	 */
	public boolean update(final String table, final long id,
			final String keyColumn, Boolean trans) {
		boolean ret = true;
		try {
			if (!trans) {
				open2();
			}
			final String sql = CommonUtils.formatTemplate(
					"update {0} set Status='D',IsValid='Y' where {1}={2}",
					table, keyColumn, id);
			this.db.execSQL(sql);
			Log.i("sql", "sql: "
					+ CommonUtils.formatTemplate(
							"update {0} set Status='D',IsValid='Y' where {1}={2}",
							table, keyColumn, id));
		} catch (Exception e) {
			Log.e("Update", e.getMessage());
			return false;
		} finally {
			if (!trans) {
				close();
			}
		}
		return ret;
	}

	/**
	 * trans false, so this call opens and closes the connection itself.
	 */
	public int Insert(BaseDataType record) {
		return this.Insert(record, false);
	}

	/**
	 * The INSERT covers every public field except autoincrement and Not2Insert fields. Afterwards
	 * the new rowid is written into the record's primary field and returned. Returns -1 on any
	 * error, including a failed insert.
	 */
	public int Insert(BaseDataType record, Boolean trans) {
		try {
			if (!trans) {
				this.open2();
			}
			Field[] keys = ReflectUtils.getPublicFields(record.getClass()
					.getName());
			TableAnnotation table = (TableAnnotation) record.getClass()
					.getAnnotation(TableAnnotation.class);
			SqlBindArg sqlArg = BuildSqlBindArg(keys, table, record,
					EditMode.INSERT);
			this.db.execSQL(sqlArg.SQL, sqlArg.Args);
			System.out.println("sqlArgsql--" + sqlArg.SQL);
			Field primary = ReflectUtils.findPrimaryField(record.getClass()
					.getName());
			if (primary != null) {
				primary.set(record, this.getIdentity());
			}
			return this.getIdentity();
		} catch (Exception e) {
			return -1;
		} finally {
			if (!trans) {
				this.close();
			}
		}

	}

	/**
	 * Rows are matched on the LSID column using the primary key's value. Both the primary field
	 * and the SID field must hold Integer values; a ClassCastException is not among the caught
	 * exceptions and reaches the caller, though finally still closes the connection.
	 */
	public void updateORdelete(BaseDataType record, HttpResultObject hobj) {
		try {
			this.open2();
			TableAnnotation table = (TableAnnotation) record.getClass()
					.getAnnotation(TableAnnotation.class);
			Field primary = ReflectUtils.findPrimaryField(record.getClass()
					.getName().toString());
			Field fsid = ReflectUtils.findField(record.getClass().getName()
					.toString(), "SID");
			int pKeyValue = (Integer) primary.get(record);
			int sid = (Integer) fsid.get(record);

			Log.i("tableName>>>>>>>", table.Table());
			Log.i("pKey>>>>>>>", record.getClass().getName().toString());
			Log.i("fsid>>>>>>>", record.getClass().getName().toString());
			Log.i("pKeyValue>>>>>>>", pKeyValue + "");
			Log.i("sid>>>>>>>", sid + "");
			Log.i("obj>>>>>>>", record.toString());

			String sql = "";
			// 有SID状态修改为等待删除(IsValid='N')
			if (sid > 0) {
				sql = "update " + table.Table() + " set IsValid='N' where "
						+ "LSID=" + pKeyValue;
			} else {
				// 无SID直接从表里面删除
				sql = "delete from " + table.Table() + " where " + "LSID="
						+ pKeyValue;
			}
			this.db.execSQL(sql);

			// For example, an online delete of a record with SID 12 and a successful hobj writes
			// no log, while the same record with a null hobj writes one.
			if (!NetworkUtils.isNetworkAvailable(context) || sid <= 0
					|| hobj == null || !hobj.Result) {
				// 插入synclog
				try {
					JSONObject jo = new JSONObject();
					// An empty JSON object becomes ForeignColumnInfos. Log failures are swallowed
					// so that they cannot undo the delete that has already run.
					doOperate(CommonUtils.getCurrentDateTime(), "Delete",
							table.Table(), jo, pKeyValue, record, istrue);
				} catch (Exception e) {
				}
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			close();
		}

	}

	/**
	 * Uses the current connection without opening it. sid is formatted into the SQL, and the LSID
	 * of the last matching row is returned, or 0 when there is none.
	 */
	public int getLsid(long sid, String tablename) {
		String sql = CommonUtils.formatTemplate(
				"select LSID from {0} where SID={1}", tablename, sid);
		Cursor cursor = this.db.rawQuery(sql, null);
		int lsid = 0;
		while (cursor.moveToNext()) {
			lsid = cursor.getInt(cursor.getColumnIndex("LSID"));
		}

		cursor.close();
		return lsid;
	}

	/**
	 * 插入同步日志
	 * 
	 * @return
	 */
	public boolean insertSynclog(SyncOperationLog entry) {
		// The CreateTime column is filled from CommonUtils.getCurrentDateTime() at insert time.
		// The connection opened here is left open, and any exception returns false.
		boolean success = false;
		try {

			this.open2();

			String sql = "insert into SyncOperationLog(CreateTime,Operation,DataJson,TableName,ForeignColumnInfos,PrimaryKey,UserID,NeedHandle) values(?,?,?,?,?,?,?,?)";
			System.out.println("insertlog--" + sql);
			this.db.execSQL(sql, new Object[] {
					CommonUtils.getCurrentDateTime(), entry.Operation,
					entry.DataJson, entry.TableName,
					entry.ForeignColumnInfos, entry.PrimaryKey,
					entry.UserID, entry.NeedHandle });

			success = true;
			return success;
		} catch (Exception e) {
			return success;
		}

	}

	/**
	 * On a successful result carrying JSON, the server id for the record's table (six tables are
	 * recognised by name) is copied into the record and into id_lid; {"StoreID":88} for an M2Store
	 * sets both to 88. Each id is narrowed to int. Type "create_product" then inserts locally and
	 * stores the rowid as LID. Any other type updates the row, first setting IsValid to "Y" when
	 * the server call failed but the record already has a server id above 0.
	 */
	public ID_LID insertAndUpdateForMasdata(BaseDataType record, String type,
			HttpResultObject result) {
		this.open2();
		ID_LID id_lid = new ID_LID();
		if (result != null && result.Result) {
			String ret = result.ResultData;
			if (!TextUtils.isEmpty(ret)) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(ret);
					if (((TableAnnotation) record.getClass().getAnnotation(
							TableAnnotation.class)).Table().equals("M2Product")) {
						if (jsonObj.has("ProductID")) {
							((M2Product) record).ProductID = jsonObj
									.getLong("ProductID");
							id_lid.setID((int) jsonObj.getLong("ProductID"));
						}
					} else if (((TableAnnotation) record.getClass()
							.getAnnotation(TableAnnotation.class)).Table()
							.equals("M2ProductCategory")) {
						if (jsonObj.has("CategoryID")) {
							((M2ProductCategory) record).CategoryID = (int) jsonObj
									.getLong("CategoryID");
							id_lid.setID((int) jsonObj.getLong("CategoryID"));
						}
					} else if (((TableAnnotation) record.getClass()
							.getAnnotation(TableAnnotation.class)).Table()
							.equals("M2BPartner")) {
						if (jsonObj.has("BPartnerID")) {
							((M2BPartner) record).BPartnerID = (int) jsonObj
									.getLong("BPartnerID");
							id_lid.setID((int) jsonObj.getLong("BPartnerID"));

						}
					} else if (((TableAnnotation) record.getClass()
							.getAnnotation(TableAnnotation.class)).Table()
							.equals("M2Store")) {
						if (jsonObj.has("StoreID")) {
							((M2Store) record).StoreID = (int) jsonObj
									.getLong("StoreID");
							id_lid.setID((int) jsonObj.getLong("StoreID"));

						}
					} else if (((TableAnnotation) record.getClass()
							.getAnnotation(TableAnnotation.class)).Table()
							.equals("UMRole")) {
						if (jsonObj.has("RoleID")) {
							((UMRole) record).RoleID = (int) jsonObj
									.getLong("RoleID");
							id_lid.setID((int) jsonObj.getLong("RoleID"));

						}
					} else if (((TableAnnotation) record.getClass()
							.getAnnotation(TableAnnotation.class)).Table()
							.equals("PayType")) {
						if (jsonObj.has("PayTypeID")) {
							((PayType) record).PayTypeID = (int) jsonObj
									.getLong("PayTypeID");
							id_lid.setID((int) jsonObj.getLong("PayTypeID"));

						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// type must be non-null, because equals is called on it.
		if (type.equals("create_product")) {
			// 插入本地数据库
			int _id = Insert(record);
			Log.i("_id", "_id " + _id);
			id_lid.setLID(_id);

		} else {
			// 否则更新本地数据库
			if (result == null || !result.Result) {
				if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals("M2Product")) {
					if (((M2Product) record).ProductID > 0) {
						((M2Product) record).IsValid = "Y";
					}
				} else if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals(
						"M2ProductCategory")) {
					if (((M2ProductCategory) record).CategoryID > 0) {
						((M2ProductCategory) record).IsValid = "Y";
					}
				} else if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals("M2BPartner")) {
					if (((M2BPartner) record).BPartnerID > 0) {
						((M2BPartner) record).IsValid = "Y";
					}
				} else if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals("M2Store")) {
					if (((M2Store) record).StoreID > 0) {
						((M2Store) record).IsValid = "Y";
					}
				} else if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals("UMRole")) {
					if (((UMRole) record).RoleID > 0) {
						((UMRole) record).IsValid = "Y";
					}
				} else if (((TableAnnotation) record.getClass().getAnnotation(
						TableAnnotation.class)).Table().equals("PayType")) {
					if (((PayType) record).PayTypeID > 0) {
						((PayType) record).IsValid = "Y";
					}
				}

			}
			Update(record, false);
			this.close();
		}
		return id_lid;
	}

	/**
	 * The key's text is formatted into the SQL to set isupdate=0 on that row. Reflection errors
	 * are only printed.
	 */
	public void updateForLid(BaseDataType record) {
		try {
			this.open2();
			TableAnnotation table = (TableAnnotation) record.getClass()
					.getAnnotation(TableAnnotation.class);
			Field primary = ReflectUtils.findPrimaryField(record.getClass()
					.getName().toString());
			Object pKeyValue = primary.get(record);
			String sql = CommonUtils.formatTemplate(
					"update {0} set isupdate=0 where {1}={2}", table.Table(),
					primary.getName(), pKeyValue.toString());
			Log.i("sql", "updatesql: " + sql);
			db.execSQL(sql);
			this.close();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Walks the fields in the order ReflectUtils returns them, and a field without FieldAnnotation
	 * is always included. For INSERT, fields a and b give "insert into T(a,b) values(?,?)" with
	 * args [va, vb]. For UPDATE they give "update T set a=?,b=? where pk=?" with the key value
	 * last. On any exception the partly filled arg is returned, and the caller's execSQL then
	 * fails inside its own try.
	 */
	private SqlBindArg BuildSqlBindArg(Field[] keys, TableAnnotation table,
			BaseDataType record, EditMode edit) {

		SqlBindArg arg = new SqlBindArg();
		try {
			String cols = "";
			String vals = "";
			List<Object> margs = new ArrayList<Object>();
			Field primary = null;

			for (Field key : keys) {
				FieldAnnotation fieldAnno = key
						.getAnnotation(FieldAnnotation.class);
				if (fieldAnno != null) {
					if (fieldAnno.IsPrimary()) {
						primary = key;
					}
					if ((edit == EditMode.INSERT)
							&& (fieldAnno.Autoincrement() || fieldAnno
									.Not2Insert())) {
						continue;
					} else if ((edit == EditMode.UPDATE)
							&& (fieldAnno.IsPrimary()
									|| fieldAnno.Autoincrement() || fieldAnno
										.Not2Update())) {
						continue;
					}
				}
				Object mval = key.get(record);
				if (edit == EditMode.INSERT) {
					cols += key.getName() + ",";
					vals += "?,";

					margs.add(mval);
				} else if (edit == EditMode.UPDATE) {
					cols += key.getName() + "=?,";
					margs.add(mval);
				}
			}
			// Removes the trailing comma; when no field is included, cols is empty and substring
			// throws here.
			cols = cols.substring(0, cols.length() - 1);
			if (edit == EditMode.INSERT) {
				vals = vals.substring(0, vals.length() - 1);
				arg.SQL = CommonUtils.formatTemplate(TSQL_INSERT,
						table.Table(), cols, vals);
			} else if (edit == EditMode.UPDATE) {
				// Added last so that it binds to the final "where {2}=?" placeholder.
				margs.add(primary.get(record));
				arg.SQL = CommonUtils.formatTemplate(TSQL_UPDATE,
						table.Table(), cols, primary.getName());
			}
			arg.Args = margs.toArray();
			return arg;

		} catch (Exception e) {
			return arg;
		}

	}

	public String selectTabClumnName(String type) {
		open2();
		String sql = "PRAGMA table_info([" + type + "])";
		String columnName = "";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			columnName = cursor.getString(1);
		}
		cursor.close();
		return columnName;
	}

	// 得到HashMap(CSid,LSid)
	public HashMap<String, String> GetLocalIds(List records) {
		// The records' primary values form an unquoted IN list, so values 901 and 902 give "SELECT
		// LSID,CSid FROM T WHERE CSid IN(901,902)" when the key is LSID. Each map entry pairs a
		// CSid with its local key. An empty list throws at get(0) and an empty map is returned.
		HashMap<String, String> genericexistdata = new HashMap<String, String>();
		try {
			StringBuilder sb = new StringBuilder();
			String keys = "";
			String sql = "";
			Object obj = records.get(0);
			TableAnnotation table = (TableAnnotation) obj.getClass()
					.getAnnotation(TableAnnotation.class);
			Field primary = ReflectUtils.findPrimaryField(obj.getClass()
					.getName());
			Iterator recordIterator = records.iterator();
			while (recordIterator.hasNext()) {
				sb.append("," + primary.get(recordIterator.next()));
			}
			keys = sb.toString().substring(1);
			sql = CommonUtils.formatTemplate(
					"SELECT {0},CSid FROM {1} WHERE CSid IN({2})",
					primary.getName(), table.Table(), keys);
			this.open();
			Cursor cursorObj = this.db.rawQuery(sql, null);
			while (cursorObj.moveToNext()) {
				genericexistdata.put(cursorObj.getString(1),
						cursorObj.getString(0));
			}
			cursorObj.close();

		} catch (Exception ex) {

		} finally {
			this.close();

		}

		return genericexistdata;
	}

}
