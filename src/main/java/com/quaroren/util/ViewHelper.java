/*
 * Searches a view tree for a tagged view, rewrites literal backslash-n sequences in text,
 * estimates a view's size from three sources, and reads or writes a named member of an object by
 * reflection. The two invokeReflectField overloads share one static cache keyed by class, then by
 * field name. On first use a name maps to the declared field found by walking up the superclasses,
 * or, when no class declares it, to a public method named methodName. Later calls with the same
 * class and name reuse that entry.
 */
package com.quaroren.util;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ViewHelper {
	// view left
	public final static String FIELD_mLeft = "mLeft";
	// view right
	public final static String FIELD_mRight = "mRight";
	// scroll x
	public final static String FIELD_mScrollX = "mScrollX";
	// scroll y
	public final static String FIELD_mScrollY = "mScrollY";

	// cache: key is class, value is hashmap<field name, field or fallback method>
	private static HashMap<Class<?>, HashMap<String, AccessibleObject>> classReflectFields;

	public static View findViewInViewGroupWithTag(ViewGroup viewGroup,
			String tag) {

		// Depth-first pre-order: each child's own tag is checked before its descendants, and an
		// earlier sibling's whole subtree before later siblings, so the first match in that order
		// wins; viewGroup must be non-null.
		for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
			View child = viewGroup.getChildAt(i);

			// Matching calls the child tag's equals, so a tag equal to the given String matches.
			if (child.getTag() != null && child.getTag().equals(tag)) {
				return child;
			}

			if (child instanceof ViewGroup) {
				View findInChildGroup = findViewInViewGroupWithTag(
						(ViewGroup) child, tag);

				if (findInChildGroup != null) {
					return findInChildGroup;
				}
			}
		}

		return null;
	}

	/**
	 * 增加 换行：方便于在xml中使用
	 */
	public static String escapeViewText(String text) {

		// Turns the two characters backslash and n, as typed in an XML string, into a real line
		// break; null gives an empty string.
		return text == null ? "" : text.replace("\\n", "\n");
	}

	/**
	 * 移除文本中的换行符\n
	 */
	public static String trimNViewText(String text) {
		// Removes only the two-character backslash-n sequence; real newline characters stay, and
		// null gives an empty string.
		return text != null ? text.replace("\\n", "") : "";
	}

	/**
	 * compute the view real dimension
	 */
	public static Point computeViewDimension(View v) {
		int viewWidth = v.getWidth();
		int viewHeight = v.getHeight();

		// view not laid out yet
		if (viewWidth <= 0 && viewHeight <= 0) {
			// Each fallback runs only when width and height are both non-positive, so a view 0
			// wide and 50 tall keeps its real size.
			android.view.ViewGroup.LayoutParams layoutParams = v
					.getLayoutParams();

			if (layoutParams != null) {
				// MATCH_PARENT and WRAP_CONTENT are negative constants, so params using both fall
				// through to the measured size below.
				viewWidth = layoutParams.width;
				viewHeight = layoutParams.height;
			}
		}

		// layout params not set
		if (viewWidth <= 0 && viewHeight <= 0) {
			// The measured size stays zero until the view has been measured, so the result can be
			// 0 by 0.
			viewWidth = v.getMeasuredWidth();
			viewHeight = v.getMeasuredHeight();
		}

		return new Point(viewWidth, viewHeight);
	}

	/**
	 * reflect get view field
	 * 
	 * @param classRTTI
	 *            class one of Integer/Byte/Double/Float/Long/Boolean/Short
	 */
	public static Object invokeReflectField(Class<?> clz, String fieldName,
			String methodName, Object t, Class<?> classRTTI)
			throws IllegalArgumentException, IllegalAccessException,
			SecurityException, NoSuchFieldException, InvocationTargetException,
			NoSuchMethodException {
		// 1, init container
		if (classReflectFields == null) {
			// Created lazily by whichever overload runs first; no code here removes entries, so
			// each class looked up stays cached.
			classReflectFields = new HashMap<Class<?>, HashMap<String, AccessibleObject>>();
		}
		HashMap<String, AccessibleObject> fields = classReflectFields.get(clz);
		if (fields == null) {
			fields = new HashMap<String, AccessibleObject>(6);
			classReflectFields.put(clz, fields);
		}

		// 2 find field or method
		if (!fields.containsKey(fieldName)) {

			// 2.1 try to find store field
			Class<?> curClazz = clz;

			// Walks from clz up through its superclasses; a SecurityException ends the search, and
			// the loop leaves curClazz null exactly when no field was stored.
			while (curClazz != null) {
				try {
					Field declaredField = curClazz.getDeclaredField(fieldName);
					declaredField.setAccessible(true);
					fields.put(fieldName, declaredField);
					break;
				} catch (SecurityException e) {
					curClazz = null;
				} catch (NoSuchFieldException e) {
					curClazz = curClazz.getSuperclass();
				}

			}

			// 2.3, try to find store method , method must no arg eg: getLeft....
			if (curClazz == null) {
				// Only a public no-argument method, inherited ones included, can match; if none
				// exists NoSuchMethodException propagates and nothing is cached, so the next call
				// searches again.
				fields.put(fieldName, clz.getMethod(methodName));
			}

		}

		// 3, get value
		AccessibleObject field = fields.get(fieldName);
		// The entry may be a one-argument method cached by the setter overload for the same name;
		// the no-argument method is then looked up again on each call without replacing the entry.
		if (field instanceof Method
				&& ((Method) field).getParameterTypes().length != 0) {
			field = clz.getMethod(methodName);
		}

		// classRTTI chooses the primitive accessor, which also widens, so Long.class reads an int
		// field as a long; other classes use get, which boxes primitives.
		if (field instanceof Field) {
			Field fieldInstance = (Field) field;
			// basic type
			if (classRTTI == Boolean.class) {
				return fieldInstance.getBoolean(t);
			} else if (classRTTI == Integer.class) {
				return fieldInstance.getInt(t);
			} else if (classRTTI == Byte.class) {
				return fieldInstance.getByte(t);
			} else if (classRTTI == Double.class) {
				return fieldInstance.getDouble(t);
			} else if (classRTTI == Float.class) {
				return fieldInstance.getFloat(t);
			} else if (classRTTI == Long.class) {
				return fieldInstance.getLong(t);
			} else if (classRTTI == Short.class) {
				return fieldInstance.getShort(t);
			} else {
				return fieldInstance.get(t);
			}
		} else {
			// method
			Method methodInstance = (Method) field;
			// t is the receiver, and the method's return value, boxed if primitive, is the result.
			return methodInstance.invoke(t);

		}
	}

	/**
	 * reflect set view field
	 * 
	 * @param value
	 *            Integer/Byte/Double/Float/Long/Boolean/Short
	 */
	public static void invokeReflectField(Class<?> clz, String fieldName,
			String methodName, Object t, Object value)
			throws IllegalArgumentException, IllegalAccessException,
			SecurityException, NoSuchFieldException, InvocationTargetException,
			NoSuchMethodException {
		// 1, init container
		if (classReflectFields == null) {
			classReflectFields = new HashMap<Class<?>, HashMap<String, AccessibleObject>>();
		}
		HashMap<String, AccessibleObject> fields = classReflectFields.get(clz);
		if (fields == null) {
			fields = new HashMap<String, AccessibleObject>(6);
			classReflectFields.put(clz, fields);
		}

		// 2 find field or method
		if (!fields.containsKey(fieldName)) {

			// 2.1 try to find store field
			Class<?> curClazz = clz;
			while (curClazz != null) {
				try {
					Field declaredField = curClazz.getDeclaredField(fieldName);
					declaredField.setAccessible(true);
					fields.put(fieldName, declaredField);
					break;
				} catch (SecurityException e) {
					curClazz = null;
				} catch (NoSuchFieldException e) {
					curClazz = curClazz.getSuperclass();
				}

			}

			// 2.3, try to find store method
			if (curClazz == null) {
				// Looks up a public one-argument method whose parameter type is the runtime class
				// of value, so value must be non-null here.
				fields.put(fieldName, clz.getMethod(methodName, value.getClass()));
			}

		}

		// 3, set value
		AccessibleObject field = fields.get(fieldName);
		// A cached no-argument method for this name is bypassed by a fresh one-argument lookup,
		// leaving the cache unchanged.
		if (field instanceof Method
				&& ((Method) field).getParameterTypes().length != 1) {
			field = clz.getMethod(methodName, value.getClass());
		}

		if (field instanceof Field) {
			Field fieldInstance = (Field) field;
			// basic type
			if (value instanceof Boolean) {
				fieldInstance.setBoolean(t, (Boolean) value);
			} else if (value instanceof Integer) {
				fieldInstance.setInt(t, (Integer) value);
			}
			if (value instanceof Byte) {
				fieldInstance.setByte(t, (Byte) value);
			}
			if (value instanceof Double) {
				fieldInstance.setDouble(t, (Double) value);
			}
			if (value instanceof Float) {
				fieldInstance.setFloat(t, (Float) value);
			}
			if (value instanceof Long) {
				fieldInstance.setLong(t, (Long) value);
			}
			if (value instanceof Short) {
				fieldInstance.setShort(t, (Short) value);
			} else {
				fieldInstance.set(t, value);
			}
		} else {
			// method
			Method methodInstance = (Method) field;
			// Invokes the method on t with value as its single argument; its return value is
			// discarded.
			methodInstance.invoke(t, value);
		}
	}
}
