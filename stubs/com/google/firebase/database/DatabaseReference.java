// Stand-in for the Firebase Realtime Database SDK, which is not served here: a location in the database.
// push() makes a unique key on the device: 8 characters of the time in milliseconds and 12 random ones, in
// an alphabet whose characters sort in ASCII order, so keys made later sort after earlier ones.
package com.google.firebase.database;

import java.security.SecureRandom;

public class DatabaseReference extends Query
{
    private static final String ALPHABET="-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random=new SecureRandom();
    private static long lastTime=-1;
    private static final int[] lastRandom=new int[12];

    DatabaseReference(String path)
    {
        super(normalize(path));
    }

    private static String normalize(String path)
    {
        StringBuilder sb=new StringBuilder();
        for(String part:String.valueOf(path==null?"":path).split("/"))
        {
            if(part.isEmpty()) continue;
            if(sb.length()>0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    /** The location at the given relative path below this one. */
    public DatabaseReference child(String pathString)
    {
        // Any path is taken here, while the SDK's child() throws DatabaseException on '.', '#',
        // '$', '[' or ']'.
        return new DatabaseReference(path.isEmpty()?pathString:path+"/"+pathString);
    }

    /** A new child location with a unique, time-ordered key. Nothing is written. */
    public DatabaseReference push()
    {
        return child(nextKey());
    }

    /** The last part of the path, or null at the root. */
    public String getKey()
    {
        return keyOf(path);
    }

    static synchronized String nextKey()
    {
        long now=System.currentTimeMillis();
        if(now<=lastTime)
        {
            // Same (or an earlier) millisecond: keep the time part and count the random part up by
            // one, so the new key still sorts after the last one.
            now=lastTime;
            int i=lastRandom.length-1;
            while(i>=0&&lastRandom[i]==63)
            {
                lastRandom[i]=0;
                i--;
            }
            if(i>=0) lastRandom[i]++;
        }
        else
        {
            for(int i=0;i<lastRandom.length;i++) lastRandom[i]=random.nextInt(64);
        }
        lastTime=now;
        char[] key=new char[20];
        long t=now;
        for(int i=7;i>=0;i--)
        {
            key[i]=ALPHABET.charAt((int)(t%64));
            t/=64;
        }
        for(int i=0;i<lastRandom.length;i++) key[8+i]=ALPHABET.charAt(lastRandom[i]);
        return new String(key);
    }
}
