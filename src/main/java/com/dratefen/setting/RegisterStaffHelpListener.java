/*
 * Opens HelpList with a helptitle extra. The title is the order_type stored in the settings
 * preferences, or the register-staff string when none is stored.
 */
package com.dratefen.setting;


import com.dratefen.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

final class RegisterStaffHelpListener
  implements View.OnClickListener
{

	RegisterStaffHelpListener(RegisterStaff registerstaff) {
		staff = registerstaff;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences spf = staff.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);
		// The fallback applies only when the key is absent. A stored empty string is passed
		// through as the title.
		String manageType = spf.getString("order_type",
		                    staff.getString(R.string.registerStaff));
		Intent intent = new Intent(staff, HelpList.class);
		Bundle bundle = new Bundle();
		bundle.putString("helptitle", manageType);
		intent.putExtras(bundle);
		staff.startActivity(intent);
	}

    final RegisterStaff staff;
}
