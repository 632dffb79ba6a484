// Stand-in for the B4A runtime, which no registry serves: only the members that this project calls.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** The phone's ids from the TelephonyManager. */
	public static class PhoneId {
		private static TelephonyManager telephony() {
			return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		}

		public String GetLine1Number() {
			return telephony().getLine1Number();
		}

		public String GetSubscriberId() {
			return telephony().getSubscriberId();
		}
	}
}
