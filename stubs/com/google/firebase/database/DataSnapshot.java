// Stand-in for the Firebase Realtime Database SDK, which is not served here: the data read at a location, as
// JSON. Children come in key order (integer keys first, by number), or in the order the query asked for.
// getValue(Class) fills an object's fields of the same names as the JSON's keys.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot
{
    private final String key;
    private final JsonElement value;
    final List<DataSnapshot> children=new ArrayList<>();

    DataSnapshot(String key,JsonElement value)
    {
        this.key=key;
        this.value=value;
        if(value!=null&&value.isJsonObject())
        {
            for(Map.Entry<String,JsonElement> e:value.getAsJsonObject().entrySet())
            {
                if(!e.getValue().isJsonNull()) children.add(new DataSnapshot(e.getKey(),e.getValue()));
            }
        }
        else if(value!=null&&value.isJsonArray())
        {
            JsonArray array=value.getAsJsonArray();
            for(int i=0;i<array.size();i++)
            {
                if(!array.get(i).isJsonNull()) children.add(new DataSnapshot(String.valueOf(i),array.get(i)));
            }
        }
        Collections.sort(children,(a,b)->compareKeys(a.key,b.key));
    }

    /** The key of this location (null at the root). */
    public String getKey()
    {
        return key;
    }

    /** The direct children, in order. */
    public Iterable<DataSnapshot> getChildren()
    {
        return new ArrayList<>(children);
    }

    /** The data as an object of the given class, or null if there is none. */
    public <T> T getValue(Class<T> valueType)
    {
        // Gson fills fields directly, private ones too, and throws its own exceptions; Firebase's
        // mapper uses getters, setters and public fields and throws DatabaseException.
        return value==null?null:new Gson().fromJson(value,valueType);
    }

    /** The JSON at a slash-separated path below this location, or null. */
    JsonElement at(String childPath)
    {
        JsonElement v=value;
        for(String part:childPath.split("/"))
        {
            if(part.isEmpty()) continue;
            if(v==null||!v.isJsonObject()) return null;
            v=((JsonObject)v).get(part);
        }
        return v==null||v.isJsonNull()?null:v;
    }

    static JsonElement json(String s)
    {
        return s==null?null:new JsonPrimitive(s);
    }

    /** The database's order of values: none, false, true, numbers, text, then objects. */
    static int compareValues(JsonElement a,JsonElement b)
    {
        int ra=rank(a),rb=rank(b);
        if(ra!=rb) return Integer.compare(ra,rb);
        if(ra==3) return Double.compare(a.getAsDouble(),b.getAsDouble());
        if(ra==4) return a.getAsString().compareTo(b.getAsString());
        return 0;
    }

    private static int rank(JsonElement v)
    {
        if(v==null||v.isJsonNull()) return 0;
        if(!v.isJsonPrimitive()) return 5;
        JsonPrimitive p=v.getAsJsonPrimitive();
        if(p.isBoolean()) return p.getAsBoolean()?2:1;
        if(p.isNumber()) return 3;
        return 4;
    }

    /** The database's order of keys: keys that are 32-bit integers first, by number, then the rest as text. */
    static int compareKeys(String a,String b)
    {
        Integer ia=intKey(a),ib=intKey(b);
        if(ia!=null&&ib!=null) return ia.compareTo(ib);
        if(ia!=null) return -1;
        if(ib!=null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String k)
    {
        if(k==null||!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long n=Long.parseLong(k);
        return n<Integer.MIN_VALUE||n>Integer.MAX_VALUE?null:(int)n;
    }
}
