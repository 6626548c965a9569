/*
 * Checks that the ids in the R classes the tests compile against name the resources in the built
 * table. One test resolves a few ids, including an attr from the recyclerview library, back to
 * their entry names. Another scans every main source file for R.kind.name references, reads each
 * id by reflection and compares the resource's type and entry name with the reference. A third
 * test checks that matchday names and a match state read as the expected Italian text.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.evdavia.calciolibrary.utils.LocaleUtils;
import com.evdavia.calciolibrary.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /** Each R.kind.name that the app's own code uses is a resource of that kind and name. */
    @Test
    public void everyNameTheCodeUsesIsItsOwnResource() throws Exception {
        // R must not follow a word character or a dot, so foo.R and androidx.recyclerview.R are
        // skipped, unless it follows the library's full package; "R.string.app_name" gives kind
        // string and name app_name.
        Pattern use = Pattern.compile("(?:(?<![\\w.])|(?<=com\\.evdavia\\.calciolibrary\\.))R\\.(\\w+)\\.(\\w+)");
        Set<String> used = new TreeSet<>();
        // The path is relative to the working directory, which must be the module's root for the
        // walk to find the sources.
        Path root = Paths.get("src/main/java/com/evdavia/calciolibrary");
        List<Path> sources;
        try (Stream<Path> files = Files.walk(root)) {
            // R.java itself is left out so its own declarations are not counted as uses.
            sources = files.filter(p -> p.toString().endsWith(".java") && !p.equals(root.resolve("R.java")))
                    .collect(Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = use.matcher(new String(Files.readAllBytes(source), "UTF-8"));
            while (m.find()) {
                // Styleable fields are arrays or indices into them rather than resource ids, so
                // they cannot be resolved this way and are skipped.
                if (!m.group(1).equals("styleable")) used.add(m.group(1) + "." + m.group(2));
            }
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        StringBuilder wrong = new StringBuilder();
        for (String name : used) {
            String[] kindField = name.split("\\.");
            // Each kind is a nested class, for example R$string, and the static int field is read
            // with a null receiver.
            int id = Class.forName(R.class.getName() + "$" + kindField[0]).getField(kindField[1]).getInt(null);
            String found;
            try {
                // Entry names with dots are stored with underscores in R fields, so the name is
                // converted before comparing; an id that resolves to nothing is reported as
                // "nothing".
                found = res.getResourceTypeName(id) + "." + res.getResourceEntryName(id).replace('.', '_');
            } catch (Resources.NotFoundException e) {
                found = "nothing";
            }
            if (!found.equals(name)) wrong.append("\nR.").append(name).append(" is ").append(found);
        }
        // The count guards against a scan that found no sources, which would leave the list of
        // mismatches empty and pass.
        assertTrue(used.size() > 1000);
        assertEquals("", wrong.toString());
    }

    /** A round, a round of 16 and half-time are shown in Italian, not as other strings. */
    @Test
    public void matchdaysAndMatchStatesReadAsThemselves() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Turno 7", ViewUtils.formatMatchdayName(context, "Turno 7"));
        assertEquals("Ottavi di finale", ViewUtils.formatMatchdayName(context, "Ottavi di finale - Andata"));
        // A first-half end state is shown as the half-time word.
        assertEquals("Intervallo", LocaleUtils.localizeStatusFromMinute(context, "Fine 1T"));
    }
}
