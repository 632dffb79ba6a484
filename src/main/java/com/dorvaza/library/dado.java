/*
 * Static helpers for an Android app: string slicing and padding, Italian-style date and number
 * strings, device size and density checks, input and share dialogs, regex checks for email and
 * password, and a launcher badge update. Every method is static and takes the BA context first.
 * Most reach framework keywords through the shared mostCurrent instance's __c field, so that field
 * must be set before they run. Dates move between two shapes: preparadataperquery builds yyyyMMdd
 * for queries, and preparadatapervisualizzazione turns that back into dd/MM/yyyy. dadodatabase
 * calls that method and formatnumberstring when it renders HTML tables.
 */
package com.dorvaza.library;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ContentResolverWrapper;

public class dado {
/**
 * Single shared instance through which the static methods reach __c and _dadodatabase.
 */
private static dado mostCurrent = new dado();
public Common __c = null;
public dadodatabase _dadodatabase = null;
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Writes a row for the package, with class set to packagename + ".main", into the badge content
 * provider. Any failure, such as the provider being absent, is stored as the last exception and
 * logged instead of thrown, and the method always returns an empty string.
 */
public static String _addnumberonicon(BA _ba,int _badgenumber,String _packagename) throws Exception{
ContentResolverWrapper.ContentValuesWrapper _cv = null;
ContentResolverWrapper _cs = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _uriuri = null;
_cv = new ContentResolverWrapper.ContentValuesWrapper();
_cs = new ContentResolverWrapper();
try {
_cv.Initialize();
_cv.PutString("package",_packagename);
_cv.PutString("class",_packagename+".main");
_cv.PutInteger("badgecount",(int) (0));
_uriuri = new ContentResolverWrapper.UriWrapper();
_uriuri.Parse("content://com.sec.badge/apps");
_cs.Initialize("");
// Inserting a row with count zero first gives the Update below a row to match on package, even on
// the very first call.
_cs.Insert(_uriuri,(android.content.ContentValues)(_cv.getObject()));
 // Samsung/Touchwiz
_cv.PutInteger("badgecount",_badgenumber);
_cs.Update(_uriuri.getObject(),(android.content.ContentValues)(_cv.getObject()),"package=?",new String[]{_packagename});
} 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Log(Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * Left offset that centres a child inside its parent, computed in double and then truncated. A
 * parent of 301 and a child of 100 give 150.5 - 50 = 100.5, which becomes 100. A child wider than
 * its parent yields a negative offset.
 */
public static int  _centraoggetto(BA _ba,int _intwidthparent,int _intwidthoggetto) throws Exception{
return (int) (_intwidthparent/(double)2-_intwidthoggetto/(double)2);
}
public static String  _datasistema(BA _ba) throws Exception{
// Overwrites the shared DateTime format, so any later DateTime.Date call uses yyyyMMdd until
// something changes it again; orasistema does the same with HH:mm.
mostCurrent.__c.DateTime.setDateFormat("yyyyMMdd");
return mostCurrent.__c.DateTime.Date(mostCurrent.__c.DateTime.getNow());
}
public static String  _formatnumber(BA _ba,float _number) throws Exception{
// Formats with no minimum integer digits and at most two decimals, using whatever separators
// NumberFormat produces.
return mostCurrent.__c.NumberFormat((double)(_number),(int) (0),(int) (2));
}
public static String  _formatnumberstring(BA _ba,String _s) throws Exception{
String _numero = "";
_numero = "";
// Double.parseDouble throws on non-numeric text. If NumberFormat outputs grouping commas and a
// decimal point, "1234.5" becomes "1,234.5", then "1234.5", then "1234,5".
_numero = mostCurrent.__c.NumberFormat(Double.parseDouble(_s),(int) (0),(int) (2)).replace(",","").replace(".",",");
// A whole number has no comma after the swap, so "7" becomes "7,00". A value with one decimal
// digit, such as "1234,5", keeps that single digit.
if (_numero.indexOf(",")<0) { 
_numero = _numero+",00";};
return _numero;
}
/**
 * Builds dd/MM/yyyy, padding day and month to two digits: day 5 and month 3 become "05" and "03".
 * The year is used as given, without padding.
 */
public static String  _formattadata(BA _ba,int _ggdata,int _mmdata,int _aadata) throws Exception{
String _g = "";
String _m = "";
String _a = "";
_g = "";
_m = "";
_a = "";
_g = BA.NumberToString(_ggdata);
_m = BA.NumberToString(_mmdata);
_a = BA.NumberToString(_aadata);
if (_g.length()==1) { 
_g = "0"+_g;};
if (_m.length()==1) { 
_m = "0"+_m;};
return _g+"/"+_m+"/"+_a;
}
public static String  _getdeviceinfo(BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
_p = new anywheresoftware.b4a.phone.Phone.PhoneId();
return _p.GetLine1Number()+"-"+_p.GetSubscriberId();
}
/**
 * The pixel diagonal divided by Scale gives density-independent units, and 160 of those make an
 * inch. For example, 1080×1920 at scale 3 gives about 2202.9 / 3 / 160 ≈ 4.59.
 */
public static float  _getdevicephysicalsize(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _v = null;
_v = new anywheresoftware.b4a.keywords.LayoutValues();
_v = mostCurrent.__c.GetDeviceLayoutValues(_ba);
 // diagonal in inches
return (float) ((mostCurrent.__c.Sqrt(mostCurrent.__c.Power(_v.Height,2)+mostCurrent.__c.Power(_v.Width,2))/(double)_v.Scale)/(double)160);
}
/**
 * Shows a modal dialog prefilled with the default text and the hint. It returns the input only on
 * the positive button and an empty string otherwise, so an empty entry and a cancel look the same
 * to the caller.
 */
public static String  _inputbox(BA _ba,String _titolo,String _messaggio,String _default,String _suggerimento) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
int _r = 0;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_r = 0;
_id.setHint(_suggerimento);
_id.setInput(_default);
_r = _id.Show(_titolo,_messaggio,"OK","","Annulla",_ba,(android.graphics.Bitmap)(mostCurrent.__c.Null));
if (_r==mostCurrent.__c.DialogResponse.POSITIVE) { 
return _id.getInput();
 }else {
return "";
 }
}
/**
 * Returns the first l characters, with l clamped to the string length; a negative l makes
 * substring throw.
 */
public static String  _left(BA _ba,String _t,long _l) throws Exception{
long _ln = 0L;
_ln = 0L;
_ln = _l;
if (_ln>_t.length()) { 
_ln = _t.length();};
return _t.substring((int) (0),(int) (_ln));
}
/**
 * Uses a 1-based start, where zero or a negative start counts as 1. If the text is longer than
 * len, it takes len characters from that start, so ("abcdef", 2, 3) gives "bcd". Otherwise it
 * takes the rest of the text, so ("abc", 2, 5) gives "bc". On any index exception, the text is
 * logged and returned unchanged.
 */
public static String  _mid(BA _ba,String _t,int _from,int _len) throws Exception{
if (_from<=0) { 
_from = (int) (1);};
try {
if (_t.length()>_len) { 
return _t.substring((int) (_from-1),(int) (_from+_len-1));}
else {
return _t.substring((int) (_from-1));}
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.Log(Common.LastException(_ba).getMessage());
 };
return _t;
}
public static String  _nohtml(BA _ba,String _s) throws Exception{
String _res = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_res = "";
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_res = _s;
// Empty input skips the matcher. Each tag found in the original string is removed from res with
// replace, which also drops every other occurrence of that exact tag text.
if (_s.length()>0) { 
_m = mostCurrent.__c.Regex.Matcher("<[^>]*>",_s);
while (_m.Find()) {
_res = _res.replace(_m.getMatch(),"");
 }
;
 };
_res = _res.replace("&agrave","\u00e0");
_res = _res.replace("&egrave","\u00e8");
_res = _res.replace("&nbsp"," ");
return _res;
}
/**
 * Like datasistema, this leaves the shared DateTime format set, here to HH:mm.
 */
public static String  _orasistema(BA _ba) throws Exception{
mostCurrent.__c.DateTime.setDateFormat("HH:mm");
return mostCurrent.__c.DateTime.Date(mostCurrent.__c.DateTime.getNow());
}
/**
 * Produces yyyyMMdd: day 5 and month 3 give year + "0305". Such strings compare in date order only
 * when the year always has four digits.
 */
public static String  _preparadataperquery(BA _ba,int _ggdata,int _mmdata,int _aadata) throws Exception{
String _g = "";
String _m = "";
String _a = "";
_g = "";
_m = "";
_a = "";
_g = BA.NumberToString(_ggdata);
_m = BA.NumberToString(_mmdata);
_a = BA.NumberToString(_aadata);
if (_g.length()==1) { 
_g = "0"+_g;};
if (_m.length()==1) { 
_m = "0"+_m;};
return _a+_m+_g;
}
/**
 * Inverse of preparadataperquery: it expects at least eight characters in yyyyMMdd form, and
 * shorter input throws.
 */
public static String  _preparadatapervisualizzazione(BA _ba,String _querydata) throws Exception{
return _querydata.substring((int) (6),(int) (8))+"/"+_querydata.substring((int) (4),(int) (6))+"/"+_querydata.substring((int) (0),(int) (4));
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Maps Scale to a ratio: 2 gives 1.3. Scale 1.5 gives 2 when width is above 1100 px, else 1. Scale
 * 1 gives 3 above 1100, 2 from 600 to 1100, and 0 below 600. Any other scale, such as 3, gives 0.
 * Scale must equal one of the listed floats exactly.
 */
public static double  _ratiodevice(BA _ba) throws Exception{
double _ratio = 0;
anywheresoftware.b4a.keywords.LayoutValues _currentlvs = null;
_ratio = 0;
_currentlvs = new anywheresoftware.b4a.keywords.LayoutValues();
_currentlvs = mostCurrent.__c.GetDeviceLayoutValues(_ba);
switch (BA.switchObjectToInt(_currentlvs.Scale,(float) (2),(float) (1.5),(float) (1))) {
case 0: {
_ratio = 1.3;
 break; }
case 1: {
if (_currentlvs.Width>1100) { 
_ratio = 2;}
else {
_ratio = 1;};
 break; }
case 2: {
if (_currentlvs.Width>1100) { 
_ratio = 3;}
else if(_currentlvs.Width>=600) { 
_ratio = 2;}
else {
_ratio = 0;};
 break; }
default: {
_ratio = 0;
 break; }
}
;
return _ratio;
}
/**
 * Returns the last l characters, with l clamped to the length: ("abcdef", 2) gives "ef".
 */
public static String  _right(BA _ba,String _t,long _l) throws Exception{
long _ln = 0L;
_ln = 0L;
_ln = _l;
if (_ln>_t.length()) { 
_ln = _t.length();};
return _t.substring((int) (_t.length()-_ln));
}
/**
 * Only the layout chosen by istwolines is changed. Each label's pixel height is (text size + 2 ×
 * padding) × Density, so size 16, padding 4 and density 2 give 48 px. SecondLabel sits directly
 * below Label, and the item height is the sum of both labels.
 */
public static String  _setlvheights4textsize(BA _ba,anywheresoftware.b4a.objects.ListViewWrapper _listviewx,boolean _istwolines,float _dimensione1,float _dimensione2,float _paddingsize) throws Exception{
if ((_istwolines==mostCurrent.__c.True)) { 
_listviewx.getTwoLinesLayout().Label.setTop((int) (0));
_listviewx.getTwoLinesLayout().Label.setTextSize(_dimensione1);
_listviewx.getTwoLinesLayout().Label.setHeight((int) (((_dimensione1+2*_paddingsize)*mostCurrent.__c.Density)));
_listviewx.getTwoLinesLayout().SecondLabel.setTop(_listviewx.getTwoLinesLayout().Label.getHeight());
_listviewx.getTwoLinesLayout().SecondLabel.setTextSize(_dimensione2);
_listviewx.getTwoLinesLayout().SecondLabel.setHeight((int) (((_dimensione2+2*_paddingsize)*mostCurrent.__c.Density)));
_listviewx.getTwoLinesLayout().setItemHeight(_listviewx.getTwoLinesLayout().Label.getHeight()+_listviewx.getTwoLinesLayout().SecondLabel.getHeight());
_listviewx.getTwoLinesLayout().Label.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
_listviewx.getTwoLinesLayout().SecondLabel.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
 }else {
_listviewx.getSingleLineLayout().Label.setTop((int) (0));
_listviewx.getSingleLineLayout().Label.setTextSize(_dimensione1);
_listviewx.getSingleLineLayout().Label.setHeight((int) (((_dimensione1+2*_paddingsize)*mostCurrent.__c.Density)));
_listviewx.getSingleLineLayout().setItemHeight(_listviewx.getSingleLineLayout().Label.getHeight());
_listviewx.getSingleLineLayout().Label.setGravity(mostCurrent.__c.Gravity.CENTER_VERTICAL);
 };
return "";
}
public static String  _sharetext(BA _ba,String _contenuto) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
// The text goes in as the send extra, and the intent is wrapped in a chooser titled "Condividi"
// before the activity is started.
_iw.Initialize(_iw.ACTION_SEND,"");
_iw.SetType("text/plain");
_iw.PutExtra("android.intent.extra.TEXT",(Object)(_contenuto));
_iw.WrapAsIntentChooser("Condividi");
mostCurrent.__c.StartActivity(_ba,(Object)(_iw.getObject()));
return "";
}
public static String  _sistemacaratteriaccentati(BA _ba,String _s) throws Exception{
 // replaces accented vowels with the plain vowel followed by a backtick
_s = _s.replace("\u00e0","a"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("\u00f2","o"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("\u00f9","u"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("\u00e8","e"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("\u00e9","e"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
_s = _s.replace("\u00ec","i"+BA.ObjectToString(BA.ObjectToChar(mostCurrent.__c.Chr((int) (96)))));
return _s;
}
public static String  _sleep(BA _ba,int _tempo) throws Exception{
long _endtime = 0L;
 // busy-waits, processing pending events, until the time has elapsed
_endtime = (long) (mostCurrent.__c.DateTime.getNow()+_tempo);
while (mostCurrent.__c.DateTime.getNow()<_endtime) {
mostCurrent.__c.DoEvents();
 }
;
return "";
}
public static boolean  _verificaindirizzoemail(BA _ba,String _indirizzo) throws Exception{
String _pattern = "";
_pattern = "";
// The pattern lists only lowercase letters and no case-insensitive flag, so addresses containing
// capitals do not match unless the caller lowercases them first.
_pattern = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?";
return mostCurrent.__c.Regex.IsMatch(_pattern,_indirizzo);
}
/**
 * Joins the parts into one group of lookaheads followed by .{8,20}, checked against the whole
 * password. "Abcdefg1" passes, while "abcdefg1" fails because it has no uppercase letter. No
 * symbol is required.
 */
public static boolean  _verificapassword(BA _ba,String _password) throws Exception{
String _pattern = "";
_pattern = "";
_pattern = "(";
 // at least one digit
_pattern = _pattern+"(?=.*\\d)";
 // at least one lowercase letter
_pattern = _pattern+"(?=.*[a-z])";
 // at least one uppercase letter
_pattern = _pattern+"(?=.*[A-Z])";
_pattern = _pattern+".";
 // length between 8 and 20
_pattern = _pattern+"{8,20}";
_pattern = _pattern+")";
return mostCurrent.__c.Regex.IsMatch(_pattern,_password);
}
}
