/*
 * Keeps one formula set in static state shared by all callers. init copies the bundled asset into
 * app storage when no stored copy exists, reads the asset only for its version, then parses the
 * stored copy as the loaded set and prefixes server-relative detail URLs with the server address.
 * update overwrites the stored copy with the bundled one, runs init again and records the version
 * in DataManager. getSetName and getFormulas need a successful init first, since loaded stays null
 * until then.
 */
package com.pritavo.calculation.calculate.formula;

import android.content.Context;

import com.google.gson.Gson;
import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.data.DataManager;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.ValueBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Formula set N ships as the asset formula_N.json and is used from its stored copy
 * (files/formula_N.json). getVersion() is the bundled set's version, so a new app version with a
 * new set differs from the version DataManager saved at the last update.
 */
public class FormulaSettings
{
	/**
	 * Gson fills these fields from the JSON's top-level keys of the same names.
	 */
	static class FormulaSet
	{
		String version;
		String set_name;
		ArrayList<FormulaBean> formulas;
	}

	private static FormulaSet loaded;
	private static String bundledVersion;

	public static synchronized void init(Context context, int set)
	{
		File stored = new File(context.getFilesDir(), "formula_" + set + ".json");
		try
		{
			// An existing stored copy is kept as it is, even when the bundled set is newer; only
			// update replaces it.
			if(!stored.exists())
			{
				copyBundled(context, set, stored);
			}
			try(InputStream in = context.getAssets().open("formula_" + set + ".json"))
			{
				bundledVersion = read(in).version;
			}
			try(InputStream in = new FileInputStream(stored))
			{
				loaded = read(in);
			}
		}
		catch(IOException e)
		{
			// A missing asset or unreadable file becomes an unchecked exception. loaded then keeps
			// its previous value, while bundledVersion may already have changed.
			throw new RuntimeException(e);
		}
		// Detail images are named relative to the server.
		for(FormulaBean formula : loaded.formulas)
		{
			ArrayList<ValueBean> values = new ArrayList<>(formula.params);
			values.addAll(formula.results);
			for(ValueBean value : values)
			{
				// Only URLs starting with "/" are rewritten: "/img/a.png" becomes server_url
				// followed by that path, and absolute URLs and nulls stay as they are. Each init
				// parses the file afresh, so no URL is ever prefixed twice.
				if(value.detail_url != null && value.detail_url.startsWith("/"))
				{
					value.detail_url = ApplicationManager.serverUrl(context) + value.detail_url;
				}
			}
		}
	}

	public static synchronized void update(Context context, int set)
	{
		try
		{
			copyBundled(context, set, new File(context.getFilesDir(), "formula_" + set + ".json"));
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
		init(context, set);
		// The stored copy was just overwritten from the asset, so the version saved here equals
		// getVersion.
		DataManager.getInstance(context).setSavedVersion(loaded.version);
	}

	public static String getVersion()
	{
		return bundledVersion;
	}

	public static String getSetName()
	{
		return loaded.set_name;
	}

	public static ArrayList<FormulaBean> getFormulas()
	{
		return loaded.formulas;
	}

	private static FormulaSet read(InputStream in) throws IOException
	{
		Reader reader = new InputStreamReader(in, "UTF-8");
		return new Gson().fromJson(reader, FormulaSet.class);
	}

	private static void copyBundled(Context context, int set, File stored) throws IOException
	{
		try(InputStream in = context.getAssets().open("formula_" + set + ".json");
			OutputStream out = new FileOutputStream(stored))
		{
			byte[] buffer = new byte[8192];
			int n;
			// Copies until read reports end of stream. FileOutputStream truncates the file first,
			// so any older copy is fully replaced.
			while((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
			}
		}
	}
}
