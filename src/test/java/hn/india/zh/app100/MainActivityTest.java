/*
 * Robolectric tests that tap MainActivity's buttons and check the result: the entry's asset is
 * copied into the files dir, an installed PDF viewer gets a readable content URI, and otherwise
 * Adobe Reader is targeted. With nothing to open the file, a dialog appears whose Yes opens the
 * store matching the manufacturer, or the web page. setUp resets FileProvider and builds a fresh
 * activity for each test. Helpers add fake viewers and stores to the shadow package manager, and
 * dialogAfterTap makes unresolved activity starts fail so that the dialog path is taken.
 */
package hn.india.zh.app100;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * NAMES and IDS are parallel: index i gives both the asset base name and the button id of
     * entry i.
     */
    private static final String[] NAMES = {"Pdf_1598246681_5a5be0c223", "Pdf_1598246688_27731dbbb7",
            "Pdf_1598246694_b01762b34f", "Pdf_1598248037_2e5092c4ea"};
    private static final int[] IDS = {R.id.Pdf_1598246681_5a5be0c223, R.id.Pdf_1598246688_27731dbbb7,
            R.id.Pdf_1598246694_b01762b34f, R.id.Pdf_1598248037_2e5092c4ea};

    private MainActivity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots for the process, but each test has a new files dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup() drives the activity through onCreate, so the buttons already have their click
        // listener when a test taps them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = activity.getApplication();
    }

    /**
     * The entry is an index into IDS, from 0 to 3.
     */
    private void tap(int entry) {
        ((Button) activity.findViewById(IDS[entry])).performClick();
    }

    private byte[] asset(int entry) throws Exception {
        // Assets are looked up by the entry name plus ".pdf", the same name the copy in the files
        // dir gets.
        try (InputStream in = app.getAssets().open(NAMES[entry] + ".pdf")) {
            return in.readAllBytes();
        }
    }

    /** Installs an app that views the given type or scheme. */
    private void install(String pkg, String type, String scheme) throws Exception {
        // The component name is derived from the package only so that each fake app gets a
        // distinct activity.
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) filter.addDataType(type);
        if (scheme != null) filter.addDataScheme(scheme);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        pm.addIntentFilterForActivity(viewer, filter);
    }

    private AlertDialog dialogAfterTap() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, which is what pushes a tap without a viewer on to the dialog.
        shadowOf(app).checkActivities(true);
        tap(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The click may post its work to the main looper, so the looper is drained before a test
        // inspects the started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startListsEachPdfAndATapCopiesItsOwnAsset() throws Exception {
        for (int i = 0; i < NAMES.length; i++) {
            Button button = activity.findViewById(IDS[i]);
            // The button label is the asset file name, for example "Pdf_1598246681_5a5be0c223.pdf"
            // for entry 0.
            assertEquals(NAMES[i] + ".pdf", button.getText().toString());
            tap(i);
            assertArrayEquals(asset(i), Files.readAllBytes(new File(app.getFilesDir(), NAMES[i] + ".pdf").toPath()));
        }
    }

    @Test
    public void viewerGetsReadableContentUriAndOldCopyIsReplaced() throws Exception {
        install("some.viewer", "application/pdf", null);
        // A file is written first under entry 1's name so that the exact byte comparison below
        // proves the tap replaced it rather than kept it.
        try (FileOutputStream old = new FileOutputStream(new File(app.getFilesDir(), NAMES[1] + ".pdf"))) {
            old.write("stale copy, longer than nothing".getBytes());
        }
        tap(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The authority is the app package and the path segment is "files", so the URI points into
        // the files dir through FileProvider.
        assertEquals(Uri.parse("content://hn.india.zh.app100/files/" + NAMES[1] + ".pdf"), started.getData());
        assertEquals("application/pdf", started.getType());
        // Masking with the flag checks only the read grant, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = app.getContentResolver().openInputStream(started.getData())) {
            assertArrayEquals(asset(1), in.readAllBytes());
        }
    }

    @Test
    public void withoutViewerAdobeReaderIsPinned() throws Exception {
        shadowOf(app).checkActivities(true);
        // Adobe Reader answers only the intent pinned to it, so no viewer resolves the query.
        Intent pinned = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("content://hn.india.zh.app100/files/" + NAMES[2] + ".pdf"), "application/pdf")
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage("com.adobe.reader");
        ResolveInfo adobe = new ResolveInfo();
        adobe.activityInfo = new ActivityInfo();
        adobe.activityInfo.packageName = "com.adobe.reader";
        adobe.activityInfo.name = "com.adobe.reader.View";
        // The resolve info is registered only for this exact pinned intent, so a lookup that is
        // not pinned finds no viewer.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pinned, adobe);
        tap(2);
        // The started intent carries the package set by setPackage, which shows the pinned form
        // was the one used.
        assertEquals("com.adobe.reader", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test
    public void withoutAdobeReaderDialogNoOpensNothing() {
        AlertDialog dialog = dialogAfterTap();
        assertEquals("Adobe Reader", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Null means No started nothing at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dialogYesOpensTheDevicesStore() throws Exception {
        // Each row gives a manufacturer, the scheme its fake store handles and the store URI
        // expected; "unknown" matches neither check and so gets the market URI.
        String[][] cases = {
                {"unknown", "market", "market://details?id=com.adobe.reader"},
                {"Amazon", "amzn", "amzn://apps/android?p=com.adobe.reader"},
                {"samsung", "samsungapps", "samsungapps://ProductDetail/com.adobe.reader"}};
        for (String[] c : cases) {
            ShadowBuild.setManufacturer(c[0]);
            // Stores from earlier rows stay installed, so the expected URI shows that the
            // manufacturer picked the scheme, not which store happens to be present.
            install("store." + c[1], null, c[1]);
            click(dialogAfterTap(), AlertDialog.BUTTON_POSITIVE);
            assertEquals(c[2], shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void dialogYesFallsBackToWebWithoutStore() throws Exception {
        // Only an https handler exists, so the store URI finds no app and openStore falls back to
        // the Play web page.
        install("some.browser", null, "https");
        click(dialogAfterTap(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.adobe.reader",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
