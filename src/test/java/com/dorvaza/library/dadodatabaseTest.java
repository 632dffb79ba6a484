/*
 * Checks dadodatabase's helpers against a two-row table. Before each test, the table is written
 * with Android's SQLiteDatabase, which is then closed, and the file is opened again through B4A's
 * SQL object. Every helper takes that SQL object, a table or query, and a WHERE text that is
 * pasted in as written.
 */
package com.dorvaza.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import com.dorvaza.tassalampada.main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class dadodatabaseTest {
	private BA ba;
	private SQL sql;

	@Before
	public void fillTable() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		ba = activity.activityBA;
		File dir = activity.getFilesDir();
		// The platform handle is closed before SQL.Initialize opens the same file, so both rows
		// are already written when the helpers read.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "clienti.db"), null);
		db.execSQL("CREATE TABLE clienti (nome TEXT, citta TEXT, data TEXT, saldo TEXT, punti INTEGER)");
		// The balance is stored as text and the date as yyyyMMdd text; only the points column is
		// an integer.
		db.execSQL("INSERT INTO clienti VALUES (?, ?, ?, ?, ?)", new Object[] {"Mario", "Roma", "20240305", "12.5", 3});
		db.execSQL("INSERT INTO clienti VALUES (?, ?, ?, ?, ?)", new Object[] {"Anna", "Milano", "20231201", "0", 0});
		db.close();
		sql = new SQL();
		sql.Initialize(dir.getPath(), "clienti.db", false);
	}

	@Test
	public void findsAndCountsRecords() throws Exception {
		assertTrue(dadodatabase._existrecordintab(ba, sql, "clienti", "citta='Roma'"));
		assertFalse(dadodatabase._existrecordintab(ba, sql, "clienti", "citta='Napoli'"));
		// An empty condition means no filter, so the table with two rows exists and counts 2.
		assertTrue(dadodatabase._existrecordintab(ba, sql, "clienti", ""));
		assertEquals(2, dadodatabase._numerorecordintab(ba, sql, "clienti", ""));
		assertEquals(1, dadodatabase._numerorecordintab(ba, sql, "clienti", "citta='Roma'"));
		assertEquals(0, dadodatabase._numerorecordintab(ba, sql, "clienti", "citta='Napoli'"));
	}

	@Test
	public void readsTheFirstMatchOrNothing() throws Exception {
		// Text and long fields come from the first matching row. With no match, text gives "" and
		// long gives 0.
		assertEquals("Anna", dadodatabase._get_textfieldfromtab(ba, sql, "clienti", "nome", "citta='Milano'"));
		assertEquals(3, dadodatabase._get_longfieldfromtab(ba, sql, "clienti", "punti", "citta='Roma'"));
		assertEquals("", dadodatabase._get_textfieldfromtab(ba, sql, "clienti", "nome", "citta='Napoli'"));
		assertEquals(0, dadodatabase._get_longfieldfromtab(ba, sql, "clienti", "punti", "citta='Napoli'"));
	}

	/**
	 * Builds one data cell exactly as _exporthtml writes it, trailing space included, so whole
	 * rows can be matched as strings.
	 */
	private static String cell(String align, String value) {
		return "<TD style='border-right:1px inset #cccccc; text-align:" + align
				+ ";' cellpadding=1 cellspacing=1><font face='Verdana' size=1 >" + value + "</font></TD> ";
	}

	@Test
	public void exportsAQueryAsHtml() throws Exception {
		// Per column this asks for a text name cut to width 3, a yyyyMMdd date shown as
		// dd/MM/yyyy, a number, and a number0 with width 5. An alignment outside left, center and
		// right comes out as left.
		String html = dadodatabase._exporthtml(ba, sql, "SELECT nome, data, saldo, punti FROM clienti ORDER BY nome",
				new String[] {"Nome", "Data", "Saldo", "Punti"}, new String[] {"text", "data", "number", "number0"},
				new String[] {"left", "center", "right", "other"}, new int[] {3, 0, 0, 5});
		// The header row is silver, and a width style appears only for a column whose width is not
		// 0.
		assertTrue(html.startsWith("<CENTER><TABLE style='border:1px solid #333333;' cellpadding=2 cellspacing=2 ><TR bgcolor=silver>"
				+ "<TD style='border:1px solid #333333;width:3'><font face=Verdana size=1>Nome</font></TD>"
				+ "<TD style='border:1px solid #333333;'><font face=Verdana size=1>Data</font></TD>"));
		// Rows alternate white and lightyellow in query order. The number column shows "0" as
		// empty, while number0 shows two decimals followed by five spaces.
		assertTrue(html.contains("<TR bgcolor=white>" + cell("left", "Ann") + cell("center", "01/12/2023") + cell("right", "")
				+ cell("left", "0,00     ") + "</TR>"));
		assertTrue(html.contains("<TR bgcolor=lightyellow>" + cell("left", "Mar") + cell("center", "05/03/2024")
				+ cell("right", "12,5") + cell("left", "3,00     ") + "</TR>"));
		assertTrue(html.endsWith("</TR></TABLE></CENTER>"));
		// A query with no rows gives the empty string, not an empty table.
		assertEquals("", dadodatabase._exporthtml(ba, sql, "SELECT nome FROM clienti WHERE citta='Napoli'",
				new String[] {"Nome"}, new String[] {"text"}, new String[] {"left"}, new int[] {0}));
	}

	@Test
	public void fixesSqlText() throws Exception {
		// The single quote becomes a backquote, and the comment marker and the drop keyword are
		// removed.
		assertEquals("O`Brien  table x", dadodatabase._fixsql(ba, "O'Brien -- drop table x"));
		// Text of spaces only comes back unchanged, not trimmed.
		assertEquals("   ", dadodatabase._fixsql(ba, "   "));
	}
}
