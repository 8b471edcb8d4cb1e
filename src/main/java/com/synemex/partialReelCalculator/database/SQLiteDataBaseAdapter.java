/*
 * Opens the database that DataBaseHelper prepares and reads and writes its cable, reel and
 * main_favorites tables. Select methods query one table sorted by name, copy each row into a new
 * DataList and either keep the results in the public list fields or return them, so a caller runs
 * a select and then reads the field. Insert, update and delete methods take their inputs from
 * static fields of DataList and of the entry and edit activities, so those fields must be set
 * before the call. The database is opened once in the constructor and stays open until close().
 */
package com.synemex.partialReelCalculator.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.synemex.partialReelCalculator.activity.EditFavoriteCableActivity;
import com.synemex.partialReelCalculator.activity.EditFavoriteReelActivity;
import com.synemex.partialReelCalculator.activity.EnterOrAddCablesToFavoritesActivity;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;

public class SQLiteDataBaseAdapter {
	/**
	 * Cursor of the most recent select; every select method replaces it, so it only ever holds the
	 * latest query.
	 */
	public Cursor allrow;
	/**
	 * Each call to the matching select method clears and refills arr_SW_cable and arr_SW_reel, so
	 * an empty result leaves an empty list rather than null once they exist.
	 */
	public ArrayList<DataList> arr_SW_cable = null;
	/**
	 * The matching select method sets arr_Favorite_cable and arr_Favorite_reel to null and creates
	 * them only on the first row, so a table with no favorites leaves them null and callers must
	 * check for that.
	 */
	public ArrayList<DataList> arr_Favorite_cable = null;
	public ArrayList<DataList> arr_SW_reel = null;
	public ArrayList<DataList> arr_Favorite_reel = null;
	Activity activity;
	Context context;
	/**
	 * Taken from getReadableDatabase, which returns a writable database when it can; the insert,
	 * update and delete methods here rely on that.
	 */
	private SQLiteDatabase myDataBase;

	DataBaseHelper dataBaseHelper;

	/**
	 * The database is opened here, so every method can use myDataBase right after construction.
	 */
	public SQLiteDataBaseAdapter(Context context) {

		this.context = context;
		openToRead();

	}

