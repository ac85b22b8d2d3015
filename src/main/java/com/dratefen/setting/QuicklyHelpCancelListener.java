/*
 * A dialog button listener with an empty click handler. It only keeps a reference to the help
 * screen.
 */
package com.dratefen.setting;

import android.content.DialogInterface;

final class QuicklyHelpCancelListener
  implements DialogInterface.OnClickListener
{

        QuicklyHelpCancelListener(QuicklyHelp quicklyhelp) {
                help = quicklyhelp;
        }

        @Override
        public final void onClick(DialogInterface dialoginterface, int i) {
        }

    final QuicklyHelp help;
}
