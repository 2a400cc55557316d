/*
 * Tracks offline audio downloads through a lazy singleton that owns a SQLite table keyed by
 * article id and one shared FileDownloadListener. startDownload writes the row as downloading
 * before it starts a FileDownloader task tagged with the article id. The listener uses that tag to
 * mark the row finished on completion or delete it on error, then passes every event to a copy of
 * the registered DownloadCallbacks. Queries read straight from the table, so states survive app
 * restarts. removeDownload pauses a running task and deletes both the file and the row.
 */
package com.galleza.hulu.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.resource.article.AudioDBItem;
import com.galleza.hulu.thor.helper.AudioUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline audio: downloads an article's audio with FileDownloader and keeps every started
 * download as a row of a small SQLite table (AudioDBItem fields, state STATE_DOWNLOAD_ING until
 * the file is complete, then STATE_DOWNLOAD_ED). A failed download loses its row.
 */
public class DownloadManager {

    private static DownloadManager instance;

    /**
     * The table is the only record of download state; nothing is cached in memory, so every query
     * reads the database.
     */
    private final AudioTable table;
    /**
     * The registered DownloadCallbacks. Events are delivered to a copy of this list, so a callback
     * can add or remove listeners while being notified.
     */
    private final List<DownloadCallback> listeners = new ArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(HuluApp.getContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        // Uses the application context, so the singleton does not hold on to the Activity that
        // first asked for it.
        table = new AudioTable(context.getApplicationContext());
    }

    /**
     * AudioDBItem.STATE_NO_DOWNLOAD, STATE_DOWNLOAD_ING or STATE_DOWNLOAD_ED.
     */
    public int getDownloadState(String articleId) {
        AudioDBItem item = table.query(articleId);
        // No row, including for a null article id, reads as STATE_NO_DOWNLOAD.
        return item == null ? AudioDBItem.STATE_NO_DOWNLOAD : item.getDownloadState();
    }

    /**
     * Local file of a finished download, or null.
     */
    public String getDownloadedPath(String articleId) {
        AudioDBItem item = table.query(articleId);
        // A row that is still downloading returns null even though its path is set, so a partial
        // file is not handed out.
        if (item == null || item.getDownloadState() != AudioDBItem.STATE_DOWNLOAD_ED) {
            return null;
        }
        return item.getPath();
    }

    /**
     * Every stored download, finished or running, in the order they were started.
     */
    public List<AudioDBItem> queryAll() {
        // Sorted by rowid, which is insertion order. Saving an item again replaces its row, so a
        // restarted download moves to the end of the list.
        return table.queryAll();
    }

    /**
     * Stores the item as downloading and starts fetching its audio to its path. A relative path
     * (a file name) is placed in FileDownloader's default folder; a missing one is made from the
     * URL.
     */
    public void startDownload(AudioDBItem item) {
        // Without an audio URL, nothing is stored and no task is started.
        if (item == null || TextUtils.isEmpty(item.getAudio())) {
            return;
        }
        String path = item.getPath();
        // Worked cases: an empty path becomes AudioUtils.getCachedPath(url); "a.mp3" becomes the
        // default save root plus File.separator plus "a.mp3"; an absolute path is kept as given.
        if (TextUtils.isEmpty(path)) {
            path = AudioUtils.getCachedPath(item.getAudio());
        } else if (!new File(path).isAbsolute()) {
            path = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + path;
        }
        // The resolved path is written back onto the item, so the row and the task agree and
        // removeDownload can later derive the same task id from the audio URL and the path.
        item.setPath(path);
        item.setDownloadState(AudioDBItem.STATE_DOWNLOAD_ING);
        // The row is saved before the task starts, so getDownloadState already reports
        // downloading, and the completed or error callbacks find a row to update.
        table.save(item);

        // Each task shares taskListener, and its tag is the article id that the listener casts
        // back to a String.
        FileDownloader.getImpl().create(item.getAudio())
                .setPath(path)
                .setTag(item.getArticleId())
                .setListener(taskListener)
                .start();
    }

    /**
     * Stops a running download, deletes the file and forgets the item.
     */
    public void removeDownload(String articleId) {
        AudioDBItem item = table.query(articleId);
        if (item == null) {
            return;
        }
        // Only running downloads are paused. The id comes from the same URL and path the task was
        // created with, which is how FileDownloader derives a task id.
        if (item.getDownloadState() == AudioDBItem.STATE_DOWNLOAD_ING) {
            FileDownloader.getImpl().pause(FileDownloadUtils.generateId(item.getAudio(), item.getPath()));
        }
        if (!TextUtils.isEmpty(item.getPath())) {
            // The result of delete is ignored, so a file that was never written does not stop the
            // removal.
            new File(item.getPath()).delete();
        }
        // Pausing does not touch the table; the row is dropped here, after the file.
        table.delete(articleId);
    }

