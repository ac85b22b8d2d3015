/*
 * Closes the employee list screen when its view is clicked, by calling finish on the owning
 * activity.
 */
package com.dratefen.setting;

import android.view.View;

 final class AuthEmployeeCloseListener
  implements View.OnClickListener
{

        AuthEmployeeCloseListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onClick(View view) {
                list.finish();
        }

    final authEmployeeList list;
}
