/*
 * A click listener that does nothing. It only keeps a reference to the employee list screen.
 */
package com.dratefen.setting;

import android.view.View;

 final class AuthEmployeeNoOpListener
  implements android.view.View.OnClickListener
{

        AuthEmployeeNoOpListener(authEmployeeList authemployeelist) {
                list = authemployeelist;
        }

        @Override
        public final void onClick(View view) {
        }

    final authEmployeeList list;
}
