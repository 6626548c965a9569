/*
 * Robolectric tests of the bill screens, driving the app through AppRunner as a user would. Before
 * each test a fresh server folder is given the app-versions document and a configuration with one
 * live_results resource. Each test then writes the answers the API pages should give, starts the
 * app with openBills, openBill or openMatch, taps views, menus and dialogs, and asserts on the
 * texts shown and on the fields the app posted. The signedIn helper stores a session before start
 * to stand for a returning user; the tests that leave it out go through the Google or Facebook
 * sign-in flows instead.
 */
package com.evdavia.calciolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Bet slips ("bills"): the list, a bill's detail, adding matches, and signing in and out around them. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * A new temporary folder per test, which the server serves from, so no document or posted file
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRunner app;

    @Before
    public void backend() throws Exception {
        // The server starts here, before any test writes documents; the files are read when the
        // app requests them, so documents written later in a test are still served.
        app = new AppRunner(folder.getRoot());
        // live_results is the only data resource. Its "[date]" path is filled by liveResults,
        // which writes today's file under data/live/.
        app.appVersions().config("live_results live/[date].json");
    }

    @After
    public void stopBackend() {
        // The server of each test is stopped after it, whether the test passed or failed.
        app.stop();
    }

    /**
     * The session the login page answers and the one signedIn stores; its id "sess-1" is what the
     * tests expect in posted session_id fields.
     */
    private static final String SESSION = "{\"id\":\"sess-1\",\"user\":{\"id\":\"u1\",\"name\":\"Mario Rossi\"}}";

    private static String ok(String data) {
        // Wraps data in the success envelope that every API answer written here uses.
        return "{\"success\":true,\"data\":" + data + "}";
    }

    private static String bill(String id, String name) {
        // A bill summary with a bet of 5 at odds 3.2. The list row shows these as "€5 × 3.2", and
        // editing sends them back unchanged as "5" and "3.2".
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"status\":\"waiting\",\"odd_number\":2,\"created_date\":1723900000,"
                + "\"updated_date\":1723900000,\"match_status\":{\"ended\":0,\"running\":0,\"waiting\":1},"
                + "\"odd_status\":{\"won\":0,\"lost\":0,\"waiting\":2},\"money\":{\"bet\":\"5\",\"odd\":\"3.2\",\"win\":null}}";
    }

    /** A returning user: the session the login answered earlier is in the settings */
    private void signedIn() {
        // commit() writes at once, so the session is stored before start() reads the settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_session", SESSION).commit();
    }

    /**
     * Opening the section only after the drawer has items makes sure the configuration has been
     * loaded, so the "bills" section id can be resolved.
     */
    private SoccerActivity openBills() throws Exception {
        SoccerActivity activity = app.start();
        ListView drawer = activity.findViewById(R.id.home_drawer);
        assertTrue(AppRunner.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0));
        activity.gotoSectionId("bills");
        return activity;
    }

    private static boolean shows(Activity activity, String text) {
        return AppRunner.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && AppRunner.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** Rows of the list under a view, as the adapter builds them */
    private static List<String> rows(View root) {
        return AppRunner.rows(root.findViewById(R.id.content_listview));
    }

    // ---------------------------------------------------------------------------------------------
    // Bills list
    // ---------------------------------------------------------------------------------------------

    @Test
    public void signedOutTheBillsSectionAsksToSignIn() throws Exception {
        // Without a stored session the section shows the sign-in prompt.
        SoccerActivity activity = openBills();

        assertTrue(AppRunner.waitFor(() -> shows(activity, activity.getString(R.string.bills_unlogged_title_text))));
        assertTrue(activity.findViewById(R.id.bills_login_button).isShown());
        // No session also means no list request: nothing is posted to the items page.
        assertEquals(0, app.posted("api.php/bills/items").length());
    }

    @Test
    public void signedInTheBillsSectionListsTheUsersBills() throws Exception {
        signedIn();
        // The items answer is written before start because the list loads as soon as the section
        // opens.
        app.write("api.php/bills/items.json", ok("{\"items\":[" + bill("7", "Schedina del sabato") + "," + bill("8", "Multipla") + "]}"));
        SoccerActivity activity = openBills();

        View content = activity.findViewById(R.id.base_toolbar_page_content);
        // Waits for the second bill's row, then checks the first bill's name and its money row.
        assertTrue(AppRunner.waitFor(() -> rows(content).contains("Multipla")));
        assertTrue(rows(content).toString(), rows(content).containsAll(List.of("Schedina del sabato", "€5 × 3.2")));
        // The request is read from the posted log, so the test checks the session id that was
        // actually sent, taken from the stored session.
        assertEquals("sess-1", app.posted("api.php/bills/items").getJSONObject(0).getString("session_id"));
    }

    // ---------------------------------------------------------------------------------------------
    // Signing in and out
    // ---------------------------------------------------------------------------------------------

    /** Google's sign-in screen hands back its account, with the token the app sends to the login API */
    private static void googleSignsIn(Activity activity, Intent request, String token) {
        // The account is built with the library's zaa factory, with the given token as the id
        // token that the app sends to the login page.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g1", token, "mario@example.com", "Mario Rossi", null, null, null, 0L, "g1", new HashSet<>());
        // The extras carry the account and a success status, under the keys the sign-in result is
        // read from.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the result to the activity for the request it started, as if the sign-in screen
        // had finished with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static Intent chooseGoogleInTheLoginDialog(Activity activity) throws Exception {
        // The login dialog must offer both Google and Facebook; choosing Google closes it and
        // starts the sign-in screen for a result.
        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.login_dialog_title))));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.social_login_facebook).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.social_login_google).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The request intent is returned so googleSignsIn can answer exactly that request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(request);
        return request;
    }

    @Test
    public void signingInWithGoogleFromTheBillsPromptOpensTheSessionAndShowsTheBills() throws Exception {
        // The login answer and the bills are both written up front: after sign-in the section
        // reloads its list with the new session.
        app.write("users/login", ok("{\"session\":" + SESSION + "}"));
        app.write("api.php/bills/items.json", ok("{\"items\":[" + bill("7", "Schedina del sabato") + "]}"));
        SoccerActivity activity = openBills();
        // Waits only for the button view to exist, as the prompt is built after the section loads.
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.bills_login_button) != null));

        activity.findViewById(R.id.bills_login_button).performClick();
        googleSignsIn(activity, chooseGoogleInTheLoginDialog(activity), "google-token-1");

        View content = activity.findViewById(R.id.base_toolbar_page_content);
        assertTrue(AppRunner.waitFor(() -> rows(content).contains("Schedina del sabato")));
        // Success is shown as a toast and the signed-in user's name comes from the login answer's
        // session.
        assertEquals(activity.getString(R.string.user_login_success_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Mario Rossi", com.evdavia.calciolibrary.utils.AuthUtils.getInstance(activity).getCurrentUser().name);
        assertEquals("sess-1", app.posted("api.php/bills/items").getJSONObject(0).getString("session_id"));
    }

    @Test
    public void theFacebookButtonOpensFacebooksSignInWhoseCancelSignsNobodyIn() throws Exception {
        SoccerActivity activity = openBills();
        // the start initialised the Facebook SDK through to the app-events logger
        assertTrue(FacebookSdk.isFullyInitialized());
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.bills_login_button) != null));

        activity.findViewById(R.id.bills_login_button).performClick();
        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.login_dialog_title))));
        ShadowDialog.getLatestDialog().findViewById(R.id.social_login_facebook).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The Facebook button starts the SDK's own activity for a result.
        assertEquals(FacebookActivity.class.getName(), request.getComponent().getClassName());

        // A cancelled result with no data leaves the prompt in place and no current user.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(activity.findViewById(R.id.bills_login_button).isShown());
        assertEquals(null, com.evdavia.calciolibrary.utils.AuthUtils.getInstance(activity).getCurrentUser());
    }

    @Test
    public void aRefusedLoginShowsTheErrorAndKeepsThePrompt() throws Exception {
        // A failure envelope with an error code and no data; no items document is needed, because
        // the list is never requested without a session.
        app.write("users/login", "{\"success\":false,\"error\":{\"code\":\"190\",\"message\":\"token\"}}");
        SoccerActivity activity = openBills();
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.bills_login_button) != null));

        activity.findViewById(R.id.bills_login_button).performClick();
        googleSignsIn(activity, chooseGoogleInTheLoginDialog(activity), "expired-token");

        // The refusal is shown in a dialog, and the prompt stays because no session was stored.
        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.auth_error))));
        assertTrue(activity.findViewById(R.id.bills_login_button).isShown());
        assertEquals(null, com.evdavia.calciolibrary.utils.AuthUtils.getInstance(activity).getCurrentUser());
    }

    @Test
    public void signingOutInTheSettingsClearsTheSessionAndTheBillsAskToSignInAgain() throws Exception {
        signedIn();
        app.write("api.php/bills/items.json", ok("{\"items\":[" + bill("7", "Schedina del sabato") + "]}"));
        SoccerActivity activity = openBills();
        assertTrue(AppRunner.waitFor(() -> rows(activity.findViewById(R.id.base_toolbar_page_content)).contains("Schedina del sabato")));

        // The settings menu starts an intent; the test builds SettingsActivity from that intent
        // itself.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The "prefFacebook" preference is checked while a session is stored.
        CheckBoxPreference account = (CheckBoxPreference) settings.findPreference("prefFacebook");
        assertTrue(account.isChecked());
        ListView list = settings.findViewById(android.R.id.list);
        // Preferences are list rows, so the row whose item is the account preference is found and
        // clicked as a tap would do.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == account) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        // Signing out is confirmed in a dialog, and its positive button signs the user out.
        assertTrue(AppRunner.waitFor(() -> dialogShows(settings.getString(R.string.preference_facebook_confirm))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The preference unchecks once the session is cleared.
        assertTrue(AppRunner.waitFor(() -> !account.isChecked()));
        assertEquals(null, com.evdavia.calciolibrary.utils.AuthUtils.getInstance(settings).getCurrentUser());
        settings.finish();
        // back from the settings: the main screen resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ReflectionHelpers.callInstanceMethod(activity, "onPostResume");
        assertTrue(AppRunner.waitFor(() -> shows(activity, activity.getString(R.string.bills_unlogged_title_text))));
        assertTrue(activity.findViewById(R.id.bills_login_button).isShown());
    }

    // ---------------------------------------------------------------------------------------------
    // Create, open, edit, delete and share a bill
    // ---------------------------------------------------------------------------------------------

    private static final String MATCH = "{\"id\":\"1001\",\"homeTeam\":\"Genoa\",\"homeId\":\"10\",\"awayTeam\":\"Inter\",\"awayId\":\"11\","
            + "\"homeGoal\":\"1\",\"awayGoal\":\"0\",\"date\":\"2024-08-17\",\"time\":\"18:30\",\"tz\":\"+0200\",\"status\":2}";

    /** Bill 7 with one match and two odds; the first has two bookmakers' values, the second none */
    private static String detail(boolean oddValues) {
        // replace inserts has_odd_values before the top-level "status" key only, since the
        // match_status and odd_status keys do not begin with that quoted word. replaceFirst then
        // swaps the bill's final closing brace for a "matches" array, so the matches become a
        // field of the bill, and the added "}" closes the outer object. Values with dir 1 and -1
        // are shown with ↑ and ↓.
        return ok("{\"bill\":" + bill("7", "Schedina del sabato").replace("\"status\"", "\"has_odd_values\":" + oddValues + ",\"status\"")
                .replaceFirst("}$", ",\"matches\":[{\"match\":" + MATCH + ",\"odds\":["
                        + "{\"odd\":{\"id\":\"o1\",\"name\":\"1\",\"bet\":{\"id\":\"b1\",\"name\":\"Esito finale\"}},\"status\":\"winning\","
                        + "\"values\":[{\"source\":\"Snai\",\"value\":\"1.80\",\"dir\":1},{\"source\":\"Sisal\",\"value\":\"1.75\",\"dir\":-1}]},"
                        + "{\"odd\":{\"id\":\"o2\",\"name\":\"Over 2.5\",\"bet\":{\"id\":\"b2\",\"name\":\"Under/Over\"}},\"status\":\"losing\"}]}]}") + "}");
    }

    private BillActivity openBill(String id) throws Exception {
        // The app is started first so singletons are reset and providers exist; BillActivity is
        // then opened directly with the bill id extra.
        app.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra(BillActivity.INTENT_EXTRA_BILL_ID, id);
        return Robolectric.buildActivity(BillActivity.class, intent).setup().get();
    }

    @Test
    public void creatingABillSendsItsFieldsAndOpensIt() throws Exception {
        signedIn();
        // An empty item list makes the section show its empty state together with the create
        // button.
        app.write("api.php/bills/items.json", ok("{\"items\":[]}")).write("api.php/bills/create.json", ok("{\"id\":\"77\"}"));
        SoccerActivity activity = openBills();
        assertTrue(AppRunner.waitFor(() -> activity.findViewById(R.id.bills_create_button) != null
                && shows(activity, activity.getString(R.string.bills_empty_title_text))));

        activity.findViewById(R.id.bills_create_button).performClick();
        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.bill_create_button))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bill_name_field)).setText("Schedina della domenica");
        ((EditText) dialog.findViewById(R.id.bill_money_bet_field)).setText("10");
        ((EditText) dialog.findViewById(R.id.bill_money_odd_field)).setText("4.5");
        // The form sends name, bet and odd together with the session id, and the answer's id "77"
        // is the bill that opens next.
        dialog.findViewById(R.id.dialog_positive_button).performClick();

        // Every started intent is drained on each round and kept, because other activities may be
        // started too; the BillActivity one can arrive in any round.
        List<Intent> started = new ArrayList<>();
        assertTrue(AppRunner.waitFor(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> i.getComponent() != null && BillActivity.class.getName().equals(i.getComponent().getClassName()));
        }));
        Intent opened = started.stream().filter(i -> i.getComponent() != null && BillActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        assertEquals("77", opened.getStringExtra(BillActivity.INTENT_EXTRA_BILL_ID));
        // The form closes after the create answer.
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing()));
        org.json.JSONObject sent = app.posted("api.php/bills/create").getJSONObject(0);
        assertEquals(List.of("Schedina della domenica", "10", "4.5", "sess-1"),
                List.of(sent.getString("name"), sent.getString("money_bet"), sent.getString("money_odd"), sent.getString("session_id")));
    }

    @Test
    public void aBillShowsItsMatchesOddsAndTheBestOdd() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", detail(true));
        BillActivity activity = openBill("7");

        View content = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> rows(content).contains("Genoa")));
        List<String> rows = rows(content);
        // The expected best-odd text traces as bet 5 × 1.80 = 9.00, with 1.80 being the higher of
        // the two values 1.80 and 1.75. The odd without values shows the no-data text formatted
        // with 1.
        assertTrue(rows.toString(), rows.containsAll(List.of("Schedina del sabato", activity.getString(R.string.bill_matches_title), "Genoa", "Inter",
                "Esito finale", "1", "Snai 1.80↑, Sisal 1.75↓", "Under/Over", "Over 2.5",
                activity.getString(R.string.bill_best_odds_label) + ": " + String.format("%.2f", 1.80) + " → €" + String.format("%.2f", 9.0),
                activity.getString(R.string.bill_odds_no_data, 1))));
        // Opening the bill posts its id to the detail page.
        assertEquals("7", app.posted("api.php/bills/detail").getJSONObject(0).getString("id"));
    }

    @Test
    public void withoutOddValuesABillShowsNoValuesNorBestOdd() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", detail(false));
        BillActivity activity = openBill("7");

        View content = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> rows(content).contains("Genoa")));
        // With has_odd_values false neither the bookmakers' values nor the best-odd line is shown,
        // although the values are still in the answer.
        assertFalse(rows(content).contains("Snai 1.80↑, Sisal 1.75↓"));
        assertFalse(rows(content).toString().contains(activity.getString(R.string.bill_best_odds_label)));
    }

    @Test
    public void aBillWithoutMatchesOffersToAddOne_andAMissingBillShowsTheError() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", ok("{\"bill\":" + bill("7", "Vuota") + "}"));
        BillActivity activity = openBill("7");
        View content = activity.getWindow().getDecorView();
        // A bill without matches shows a call to add one.
        assertTrue(AppRunner.waitFor(() -> rows(content).contains(activity.getString(R.string.bill_add_match_cta))));

        // The detail file is replaced, and a second BillActivity built from the same intent gets
        // an answer with no bill, which shows the generic error.
        app.write("api.php/bills/detail.json", ok("{}"));
        BillActivity missing = Robolectric.buildActivity(BillActivity.class, activity.getIntent()).setup().get();
        assertTrue(AppRunner.waitFor(() -> shows(missing, missing.getString(R.string.error_generic))));
    }

    @Test
    public void editingABillSendsTheNewFieldsAndReloadsIt() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", detail(true)).write("api.php/bills/edit.json", ok("{}"));
        BillActivity activity = openBill("7");
        assertTrue(AppRunner.waitFor(() -> rows(activity.getWindow().getDecorView()).contains("Genoa")));

        // The edit dialog opens prefilled; only the name is changed, so the money fields are sent
        // as loaded.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Schedina del sabato", ((EditText) dialog.findViewById(R.id.bill_name_field)).getText().toString());
        ((EditText) dialog.findViewById(R.id.bill_name_field)).setText("Sabato sera");
        dialog.findViewById(R.id.dialog_positive_button).performClick();

        // The detail page is posted to twice, once on opening and once on the reload after the
        // edit answer; waiting for the second request shows the edit finished.
        assertTrue(AppRunner.waitFor(() -> app.posted("api.php/bills/detail").length() == 2));
        org.json.JSONObject sent = app.posted("api.php/bills/edit").getJSONObject(0);
        assertEquals(List.of("7", "Sabato sera", "5", "3.2"), List.of(sent.getString("id"), sent.getString("name"), sent.getString("money_bet"), sent.getString("money_odd")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletingABillAsksToConfirmThenClosesIt() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", detail(true)).write("api.php/bills/delete.json", ok("{}"));
        BillActivity activity = openBill("7");
        assertTrue(AppRunner.waitFor(() -> rows(activity.getWindow().getDecorView()).contains("Genoa")));

        // The confirmation is checked without waiting, so the menu click shows it at once.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        assertTrue(dialogShows(activity.getString(R.string.bill_delete_confirm)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();

        // After the delete answer the activity finishes.
        assertTrue(AppRunner.waitFor(activity::isFinishing));
        assertEquals("7", app.posted("api.php/bills/delete").getJSONObject(0).getString("id"));
    }

    @Test
    public void inEditingModeAnOddIsDeleted() throws Exception {
        signedIn();
        app.write("api.php/bills/detail.json", detail(true)).write("api.php/bills/delete_odd.json", ok("{}"));
        BillActivity activity = openBill("7");
        ListView list = activity.findViewById(R.id.content_listview);
        assertTrue(AppRunner.waitFor(() -> rows(activity.getWindow().getDecorView()).contains("Over 2.5")));

        // The row of the "Over 2.5" odd is found by building rows fresh. The earlier wait
        // guarantees it exists, otherwise the scan would run past the adapter.
        int position = 0;
        while (!AppRunner.texts(list.getAdapter().getView(position, null, list)).contains("Over 2.5")) {
            position++;
        }
        // The long-click listener is called directly, with a null view and the position as id, to
        // enter editing mode.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // The row is built again after the long click, so the rebuilt row shows the delete control
        // that editing mode adds.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.odd_delete).getVisibility());
        row.findViewById(R.id.odd_delete).performClick();

        assertTrue(AppRunner.waitFor(() -> !rows(activity.getWindow().getDecorView()).contains("Over 2.5")));
        assertTrue(rows(activity.getWindow().getDecorView()).contains("Esito finale"));
        // The delete sends bill id, match id and odd id; afterwards the list reloads without that
        // odd but still holds the other bet.
        org.json.JSONObject sent = app.posted("api.php/bills/delete_odd").getJSONObject(0);
        assertEquals(List.of("7", "1001", "o2"), List.of(sent.getString("id"), sent.getString("match_id"), sent.getString("odd_id")));
    }

    @Test
    public void sharingABillSendsItsImage() throws Exception {
        // The file provider keeps the folders it read at the process start, in a static map: each run starts from none
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        signedIn();
        app.write("api.php/bills/detail.json", detail(true));
        BillActivity activity = openBill("7");
        assertTrue(AppRunner.waitFor(() -> rows(activity.getWindow().getDecorView()).contains("Genoa")));

        shadowOf(activity).clickMenuItem(R.id.action_share);

        // Sharing starts a chooser whose wrapped intent carries an image stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingABillThatFailedToLoadSharesNothing() throws Exception {
        signedIn();
        // An answer with no bill makes the load fail, so there is nothing to render.
        app.write("api.php/bills/detail.json", ok("{}"));
        BillActivity activity = openBill("7");
        assertTrue(AppRunner.waitFor(() -> shows(activity, activity.getString(R.string.error_generic))));

        shadowOf(activity).clickMenuItem(R.id.action_share);

        // Every started intent is drained, and none may be a chooser; the error stays shown.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            assertFalse(i.toString(), Intent.ACTION_CHOOSER.equals(i.getAction()));
        }
        assertTrue(shows(activity, activity.getString(R.string.error_generic)));
    }

    // ---------------------------------------------------------------------------------------------
    // Add a match to a bill
    // ---------------------------------------------------------------------------------------------

    /** Today's live results: Genoa - Inter in Serie A */
    private void liveResults() throws Exception {
        // Today's date in the default time zone, in the same yyyy-MM-dd form, fills the "[date]"
        // of the live_results resource path; ts is in seconds.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        app.write("data/live/" + today + ".json", "{\"date\":\"" + today + "\",\"tz\":\"+0200\",\"ts\":" + System.currentTimeMillis() / 1000
                + ",\"live\":null,\"data\":[{\"id\":\"21\",\"days\":[{\"id\":\"1\",\"name\":\"1ª giornata\",\"matches\":[" + MATCH + "]}]}]}");
        // One bet with three odds, with "X" already selected, which is what pickOddAndSave expects
        // to see before adding "1".
        app.write("api.php/bills/match_bets.json", ok("{\"bets\":[{\"id\":\"b1\",\"name\":\"Esito finale\",\"odds\":["
                + "{\"id\":\"o1\",\"name\":\"1\"},{\"id\":\"o2\",\"name\":\"X\",\"selected\":true},{\"id\":\"o3\",\"name\":\"2\"}]}]}"));
        app.write("api.php/bills/add_match.json", ok("{}"));
    }

    /** The first view under root whose tag is of the given type, rows of lists included */
    private static View tagged(View root, Class<?> type, String text) {
        // Hidden views and their subtrees are skipped, as in AppRunner.find.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view matches when its tag has the given type and, if text is not null, the text is
        // among the texts under it; the root itself can match.
        if (type.isInstance(root.getTag()) && (text == null || AppRunner.texts(root).contains(text))) {
            return root;
        }
        // A ListView is searched through its adapter, with each row built fresh, so rows that are
        // not laid out still count; its own children are not searched.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View found = tagged(list.getAdapter().getView(i, null, list), type, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = tagged(((android.view.ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The match screen of Genoa - Inter, as a tap on a match without its matchday opens it */
    private MatchActivity openMatch() throws Exception {
        // Waits for the drawer so the configuration, with league "21", is loaded before the match
        // is parsed against that league.
        SoccerActivity home = app.start();
        ListView drawer = home.findViewById(R.id.home_drawer);
        assertTrue(AppRunner.waitFor(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0));
        com.evdavia.calciolibrary.model.CalcioMatch match = com.evdavia.calciolibrary.utils.JsonUtils.parseMatchInfo(home, new org.json.JSONObject(MATCH),
                com.evdavia.calciolibrary.utils.AppUtils.getInstance().getLeague("21"));
        // The parsed match is passed as the single-match extra, and the screen is ready once
        // matchView is set.
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class,
                new Intent(home, MatchActivity.class).putExtra(MatchActivity.EXTRA_MATCH_SINGLE, match)).setup().get();
        assertTrue(AppRunner.waitFor(() -> activity.matchView != null));
        return activity;
    }

    /** In the odds dialog of the match: the odd already in the bill is shown, "1" is added, and OK saves both */
    private void pickOddAndSave(Activity activity) throws Exception {
        // The odds dialog shows the match title and the odd already selected, "X".
        assertTrue(AppRunner.waitFor(() -> dialogShows("Genoa - Inter") && dialogShows("Esito finale: X")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the row tagged with odd "1" adds it to the selection, which the dialog shows at
        // once.
        tagged(dialog.getWindow().getDecorView(), com.evdavia.calciolibrary.model.CalcioBetOdd.class, "1").performClick();
        assertTrue(dialogShows("Esito finale: 1"));
        dialog.findViewById(R.id.dialog_positive_button).performClick();
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing()));
        // Saving closes the dialog and confirms with a toast. The odds are posted as "o2,o1": the
        // preselected one first, then the added one.
        assertEquals(activity.getString(R.string.bill_odds_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheMatchScreenASignedOutUserSignsInChoosesABillAndPicksTheOdd() throws Exception {
        liveResults();
        app.write("users/login", ok("{\"session\":" + SESSION + "}"));
        app.write("api.php/bills/items.json", ok("{\"items\":[" + bill("7", "Schedina del sabato") + "," + bill("8", "Multipla") + "]}"));
        MatchActivity activity = openMatch();

        // Signed out, the add-to-bill menu first asks to sign in; after the login the user's bills
        // are offered.
        shadowOf(activity).clickMenuItem(R.id.action_add_to_bill);
        googleSignsIn(activity, chooseGoogleInTheLoginDialog(activity), "google-token-1");

        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.bill_select_title))));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(rows(choice.getWindow().getDecorView()).containsAll(List.of("Schedina del sabato", "Multipla")));
        assertTrue(dialogShows(activity.getString(R.string.bill_create_button)));
        ListView bills = choice.findViewById(R.id.content_listview);
        // Position 1 is the second bill, id 8, so the odds are requested and saved for bill 8 and
        // match 1001.
        bills.performItemClick(bills.getAdapter().getView(1, null, bills), 1, 1);
        // Choosing a bill closes the selection dialog before the odds dialog opens.
        assertFalse(choice.isShowing());

        pickOddAndSave(activity);
        assertEquals(List.of("8", "1001"), List.of(app.posted("api.php/bills/match_bets").getJSONObject(0).getString("id"), app.posted("api.php/bills/match_bets").getJSONObject(0).getString("match_id")));
        org.json.JSONObject sent = app.posted("api.php/bills/add_match").getJSONObject(0);
        assertEquals(List.of("8", "1001", "o2,o1", "sess-1"), List.of(sent.getString("id"), sent.getString("match_id"), sent.getString("odds"), sent.getString("session_id")));
    }

    @Test
    public void fromTheBillAMatchOfTheLiveScoresIsAdded() throws Exception {
        signedIn();
        liveResults();
        app.write("api.php/bills/detail.json", detail(true));
        BillActivity bill = openBill("7");
        assertTrue(AppRunner.waitFor(() -> rows(bill.getWindow().getDecorView()).contains("Genoa")));

        // The add menu of a bill starts BillAddMatchActivity, which the test builds from that
        // intent.
        shadowOf(bill).clickMenuItem(R.id.menu_add);
        Intent intent = shadowOf(bill).getNextStartedActivity();
        assertEquals(BillAddMatchActivity.class.getName(), intent.getComponent().getClassName());
        BillAddMatchActivity activity = Robolectric.buildActivity(BillAddMatchActivity.class, intent).setup().get();
        // Waits for a view tagged with a match, which appears once today's live results have
        // loaded.
        assertTrue(AppRunner.waitFor(() -> tagged(activity.getWindow().getDecorView(), com.evdavia.calciolibrary.model.CalcioMatch.class, null) != null));

        tagged(activity.getWindow().getDecorView(), com.evdavia.calciolibrary.model.CalcioMatch.class, null).performClick();

        // The tap must open the odds dialog for this bill rather than start MatchActivity.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(MatchActivity.class.getName()));
        }
        pickOddAndSave(activity);
        org.json.JSONObject sent = app.posted("api.php/bills/add_match").getJSONObject(0);
        // The match and its odds are added to bill 7, the bill that was open.
        assertEquals(List.of("7", "1001", "o2,o1"), List.of(sent.getString("id"), sent.getString("match_id"), sent.getString("odds")));
    }

    @Test
    public void fromTheMatchScreenANewBillIsCreatedForTheMatch() throws Exception {
        signedIn();
        liveResults();
        app.write("api.php/bills/items.json", ok("{\"items\":[]}")).write("api.php/bills/create.json", ok("{\"id\":\"77\"}"));
        MatchActivity activity = openMatch();

        shadowOf(activity).clickMenuItem(R.id.action_add_to_bill);
        assertTrue(AppRunner.waitFor(() -> dialogShows(activity.getString(R.string.bill_select_title))));
        Dialog choice = ShadowDialog.getLatestDialog();
        View create = null;
        // The create button is found among the dialog's touchable views by its text; if no button
        // matches, create stays null and the click throws.
        for (View v : choice.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.Button && activity.getString(R.string.bill_create_button).equals(((android.widget.Button) v).getText().toString())) {
                create = v;
            }
        }
        create.performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.bill_name_field)).setText("Per Genoa - Inter");
        // Only the name is filled; the created bill "77" then gets the match's odds dialog.
        form.findViewById(R.id.dialog_positive_button).performClick();

        assertTrue(AppRunner.waitFor(() -> dialogShows("Genoa - Inter") && dialogShows("Esito finale: X")));
        // The new bill's name is posted, and the odds are requested for its id.
        assertEquals("Per Genoa - Inter", app.posted("api.php/bills/create").getJSONObject(0).getString("name"));
        assertEquals("77", app.posted("api.php/bills/match_bets").getJSONObject(0).getString("id"));
    }
}
