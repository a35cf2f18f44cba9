/*
 * Converts JSON text or org.json values into Java values by recursing on the target Type. fromText
 * handles text input, and convert dispatches on the raw class; toObject, toMap and toList then
 * call convert again for each field, entry or element. The full generic Type is passed down each
 * level, so rawClass, typeArgument and resolve can work out the raw class and type arguments at
 * each step. Reflection failures and shape mismatches come out as JSONException, and nothing is
 * kept between calls.
 */
package com.tds.common.net.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into Java values. Targets: String, int/long/double/boolean and their boxes,
 * JSONObject, JSONArray, Map and List (typed by their type arguments), Object (plain Maps, Lists
 * and values), and classes: a class with a (JSONObject, Class) constructor is built by it with its
 * type argument (as ResponseBean is); any other class through its no-arg constructor, filling
 * its public non-final fields by name. JSON null becomes Java null.
 */
public class JsonUtil {

    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, TypeToken<T> type) throws JSONException {
        // A TypeToken carries a full generic type such as ResponseBean<Profile>, which a Class
        // cannot.
        return (T) fromText(json, type.type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, Class<T> type) throws JSONException {
        return (T) fromText(json, type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parse(JSONObject json, Class<T> type) throws JSONException {
        // Skips text parsing and hands the object straight to convert.
        return (T) convert(json, type);
    }

    /**
     * Nested objects and arrays become Maps and Lists; JSONObject.NULL becomes null.
     */
    public static Map<String, Object> toMap(JSONObject json) throws JSONException {
        return toMap(json, Object.class);
    }

    /**
     * A String target gets the text itself; any other target reads the text as one JSON value.
     */
    private static Object fromText(String json, Type type) throws JSONException {
        if (type == String.class) {
            return json;
        }
        // nextValue reads only the first JSON value, and any text after it is not checked.
        return convert(new JSONTokener(json).nextValue(), type);
    }

    private static Object convert(Object value, Type type) throws JSONException {
        // The null checks come first so that every later branch can call methods on value.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = rawClass(type);
        // An Object target, which also arises from unresolved type variables or missing type
        // arguments, keeps the shape generic: objects become Maps, arrays become Lists, and
        // scalars stay as org.json gives them.
        if (raw == Object.class) {
            if (value instanceof JSONObject) {
                return toMap((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                return toList((JSONArray) value, Object.class);
            }
            return value;
        }
        if (raw == String.class) {
            // Any JSON value becomes text here, so the number 5 becomes "5" and a nested object
            // becomes its JSON text.
            return value.toString();
        }
        if (raw == int.class || raw == Integer.class) {
            // Non-Number values are parsed through BigDecimal, so "12" gives 12 and 3.9 truncates
            // to 3. Text that is not a number throws NumberFormatException, not JSONException.
            return toNumber(value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return toNumber(value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return toNumber(value).doubleValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            // Non-Boolean values go through Boolean.valueOf, so only the text "true" (in any case)
            // gives true; the number 1 gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        // Map, AbstractMap and LinkedHashMap targets all pass this check and get a LinkedHashMap
        // in json.keys() order; type argument 1 is the value type.
        if (raw.isAssignableFrom(LinkedHashMap.class)) {
            return toMap(expect(value, JSONObject.class), typeArgument(type, 1));
        }
        // List, Collection, Iterable and ArrayList targets likewise get an ArrayList, with type
        // argument 0 as the element type.
        if (raw.isAssignableFrom(ArrayList.class)) {
            return toList(expect(value, JSONArray.class), typeArgument(type, 0));
        }
        if (raw == JSONObject.class || raw == JSONArray.class) {
            return expect(value, raw);
        }
        // Any other target must be a JSON object; an array or a scalar makes expect throw
        // JSONException.
        return toObject(expect(value, JSONObject.class), raw, type);
    }

    private static Object toObject(JSONObject json, Class<?> raw, Type type) throws JSONException {
        try {
            Constructor<?> constructor;
            try {
                // The two-argument constructor is tried first. It gets the raw class of type
                // argument 0, e.g. Profile for ResponseBean<Profile>, or Object when the type has
                // no arguments.
                constructor = raw.getDeclaredConstructor(JSONObject.class, Class.class);
                constructor.setAccessible(true);
                return constructor.newInstance(json, rawClass(typeArgument(type, 0)));
            } catch (NoSuchMethodException e) {
                constructor = raw.getDeclaredConstructor();
            }
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            // getFields returns public fields, inherited ones included, so non-public fields are
            // never filled; JSON keys with no matching field are ignored.
            for (Field field : raw.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName())) {
                    continue;
                }
                Object fieldValue = convert(json.get(field.getName()), resolve(field.getGenericType(), raw, type));
                // A JSON null for a primitive field keeps the constructor's value instead of
                // making field.set fail.
                if (fieldValue != null || !field.getType().isPrimitive()) {
                    field.set(instance, fieldValue);
                }
            }
            return instance;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof JSONException) {
                throw (JSONException) e.getCause();
            }
            throw new JSONException("Cannot build " + raw.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new JSONException("Cannot build " + raw.getName(), e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json, Type valueType) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(json.get(key), valueType));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array, Type elementType) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.get(i), elementType));
        }
        return list;
    }

    private static Number toNumber(Object value) {
        // For example, the text "1e3" becomes a BigDecimal whose intValue is 1000.
        return value instanceof Number ? (Number) value : new BigDecimal(value.toString());
    }

    private static <V> V expect(Object value, Class<V> type) throws JSONException {
        if (!type.isInstance(value)) {
            throw new JSONException("Expected " + type.getSimpleName() + " but got " + value);
        }
        return type.cast(value);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            // A wildcard such as ? extends Profile uses its first upper bound; ? super X has
            // Object as its upper bound, so it reads generically.
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        // Type variables and generic array types become Object, so their values are read
        // generically.
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            // Types that are not parameterized give Object, so a raw Map or List reads its
            // contents generically.
            return ((ParameterizedType) type).getActualTypeArguments()[index];
        }
        return Object.class;
    }

    /**
     * A field typed by one of its class's type variables takes the matching argument of the
     * target type, e.g. T of Bean&lt;T&gt; read as Bean&lt;Profile&gt; is Profile.
     */
    private static Type resolve(Type fieldType, Class<?> raw, Type type) {
        if (fieldType instanceof TypeVariable) {
            TypeVariable<?>[] variables = raw.getTypeParameters();
            for (int i = 0; i < variables.length; i++) {
                // Matching is by position among the class's own type parameters. A field typed
                // List<T> is not a TypeVariable and is returned unchanged, so its T later reads as
                // Object, and so does a variable declared by a superclass.
                if (variables[i].equals(fieldType)) {
                    return typeArgument(type, i);
                }
            }
        }
        return fieldType;
    }
}
