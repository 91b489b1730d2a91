// Replacement for xUtils ViewUtils: fills @ViewInject fields and hooks @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewUtils {
	private ViewUtils() {}

	public static void inject(Activity activity) { inject(activity, activity.getWindow().getDecorView()); }

	public static void inject(View view) { inject(view, view); }

	public static void inject(final Object handler, View root) {
		if (handler == null || root == null) return;
		for (Class<?> k = handler.getClass(); k != null && k != Object.class && !k.getName().startsWith("android.")
				&& !k.getName().startsWith("java."); k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) continue;
				View v = root.findViewById(vi.value());
				if (v == null) continue;
				try {
					f.setAccessible(true);
					f.set(handler, v);
				} catch (Exception e) {
					LogUtils.e("inject " + f.getName(), e);
				}
			}
			for (final Method m : k.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc == null) continue;
				m.setAccessible(true);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (m.getParameterTypes().length == 0) m.invoke(handler);
							else m.invoke(handler, v);
						} catch (InvocationTargetException e) {
							Throwable t = e.getCause();
							if (t instanceof RuntimeException) throw (RuntimeException) t;
							if (t instanceof Error) throw (Error) t;
							throw new RuntimeException(t);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				};
				for (int id : oc.value()) {
					View v = root.findViewById(id);
					if (v != null) v.setOnClickListener(l);
				}
			}
		}
	}
}
