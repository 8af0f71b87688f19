/*
 * Gson date adapter that writes milliseconds since the epoch and reads either milliseconds or the
 * text pattern below.
 */
package com.google.gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates on the wire: written as epoch milliseconds; read from milliseconds (number or digits) or
 * from "yyyy-MM-dd HH:mm:ss" text.
 */
public class GsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	@Override
	public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src.getTime());
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// getAsString gives digits for numeric values too, so both forms go through the same
		// checks; an empty string gives null.
		String text = json.getAsString();
		if (text.isEmpty()) {
			return null;
		}
		if (text.matches("-?\\d+")) {
			return new Date(Long.parseLong(text));
		}
		try {
			// A new formatter is made per call because SimpleDateFormat keeps state; the text is
			// read in the default time zone.
			return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(text);
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
