/*
 * Names the app's database and its schema version, and copies a database file bundled in the app's
 * assets onto the device under that same name. Migration0 runs the copy when migrate is called on
 * it, while Migration1's migrate does nothing with the database.
 */
package com.synetix.chord.util;

import android.content.ContextWrapper;
import android.util.Log;

import com.synetix.chord.App;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChordsDatabase {
    public static final String DB_NAME = "chdictionary";
    public static final int VERSION = 2;

    // 数据库迁移扩展 BaseMigration
    public static class Migration0 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            copyDataBase(); // 首次升级复制数据库
        }
    }

    public static class Migration1 extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {

        }
    }


    // 内置数据库复制到手机内存
    public static void copyDataBase() {
        ContextWrapper cw = new ContextWrapper(App.getInstance());
        // getDatabasePath resolves the file inside the app's private databases directory, so the
        // asset and the device database share the name DB_NAME.
        String outFileName = cw.getDatabasePath(DB_NAME).getAbsolutePath();

        Log.i("Database", "New database is being copied to device!");
        byte[] buffer = new byte[1024];
        FileOutputStream myOutput;
        int length;
        // Open your local db as the input stream
        InputStream myInput = null;
        try {
            myInput = App.getInstance().getAssets().open(DB_NAME);
            // transfer bytes from the inputfile to the
            // outputfile
            myOutput = new FileOutputStream(outFileName);
            // Copies in 1024-byte chunks; the loop ends when read returns -1 at end of stream, and
            // only the bytes actually read are written.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.close();
            myOutput.flush();
            myInput.close();
            Log.i("Database", "New database has been copied to device!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
