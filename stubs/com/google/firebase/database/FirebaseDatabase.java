// Stand-in for the Firebase Realtime Database SDK, which is not served here. It offers only the members the
// app calls. Keys from push() are made on the device; reads fetch the JSON of a path from the app's data
// server at <base>/db/<path>.json, where <base> is the app's pref "url" (or the system property "aktuel.url").
package com.google.firebase.database;

public class FirebaseDatabase
{
    private static FirebaseDatabase instance;

    private FirebaseDatabase()
    {
    }

    public static synchronized FirebaseDatabase getInstance()
    {
        if(instance==null) instance=new FirebaseDatabase();
        return instance;
    }

    /** The root of the database. */
    public DatabaseReference getReference()
    {
        return new DatabaseReference("");
    }

    /** The location at the given slash-separated path. */
    public DatabaseReference getReference(String path)
    {
        // Unlike the SDK, this does not reject invalid path characters.
        return new DatabaseReference(path);
    }
}
