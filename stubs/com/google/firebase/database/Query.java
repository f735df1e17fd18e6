// Stand-in for the Firebase Realtime Database SDK, which is not served here: a read of one location,
// optionally ordered by a child and limited to a range of that child's values. A read fetches the JSON of the
// location from the app's data server at <base>/db/<path>.json (<base> is the app's pref "url", else the system
// property "aktuel.url"), orders and filters it here, and calls the listener on the main thread: onDataChange
// with the data (no data if the server has none for the path), or onCancelled if the server cannot be read.
// There is no live connection, so a listener hears the data once, unless it is removed before the data comes.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class Query
{
    /** Listeners removed on the main thread; a read still under way delivers nothing to them. */
    private static final Set<ValueEventListener> removed=Collections.newSetFromMap(new WeakHashMap<>());
    final String path;
    private final String orderBy;
    private final boolean hasStart, hasEnd;
    private final String start, end;

    Query(String path)
    {
        this(path,null,false,null,false,null);
    }

    private Query(String path,String orderBy,boolean hasStart,String start,boolean hasEnd,String end)
    {
        this.path=path;
        this.orderBy=orderBy;
        this.hasStart=hasStart;
        this.start=start;
        this.hasEnd=hasEnd;
        this.end=end;
    }

    /** Orders the children by the value of their child at the given path. */
    public Query orderByChild(String childPath)
    {
        // A second orderBy call replaces the first here, while the SDK throws
        // IllegalArgumentException.
        return new Query(path,childPath,hasStart,start,hasEnd,end);
    }

    /** Keeps the children whose ordered value is at least the given one (null: the lowest value). */
    public Query startAt(String value)
    {
        // A second startAt replaces the first here, while the SDK throws.
        return new Query(path,orderBy,true,value,hasEnd,end);
    }

    /** Keeps the children whose ordered value is at most the given one (null: the lowest value). */
    public Query endAt(String value)
    {
        return new Query(path,orderBy,hasStart,start,true,value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener)
    {
        removed.remove(listener);
        read(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener)
    {
        removed.remove(listener);
        read(listener);
    }

    public void removeEventListener(ValueEventListener listener)
    {
        removed.add(listener);
    }

    private void read(final ValueEventListener listener)
    {
        final Handler main=new Handler(Looper.getMainLooper());
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final DataSnapshot snapshot=apply(new DataSnapshot(keyOf(path),fetch()));
                    main.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(!removed.contains(listener)) listener.onDataChange(snapshot);
                        }
                    });
                }
                catch(final Exception e)
                {
                    main.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(!removed.contains(listener)) listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        },"database-read").start();
    }

    static String keyOf(String path)
    {
        return path.isEmpty()?null:path.substring(path.lastIndexOf('/')+1);
    }

    /** The JSON at this location, or null when the server has none. */
    private JsonElement fetch() throws Exception
    {
        StringBuilder address=new StringBuilder(baseUrl()).append("/db");
        for(String part:path.split("/"))
        {
            if(!part.isEmpty()) address.append('/').append(URLEncoder.encode(part,"UTF-8").replace("+","%20"));
        }
        address.append(".json");
        HttpURLConnection connection=(HttpURLConnection)new URL(address.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try
        {
            int code=connection.getResponseCode();
            if(code==HttpURLConnection.HTTP_NOT_FOUND) return null;
            if(code/100!=2) throw new java.io.IOException("HTTP "+code+" for "+address);
            InputStream in=connection.getInputStream();
            ByteArrayOutputStream out=new ByteArrayOutputStream();
            byte[] buffer=new byte[8192];
            for(int n;(n=in.read(buffer))>0;) out.write(buffer,0,n);
            in.close();
            JsonElement json=JsonParser.parseString(out.toString("UTF-8"));
            return json.isJsonNull()?null:json;
        }
        finally
        {
            connection.disconnect();
        }
    }

    private static String baseUrl()
    {
        String url=null;
        try
        {
            // The SDK needs no Context from its caller; like the real one, it finds the application itself.
            Context app=(Context)Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if(app!=null) url=PreferenceManager.getDefaultSharedPreferences(app).getString("url",null);
        }
        catch(Exception ignored)
        {
        }
        if(url==null) url=System.getProperty("aktuel.url","https://www.appdata.example");
        while(url.endsWith("/")) url=url.substring(0,url.length()-1);
        return url;
    }

    /** Orders and filters the children of the fetched snapshot as this query asks. */
    DataSnapshot apply(DataSnapshot snapshot)
    {
        List<DataSnapshot> children=snapshot.children;
        // Without orderByChild the start and end bounds are ignored here, while the SDK applies
        // them to priorities.
        if(orderBy!=null)
        {
            Collections.sort(children,(a,b)->{
                int c=DataSnapshot.compareValues(a.at(orderBy),b.at(orderBy));
                return c!=0?c:DataSnapshot.compareKeys(a.getKey(),b.getKey());
            });
            for(int i=children.size()-1;i>=0;i--)
            {
                JsonElement v=children.get(i).at(orderBy);
                if(hasStart&&DataSnapshot.compareValues(v,DataSnapshot.json(start))<0
                        ||hasEnd&&DataSnapshot.compareValues(v,DataSnapshot.json(end))>0)
                {
                    children.remove(i);
                }
            }
        }
        return snapshot;
    }
}
