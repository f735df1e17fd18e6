package com.sybetec.aktuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartFlowTest extends AppTestBase
{
    @Test
    public void withoutCountryStartOpensCountryPicker() throws Exception
    {
        Start start=Robolectric.buildActivity(Start.class).setup().get();
        Intent next=shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Country.class.getName(),next.getComponent().getClassName());
    }

    @Test
    public void knownCityLoadsDataAndOpensMain() throws Exception
    {
        chooseIstanbul();
        prefs().edit().remove("response").commit();
        Start start=Robolectric.buildActivity(Start.class).setup().get();
        waitUntil(() -> shadowOf(start).peekNextStartedActivity()!=null);
        assertEquals(MainActivity.class.getName(),shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(prefs().getString("response",null));
    }
}