    public void addListener(DownloadCallback callback) {
        // Null and already registered callbacks are ignored, so each listener is told once per
        // event.
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void removeListener(DownloadCallback callback) {
        listeners.remove(callback);
    }

    private List<DownloadCallback> copyListeners() {
        return new ArrayList<>(listeners);
    }

    private final FileDownloadListener taskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadCallback callback : copyListeners()) {
                callback.onPending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            for (DownloadCallback callback : copyListeners()) {
                callback.onProgress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Completion only flips the state; every other column keeps the values saved by
            // startDownload.
            table.updateState((String) task.getTag(), AudioDBItem.STATE_DOWNLOAD_ED);
            for (DownloadCallback callback : copyListeners()) {
                callback.onCompleted(task);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Pending, progress, paused and warn events are only forwarded; a paused download
            // keeps STATE_DOWNLOAD_ING in the table.
            for (DownloadCallback callback : copyListeners()) {
                callback.onPaused(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // On error the row is deleted, so the article reads as STATE_NO_DOWNLOAD and drops out
            // of queryAll. Any partial file is left where it is.
            table.delete((String) task.getTag());
            for (DownloadCallback callback : copyListeners()) {
                callback.onError(task, e);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            for (DownloadCallback callback : copyListeners()) {
                callback.onWarn(task);
            }
        }
    };

    /**
     * The download table; all values go in as parameters.
     */
    private static class AudioTable extends SQLiteOpenHelper {

        private static final String DB_NAME = "audio_download.db";
        /**
         * onUpgrade does nothing, so raising this version leaves the existing table exactly as it
         * is.
         */
        private static final int DB_VERSION = 1;
        private static final String TABLE = "audio_download";

        /**
         * read takes the columns by position, 0 to 13, in this order. This array, read and the
         * AudioDBItem constructor arguments must therefore stay aligned.
         */
        private static final String[] COLUMNS = {"article_id", "title", "author", "summary", "audio",
                "audio_image", "original_duration", "original_size", "download_state", "path",
                "play_progress", "resource_name", "resource_id", "resource_type"};

        AudioTable(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "article_id TEXT PRIMARY KEY, title TEXT, author TEXT, summary TEXT, audio TEXT, "
                    + "audio_image TEXT, original_duration INTEGER, original_size INTEGER, "
                    + "download_state INTEGER, path TEXT, play_progress INTEGER, resource_name TEXT, "
                    + "resource_id TEXT, resource_type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        void save(AudioDBItem item) {
            ContentValues values = new ContentValues();
            values.put("article_id", item.getArticleId());
            values.put("title", item.getTitle());
            values.put("author", item.getAuthor());
            values.put("summary", item.getSummary());
            values.put("audio", item.getAudio());
            values.put("audio_image", item.getAudioImage());
            values.put("original_duration", item.getOriginalDuration());
            values.put("original_size", item.getOriginalSize());
            values.put("download_state", item.getDownloadState());
            values.put("path", item.getPath());
            values.put("play_progress", item.getPlayProgress());
            values.put("resource_name", item.getResourceName());
            values.put("resource_id", item.getResourceId());
            values.put("resource_type", item.getResourceType());
            // CONFLICT_REPLACE makes SQLite delete any row with the same article_id and insert a
            // new one. The whole row is overwritten and gets a new rowid.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        void updateState(String articleId, int state) {
            ContentValues values = new ContentValues();
            values.put("download_state", state);
            // When no row matches, for example because it was removed before completion, nothing
            // is updated.
            getWritableDatabase().update(TABLE, values, "article_id = ?", new String[]{articleId});
        }

        void delete(String articleId) {
            getWritableDatabase().delete(TABLE, "article_id = ?", new String[]{articleId});
        }

        AudioDBItem query(String articleId) {
            // A null id cannot be bound as a selection argument, so it is treated as having no
            // row.
            if (articleId == null) {
                return null;
            }
            Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "article_id = ?",
                    new String[]{articleId}, null, null, null);
            try {
                // article_id is the primary key, so at most one row can match.
                return cursor.moveToFirst() ? read(cursor) : null;
            } finally {
                // The cursor is closed in finally, even when read throws.
                cursor.close();
            }
        }

        List<AudioDBItem> queryAll() {
            List<AudioDBItem> items = new ArrayList<>();
            Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid");
            try {
                while (cursor.moveToNext()) {
                    items.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
            return items;
        }

        private static AudioDBItem read(Cursor c) {
            // Strings and ints are read by position, following the order of COLUMNS.
            return new AudioDBItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getInt(6), c.getInt(7), c.getInt(8),
                    c.getString(9), c.getInt(10), c.getString(11), c.getString(12), c.getInt(13));
        }
    }
}
