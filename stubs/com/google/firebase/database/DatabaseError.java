// Stand-in for the Firebase Realtime Database SDK, which is not served here: why a read failed.
package com.google.firebase.database;

public class DatabaseError
{
    private final String message;

    /**
     * Unlike the SDK's DatabaseError, this one has only a message and no error code.
     */
    DatabaseError(String message)
    {
        this.message=message;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return "DatabaseError: "+message;
    }
}
