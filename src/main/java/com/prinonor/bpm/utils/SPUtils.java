/*
 * Stores and reads app settings in one private SharedPreferences file, in two separate ways.
 * setParam and getParam write and read typed entries, choosing the editor or getter from the
 * value's runtime class, so a key saved as an Integer must be read back with an Integer default.
 * setObjectParam serializes any Serializable object with Java object streams and stores it as a
 * Base64 string. getObjectParam reverses that through getObjectFromShare. The public constants are
 * the key names other code passes to these methods.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences文件存取数据的工具
 *
 */
public class SPUtils {

	/** 配置文件的文件名 */
	private static final String FILE_NAME = "jz_config_data";

	/**
	 * Key names for entries in FILE_NAME; their values must stay the same, or data stored under
	 * the old names can no longer be found.
	 */
	public final static String IS_AUTO_LOGIN    = "is_auto_login";  										//是否自动登录
	public final static String IS_REMEMBER_ME	= "is_remember_me";											//是否记住密码
	public final static String FIRST_INTO_APP	= "first_into_app";											//是否第一次进入APP
	public final static String FIRST_LOGIN_INFO = "first_login_info";										//是否记录用户第一次进入APP所有信息
	public final static String FIELDS_LABEL_POSITION = "fieldsLabelPositionButton";							//通用TextView的的标签字段在上方显示
	public final static String CURRENT_SERVER_ADDRESS	= "current_server_address";							//当前APP链接的服务器的地址和端口号
	public final static String CURRENT_USER_NAME = "current_user_name";										//当前APP用户的账号
	public final static String CURRENT_USER_PASSWORD = "current_user_password";								//当前APP用户的密码
	public final static String CURRENT_USER_TENANT = "current_user_tenant";									//当前APP用户所属分公司
	public final static String CURRENT_USER_OUNAME = "current_user_ouname";									//当前APP用户的OUName
	public final static String CURRENT_USER_POSITION_NAME = "current_user_position_ame";					//当前APP用户的岗位名称
	

	private static SPUtils instanse;

	//保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	public static void setParam(Context context, String key, Object object){

		// A null value leaves type empty, so no branch matches and nothing is put, though commit
		// still runs.
		String type = "";
		if (object != null) {
			// getSimpleName yields "String", "Integer", "Boolean", "Float" or "Long" for the boxed
			// values handled below; any other class, such as Double, matches no branch and is not
			// stored.
			type = object.getClass().getSimpleName();
		}
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		//判断保存对象的类型
		if("String".equals(type)){
			editor.putString(key, (String)object);
		}
		else if("Integer".equals(type)){
			editor.putInt(key, (Integer)object);
		}
		else if("Boolean".equals(type)){
			editor.putBoolean(key, (Boolean)object);
		}
		else if("Float".equals(type)){
			editor.putFloat(key, (Float)object);
		}
		else if("Long".equals(type)){
			editor.putLong(key, (Long)object);
		}
		// commit writes synchronously; its success flag is dropped, unlike in setObjectParam.
		editor.commit();
	}

	//得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	public static Object getParam(Context context, String key, Object defaultObject){
		// The default picks the getter, so it must match the stored type: reading a key saved as a
		// Long with an Integer default calls getInt, which SharedPreferences rejects with a
		// ClassCastException.
		String type = "";
		if (defaultObject != null) {
			type = defaultObject.getClass().getSimpleName();
		}
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		//defaultObject为默认值，如果在取得时候没有取到，则返回默认值
		if("String".equals(type)){
			return sp.getString(key, (String)defaultObject);
		}
		else if("Integer".equals(type)){
			return sp.getInt(key, (Integer)defaultObject);
		}
		else if("Boolean".equals(type)){
			return sp.getBoolean(key, (Boolean)defaultObject);
		}
		else if("Float".equals(type)){
			return sp.getFloat(key, (Float)defaultObject);
		}
		else if("Long".equals(type)){
			return sp.getLong(key, (Long)defaultObject);
		}
		// Reached for a null default or an unsupported type; nothing is read.
		return null;
	}

	/**
	 * 读取任意类型的对象
	 * @param context
	 * @param key
	 * @return
	 */
	public static Object getObjectParam(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return getObjectFromShare(sp,key);
	}

	/**
	 * 保存任意类型的对象
	 * @param context
	 * @param key
	 * @param object
	 * @return
	 */
	public static boolean setObjectParam(Context context,String key,Object object){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Storing null deletes the key, so a later getObjectParam returns null.
		if(object==null){
			editor.remove(key);
		}else{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(baos);
				// The object must be Serializable; otherwise writeObject throws an IOException,
				// and the method returns false without committing.
				oos.writeObject(object);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Base64.DEFAULT may insert line breaks; getObjectFromShare decodes with the same
			// flag, which accepts them.
			String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			try {
				//关闭流
				baos.close();
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(key, productBase64);
		}
		// The caller learns from this result whether the write reached storage.
		return editor.commit();
	}

	/**
	 * Returns null for a missing key, an empty string or any failure while decoding or
	 * deserializing.
	 */
	private static Object getObjectFromShare(SharedPreferences sp,String key) {
		try {
			// The empty-string default is how an absent key is detected below.
			String productBase64 = sp.getString(key, "");

			//读取字节
			if(productBase64==null ||productBase64.equals("")){
				return null;
			}

			ByteArrayInputStream bais = null;
			byte[] base64 = Base64.decode(productBase64.getBytes(),Base64.DEFAULT);

			//封装到字节流
			bais = new ByteArrayInputStream(base64);

			//再次封装
			ObjectInputStream bis = null;

			bis = new ObjectInputStream(bais);

			//读取对象
			Object product = bis.readObject();

			//一定要关闭流
			bais.close();
			bis.close();

			return product;
		} catch (Exception e) {
			// Broad catch: corrupt Base64, a class that no longer exists, or a key holding a
			// non-string value all end here and give null.
			e.printStackTrace();
		}

		return null;
	}
}
