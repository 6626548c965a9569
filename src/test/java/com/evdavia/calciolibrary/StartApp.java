/*
 * Launches the app from its launcher intent over a temporary folder filled from stubs/data, then
 * prints the toolbar texts, each drawer row's texts and every text of the page content. Nothing is
 * asserted: the wait's result is not checked, so whatever has loaded by then is printed.
 */
package com.evdavia.calciolibrary;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start command: starts the data stand-in with the sample data of stubs/data, then
 * the app from its launcher intent, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner(folder.getRoot()).copy(new File("stubs/data"), "");
        SoccerActivity activity = app.start();
        ListView drawer = activity.findViewById(R.id.home_drawer);
        // More than two drawer rows and more than ten content texts mark that the configuration
        // and the start section have loaded, not just the loader.
        AppRunner.waitFor(() -> drawer != null && drawer.getAdapter() != null && drawer.getAdapter().getCount() > 2
                && AppRunner.texts(activity.findViewById(R.id.base_toolbar_page_content)).size() > 10);
        System.out.println("== Toolbar: " + AppRunner.texts(activity.findViewById(R.id.app_toolbar)));
        if (drawer != null && drawer.getAdapter() != null) {
            System.out.println("== Drawer:");
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter build a fresh row for each index, so rows
                // the list has not laid out are printed too.
                System.out.println("   " + AppRunner.texts(drawer.getAdapter().getView(i, null, drawer)));
            }
        }
        System.out.println("== Screen:");
        for (String text : AppRunner.texts(activity.findViewById(R.id.base_toolbar_page_content))) {
            System.out.println("   " + text);
        }
        app.stop();
    }
}
