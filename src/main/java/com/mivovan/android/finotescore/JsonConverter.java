/*
 * Turns arbitrary Java objects into values that can be placed in org.json structures. Scalars and
 * JSON objects become their string form. Lists become JSONArrays, sets become a one-element array
 * holding their text, and maps become JSONObjects keyed by String.valueOf of each key. Any other
 * object becomes a JSONObject of its public fields. toJson is the entry point: toJsonValue returns
 * null for maps so that toJson can route them to mapToJson. The remaining helpers report sizes,
 * build readable type names such as "ArrayList<String>" and label parameters.
 */
package com.mivovan.android.finotescore;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonConverter {


    /**
     * Handles JSON cases that might arise if scalar values, collections or
     * maps are passed into the method and `JSONObject` cannot be formed
     * on top of it. Also handles null cases.
     */
    static Object toJson(Object o) throws IOException, JSONException, Exception{

        // Null input yields the string "null", not a Java null, so callers always get something
        // they can store.
        if(o == null) return "null";

        Object result = toJsonValue(o);
        if(result != null) return result;

        // Only maps reach this point, because toJsonValue returns non-null for every other
        // non-null object.
        if(isMapClass(o.getClass()))
        {
            return mapToJson((Map<Object,Object>)o);
        }

        // A map whose conversion returned null, or any case not handled above, also falls back to
        // the text "null".
        return "null";
    }

    /**
     * Converts objects that can be converted to JSON representation
     * as basic json values
     */
    static Object toJsonValue(Object o) throws IOException, JSONException, Exception{
        // Returns null for maps as well as for null, so callers cannot tell those two apart from
        // the result alone.
        if(o == null)
        {
            return null;
        }

        else
        if(o instanceof JSONObject
                || o instanceof JSONArray
                || Number.class.isAssignableFrom(o.getClass())
                || o instanceof Boolean
                || o instanceof String
                || NumberRangeComparator.isNumeric(o))
        {
            // Scalars and JSON containers are returned as their string text, so Integer 5 becomes
            // "5" and Boolean true becomes "true", not JSON numbers or booleans.
            return String.valueOf(o);
        }
        else
        if(isCollectionObject(o))
        {
            return collectionToJsonArray(o);
        }

        else if(isMapClass(o.getClass()))
        {
            return null;
        }

        // Any other object is turned into a JSONObject of its public fields.
        return fieldsToJson(o);
    }

    /**
     * Gets class of first value in a map.
     */
    static Class firstValueClass(Map<Object,Object> map) {
        if(map == null || map.size() <= 0) {
            return null;
        }

        // Uses whichever entry the map's iterator yields first, so for unordered maps the chosen
        // class can vary between maps of mixed value types.
        Object o = map.entrySet().iterator().next().getValue();
        return o.getClass();
    }

    /**
     * Gets class of first key in a map.
     */
    static Class firstKeyClass(Map<Object,Object> map) {
        if(map == null || map.size() <= 0) {
            return null;
        }

        Object o = map.entrySet().iterator().next().getKey();
        return o.getClass();
    }

    /**
     * Gets class of first element in a collection.
     */
    static Class firstElementClass(Collection<Object> collection)
    {
        if(collection == null || collection.size() <= 0) {
            return null;
        }

        // Copies the whole collection to an array just to read its first element.
        Object o = collection.toArray()[0];
        return o.getClass();
    }


    private static boolean isCollectionClass(Class cls) {
        return Collection.class.isAssignableFrom(cls);
    }
    private static boolean isMapClass(Class cls) {
        return Map.class.isAssignableFrom(cls);
    }


    private static JSONObject fieldsToJson(Object object){

        if(object == null) return null;
        JSONObject json = new JSONObject();
        // getFields returns only public fields, inherited ones included; private fields are not
        // serialized.
        Field[] fields = object.getClass().getFields();

        for (Field f : fields) {

            try {
                String name = f.getName();
                if (name != null) {
                    // Field values are stored raw, not run through toJsonValue; a null field value
                    // makes org.json drop the key.
                    json.put(name, f.get(object));
                }
            } catch (JSONException e) {
                Logger.logException(e);
            } catch (IllegalAccessException e) {
                Logger.logException(e);
            }
        }
        return json;
    }


    private static JSONArray collectionToJsonArray(Object object)
    {
        if(Set.class.isAssignableFrom(object.getClass())){
            // A set becomes a single string element: a set of 1 and 2 gives ["[1, 2]"], not
            // ["1","2"].
            return new JSONArray().put(Arrays.toString(((Set<Object>)object).toArray()));
        }

        // Every non-Set collection is treated as a List here.
        List<Object> list = (List<Object>) object;
        if(list == null)
            return null;
        JSONArray array = new JSONArray();

        for (Object o: list)
        {
            // Number, Boolean and String elements are checked first so they are not reflected into
            // field maps.
            if(o instanceof Number || o instanceof Boolean || o instanceof String)
            {
                // Scalar elements keep their value as a string, as toJsonValue does.
                array.put(String.valueOf(o));
                continue;
            }
            JSONObject json = fieldsToJson(o);
            // Elements with no public fields produce an empty JSONObject and are left out, so the
            // array can be shorter than the list.
            if(json != null && json.length() >= 1)
                array.put(json);
        }

        return array;
    }

    private static boolean isCollectionObject(Object object)
    {
        if(object != null)
            return isCollectionClass(object.getClass());

        return false;
    }


    /**
     * Gets JSON object from a map
     */
    static Object mapToJson(Map<?,?> map) throws JSONException, IOException, Exception{
        if(map == null) return null;
        JSONObject obj = new JSONObject();

        Object[] keys = map.keySet().toArray();
        for (int i = 0; i<keys.length; i++){
            // Values go through toJsonValue, so a nested map value becomes null and org.json's put
            // then omits that key entirely.
            obj.put(String.valueOf(keys[i]), JsonConverter.toJsonValue(map.get(keys[i])));
        }
        return obj;
    }


    /**
     * Gets length of the specified object, if it is a
     * map or collection. returns -1 otherwise
     */
    static long sizeOf(Object o) throws Exception {
        // -1 marks "not a collection or map", which keeps it distinct from an empty one (0).
        if(o == null) return -1L;

        if(isCollectionObject(o)) {
            return ((Collection<Object>)o).size();
        }
        else if(isMapClass(o.getClass()))
        {
            return ((Map<Object,Object>)o).size();
        }

        return -1L;
    }



    /**
     * Describes the return type of a method, built from the
     * object that was returned. This covers cases where generic
     * classes are returned
     */
    static String describeType(Class methodReturnType, Object obj) throws Exception {
        if(obj == null)
        {
            // Without a returned object, only the declared return type's name can be reported.
            return methodReturnType.getSimpleName();
        }

        else if(isCollectionObject(obj))
        {
            Class cls = firstElementClass((Collection<Object>)obj);
            // A non-empty ArrayList of Strings gives "ArrayList<String>"; an empty one gives just
            // "ArrayList".
            return (cls == null) ? obj.getClass().getSimpleName() : new StringBuffer()
                    .append(obj.getClass().getSimpleName())
                    .append("<")
                    .append(cls.getSimpleName())
                    .append(">")
                    .toString();
        }

        else if(isMapClass(obj.getClass()))
        {
            Map<Object,Object> map = (Map<Object,Object>) obj;
            Class valCls = firstValueClass(map);
            // The value class is written before the key class, so a HashMap from String to Integer
            // reads "HashMap<Integer , String>".
            return (valCls == null) ? obj.getClass().getSimpleName() : new StringBuffer()
                    .append(obj.getClass().getSimpleName())
                    .append("<")
                    .append(valCls.getSimpleName())
                    .append(" , ")
                    .append(firstKeyClass(map).getSimpleName())
                    .append(">")
                    .toString();
        }

        String cls = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the superclass name is used instead.
        if(cls == null || cls.trim().isEmpty())
        {
            cls = obj.getClass().getSuperclass().getSimpleName();
        }

        if(cls == null || cls.trim().isEmpty())
        {
            // Reached only if the superclass name is also blank.
            if(obj.getClass().isAnonymousClass())
            {
                cls = "Anonymous Class";
            }
            else
            {
                cls = "UNKNOWN";
            }
        }

        return cls;
    }

    static String parameterName(int order)
    {
        // parameterName(2) yields "Parameter 2".
        return new StringBuffer().append("Parameter ").append(order).toString();
    }
}
