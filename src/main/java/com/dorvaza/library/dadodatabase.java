/*
 * SQLite helpers that build SELECT statements from a table name and a raw condition string, run
 * them through an SQL object, and return existence, a row count, one field value, or the whole
 * result rendered as an HTML table. Each method closes its cursor before returning, and exporthtml
 * does this in a finally block. Condition text is concatenated verbatim after WHERE; fixsql is the
 * module's helper for reshaping user text. exporthtml relies on dado's date and number formatters
 * for typed columns.
 */
package com.dorvaza.library;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class dadodatabase {
private static dadodatabase mostCurrent = new dadodatabase();
public Common __c = null;
public dado _dado = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * An empty condition checks the whole table. LIMIT 1 makes the row count 0 or 1, so any match
 * gives true.
 */
public static boolean  _existrecordintab(BA _ba,anywheresoftware.b4a.sql.SQL _database,String _s_table,String _s_condition) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = "";
_s = "SELECT * FROM "+_s_table;
if (_s_condition.equals("") == false) { 
_s_condition = " WHERE "+_s_condition;};
_s = _s+_s_condition+" LIMIT 1 ";
_cur.setObject(_database.ExecQuery(_s));
if (_cur.getRowCount()==0) { 
_cur.Close();
return anywheresoftware.b4a.keywords.Common.False;
 }else {
_cur.Close();
return anywheresoftware.b4a.keywords.Common.True;
 }
}
/**
 * The headers, types, alignments and sizes arrays are indexed together by column position. The
 * header count sets how many columns are read, so the query must return at least that many columns
 * and each array must be at least as long. An empty result returns "" with no table.
 */
public static String  _exporthtml(BA _ba,anywheresoftware.b4a.sql.SQL _database,String _s_query,String[] _a_headers,String[] _a_type,String[] _a_align,int[] _a_size) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
int _stripe = 0;
int _ind1 = 0;
int _ind = 0;
String _val = "";
String _tipo = "";
String _align = "";
int _indc = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = "";
_stripe = 0;
_ind1 = 0;
_ind = 0;
_val = "";
_tipo = "";
 // zebra striping of the rows
_stripe = (int) (0);
_cur.setObject(_database.ExecQuery(_s_query));
try {
if (_cur.getRowCount()>0) { 
_s = "<CENTER>";
_s = _s+"<TABLE style='border:1px solid #333333;' cellpadding=2 cellspacing=2 >";
_s = _s+"<TR bgcolor=silver>";
{
final int headerStep = 1;
final int headerLimit = (int) (_a_headers.length-1);
for (_ind1 = (int) (0) ; (headerStep > 0 && _ind1 <= headerLimit) || (headerStep < 0 && _ind1 >= headerLimit); _ind1 = ((int)(0 + _ind1 + headerStep)) ) {
_val = "";
// A positive size adds a width style to the header cell, for example "width:120" with no unit.
if (_a_size[_ind1]>0) { 
_val = "width:"+BA.NumberToString(_a_size[_ind1]);};
_s = _s+"<TD style='border:1px solid #333333;"+_val+"'><font face=Verdana size=1>"+_a_headers[_ind1]+"</font></TD>";
 }
};
_s = _s+"</TR>";
{
final int rowStep = 1;
final int rowLimit = (int) (_cur.getRowCount()-1);
for (_ind1 = (int) (0) ; (rowStep > 0 && _ind1 <= rowLimit) || (rowStep < 0 && _ind1 >= rowLimit); _ind1 = ((int)(0 + _ind1 + rowStep)) ) {
_cur.setPosition(_ind1);
if (_stripe==0) { 
_s = _s+"<TR bgcolor=white>";_stripe = (int) (1);}
else {
_s = _s+"<TR bgcolor=lightyellow>";_stripe = (int) (0);};
{
final int colStep = 1;
final int colLimit = (int) (_a_headers.length-1);
for (_ind = (int) (0) ; (colStep > 0 && _ind <= colLimit) || (colStep < 0 && _ind >= colLimit); _ind = ((int)(0 + _ind + colStep)) ) {
_val = _cur.GetString(_cur.GetColumnName(_ind));
_tipo = _a_type[_ind];
// "data" expects a yyyyMMdd value. "number" blanks an exact "0" and formats anything else.
// "number0" formats zero too, so "0" becomes "0,00". Any other type leaves the text as read.
switch (BA.switchObjectToInt(_tipo,"data","number","number0")) {
case 0: {
_val = mostCurrent._dado._preparadatapervisualizzazione(_ba,_val);
 break; }
case 1: {
if (_val.equals(BA.NumberToString(0))) { 
_val = "";}
else {
_val = mostCurrent._dado._formatnumberstring(_ba,_val);};
 break; }
case 2: {
_val = mostCurrent._dado._formatnumberstring(_ba,_val);
 break; }
default: {
 break; }
}
;
switch (BA.switchObjectToInt(_a_align[_ind],"right","left","center")) {
case 0: {
_align = "text-align:right;";
 break; }
case 1: {
_align = "text-align:left;";
 break; }
case 2: {
_align = "text-align:center;";
 break; }
default: {
_align = "text-align:left;";
 break; }
}
;
// Size 0 leaves the value alone. Otherwise, longer values are cut to size characters, and shorter
// ones get size spaces appended: "ab" with size 5 becomes "ab" plus five spaces.
switch (BA.switchObjectToInt(_a_size[_ind],(int) (0))) {
case 0: {
 break; }
default: {
if (_val.length()>_a_size[_ind]) { 
_val = _val.substring((int) (0),_a_size[_ind]);
 }else {
{
final int padStep = 1;
final int padLimit = (int) (_a_size[_ind]);
_indc = (int) (1) ;
for (;(padStep > 0 && _indc <= padLimit) || (padStep < 0 && _indc >= padLimit) ;_indc = ((int)(0 + _indc + padStep)) ) {
_val = _val+BA.ObjectToString(Character.valueOf(mostCurrent.__c.Chr((int) (32))));
 }
};
 };
 break; }
}
;
_s = _s+"<TD style='border-right:1px inset #cccccc; "+_align+"' cellpadding=1 cellspacing=1><font face='Verdana' size=1 >"+_val+"</font></TD> ";
 }
};
_s = _s+"</TR>";
 }
};
_s = _s+"</TABLE>";
_s = _s+"</CENTER>";
 };
} finally {
_cur.Close();
}
return _s;
}
/**
 * Blank input is returned untouched and untrimmed. Otherwise the result is trimmed.
 */
