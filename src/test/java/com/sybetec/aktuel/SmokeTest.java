package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        assertEquals("Aktuel", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        androidx.appcompat.app.AppCompatActivity a = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }
}
