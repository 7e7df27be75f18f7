/*
 * Turns objects into org.json values by reflection: every declared getter of an object's class
 * becomes a key named after the getter, and a list becomes an array of such objects.
 */
package com.mivovan.android.finotescore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonSerializer
{
   /**
    * Drops the first "get" and lowercases the letter after it. Example: "getEventStartTime" gives
    * "eventStartTime".
    */
   private static String getterToJsonKey(String getterName)
   {
       if (getterName == null)
       {
           return null;
       }
       String jsonKey = getterName.replaceFirst("get","");
       String keyCharacter = String.valueOf(jsonKey.charAt(0));
       jsonKey = jsonKey.replaceFirst(keyCharacter,keyCharacter.toLowerCase());
       jsonKey = jsonKey.trim();
       return jsonKey;
   }

    static JSONArray toJsonArray(List eventList)
    {
        return listToJsonArray(eventList);
    }

    static JSONObject toJsonObject(Object object)
    {
        if (object == null)
        {
               return null;
        }
        JSONObject jsonObject = new JSONObject();
        // getDeclaredMethods gives only the methods declared on this class, not inherited ones, in
        // no fixed order.
        java.lang.reflect.Method[] methods = object.getClass().getDeclaredMethods();

        for (java.lang.reflect.Method method:methods)
        {
            try
            {
                // Getters whose return type List is assignable to (List, Collection, Iterable,
                // Object) are skipped.
                if (GetterInvoker.isGetter(method) && !method.getReturnType().isAssignableFrom(List.class))
                {
                    String jsonKey = getterToJsonKey(method.getName());
                    if (jsonKey != null)
                    {
                        // A failure on one getter is logged and only that key is left out.
                        // org.json also drops a key whose value is put as null.
                        jsonObject.put(jsonKey, GetterInvoker.invokeGetter(method, object));
                    }
                }
            }
            catch (Exception ex)
            {
                Logger.logException(ex);
            }
        }
        return jsonObject;
    }

    private static JSONArray listToJsonArray(Object objectList)
    {
        List obList = (List) objectList;
        if (obList == null)
        {
            return null;
        }

        JSONArray  jsonArray = new JSONArray();

        for (Object object:obList)
        {
            JSONObject jsonObject = JsonSerializer.toJsonObject(object);
            // Null or empty objects are left out, so the array can be shorter than the list.
            if (jsonObject != null && jsonObject.length() >= 1)
            {
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }
}
