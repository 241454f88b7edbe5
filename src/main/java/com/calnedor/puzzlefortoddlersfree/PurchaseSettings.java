/*
 * Stores purchase state, review prompts and start counts in one private SharedPreferences file,
 * and works out which puzzle categories and pieces the player owns. Every reader and writer goes
 * through getPrefs, so all values share the file named by the store prefix plus a string resource.
 * The single "purchase" flag decides ownership: when it is set, every PuzzleSet and PuzzleLevel2
 * value is owned; otherwise only those the enums mark as unlocked from the start. Writers use
 * commit, so each change is written before the method returns.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.content.Context;
import android.content.SharedPreferences;

import app.puzzle.PuzzleLevel2;
import app.puzzle.PuzzleSet;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class PurchaseSettings {
	
	/**
	 * Fixed at GOOGLE_PLAY, so getPrefs always uses the "google" prefix and AMAZON is never
	 * selected here.
	 */
	private static final StoreType store = StoreType.GOOGLE_PLAY;
	
	public static enum StoreType {
		GOOGLE_PLAY("google"),
		AMAZON("amazon");
		
		/**
		 * Put before the preference file name, so each store value gets its own separate file.
		 */
		public final String prefix;
		
		StoreType(final String prefix)
		{
			this.prefix = prefix;
		}
	}
	
	/**
	 * Returns the current time whenever no date was stored, because the default of 0 fails the
	 * positive check.
	 */
	public static Date getPurchaseDate(final Context context)
	{
		final SharedPreferences settings = getPrefs(context);
		long epochDate = settings.getLong("purchaseDate", 0l);
		if (epochDate > 0) {
			return new Date(epochDate);
		} else {
			return new Date();
		}
	}
	
	/**
	 * Each call builds a new set: all categories once purchased, otherwise only those with
	 * startsUnlocked.
	 */
	public static Set<PuzzleSet> getOwnedCategories(final Context context)
	{
		if (isPurchased(context))
		{
			return new HashSet<PuzzleSet>(Arrays.asList(PuzzleSet.values()));
		}
		
		return defaultCategories();
	}
	
	/**
	 * Same rule as getOwnedCategories, applied to pieces and their unlockedByDefault flag.
	 */
	public static Set<PuzzleLevel2> getOwnedPieces(final Context context)
	{
		if (isPurchased(context))
		{
			return new HashSet<PuzzleLevel2>(Arrays.asList(PuzzleLevel2.values()));
		}
		return defaultPieces();
	}
	
	private static Set<PuzzleSet> defaultCategories()
	{
		final Set<PuzzleSet> categories = new HashSet<PuzzleSet>();
		for (final PuzzleSet category : PuzzleSet.values())
		{
			if (category.startsUnlocked)
			{
				categories.add(category);
			}
		}
		
		return categories;
	}
	
	private static Set<PuzzleLevel2> defaultPieces()
	{
		final Set<PuzzleLevel2> pieces = new HashSet<PuzzleLevel2>();
		for (final PuzzleLevel2 piece : PuzzleLevel2.values())
		{
			if (piece.unlockedByDefault)
			{
				pieces.add(piece);
			}
		}
		
		return pieces;
	}
	
	public static int getReviewShownCount(Context context)
	{
		return getPrefs(context).getInt("nrOfReviewShowed", 0);
	}
	
	public static SharedPreferences getPrefs(final Context context)
	{
		// With the "google" prefix and a resource value of "prefs", the file is "googleprefs".
		String filename = store.prefix+context.getString(R.string.preference_file_key);
		return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
	
	public static StoreType getStore()
	{
		return store;
	}
	
	public static boolean hasReviewed(Context context)
	{
		return getPrefs(context).getBoolean("hasreviewed", false);
	}
	
	public static void incrementStartCount(Context context)
	{
		final SharedPreferences settings = getPrefs(context);
	    // Reads and writes are separate steps; a count that was never written starts from 0, so
	    // the first call stores 1.
	    int oldValue = settings.getInt("nrOfTimesStarted", 0);
	    SharedPreferences.Editor editor = settings.edit();
        editor.putInt("nrOfTimesStarted", oldValue+1);
        editor.commit();
	}
	
	public static void incrementReviewShown(Context context)
	{
		final SharedPreferences settings = getPrefs(context);
	    int oldValue = settings.getInt("nrOfReviewShowed", 0);
	    SharedPreferences.Editor editor = settings.edit();
        editor.putInt("nrOfReviewShowed", oldValue+1);
        editor.commit();
	}
	
	public static boolean isPurchased(final Context context)
	{
		final SharedPreferences settings = getPrefs(context);
		return settings.getBoolean("purchase", false);
	}
	
	public static int getStartCount(Context context)
	{
		return getPrefs(context).getInt("nrOfTimesStarted", 0);
	}
	
	/**
	 * Runs once per install unless force is true; clear() also wipes the purchase flag, its date
	 * and all counters before the marker is set again.
	 */
	public static void resetDefaults(Context context, boolean force)
	{
		SharedPreferences settings = getPrefs(context);
	    boolean defaultsSet = settings.getBoolean("defaultValuesSet", false);
	    if (!defaultsSet || force)
	    {
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.clear();
	        editor.putBoolean("defaultValuesSet", true);
	        System.out.println("going in reset prefss");
	        editor.commit();
	    }
	    
	}
	
	public static void setHasReviewed(Context context, boolean hasReviewed)
	{
		SharedPreferences settings = getPrefs(context);
	    SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("hasreviewed", hasReviewed);
        editor.commit();
	}
	
	/**
	 * On true, the purchase date is written only if none is stored yet, so the first purchase date
	 * stays through later grants. On false, both keys are removed, so isPurchased and
	 * getPurchaseDate fall back to their defaults.
	 */
	public static void setPurchased(final Context context, boolean purchase, Date purchaseDate)
	{
		final SharedPreferences settings = getPrefs(context);
	    final SharedPreferences.Editor editor = settings.edit();
	    if (purchase)
	    {
	    	editor.putBoolean("purchase", purchase);
	    	if (!settings.contains("purchaseDate")) {
	    		editor.putLong("purchaseDate", purchaseDate.getTime());
	    	}
	    }
	    else
	    {
	    	editor.remove("purchase");
	    	editor.remove("purchaseDate");
	    }
        editor.commit();
	}
}
