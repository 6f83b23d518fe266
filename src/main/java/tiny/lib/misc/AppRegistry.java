/*
 * A static, process-wide registry. init stores the application context that getContext and
 * startService use, so it has to run first. Two maps tie a class key to a registered instance or
 * to an implementation class.
 */
package tiny.lib.misc;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context and what is registered for each type.
 */
public final class AppRegistry {
	private static Context context;
	private static final Map<Class<?>, Object> instances = new HashMap<>();
	private static final Map<Class<?>, Class<?>> implementations = new HashMap<>();

	public static void init(Context ctx) {
		// Only the application context is kept, never the Context that was passed in.
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static <T> void registerInstance(Class<T> type, T instance) {
		instances.put(type, instance);
	}

	public static <T> T getInstance(Class<T> type) {
		// If nothing is registered for type, this returns null, because Class.cast passes null
		// through.
		return type.cast(instances.get(type));
	}

	public static <T> void registerImplementation(Class<T> type, Class<? extends T> implementation) {
		implementations.put(type, implementation);
	}

	@SuppressWarnings("unchecked")
	public static <T> Class<? extends T> getImplementation(Class<T> type) {
		return (Class<? extends T>) implementations.get(type);
	}

	public static void startService(Intent intent) {
		context.startService(intent);
	}
}