public static String  _fixsql(BA _ba,String _s) throws Exception{
if (_s.trim().equals("")) { 
return _s;};
 // neutralise quotes, comment markers, wildcards and SQL keywords
_s = _s.replace("'",BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("--","");
// "[" is escaped before "%" so that the brackets added around "%" are not escaped a second time.
// For example, "50%" becomes "50[%]".
_s = _s.replace("[","[[]");
_s = _s.replace("%","[%]");
_s = _s.replace("xp_","");
// Keywords are removed only in lowercase and only when followed by a space, so "select name"
// becomes "name".
_s = _s.replace("update ","");
_s = _s.replace("insert ","");
_s = _s.replace("select ","");
_s = _s.replace("drop ","");
_s = _s.replace("alter ","");
_s = _s.replace("rename ","");
_s = _s.replace("delete ","");
_s = _s.replace("replace ","");
return _s.trim();
}
/**
 * Returns the field from the first matching row, or 0 when no row matches, so a stored 0 and a
 * missing row give the same result. campo must be the column's plain name, because GetLong reads
 * the value by that name.
 */
public static long  _get_longfieldfromtab(BA _ba,anywheresoftware.b4a.sql.SQL _database,String _s_table,String _s_campo,String _s_condition) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
long _res = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = "";
_res = 0L;
_s = "SELECT "+_s_campo+" FROM "+_s_table;
if (_s_condition.equals("") == false) { 
_s_condition = " WHERE "+_s_condition;};
_s = _s+_s_condition+" LIMIT 1 ";
_cur.setObject(_database.ExecQuery(_s));
if (_cur.getRowCount()==0) { 
_res = (long) (0);
 }else {
_cur.setPosition((int) (0));
_res = _cur.GetLong(_s_campo);
 };
_cur.Close();
return _res;
}
/**
 * Same query shape as get_longfieldfromtab, returning an empty string when no row matches.
 */
public static String  _get_textfieldfromtab(BA _ba,anywheresoftware.b4a.sql.SQL _database,String _s_table,String _s_campo,String _s_condition) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
String _res = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = "";
_res = "";
_s = "SELECT "+_s_campo+" FROM "+_s_table;
if (_s_condition.equals("") == false) { 
_s_condition = " WHERE "+_s_condition;};
_s = _s+_s_condition+" LIMIT 1 ";
_cur.setObject(_database.ExecQuery(_s));
if (_cur.getRowCount()==0) { 
_res = "";
 }else {
_cur.setPosition((int) (0));
_res = _cur.GetString(_s_campo);
 };
_cur.Close();
return _res;
}
/**
 * Counts by loading every matching row with SELECT * and reading the cursor's row count; there is
 * no LIMIT, so all matches are fetched.
 */
public static long  _numerorecordintab(BA _ba,anywheresoftware.b4a.sql.SQL _database,String _s_table,String _s_condition) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _s = "";
long _res = 0L;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = "";
_res = 0L;
_s = "SELECT * FROM "+_s_table;
if (_s_condition.equals("") == false) { 
_s_condition = " WHERE "+_s_condition;};
_s = _s+_s_condition;
_cur.setObject(_database.ExecQuery(_s));
_res = _cur.getRowCount();
_cur.Close();
return _res;
}
public static String  _process_globals() throws Exception{
return "";
}
}
