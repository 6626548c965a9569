package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the sources' R classes give name the resources that the build makes. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void libraryRNamesTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_name", context.getResources().getResourceEntryName(R.string.app_name));
        assertEquals("drag_enabled", context.getResources().getResourceEntryName(R.attr.drag_enabled));
        assertEquals("fastScrollEnabled",
                context.getResources().getResourceEntryName(androidx.recyclerview.R.attr.fastScrollEnabled));
    }
}
