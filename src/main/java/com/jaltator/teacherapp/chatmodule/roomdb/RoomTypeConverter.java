/*
 * Converts lists of strings to and from JSON text for Room columns through one shared Gson; null
 * text reads back as an empty list, so a stored null list returns empty.
 */
package com.jaltator.teacherapp.chatmodule.roomdb;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class RoomTypeConverter {
    private static Gson gson = new Gson();

    @TypeConverter
    public static List<String> stringToSomeObjectList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the generic type List<String>, which erasure
        // would otherwise lose, so that Gson knows the element type.
        Type listType = new TypeToken<List<String>>() {}.getType();

        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String someObjectListToString(List<String> someObjects) {
        if(someObjects == null){
            return null;
        }
        return gson.toJson(someObjects);
    }
}
