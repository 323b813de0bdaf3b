/*
 * Abstract ContentProvider base that keeps one per-thread Boolean, null on each thread until set.
 */
package hn.india.zh.app100;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();

}
