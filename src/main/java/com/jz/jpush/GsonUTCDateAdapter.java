/*
 * Converts Date to and from JSON for Gson. Each call builds its own SimpleDateFormat, so calls on
 * different threads never share that non-thread-safe formatter. Reading tries a JSON number first,
 * then the /Date(...)/ form, then each pattern in INPUT_PATTERNS in order, and returns the first
 * parse that consumes the whole text.
 */
package com.jz.jpush;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson 日期转换 (UTC)
 * Writes a Date as ISO 8601 in UTC, e.g. "2020-01-02T03:04:05.000Z". Reads epoch milliseconds,
 * the "/Date(1577934245000+0800)/" form, and ISO 8601 or "yyyy-MM-dd HH:mm:ss" text; text without a
 * zone is taken as UTC.
 */
public class GsonUTCDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * The Z is a quoted literal, so the output is correct only because serialize pins the
     * formatter to UTC.
     */
    private static final String OUTPUT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Order matters: the zoned and fractional forms come first, and a bare 2020-01-02 reaches the
     * last pattern and reads as midnight UTC.
     */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    /**
     * Group 1 is the millisecond count and may be negative; the optional offset in group 2 is
     * matched but not used.
     */
    private static final Pattern DOTNET_DATE = Pattern.compile("^/Date\\((-?\\d+)([+-]\\d{4})?\\)/$");

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        SimpleDateFormat format = new SimpleDateFormat(OUTPUT_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JsonPrimitive(format.format(date));
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String text = primitive.getAsString().trim();
        // Blank text maps to a null Date, not an error.
        if (text.isEmpty()) {
            return null;
        }
        // The milliseconds are UTC already; the offset only says where the date was written.
        Matcher matcher = DOTNET_DATE.matcher(text);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-lenient parsing rejects a value such as month 13 instead of rolling it into the
            // next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // The index check rejects partial matches, such as 2020-01-02 03:04 being read by
            // yyyy-MM-dd alone.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
