/*
 * Replaces ORMLite's OpenHelperManager (same name; target/classes comes first on the class path).
 * ORMLite's keeps a single helper class per process and throws when a second one is asked for; the
 * SDK's data buffers use four helper classes (alinedata, cut, error info, photo templates) in one
 * process. This one keeps one helper per helper class and application, built through its public
 * (Context) constructor.
 */
package com.j256.ormlite.android.apptools;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class OpenHelperManager {

	private static final Map<Class<?>, OrmLiteSqliteOpenHelper> helpers = new HashMap<Class<?>, OrmLiteSqliteOpenHelper>();
	private static final Map<Class<?>, Context> contexts = new HashMap<Class<?>, Context>();

	private OpenHelperManager() {
	}

	/** The helper of that class for the context's application, built on first use. */
	public static synchronized <T extends OrmLiteSqliteOpenHelper> T getHelper(Context context, Class<T> openHelperClass) {
		if (context == null) {
			throw new IllegalArgumentException("context argument is null");
		}
		Context application = context.getApplicationContext();
		OrmLiteSqliteOpenHelper helper = helpers.get(openHelperClass);
		if (helper == null || contexts.get(openHelperClass) != application) {
			try {
				Constructor<T> constructor = openHelperClass.getConstructor(Context.class);
				helper = constructor.newInstance(application);
			} catch (Exception e) {
				throw new IllegalStateException("Could not construct instance of helper class " + openHelperClass, e);
			}
			helpers.put(openHelperClass, helper);
			contexts.put(openHelperClass, application);
		}
		return openHelperClass.cast(helper);
	}
}
