/*
 * Stores byte arrays as Base64 strings in the app's private "app_prefs" SharedPreferences file.
 * One shared instance is created from the context given to the first getInstance call; contexts
 * passed to later calls are ignored.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class PrefsStore  {

	@SuppressLint("StaticFieldLeak")
	public static PrefsStore instance;
	public final SharedPreferences prefs;

	public static PrefsStore getInstance(Context context) {
		if (instance == null)
			instance = new PrefsStore(context);
		return instance;
	}
	public PrefsStore(Context context) {
		prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public byte[] readBytes(String key){
		String encoded;

		// A missing key throws rather than returning null, so callers must write a key before
		// reading it.
		if ( (encoded = prefs.getString(key,  null)) == null )
			throw new NullPointerException("Preference.class : no such key '" + key + "' in preference");

		byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);

		return bytes;
	}
	public void writeBytes(String key, byte[] bytes) {
		String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// read right after sees the new value.
		prefs.edit().putString(key, encoded).apply();
	}
}