	/**
	 * Constructing DataBaseHelper copies the bundled database file into place when it is missing,
	 * before the database is opened.
	 */
	private SQLiteDataBaseAdapter openToRead() throws SQLException {

		dataBaseHelper = new DataBaseHelper(context);

		myDataBase = dataBaseHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Closes the helper and its open database; methods called afterwards work on a closed
	 * database.
	 */
	public void close() {
		dataBaseHelper.close();
	}

	/**
	 * Returns every cable row, favorites and non-favorites alike; the caller owns the cursor and
	 * must close it.
	 */
	public Cursor fetchSavedFavoriteCables() {
		return myDataBase.rawQuery("select  * from cable", null);
	}

	// select built-in (non-favorite) cables
	public void selectdata_SW_cable() {
		try {
			String[] columns = new String[] { "pk", "userfavorite",
					"outsidediameter1", "name" };
			// Binds 0 to userfavorite=? so only rows not marked as favorites are read.
			String[] arr = new String[] { "0" };
			allrow = myDataBase.query("cable", columns, "userfavorite=?", arr,
					null, null, "name ASC", null);
			// Column positions are looked up once from the cursor and reused for every row in the
			// loop.
			int pk = allrow.getColumnIndex("pk");
			int favourite = allrow.getColumnIndex("userfavorite");
			int value1 = allrow.getColumnIndex("outsidediameter1");
			int name = allrow.getColumnIndex("name");

			// The loop runs getCount() times, advancing with moveToNext; with no rows it never
			// reads, so an empty table gives an empty list.
			allrow.moveToFirst();
			if (arr_SW_cable == null) {
				arr_SW_cable = new ArrayList<DataList>();
			} else
				arr_SW_cable.clear();
			// With three matching rows named B, A and C, the list ends as A, B, C because the
			// query orders by name ascending.
			for (int i = 0; i < allrow.getCount(); i++) {
				DataList datalist = new DataList();
				datalist.cable_sw_id = allrow.getInt(pk);
				datalist.cable_sw_favourite = allrow.getInt(favourite);
				datalist.cable_sw_values = allrow.getDouble(value1);
				datalist.cable_sw_name = allrow.getString(name);
				arr_SW_cable.add(datalist);
				allrow.moveToNext();
				activity = new Activity();
				activity.startManagingCursor(allrow);
			}
			// The cursor is closed once the rows are copied; if an exception is thrown first, the
			// list keeps the rows added so far and the error is only printed.
			allrow.close();
		} catch (Exception e) {
			System.out.println("____________" + e);
		}
	}

	public void insert_favorite_cable() {

		try {
			ContentValues cv = new ContentValues();
			// The type decides how many diameters are stored: single stores one, double two,
			// triplex three and quater four; any other value puts no columns.
			if (DataList.cable_types.equals("single")) {
				cv.put("type", DataList.cable_types);
				// Double.parseDouble throws on empty or non-numeric text, which the catch below
				// swallows, so nothing is inserted; "12.5" is stored as 12.5.
				cv.put("outsidediameter1", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_first_val));
				cv.put("userfavorite", 1);
				cv.put("name", EnterOrAddCablesToFavoritesActivity.cable_name);
			} else if (DataList.cable_types.equals("double")) {
				cv.put("type", DataList.cable_types);
				cv.put("outsidediameter1", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_first_val));
				cv.put("outsidediameter2", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_second_val));
				cv.put("userfavorite", 1);
				cv.put("name", EnterOrAddCablesToFavoritesActivity.cable_name);
			} else if (DataList.cable_types.equals("triplex")) {
				cv.put("type", DataList.cable_types);
				cv.put("outsidediameter1", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_first_val));
				cv.put("outsidediameter2", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_second_val));
				cv.put("outsidediameter3", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_third_val));
				cv.put("userfavorite", 1);
				cv.put("name", EnterOrAddCablesToFavoritesActivity.cable_name);
			} else if (DataList.cable_types.equals("quater")) {
				cv.put("type", DataList.cable_types);
				cv.put("outsidediameter1", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_first_val));
				cv.put("outsidediameter2", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_second_val));
				cv.put("outsidediameter3", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_third_val));
				cv.put("outsidediameter4", Double.parseDouble(EnterOrAddCablesToFavoritesActivity.cable_diameter_fourth_val));
				cv.put("userfavorite", 1);
				cv.put("name", EnterOrAddCablesToFavoritesActivity.cable_name);
			}
			// Favorites are told apart from non-favorites only by userfavorite 1, which each
			// branch sets.
			myDataBase.insert("cable", null, cv);

		} catch (Exception e) {

		}

	}

	// select favorite cables
	public void selectdata_favorite_cable() {

		// Reset first so a query that finds no rows leaves null instead of the previous results.
		arr_Favorite_cable = null;
		try {
			String[] columns = new String[] { "pk", "type", "userfavorite",
					"outsidediameter1", "outsidediameter2", "outsidediameter3",
					"outsidediameter4", "name" };
			String[] arr = new String[] { "1" };
			allrow = myDataBase.query("cable", columns, "userfavorite=?", arr,
					null, null, "name ASC", null);
			int pk = allrow.getColumnIndex("pk");
			int type = allrow.getColumnIndex("type");
			int userfavorite = allrow.getColumnIndex("userfavorite");
			int outsidediameter1 = allrow.getColumnIndex("outsidediameter1");
			int outsidediameter2 = allrow.getColumnIndex("outsidediameter2");
			int outsidediameter3 = allrow.getColumnIndex("outsidediameter3");
			int outsidediameter4 = allrow.getColumnIndex("outsidediameter4");
			int name = allrow.getColumnIndex("name");

			allrow.moveToFirst();

			for (int i = 0; i < allrow.getCount(); i++) {
				// The list is created lazily on the first row, so with no favorites it stays null.
				if (arr_Favorite_cable == null)
					arr_Favorite_cable = new ArrayList<DataList>();

				DataList datalist = new DataList();
				datalist.cable_favorite_id = allrow.getInt(pk);
				datalist.cable_favorite_type = allrow.getString(type);
				datalist.cable_favorite_favourite = allrow.getInt(userfavorite);
				// Diameters never written for a type read back as 0.0, since Android cursors
				// return 0 for NULL numeric columns; a single cable reads values 2 to 4 as 0.0.
				datalist.cable_favorite_values1 = allrow.getDouble(outsidediameter1);
				datalist.cable_favorite_values2 = allrow.getDouble(outsidediameter2);
				datalist.cable_favorite_values3 = allrow.getDouble(outsidediameter3);
				datalist.cable_favorite_values4 = allrow.getDouble(outsidediameter4);
				datalist.cable_favorite_name = allrow.getString(name);

				arr_Favorite_cable.add(datalist);
				allrow.moveToNext();
				activity = new Activity();
				activity.startManagingCursor(allrow);

			}
			allrow.close();
		} catch (Exception e) {
			System.out.println("____________" + e);
		}

	}

	// add a cable/reel combination to main_favorites
	public void addMainFavorite(DataList datalist) {
		// The combination is stored flat, copying the cable and reel values rather than linking to
		// their rows, so later edits to a cable or reel do not change it.
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", datalist.cable_favorite_name);
			cv.put("cable_type", datalist.cable_favorite_type);
			cv.put("cable_outsidediameter1", datalist.cable_favorite_values1);
			cv.put("cable_outsidediameter2", datalist.cable_favorite_values2);
			cv.put("cable_outsidediameter3", datalist.cable_favorite_values3);
			cv.put("cable_outsidediameter4", datalist.cable_favorite_values4);
			cv.put("reel_drumdiameter", datalist.reel_favorite_drumdiameter);
			// Uses reel_drumdiametermethod, the same field selectdata_SW_reel fills, not
			// reel_favorite_drumdiametermethod.
			cv.put("reel_drumdiametermethod",datalist.reel_drumdiametermethod);
			cv.put("reel_flangediameter", datalist.reel_favorite_flangediameter);
			cv.put("reel_traversedistance",datalist.reel_favorite_traversedistance);
			myDataBase.insert("main_favorites", null, cv);

		} catch (Exception e) {
			System.out.println("Add Main favorite method ++++++++++++++++++"+ e);
		}
	}

	// select all rows of main_favorites
	public ArrayList<DataList> selectdata_main_favorites() {
		ArrayList<DataList> local_main_favorite_list = new ArrayList<DataList>();
		try {
			String[] columns = new String[] { "name", "cable_type",
					"cable_outsidediameter1", "cable_outsidediameter2",
					"cable_outsidediameter3", "cable_outsidediameter4",
					"reel_drumdiameter", "reel_drumdiametermethod",
					"reel_flangediameter", "reel_traversedistance" };
			// An empty selection with null arguments reads every row of main_favorites.
			allrow = myDataBase
					.query("main_favorites", columns, "", null,null, null, "name ASC", null);
			int name = allrow.getColumnIndex("name");
			int cable_type = allrow.getColumnIndex("cable_type");
			int cable_outsidediameter1 = allrow.getColumnIndex("cable_outsidediameter1");
			int cable_outsidediameter2 = allrow.getColumnIndex("cable_outsidediameter2");
			int cable_outsidediameter3 = allrow.getColumnIndex("cable_outsidediameter3");
			int cable_outsidediameter4 = allrow.getColumnIndex("cable_outsidediameter4");
			int reel_drumdiameter = allrow.getColumnIndex("reel_drumdiameter");
			int reel_drumdiametermethod = allrow.getColumnIndex("reel_drumdiametermethod");
			int reel_flangediameter = allrow.getColumnIndex("reel_flangediameter");
			int reel_traversedistance = allrow.getColumnIndex("reel_traversedistance");

			allrow.moveToFirst();

			// Same cursor walk as the other selects: getCount() iterations, one DataList per row.
			for (int i = 0; i < allrow.getCount(); i++) {

				DataList datalist = new DataList();
				datalist.cable_favorite_name = allrow.getString(name);
				datalist.cable_favorite_type = allrow.getString(cable_type);
				datalist.cable_favorite_values1 = allrow.getDouble(cable_outsidediameter1);
				datalist.cable_favorite_values2 = allrow.getDouble(cable_outsidediameter2);
				datalist.cable_favorite_values3 = allrow.getDouble(cable_outsidediameter3);
				datalist.cable_favorite_values4 = allrow.getDouble(cable_outsidediameter4);
				datalist.reel_favorite_drumdiameter = allrow.getDouble(reel_drumdiameter);
				datalist.reel_drumdiametermethod = allrow.getInt(reel_drumdiametermethod);
				datalist.reel_favorite_flangediameter = allrow.getDouble(reel_flangediameter);
				datalist.reel_favorite_traversedistance = allrow.getDouble(reel_traversedistance);

				local_main_favorite_list.add(datalist);
				allrow.moveToNext();

			}
			allrow.close();
		} catch (Exception e) {
			System.out.println("____________" + e);
		}
		// The list is created before the try, so the caller always gets a list, empty when the
		// query fails or finds nothing.
		return local_main_favorite_list;
	}

	// delete data from database
	public void deleteMainFavorite(String name) {
		try {
			// Matches on name, so every combination saved under that name is removed, not just
			// one.
			myDataBase.delete("main_favorites", "name=?", new String[] { name });

		} catch (Exception e) {

		}
	}

	// update a favorite cable
	public void update_favorite_cable() {

		try {

			ContentValues cv = new ContentValues();
			// Only the diameter columns for the current type and the name are changed; type and
			// userfavorite keep their stored values.
			if (DataList.cable_types.equals("single")) {
				cv.put("outsidediameter1", Double.parseDouble(EditFavoriteCableActivity.cable_value_first));
				cv.put("name", EditFavoriteCableActivity.cable_name);
			} else if (DataList.cable_types.equals("double")) {
				cv.put("outsidediameter1", Double.parseDouble(EditFavoriteCableActivity.cable_value_first));
				cv.put("outsidediameter2", Double.parseDouble(EditFavoriteCableActivity.cable_value_second));
				cv.put("name", EditFavoriteCableActivity.cable_name);
			} else if (DataList.cable_types.equals("triplex")) {
				cv.put("outsidediameter1", Double.parseDouble(EditFavoriteCableActivity.cable_value_first));
				cv.put("outsidediameter2", Double.parseDouble(EditFavoriteCableActivity.cable_value_second));
				cv.put("outsidediameter3", Double.parseDouble(EditFavoriteCableActivity.cable_value_third));
				cv.put("name", EditFavoriteCableActivity.cable_name);
			} else if (DataList.cable_types.equals("quater")) {
				cv.put("outsidediameter1", Double.parseDouble(EditFavoriteCableActivity.cable_value_first));
				cv.put("outsidediameter2", Double.parseDouble(EditFavoriteCableActivity.cable_value_second));
				cv.put("outsidediameter3", Double.parseDouble(EditFavoriteCableActivity.cable_value_third));
				cv.put("outsidediameter4", Double.parseDouble(EditFavoriteCableActivity.cable_value_forth));
				cv.put("name", EditFavoriteCableActivity.cable_name);
			}
			// The row is found by pk from EditFavoriteCableActivity.id; if no row has that pk,
			// nothing changes and no error is raised.
			myDataBase.update("cable", cv, "pk=?", new String[] { String.valueOf(EditFavoriteCableActivity.id) });
		} catch (Exception e) {
			System.out.println("++++++++++++++++++" + e);
		}

	}

	// delete a favorite cable
	public void delete_favorite_cable() {

		try {
			// Deletes by pk without checking userfavorite, so whatever cable row has that pk is
			// removed.
			myDataBase.delete("cable", "pk=?", new String[] { String.valueOf(EditFavoriteCableActivity.id) });

		} catch (Exception e) {
			System.out.println("Delete favorite cable++++++++++++++++++" + e);
		}

	}

	// delete data from database main_favorites
	public void delete_favorite_combo() {

		try {
			// Uses the name held in DataList.combo_favorite_name, and removes every main_favorites
			// row with that name.
			myDataBase.delete("main_favorites", "name=?", new String[] { DataList.combo_favorite_name });

		} catch (Exception e) {
			System.out.println("Delete favorite combo++++++++++++++++++" + e);
		}

	}

	// select built-in (non-favorite) reels
	public void selectdata_SW_reel() {
		try {
			String[] columns = new String[] { "pk", "userfavorite",
					"drumdiameter", "flangediameter", "traversedistance",
					"drumdiametermethod", "name" };
			// Same split as for cables: 0 selects the reels not marked as favorites.
			String[] arr = new String[] { "0" };
			allrow = myDataBase.query("reel", columns, "userfavorite=?", arr,
					null, null, "name ASC", null);
			int pk = allrow.getColumnIndex("pk");
			int favourite = allrow.getColumnIndex("userfavorite");
			int drumdiameter = allrow.getColumnIndex("drumdiameter");
			int flange = allrow.getColumnIndex("flangediameter");
			int traverse = allrow.getColumnIndex("traversedistance");
			int method = allrow.getColumnIndex("drumdiametermethod");
			int name = allrow.getColumnIndex("name");

			allrow.moveToFirst();
			if (arr_SW_reel == null) {
				arr_SW_reel = new ArrayList<DataList>();
			} else
				arr_SW_reel.clear();
			for (int i = 0; i < allrow.getCount(); i++) {
				DataList datalist = new DataList();
				datalist.reel_sw_id = allrow.getInt(pk);
				datalist.reel_sw_favorite = allrow.getInt(favourite);
				datalist.reel_sw_drumdiameter = allrow.getDouble(drumdiameter);
				datalist.reel_sw_flangediameter = allrow.getDouble(flange);
				datalist.reel_sw_traversedistance = allrow.getDouble(traverse);
				// The drum method goes into reel_drumdiametermethod, the field addMainFavorite
				// later stores.
				datalist.reel_drumdiametermethod = allrow.getInt(method);
				datalist.reel_sw_name = allrow.getString(name);
				arr_SW_reel.add(datalist);
				allrow.moveToNext();
				activity = new Activity();
				activity.startManagingCursor(allrow);
			}
			allrow.close();
		} catch (Exception e) {
			System.out.println("____________" + e);
		}
	}

	/**
	 * Returns every reel row regardless of userfavorite; the caller must close the cursor.
	 */
	public Cursor fetchSavedFavoriteReels() {
		return myDataBase.rawQuery("select  * from reel", null);
	}

	public void insert_favorite_reel() {
		try {
			ContentValues cv = new ContentValues();
			// Reels saved here are always marked as favorites, so selectdata_favorite_reel finds
			// them.
			cv.put("userfavorite", 1);

			// The three sizes arrive as text in DataList statics and are parsed here; a value that
			// fails to parse aborts the whole insert through the catch.
			cv.put("drumdiameter", Double.parseDouble(DataList.drumDiameter));
			cv.put("flangediameter", Double.parseDouble(DataList.flangeDiameter));
			cv.put("traversedistance", Double.parseDouble(DataList.traverseDistance));
			cv.put("drumdiametermethod", DataList.drumMethodType);
			cv.put("name", DataList.favoriteReelName);
			myDataBase.insert("reel", null, cv);
		} catch (Exception e) {

		}

	}

	// select favorite reels
	public void selectdata_favorite_reel() {
		// Reset so an empty result leaves null rather than stale reels from an earlier call.
		arr_Favorite_reel = null;
		try {
			String[] columns = new String[] { "pk", "userfavorite",
					"drumdiameter", "flangediameter", "traversedistance",
					"drumdiametermethod", "name" };
			String[] arr = new String[] { "1" };
			allrow = myDataBase.query("reel", columns, "userfavorite=?", arr,
					null, null, "name ASC", null);
			int pk = allrow.getColumnIndex("pk");
			int userfavorite = allrow.getColumnIndex("userfavorite");
			int drumdiameter = allrow.getColumnIndex("drumdiameter");
			int flangediameter = allrow.getColumnIndex("flangediameter");
			int traversedistance = allrow.getColumnIndex("traversedistance");
			int drumdiametermethod = allrow.getColumnIndex("drumdiametermethod");
			int name = allrow.getColumnIndex("name");

			allrow.moveToFirst();

			for (int i = 0; i < allrow.getCount(); i++) {
				if (arr_Favorite_reel == null)
					arr_Favorite_reel = new ArrayList<DataList>();

				DataList datalist = new DataList();
				datalist.reel_favorite_id = allrow.getInt(pk);
				datalist.reel_favorite_favorite = allrow.getInt(userfavorite);
				datalist.reel_favorite_drumdiameter = allrow.getDouble(drumdiameter);
				datalist.reel_favorite_flangediameter = allrow.getDouble(flangediameter);
				datalist.reel_favorite_traversedistance = allrow.getDouble(traversedistance);
				// Stored in reel_favorite_drumdiametermethod, unlike the non-favorite select,
				// which fills reel_drumdiametermethod.
				datalist.reel_favorite_drumdiametermethod = allrow.getInt(drumdiametermethod);
				datalist.reel_favorite_name = allrow.getString(name);

				arr_Favorite_reel.add(datalist);
				allrow.moveToNext();
				activity = new Activity();
				activity.startManagingCursor(allrow);

			}
			allrow.close();
		} catch (Exception e) {
			System.out.println("____________" + e);
		}

	}

	// update a favorite reel
	public void update_favorite_reel() {

		try {

			ContentValues cv = new ContentValues();
			// The drum method column is not part of this update, so it keeps its stored value.
			cv.put("drumdiameter", Double.parseDouble(EditFavoriteReelActivity.reel_drum_diameter));
			cv.put("flangediameter", Double.parseDouble(EditFavoriteReelActivity.reel_flange_diameter));
			cv.put("traversedistance", Double.parseDouble(EditFavoriteReelActivity.reel_traverse_distance));
			cv.put("name", EditFavoriteReelActivity.reel_name);

			// Row chosen by EditFavoriteReelActivity.id; a pk that matches nothing leaves the
			// table unchanged.
			myDataBase.update("reel", cv, "pk=?", new String[] { String.valueOf(EditFavoriteReelActivity.id) });
		} catch (Exception e) {
			System.out.println("++++++++++++++++++" + e);
		}

	}

	// delete a favorite reel
	public void delete_favorite_reel() {

		try {
			// Deletes by pk alone, whether or not the row is a favorite.
			myDataBase.delete("reel", "pk=?", new String[] { String.valueOf(EditFavoriteReelActivity.id) });

		} catch (Exception e) {

		}

	}

	/**
	 * Returns cables whose name differs from mLabel; in SQL a NULL name compared with != is not
	 * true, so rows with no name are left out as well.
	 */
	public Cursor fetchSavedFavoriteCable(String mLabel) {
		String s[] = { mLabel };
		return myDataBase.rawQuery(
				"select  * from cable where name != ?", s);

	}

	/**
	 * Same as the cable version but over the reel table; the caller must close the returned
	 * cursor.
	 */
	public Cursor fetchSavedFavoriteReel(String mLabel) {
		String s[] = { mLabel };

		return myDataBase.rawQuery(
				"select  * from reel where name != ?", s);
	}

}
