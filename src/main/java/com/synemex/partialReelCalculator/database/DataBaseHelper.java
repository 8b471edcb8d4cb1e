package com.synemex.partialReelCalculator.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database bundled in the app's assets; if no file is at the expected path, the asset is
 * copied there on construction.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static String DB_PATH = "";
	private static final String DB_NAME = "preLoadedDB.db";
	private static final int DB_VERSION = 3;
	private final Context myContext;

	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);
		this.myContext = context;
		// The folder the helper itself opens its database in, so it must be set before dbExists
		// and copyDataBase, which both read it; it is static, so the last constructed helper
		// decides it for all.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		// Only a missing file triggers the copy; an existing file, even an older one, is kept and
		// left to onUpgrade.
		if (!dbExists()) {

			try {
				this.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// opens the database so the directory exists, closes it, then overwrites it with the bundled asset
	public void createDataBase() throws IOException {

		// Opening first makes the framework create the databases directory (and an empty file) so
		// the FileOutputStream below has somewhere to write. Closing it before the copy makes the
		// next open read the copied file rather than the empty one.
		this.getReadableDatabase();
		this.close();
		try {
			this.copyDataBase();
		} catch (IOException e) {
			// An IOException here becomes an Error, which the constructor's IOException catch does
			// not handle, so a failed copy propagates to the caller.
			throw new Error("Error copying database");
		}
	}

	private boolean dbExists() {

		try {
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			// File.exists does not throw SQLiteException, so this path returns the check result
			// and the catch below is not reached in practice.
			return dbfile.exists();

		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return false;
	}

	private void copyDataBase() throws IOException {

		InputStream myinput = myContext.getAssets().open(DB_NAME);

		String outfilename = DB_PATH + DB_NAME;

		OutputStream myoutput = new FileOutputStream(outfilename);

		byte[] buffer = new byte[1024];
		int length;

		// Copies in 1024-byte chunks and stops when read returns 0 or -1; the output fully
		// replaces whatever file getReadableDatabase left behind.
		while ((length = myinput.read(buffer)) > 0) {

			myoutput.write(buffer, 0, length);
		}

		myoutput.flush();
		myoutput.close();
		myinput.close();
		
	}

	/**
	 * Empty because the schema arrives with the copied asset rather than being created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Each step runs for every older version, so a file at version 0 gets all three steps in
		// order; new steps must keep this cumulative form.
		if (oldVersion < 1) {
			String sql = "CREATE TABLE if not exists main_favorites ( "
				+ "name TEXT, "
				+ "cable_type TEXT, "
				+ "cable_outsidediameter1 FLOAT, "
				+ "cable_outsidediameter2 FLOAT, "
				+ "cable_outsidediameter3 FLOAT, "
				+ "cable_outsidediameter4 FLOAT,"
				+ " reel_drumdiameter FLOAT, "
				+ "reel_drumdiametermethod INTEGER, "
				+ "reel_flangediameter FLOAT, "
				+ "reel_traversedistance FLOAT)";
			db.execSQL(sql);
		}
		
		// Assumes the reel table already exists in the file being upgraded; these rows are added,
		// not replaced, so running the step twice would duplicate them.
		if (oldVersion < 2) {
			String reel1 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 16.0, 30.0, 22.0, 0, 'A10')";
			String reel2 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 15.0, 34.0, 26.5, 0, 'N19')";
			String reel3 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 20.0, 38.0, 22.0, 0, 'C18')";
			String reel4 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 27.0, 58.0, 30.0, 0, 'N62')";
			String reel5 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 14.0, 36.0, 28.0, 0, 'N24')";
			db.execSQL(reel1);
			db.execSQL(reel2);
			db.execSQL(reel3);
			db.execSQL(reel4);
			db.execSQL(reel5);
		}

		if (oldVersion < 3) {
			String reel6 = "INSERT INTO reel (userfavorite, drumdiameter, flangediameter, traversedistance, drumdiametermethod, name) VALUES (0, 18.0, 36.0, 22.0, 0, 'C17C')";
			db.execSQL(reel6);
		}
		
		// Sets the stored version to 3 once all steps have run.
		db.setVersion(DB_VERSION);
		
	}
}
