/*
 * Copies a PDF bundled as an asset, named by a string resource, into the app's private files
 * directory and opens it through a FileProvider content URI. runIntent drives the chain and stops
 * at the first failing step: empty name, folder creation or asset copy. A package-manager query
 * picks the launch. When any activity accepts the PDF intent, that intent is started with a read
 * grant. Otherwise, or if that launch fails, Adobe Reader is targeted directly, and if it is
 * absent a dialog offers to open a store listing.
 */
package hn.india.zh.app100;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Pdf_1598248037_2e5092c4ea {

    public void runIntent(final Context context) {

        final String PDF_FILE_NAME = context.getApplicationContext().getResources().getString(R.string.Pdf_1598248037_2e5092c4ea_pdf);
        // An empty resource string skips everything; the same string serves as both the asset name
        // and the output file name.
        if (!PDF_FILE_NAME.isEmpty()) {

            // Proceeds only when the folder named after this class already exists or mkdirs
            // creates it.
            if (createActivityFolder(context)) {

                File fileToLoad = new File(context.getFilesDir(), PDF_FILE_NAME);

                if (createProviderFile(context, PDF_FILE_NAME, fileToLoad)) {

                    // The authority must match a FileProvider declared for this app whose paths
                    // cover getFilesDir(); otherwise getUriForFile throws
                    // IllegalArgumentException.
                    Uri pdf = FileProvider.getUriForFile(context, "hn.india.zh.app100", fileToLoad);

                    // The check is true for one or more matching activities, so the granted
                    // generic launch runs whenever any PDF handler resolves.
                    if (isMoreThanOnePDFReaderInstalled(context, pdf)) {
                        openUsingGenericViewer(context, pdf);
                    } else {
                        openUsingAdobe(context, pdf);
                    }
                }
            }
        }
    }

    private boolean createActivityFolder(Context context) {
        File folder = new File(context.getFilesDir() + File.separator + "Pdf_1598248037_2e5092c4ea");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        return success;
    }

    private boolean createProviderFile(Context context, String assetName, File fileToLoad) {

        // A failed delete is ignored; FileOutputStream truncates an existing file when it opens
        // it.
        if (fileToLoad.exists())
            fileToLoad.delete();

        InputStream inputStream = null;
        OutputStream outputStream = null;
        // Stays false if opening the asset, reading or writing throws IOException, and then
        // runIntent stops.
        boolean success = false;
        try {
            inputStream = context.getAssets().open(assetName);
            outputStream = new FileOutputStream(fileToLoad);
            int read;
            byte[] buffers = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written
            // as 1024, 1024 and 452 bytes.
            while ((read = inputStream.read(buffers)) > 0) {
                outputStream.write(buffers, 0, read);
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; either stream may still be null if its open threw.
            close(inputStream);
            close(outputStream);
        }

        return success;
    }

    /**
     * Ignores null and only prints an IOException from close, so cleanup never propagates an
     * IOException.
     */
    private void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Intent getBasePDFIntent(Uri pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdf, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Adds FLAG_GRANT_READ_URI_PERMISSION so the launched viewer can read the content URI;
     * setFlags replaces flags rather than adding to them.
     */
    private Intent getDataAndTypePDFIntent(Uri pdf) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdf, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    boolean isMoreThanOnePDFReaderInstalled(Context context, Uri pdf) {

        boolean tmRet = false;
        if (context != null) {
            Intent urlIntent = getBasePDFIntent(pdf);
            // MATCH_DEFAULT_ONLY limits results to activities that accept the DEFAULT category, as
            // startActivity requires.
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(urlIntent, PackageManager.MATCH_DEFAULT_ONLY);
            tmRet = list != null && !list.isEmpty();
        }
        return tmRet;
    }

    void openUsingGenericViewer(Context context, Uri pdf) {

        if (null == context || null == pdf) return;

        Intent intent = getDataAndTypePDFIntent(pdf);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Falls back to the Adobe path, which does not call back here, so the two methods
            // cannot loop.
            openUsingAdobe(context, pdf);
        }
    }

    void openUsingAdobe(Context context, Uri pdf) {

        if (null == context || null == pdf) return;

        Intent intent = getBasePDFIntent(pdf);
        // Restricts resolution to this one package; if it is absent, startActivity throws
        // ActivityNotFoundException and the dialog below is offered.
        intent.setPackage("com.adobe.reader");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Adobe Reader")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {

                                // The store link is picked by StoreUtils' checks in order; the last
                                // branch is the default.
                                if (StoreUtils.isAmazonDevice()) {
                                    StoreUtils.openStore(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                } else if (StoreUtils.isSamsungDevice()) {
                                    String galaxyAppsURI = StoreUtils.getSamsungAppsUri("com.adobe.reader");
                                    StoreUtils.openStore(context, galaxyAppsURI, "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                } else {
                                    StoreUtils.openStore(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // Declining only dismisses the dialog.
                                dialog.cancel();
                            }
                        });
                builder.create().show();
            } catch (ActivityNotFoundException e2) {
                // Reached only if building or showing the dialog throws ActivityNotFoundException.
                Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
