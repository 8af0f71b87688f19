package com.quaroren.app.communication.http;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Turns the fields of a bean into request parameters (name = field name); null fields are left
 * out and dates are written by convertDateToString.
 */
public class RequestParamsUtils {

	public RequestParams param(Object bean) {
		RequestParams params = new RequestParams();
		if (bean == null) {
			return params;
		}
		for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(bean);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (value != null) {
					params.add(field.getName(), value instanceof Date ? convertDateToString((Date) value) : String.valueOf(value));
				}
			}
		}
		return params;
	}

	protected String convertDateToString(Date date) {
		return String.valueOf(date.getTime());
	}
}
